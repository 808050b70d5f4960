package app.integrity;

/**
 * Key tables of the hidden-string layer, declared with the lengths that their readers index and
 * with no values set.
 */
public class PropertyValueDigest {
    /** Declared with the length that its readers index; its values are not set here. */
    public static final int[] FLOW_KEYS = new int[2];

    /** Declared with the length that its readers index; its values are not set here. */
    public static final int[] codes = new int[1];

    /** Declared with the length that its readers index; its values are not set here. */
    public static final byte[] digest = new byte[18];

    /** Declared with the length that its readers index; its values are not set here. */
    public static final int[] flowKeys = new int[4];

    /** Declared with the length that its readers index; its values are not set here. */
    public static final int[] keyTable = new int[19];

    /** Declared with the length that its readers index; its values are not set here. */
    public static final int[] seeds = new int[17];

    /** Declared with the length that its readers index; its values are not set here. */
    public static final int[] table = new int[14];
}
