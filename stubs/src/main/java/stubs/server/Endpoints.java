package stubs.server;

/**
 * One part's endpoints in the stand-in back-end server. Each implementation is named in
 * META-INF/services/stubs.server.Endpoints and registers its paths on the server.
 */
public interface Endpoints {
    void register(StubServer server);
}
