package stubs.box;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A stand-in set-top box, not a real one: it answers the DIAL search (SSDP M-SEARCH on
 * 239.255.255.250:1900) with a LOCATION on 127.0.0.1, serves its device description and its DIAL
 * application, and takes the remote's commands on a web socket (PressKeys, GotoApp,
 * customFriendlyName, GetVersions, GetVolume, GetSessionsStatus). Its state (name, power,
 * channel, volume, keys pressed) lives in memory and changes with each command.
 *
 * Run it with {@code java stubs.box.StandInBox}; tests call {@link #start(int, int)}.
 */
public class StandInBox {
    public static final int DEFAULT_HTTP_PORT = 18090;
    /** The port that R.integer.remote_ws_port names. */
    public static final int DEFAULT_WS_PORT = 18091;
    static final String GROUP = "239.255.255.250";
    static final int SSDP_PORT = 1900;
    static final String APP_NAME = "com.alticeusa.tv";

    private final HttpServer http;
    private final MiniWebSocketServer ws;
    private final MulticastSocket ssdp;
    private final String uuid = "uuid:stand-in-box-1";

    private volatile String friendlyName = "Living Room";
    private volatile boolean powerOn = true;
    private volatile int channel = 2;
    private volatile int volume = 10;
    private volatile String tunedTo = "";
    private final StringBuilder digits = new StringBuilder();
    private final List<String> keys = Collections.synchronizedList(new ArrayList<>());
    private volatile int searches;

    private StandInBox(int httpPort, int wsPort) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), httpPort), 0);
        http.createContext("/dd.xml", this::description);
        http.createContext("/apps/", this::application);
        ws = new MiniWebSocketServer(wsPort, this::command);
        ssdp = new MulticastSocket(SSDP_PORT);
        InetSocketAddress group = new InetSocketAddress(InetAddress.getByName(GROUP), SSDP_PORT);
        for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            try {
                if (nif.isUp() && (nif.supportsMulticast() || nif.isLoopback())) {
                    ssdp.joinGroup(group, nif);
                }
            } catch (IOException e) {
                // this interface takes no multicast; the others still listen
            }
        }
    }

    /** Starts the box: HTTP description on httpPort, remote web socket on wsPort, SSDP on 1900. */
    public static StandInBox start(int httpPort, int wsPort) throws IOException {
        StandInBox box = new StandInBox(httpPort, wsPort);
        box.http.start();
        Thread t = new Thread(box::answerSearches, "stand-in-box-ssdp");
        t.setDaemon(true);
        t.start();
        return box;
    }

    public void stop() {
        ssdp.close();
        ws.stop();
        http.stop(0);
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    public String friendlyName() {
        return friendlyName;
    }

    public int channel() {
        return channel;
    }

    public boolean powerOn() {
        return powerOn;
    }

    public List<String> keys() {
        synchronized (keys) {
            return new ArrayList<>(keys);
        }
    }

    public int searches() {
        return searches;
    }

    private void answerSearches() {
        byte[] buf = new byte[2048];
        while (!ssdp.isClosed()) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                ssdp.receive(p);
                String msg = new String(p.getData(), 0, p.getLength(), StandardCharsets.US_ASCII);
                if (!msg.startsWith("M-SEARCH") || !msg.contains("dial-multiscreen-org:service:dial:1")) {
                    continue;
                }
                searches++;
                String answer = "HTTP/1.1 200 OK\r\n"
                        + "CACHE-CONTROL: max-age=1800\r\n"
                        + "EXT:\r\n"
                        + "LOCATION: http://127.0.0.1:" + httpPort() + "/dd.xml\r\n"
                        + "ST: urn:dial-multiscreen-org:service:dial:1\r\n"
                        + "USN: " + uuid + "::urn:dial-multiscreen-org:service:dial:1\r\n\r\n";
                byte[] out = answer.getBytes(StandardCharsets.US_ASCII);
                ssdp.send(new DatagramPacket(out, out.length, p.getSocketAddress()));
            } catch (SocketException closed) {
                return;
            } catch (IOException e) {
                // a bad packet; keep listening
            }
        }
    }

    private void description(HttpExchange ex) throws IOException {
        String xml = "<?xml version=\"1.0\"?>\n<root xmlns=\"urn:schemas-upnp-org:device-1-0\"><device>"
                + "<deviceType>urn:dial-multiscreen-org:device:dial:1</deviceType>"
                + "<friendlyName>" + friendlyName + "</friendlyName>"
                + "<manufacturer>Stand-in</manufacturer><modelName>Stand-in Box</modelName>"
                + "<UDN>" + uuid + "</UDN></device></root>";
        ex.getResponseHeaders().set("Application-URL", "http://127.0.0.1:" + httpPort() + "/apps/");
        reply(ex, 200, "text/xml", xml);
    }

    private void application(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/apps/".length());
        if (!APP_NAME.equals(name)) {
            reply(ex, 404, "text/plain", "");
            return;
        }
        String xml = "<?xml version=\"1.0\"?>\n<service xmlns=\"urn:dial-multiscreen-org:schemas:dial\">"
                + "<name>" + APP_NAME + "</name><options allowStop=\"false\"/>"
                + "<state>" + (powerOn ? "running" : "stopped") + "</state>"
                + "<additionalData><connectionSvcURL>ws://127.0.0.1:" + ws.port() + "/</connectionSvcURL>"
                + "<protocol>ws</protocol></additionalData></service>";
        reply(ex, 200, "text/xml", xml);
    }

    private static void reply(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }

    /** One remote command: {"Params":{"Action":...}}; answers with the box's state. */
    private void command(MiniWebSocketServer.Client from, String text) throws IOException {
        JsonObject answer = new JsonObject();
        String code = "OK";
        try {
            JsonObject params = JsonParser.parseString(text).getAsJsonObject().getAsJsonObject("Params");
            String action = params.get("Action").getAsString();
            answer.addProperty("Action", action);
            if (params.has("id")) {
                answer.addProperty("id", params.get("id").getAsString());
            }
            switch (action) {
                case "PressKeys":
                    JsonArray list = params.getAsJsonArray("Keys");
                    for (JsonElement k : list) {
                        press(k.getAsString());
                    }
                    break;
                case "GotoApp":
                    if (params.has("ChannelName")) {
                        tunedTo = params.get("ChannelName").getAsString();
                    }
                    break;
                case "customFriendlyName":
                    String value = params.has("Value") ? params.get("Value").getAsString().trim() : "";
                    if (value.isEmpty()) {
                        code = "INVALID_NAME";
                    } else {
                        friendlyName = value;
                    }
                    break;
                case "GetVersions":
                case "GetVolume":
                case "GetSessionsStatus":
                case "SessionVODStartUs":
                    break;
                default:
                    code = "UNKNOWN_ACTION";
            }
        } catch (RuntimeException e) {
            code = "BAD_REQUEST";
        }
        answer.addProperty("RemoteResponseCode", code);
        answer.addProperty("FriendlyName", friendlyName);
        answer.addProperty("Power", powerOn ? "On" : "Off");
        answer.addProperty("Channel", channel);
        answer.addProperty("Volume", volume);
        answer.addProperty("TunedTo", tunedTo);
        from.send(answer.toString());
    }

    private void press(String key) {
        keys.add(key);
        if ("OnOff".equals(key)) {
            powerOn = !powerOn;
            return;
        }
        if (!powerOn) {
            return;
        }
        switch (key) {
            case "ZappPlus":
                channel++;
                break;
            case "ZappMoins":
                channel = Math.max(1, channel - 1);
                break;
            case "Ok":
                if (digits.length() > 0) {
                    channel = Integer.parseInt(digits.toString());
                    digits.setLength(0);
                }
                break;
            default:
                if (key.startsWith("Key_")) {
                    digits.append(key.substring(4));
                    if (digits.length() > 4) {
                        digits.deleteCharAt(0);
                    }
                }
        }
    }

    public static void main(String[] args) throws IOException {
        StandInBox box = start(DEFAULT_HTTP_PORT, DEFAULT_WS_PORT);
        System.out.println("stand-in box: DIAL on " + GROUP + ":" + SSDP_PORT + ", description http://127.0.0.1:"
                + box.httpPort() + "/dd.xml, remote ws://127.0.0.1:" + DEFAULT_WS_PORT + "/");
    }
}
