package app.integrity;

/**
 * Thrown where an integrity flow reaches a step that it has no case for.
 */
public class ProbeException extends RuntimeException {
    /** Ends the flow that reached a step it has no case for. */
    public static void throwMe() {
        throw new ProbeException();
    }
}
