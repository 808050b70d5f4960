package app.integrity;

/**
 * Key tables of the hidden-string layer, declared with the lengths that their readers index and
 * with no values set.
 */
public class LogcatProbe {
    /** Declared with the length that its readers index; its values are not set here. */
    public static final int[] FLOW_KEYS = new int[4];

    /** Declared with the length that its readers index; its values are not set here. */
    public static final int[] buffer = new int[14];

    /** Declared with the length that its readers index; its values are not set here. */
    public static final int[] codes = new int[1];

    /** Declared with the length that its readers index; its values are not set here. */
    public static final int[] flowKeys = new int[20];

    /** Declared with the length that its readers index; its values are not set here. */
    public static final int[] seeds = new int[8];

    /** Declared with the length that its readers index; its values are not set here. */
    public static final int[] values = new int[4];
}
