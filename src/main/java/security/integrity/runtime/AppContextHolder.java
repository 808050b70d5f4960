package security.integrity.runtime;

/**
 * The application context that the integrity checks read; the activities set it.
 */
public class AppContextHolder {
    public static android.content.Context applicationContext;
}
