package app.integrity;

/**
 * Key tables of the hidden-string layer, declared with the lengths that their readers index and
 * with no values set.
 */
public class PropertyNameDigest {
    /** Declared with the length that its readers index; its values are not set here. */
    public static final int[] FLOW_KEYS = new int[20];

    /** Declared with the length that its readers index; its values are not set here. */
    public static final byte[] digest = new byte[19];

    /** Declared with the length that its readers index; its values are not set here. */
    public static final int[] digests = new int[19];

    /** Declared with the length that its readers index; its values are not set here. */
    public static final int[] flowKeys = new int[17];

    /** Declared with the length that its readers index; its values are not set here. */
    public static final int[] keyTable = new int[20];

    /** Declared with the length that its readers index; its values are not set here. */
    public static final int[] seeds = new int[14];

    /** Declared with the length that its readers index; its values are not set here. */
    public static final int[] table = new int[8];

    /** Declared with the length that its readers index; its values are not set here. */
    public static final int[] values = new int[2];
}
