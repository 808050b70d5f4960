package stubs.voice;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the voice cloud's transport (the real one is a private protocol to the vendor's
 * cloud): one transaction is one HTTP POST of its JSON to the stand-in server on this machine,
 * POST http://host:port/api/voiceCloud/transaction, and the JSON answer comes back.
 */
public final class CloudTransport {

    /** The cloud answered with an error status. */
    public static final class Failure extends IOException {
        public final int status;

        Failure(int status, String body) {
            super(body);
            this.status = status;
        }
    }

    private CloudTransport() {
    }

    public static String exchange(String host, int port, String json) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http", host, port, "/api/voiceCloud/transaction").openConnection();
        c.setConnectTimeout(5000);
        c.setReadTimeout(15000);
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        int status = c.getResponseCode();
        InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream i = in) {
                byte[] b = new byte[4096];
                for (int n; (n = i.read(b)) > 0; ) body.write(b, 0, n);
            }
        }
        String text = new String(body.toByteArray(), StandardCharsets.UTF_8);
        if (status != 200) throw new Failure(status, text);
        return text;
    }
}
