/*
 * Drives the stub server's DRM endpoints in the order a player uses them: get a sign-on token,
 * initialise a device with it, then ask for a channel licence. Errors come back as fields of a
 * JSON body, so the helper reads every answer from the input stream and the test checks status or
 * errorCode. Each challenge carries the step name, a device id and, for licences, a channel,
 * separated by colons.
 */
package stubs.server;

import static org.junit.Assert.assertEquals;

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

/** The stand-in DRM service's rules: a device needs a sign-on token, a live licence a player token. */
public class PlayerSdkEndpointsTest {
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
     * Sends the token in the nv-authorizations header when one is given, and always sends the same
     * nv-portal-id.
     */
    private JsonObject call(String method, String path, String token, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) c.setRequestProperty("nv-authorizations", token);
        c.setRequestProperty("nv-portal-id", "sdpauthz");
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream o = c.getOutputStream()) { o.write(body.getBytes(StandardCharsets.UTF_8)); }
        }
        // Only the input stream is read, so each call here must get a status below 400.
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /**
     * Reads the token field of a sign-on answer.
     */
    private String token(String path) throws IOException {
        return call("GET", path, null, null).get("token").getAsString();
    }

    @Test
    public void anInitializedDeviceGetsALiveLicenceOnlyWithAPlayerToken() throws IOException {
        String signOn = token("/sdp/signon?arg0=a&arg1=b");
        // An unknown token fails device initialisation with AUTH_ERROR; the sign-on token succeeds
        // for device d1.
        assertEquals("AUTH_ERROR", call("POST", "/t1/prm/init", "unknown", "{\"challenge\":\"init:d1:x\"}").get("status").getAsString());
        assertEquals("success", call("POST", "/t1/prm/init", signOn, "{\"challenge\":\"init:d1:x\"}").get("status").getAsString());

        String entitle = "{\"challenge\":\"entitle:d1:ch1:x\"}";
        // The sign-on token alone is not enough for a licence and gets error 8001.
        assertEquals(8001, call("POST", "/t1/prm/entitlement", signOn, entitle).get("errorCode").getAsInt());
        // The device-bound sign-on gives the player token used for licences.
        String player = token("/sdp/signonByMpDeviceId?arg0=dev&arg1=a&arg2=b");
        JsonObject granted = call("POST", "/t1/prm/entitlement", player, entitle);
        // With the player token, device d1 gets the licence for ch1, with dcm "dcm-ch1".
        assertEquals("dcm-ch1", granted.getAsJsonArray("entitlements").get(0).getAsJsonObject().get("dcm").getAsString());
        // Device d2 was never initialised in this test and gets error 7001.
        assertEquals(7001, call("POST", "/t1/prm/entitlement", player, "{\"challenge\":\"entitle:d2:ch1:x\"}").get("errorCode").getAsInt());
    }
}
