// Stand-in for the STOMP client library (ua.naiksoftware StompProtocolAndroid), which no registry
// here serves: only the members the app calls.
package ua.naiksoftware.stomp.dto;

/** A change of the STOMP connection's state. */
public class LifecycleEvent {
    public enum Type {
        OPENED, CLOSED, ERROR
    }

    private final Type type;
    private final Exception exception;

    public LifecycleEvent(Type type, Exception exception) {
        this.type = type;
        this.exception = exception;
    }

    public Type getType() {
        return type;
    }

    public Exception getException() {
        return exception;
    }
}
