package app.integrity;

/**
 * The application context that the integrity checks read; the activities set it.
 */
public class AppContext {
    public static android.content.Context applicationContext;
}
