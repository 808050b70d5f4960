package guard.core.tables;

/**
 * Key tables of the hidden-string layer, declared with the lengths that their readers index and
 * with no values set.
 */
public class SeedTable {
    /** Declared with the length that its readers index; its values are not set here. */
    public static final int[] seeds = new int[17];
}
