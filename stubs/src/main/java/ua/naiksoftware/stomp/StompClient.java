// Stand-in for the STOMP client library (ua.naiksoftware StompProtocolAndroid), which no registry
// here serves: only the members the app calls.
package ua.naiksoftware.stomp;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.subjects.PublishSubject;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import ua.naiksoftware.stomp.dto.LifecycleEvent;
import ua.naiksoftware.stomp.dto.StompMessage;

/**
 * A STOMP 1.2 client over one web socket: CONNECT on open, SUBSCRIBE per topic, SEND, and the
 * MESSAGE frames of each subscribed destination.
 */
public class StompClient {
    private final String uri;
    private final OkHttpClient http = new OkHttpClient();
    private final PublishSubject<LifecycleEvent> lifecycle = PublishSubject.create();
    private final PublishSubject<StompMessage> messages = PublishSubject.create();
    private final Map<String, String> subscriptions = new LinkedHashMap<>();
    private final AtomicInteger ids = new AtomicInteger();
    private volatile WebSocket socket;
    private volatile boolean connected;

    StompClient(String uri) {
        this.uri = uri;
    }

    public Flowable<LifecycleEvent> lifecycle() {
        return lifecycle.toFlowable(BackpressureStrategy.BUFFER);
    }

    /** MESSAGE frames of this destination; subscribes on the server when connected. */
    public Flowable<StompMessage> topic(String destination) {
        synchronized (subscriptions) {
            if (!subscriptions.containsKey(destination)) {
                String id = String.valueOf(ids.incrementAndGet());
                subscriptions.put(destination, id);
                if (connected) {
                    subscribe(destination, id);
                }
            }
        }
        return messages.filter(m -> destination.equals(m.findHeader("destination")))
                .toFlowable(BackpressureStrategy.BUFFER);
    }

    public void connect() {
        socket = http.newWebSocket(new Request.Builder().url(uri).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                Map<String, String> h = new LinkedHashMap<>();
                h.put("accept-version", "1.2");
                h.put("heart-beat", "0,0");
                webSocket.send(new StompMessage("CONNECT", h, null).compile());
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                StompMessage frame = StompMessage.from(text);
                if (frame == null) {
                    return;
                }
                if ("CONNECTED".equals(frame.getStompCommand())) {
                    connected = true;
                    synchronized (subscriptions) {
                        for (Map.Entry<String, String> s : subscriptions.entrySet()) {
                            subscribe(s.getKey(), s.getValue());
                        }
                    }
                    lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.OPENED, null));
                } else if ("MESSAGE".equals(frame.getStompCommand())) {
                    messages.onNext(frame);
                } else if ("ERROR".equals(frame.getStompCommand())) {
                    lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.ERROR, new Exception(frame.getPayload())));
                }
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                connected = false;
                lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.CLOSED, null));
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                connected = false;
                lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.ERROR, new Exception(t)));
            }
        });
    }

    private void subscribe(String destination, String id) {
        Map<String, String> h = new LinkedHashMap<>();
        h.put("id", id);
        h.put("destination", destination);
        socket.send(new StompMessage("SUBSCRIBE", h, null).compile());
    }

    public boolean isConnected() {
        return connected;
    }

    public Completable send(String destination, String payload) {
        return Completable.fromAction(() -> {
            Map<String, String> h = new LinkedHashMap<>();
            h.put("destination", destination);
            WebSocket s = socket;
            if (!connected || s == null || !s.send(new StompMessage("SEND", h, payload).compile())) {
                throw new IllegalStateException("not connected");
            }
        });
    }

    public void disconnect() {
        disconnectCompletable().subscribe(() -> { }, e -> { });
    }

    public Completable disconnectCompletable() {
        return Completable.fromAction(() -> {
            WebSocket s = socket;
            if (s != null) {
                s.send(new StompMessage("DISCONNECT", new LinkedHashMap<>(), null).compile());
                s.close(1000, null);
            }
            connected = false;
            lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.CLOSED, null));
        });
    }
}
