// Stand-in for the STOMP client library (ua.naiksoftware StompProtocolAndroid), which no registry
// here serves: only the members the app calls.
package ua.naiksoftware.stomp.dto;

import java.util.LinkedHashMap;
import java.util.Map;

/** One STOMP frame: command, headers and body. */
public class StompMessage {
    private final String command;
    private final Map<String, String> headers;
    private final String payload;

    public StompMessage(String command, Map<String, String> headers, String payload) {
        this.command = command;
        this.headers = headers;
        this.payload = payload;
    }

    public String getStompCommand() {
        return command;
    }

    public String findHeader(String name) {
        return headers.get(name);
    }

    public String getPayload() {
        return payload;
    }

    /** The frame as sent on the wire: command, headers, blank line, body, NUL. */
    public String compile() {
        StringBuilder b = new StringBuilder(command).append('\n');
        for (Map.Entry<String, String> h : headers.entrySet()) {
            b.append(h.getKey()).append(':').append(h.getValue()).append('\n');
        }
        b.append('\n');
        if (payload != null) {
            b.append(payload);
        }
        return b.append('\u0000').toString();
    }

    /** Reads one frame as compile() writes it; null for a heart-beat or an empty frame. */
    public static StompMessage from(String data) {
        if (data == null || data.trim().isEmpty()) {
            return null;
        }
        String text = data.endsWith("\u0000") ? data.substring(0, data.length() - 1) : data;
        int split = text.indexOf("\n\n");
        String head = split < 0 ? text : text.substring(0, split);
        String body = split < 0 ? "" : text.substring(split + 2);
        String[] lines = head.split("\n");
        Map<String, String> headers = new LinkedHashMap<>();
        for (int i = 1; i < lines.length; i++) {
            int c = lines[i].indexOf(':');
            if (c > 0) {
                headers.put(lines[i].substring(0, c), lines[i].substring(c + 1));
            }
        }
        return new StompMessage(lines[0].trim(), headers, body);
    }
}
