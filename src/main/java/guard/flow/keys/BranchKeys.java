package guard.flow.keys;

/**
 * Key tables of the hidden-string layer, declared with the lengths that their readers index and
 * with no values set.
 */
public class BranchKeys {
    /** Declared with the length that its readers index; its values are not set here. */
    public static final int[] values = new int[3];
}
