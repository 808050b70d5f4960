package androidx.databinding;

/**
 * The app-level mapper that the data binding compiler writes and that DataBindingUtil loads: it
 * merges the app's own mapper (com.dalrera.labox.DataBinderMapperImpl, which brings in the
 * library adapters' mapper through collectDependencies).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.dalrera.labox.DataBinderMapperImpl());
    }
}
