/*
 * Drives the stub server's guide and reminder endpoints over HTTP, using times taken from the
 * current clock. GuideEndpoints' format and parseTime make request and response times follow the
 * server's own patterns. The guide test asks for a six-hour window starting now. The reminder test
 * sets reminders ten minutes ahead, then polls the due list before and at that time, checking
 * duplicates, cancelling and one-time delivery.
 */
package stubs.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The stand-in guide and reminder service: airings of a window, the reminder life-cycle. */
public class GuideEndpointsTest {

    private StubServer server;

    @Before
    public void setUp() throws IOException {
        server = StubServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Sends one request, asserts its status and returns the body as text, or an empty string when
     * an error status has no body.
     */
    private String call(String method, String path, String body, int expected) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        assertEquals(expected, c.getResponseCode());
        try (InputStream in = expected < 400 ? c.getInputStream() : c.getErrorStream()) {
            return in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void aWindowHoldsEveryAiringThatOverlapsIt() throws IOException {
        long now = System.currentTimeMillis();
        String begin = GuideEndpoints.format(now, "yyyyMMdd'T'HHmmss'Z'");
        // 6 * 3600_000 ms is six hours after begin.
        String end = GuideEndpoints.format(now + 6 * 3600_000L, "yyyyMMdd'T'HHmmss'Z'");
        JsonArray one = JsonParser.parseString(call("GET", "/api/guideSvc/L1/channel/list?channels=61&beginWindow="
                + begin + "&endWindow=" + end, null, 200)).getAsJsonArray();
        // Asking for channel 61 returns just that one channel.
        assertEquals(1, one.size());
        JsonArray airings = one.get(0).getAsJsonObject().getAsJsonArray("airings");
        assertTrue(airings.size() >= 3);
        JsonObject first = airings.get(0).getAsJsonObject();
        long start = GuideEndpoints.parseTime(first.get("startTime").getAsString(), -1);
        // The first airing is the one playing now: it started at or before now, and its duration
        // in minutes times 60_000 puts its end past now.
        assertTrue(start <= now && start + first.get("duration").getAsInt() * 60_000L > now);
        // Without a channels filter, the range covers all 8 channels.
        assertEquals(8, JsonParser.parseString(call("GET", "/api/guideSvc/L1/channel/range?beginWindow="
                + begin + "&endWindow=" + end, null, 200)).getAsJsonArray().size());
        // A window whose end comes before its begin is refused with 400.
        call("GET", "/api/guideSvc/L1/channel/range?beginWindow=" + end + "&endWindow=" + begin, null, 400);
    }

    @Test
    public void aReminderIsPushedOnceAtItsTimeAndNotAfterItIsCancelled() throws IOException {
        // alertTime is filled with a yyyyMMddHHmmss time followed by "+0000"; eventId fills the
        // second placeholder.
        String set = "{\"alertTime\":\"%s+0000\",\"alertTitle\":\"City Desk\",\"customFields\":{\"eventId\":\"%s\",\"channelnumber\":2}}";
        // 600_000 ms puts the alert ten minutes ahead.
        long soon = System.currentTimeMillis() + 600_000L;
        String at = GuideEndpoints.format(soon, "yyyyMMddHHmmss");
        String r1 = JsonParser.parseString(call("POST", "/api/notificationSvc/reminder", String.format(set, at, "2000005"), 200))
                .getAsJsonObject().get("reminderId").getAsString();
        // The same eventId a second time is refused with 409; a different event is accepted.
        call("POST", "/api/notificationSvc/reminder", String.format(set, at, "2000005"), 409);
        call("POST", "/api/notificationSvc/reminder", String.format(set, at, "2000006"), 200);
        // One second before the alert time, nothing is due yet.
        assertEquals("[]", call("GET", "/api/notificationSvc/reminder/due?at=" + (soon - 1000), null, 200));
        call("DELETE", "/api/notificationSvc/reminder", "{\"reminderId\":\"" + r1 + "\"}", 200);
        // Cancelling a reminder that is already cancelled gives 404.
        call("DELETE", "/api/notificationSvc/reminder", "{\"reminderId\":\"" + r1 + "\"}", 404);
        JsonArray due = JsonParser.parseString(call("GET", "/api/notificationSvc/reminder/due?at=" + soon, null, 200)).getAsJsonArray();
        // Only the remaining reminder, event 2000006, is due at its time.
        assertEquals(1, due.size());
        assertEquals("2000006", due.get(0).getAsJsonObject().get("eventId").getAsString());
        // Asking again at the same time returns nothing, so a due reminder is handed out only
        // once.
        assertEquals("[]", call("GET", "/api/notificationSvc/reminder/due?at=" + soon, null, 200));
        assertFalse(call("GET", "/api/notificationSvc/reminder", null, 200).contains(r1));
    }
}
