package app.integrity;

/**
 * Key tables that the code reads as arrays of library classes (AppCompatActivity.gd,
 * FragmentActivity.sc, ComponentActivity.bd, PreviewActivity.td, GoogleApiActivity.jd,
 * AdobeMarketingActivity.rd, PlayCoreDialogWrapperActivity.te, PlayCoreMissingSplitsActivity.md,
 * MessageFullScreenActivity.xd). A library class can't hold them, so they are read from here:
 * declared with the lengths that their readers index, with no values set.
 */
public class LibraryTables {
    public static final int[] gd = new int[16];
    public static final int[] sc = new int[16];
    public static final int[] bd = new int[16];
    public static final int[] td = new int[16];
    public static final int[] jd = new int[16];
    public static final int[] rd = new int[16];
    public static final int[] te = new int[16];
    public static final int[] md = new int[16];
    public static final int[] xd = new int[16];
}
