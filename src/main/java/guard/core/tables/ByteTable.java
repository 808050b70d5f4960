package guard.core.tables;

/**
 * Key tables of the hidden-string layer, declared with the lengths that their readers index and
 * with no values set.
 */
public class ByteTable {
    /** Declared with the length that its readers index; its values are not set here. */
    public static final byte[] values = new byte[20];
}
