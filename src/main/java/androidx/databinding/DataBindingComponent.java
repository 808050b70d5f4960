package androidx.databinding;

/**
 * The component interface that the data binding compiler writes for the app (it is generated at
 * build time, not shipped in the library). The app declares no instance binding adapters, so it
 * has no methods.
 */
public interface DataBindingComponent {
}
