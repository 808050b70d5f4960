/*
 * Starts a new stub server for each test and drives its config, image, sign-in and help endpoints
 * over plain HTTP. Tests write state with POSTs and read it back with GETs within the same test.
 * Config answers depend on the app version and brand headers and on a timestamp. Two helpers send
 * requests: call for raw or JSON bodies with optional device headers, and form for url-encoded
 * sign-in.
 */
package stubs.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

/** The stand-in config and image service: brand config, forced upgrade, changes, image archives. */
public class DataEndpointsTest {

    private StubServer server;

    @Before
    public void setUp() throws IOException {
        // The server is started with 0, and every request reads the bound port from server.port().
        server = StubServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Sends one request, asserts its status and returns the body bytes; appVersion and brand
     * become device headers only when they are non-null.
     */
    private byte[] call(String method, String path, String body, String appVersion, String brand, int expected) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
        c.setRequestMethod(method);
        if (appVersion != null) {
            c.setRequestProperty("x-device-app-version", appVersion);
        }
        if (brand != null) {
            c.setRequestProperty("x-device-app-brand", brand);
        }
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        assertEquals(expected, c.getResponseCode());
        // HttpURLConnection throws from getInputStream on error statuses, so from 400 up the body
        // is read from the error stream.
        try (InputStream in = expected < 400 ? c.getInputStream() : c.getErrorStream()) {
            // getErrorStream can return null when there is no body; that case becomes an empty
            // array.
            return in == null ? new byte[0] : in.readAllBytes();
        }
    }

    private JsonObject json(byte[] body) {
        return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    @Test
    public void aBrandGetsItsOwnValuesOverTheCommonOnes() throws IOException {
        // Posting under OPT stores a value for that brand only.
        call("POST", "/config/OPT", "{\"ooh_toast_message_display_timer\":\"7\"}", null, null, 200);
        // A request with brand "opt" gets the brand's "7", so the lowercase header still matches
        // OPT; without a brand header the same key falls back to the common "4".
        assertEquals("7", json(call("GET", "/config", null, "3.4.0.1", "opt", 200)).get("ooh_toast_message_display_timer").getAsString());
        assertEquals("4", json(call("GET", "/config", null, "3.4.0.1", null, 200)).get("ooh_toast_message_display_timer").getAsString());
    }

    @Test
    public void anAppOlderThanTheMinimumIsToldToUpgrade() throws IOException {
        // Version 2.9.9 is refused with 403 and status "0-9" while the starting minimum applies.
        assertEquals("0-9", json(call("GET", "/config", null, "2.9.9", null, 403)).get("status").getAsString());
        call("POST", "/config/COMMON", "{\"min_app_version\":\"2.0\"}", null, null, 200);
        // After the minimum is lowered to 2.0, the same version passes.
        call("GET", "/config", null, "2.9.9", null, 200);
        // A body that is not JSON is refused with 400.
        call("POST", "/config/COMMON", "not json", null, null, 400);
    }

    @Test
    public void onlyValuesChangedAfterTheStampAreSentBack() throws IOException {
        call("POST", "/config/COMMON", "{\"reminders_enabled\":\"false\"}", null, null, 200);
        // The ts stamp uses the yyyyMMddHHmmssZ form; a stamp in 2000 comes before the change just
        // posted, so the value is returned.
        JsonObject changed = json(call("GET", "/config/asm?ts=20000101000000Z", null, null, null, 200));
        assertEquals("false", changed.get("reminders_enabled").getAsString());
        // A stamp far in the future leaves out every change, including this one.
        assertFalse(json(call("GET", "/config/asm?ts=29990101000000Z", null, null, null, 200)).has("reminders_enabled"));
    }

    /**
     * Lists the entry names of a gzip-compressed tar held in memory.
     */
    private List<String> names(byte[] tgz) throws IOException {
        List<String> names = new ArrayList<>();
        try (TarArchiveInputStream tar = new TarArchiveInputStream(new GZIPInputStream(new ByteArrayInputStream(tgz)))) {
            for (TarArchiveEntry e = tar.getNextEntry(); e != null; e = tar.getNextEntry()) {
                names.add(e.getName());
            }
        }
        return names;
    }

    @Test
    public void imageArchivesHoldOnePictureAnAvatarOrAChannel() throws IOException {
        assertTrue(names(call("GET", "/images/avatars/xxhdpi", null, null, null, 200)).contains("avatar_1.png"));
        // Posting a callsign adds a channel whose logo then appears in the logo archive alongside
        // the existing NEWS12.
        call("POST", "/images/channelLogos", "{\"callsign\":\"NEWCH\"}", null, null, 200);
        List<String> logos = names(call("GET", "/images/channelLogos/CHN_LOGO_LIGHTBG_?format=tgz", null, null, null, 200));
        assertTrue(logos.contains("NEWS12.png") && logos.contains("NEWCH.png"));
        byte[] png = call("GET", "/images/whatsnew/xxhdpi/1", null, null, null, 200);
        // 0x89 is the first byte of the PNG signature, so the single image is served raw rather
        // than archived.
        assertEquals((byte) 0x89, png[0]);
    }

    /**
     * Posts a url-encoded form, asserts the status and returns the body as text; unlike call, it
     * expects a body on errors too.
     */
    private String form(String path, String body, int expected) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(expected, c.getResponseCode());
        try (InputStream in = expected < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void aSignedInUserReadsTheAccountWithTheTokenOnly() throws IOException {
        // A wrong password for viewer1 fails with 400 and the OAuth error_description "Bad
        // credentials".
        assertEquals("Bad credentials", json(form("/oauth/token", "grant_type=password&username=viewer1&password=no", 400)
                .getBytes(StandardCharsets.UTF_8)).get("error_description").getAsString());
        String token = json(form("/oauth/token", "grant_type=password&username=viewer1&password=secret1", 200)
                .getBytes(StandardCharsets.UTF_8)).get("access_token").getAsString();
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/api/accountSvc/account").openConnection();
        // The account is read with the bearer token alone, with no device headers.
        c.setRequestProperty("Authorization", "Bearer " + token);
        assertEquals(200, c.getResponseCode());
        JsonObject account = json(c.getInputStream().readAllBytes());
        assertEquals("L1", account.get("lineupId").getAsString());
        // Without the token the account call is refused with 401.
        call("GET", "/api/accountSvc/account", null, null, null, 401);
        // The DRM sign-on that the config names takes the account's arg0/arg1.
        JsonObject config = json(call("GET", "/config", null, null, null, 200));
        // The sign-on path from the config, plus the account's arg0 and arg1, forms a request that
        // the server answers with resultCode "0".
        String signOn = config.get("sdp_signon_service_path").getAsString() + "?arg0=" + account.get("arg0").getAsString()
                + "&arg1=" + account.get("arg1").getAsString();
        assertEquals("0", json(call("GET", signOn, null, null, null, 200)).get("resultCode").getAsString());
    }

    @Test
    public void theConfigsLinksArePagesOfTheServer() throws IOException {
        JsonObject config = json(call("GET", "/config", null, null, null, 200));
        // Config links are absolute URLs that start with server_url; stripping that prefix leaves
        // the path to request.
        String host = config.get("server_url").getAsString();
        // faq holds a JSON array encoded as a string, so it is parsed a second time.
        String faq = JsonParser.parseString(config.get("faq").getAsString()).getAsJsonArray().get(0).getAsJsonObject()
                .get("faqURL").getAsString();
        for (String url : new String[]{config.get("tos_url_opt").getAsString(), config.get("reset_password_url_sdl").getAsString(), faq}) {
            assertTrue(new String(call("GET", url.substring(host.length()), null, null, null, 200), StandardCharsets.UTF_8).contains("<h1>"));
        }
        // An unknown help page gives 404.
        call("GET", "/help/nothing", null, null, null, 404);
    }
}
