package app.core.tables;

/**
 * Key tables of the hidden-string layer, declared with the lengths that their readers index and
 * with no values set.
 */
public class BranchTable {
    /** Declared with the length that its readers index; its values are not set here. */
    public static final int[] intTable = new int[4];

    /** Declared with the length that its readers index; its values are not set here. */
    public static final int[] keys = new int[4];

    /** Declared with the length that its readers index; its values are not set here. */
    public static final int[] stateKeys = new int[2];
}
