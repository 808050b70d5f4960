// Stand-in for the STOMP client library (ua.naiksoftware StompProtocolAndroid), which no registry
// here serves: only the members the app calls.
package ua.naiksoftware.stomp;

/** Makes STOMP clients; both providers run over an OkHttp web socket here. */
public class Stomp {
    public enum ConnectionProvider {
        OKHTTP, JWS
    }

    private Stomp() {
    }

    public static StompClient over(ConnectionProvider provider, String uri) {
        return new StompClient(uri);
    }
}
