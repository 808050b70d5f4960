package stubs.box;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A stand-in for the caller ID push service, not the real one: a STOMP 1.2 endpoint over a web
 * socket at ws://127.0.0.1:PORT/cid/{homeId}. Clients CONNECT and SUBSCRIBE to
 * /user/queue/ciddisplay; {@link #ring(String, String, String)} sends a call to every client of
 * that home as a MESSAGE frame with the caller ID JSON (callerIdName, callerIdNumber, timestamp,
 * homeId). Heart-beat SENDs are counted.
 */
public class StandInCallerIdServer {
    public static final int DEFAULT_PORT = 18092;
    private static final String TOPIC = "/user/queue/ciddisplay";

    private final MiniWebSocketServer ws;
    /** Subscription id of each client subscribed to the caller ID topic. */
    private final Map<MiniWebSocketServer.Client, String> subscribed = new ConcurrentHashMap<>();
    private volatile int heartBeats;

    private StandInCallerIdServer(int port) throws IOException {
        ws = new MiniWebSocketServer(port, this::frame);
    }

    public static StandInCallerIdServer start(int port) throws IOException {
        return new StandInCallerIdServer(port);
    }

    public void stop() {
        ws.stop();
    }

    public int heartBeats() {
        return heartBeats;
    }

    public int subscribers() {
        return subscribed.size();
    }

    /** A call comes in for this home; returns how many clients it was pushed to. */
    public int ring(String homeId, String name, String number) throws IOException {
        JsonObject call = new JsonObject();
        call.addProperty("contentType", "callerId");
        call.addProperty("notificationType", "CID");
        call.addProperty("callerIdName", name);
        call.addProperty("callerIdNumber", number);
        call.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        call.addProperty("homeId", homeId);
        int sent = 0;
        for (Map.Entry<MiniWebSocketServer.Client, String> e : subscribed.entrySet()) {
            if (e.getKey().path().equals("/cid/" + homeId)) {
                e.getKey().send("MESSAGE\ndestination:" + TOPIC + "\nsubscription:" + e.getValue()
                        + "\nmessage-id:" + System.nanoTime() + "\ncontent-type:application/json\n\n" + call + "\u0000");
                sent++;
            }
        }
        return sent;
    }

    private void frame(MiniWebSocketServer.Client from, String text) throws IOException {
        String frame = text.endsWith("\u0000") ? text.substring(0, text.length() - 1) : text;
        String command = frame.split("\n", 2)[0].trim();
        switch (command) {
            case "CONNECT":
            case "STOMP":
                from.send("CONNECTED\nversion:1.2\nheart-beat:0,0\n\n\u0000");
                break;
            case "SUBSCRIBE":
                if (frame.contains("destination:" + TOPIC)) {
                    subscribed.put(from, header(frame, "id"));
                }
                break;
            case "SEND":
                heartBeats++;
                break;
            case "DISCONNECT":
                subscribed.remove(from);
                break;
            default:
                from.send("ERROR\nmessage:unknown frame\n\n" + command + "\u0000");
        }
    }

    private static String header(String frame, String name) {
        for (String line : frame.split("\n")) {
            if (line.startsWith(name + ":")) {
                return line.substring(name.length() + 1);
            }
        }
        return "";
    }
}
