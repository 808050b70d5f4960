package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in DRM token and licence service (not the real one), for the player's DRM job. Kept in
 * memory and changed by the calls below. The config names the paths: sdp_signon_service_path,
 * sdp_signon_by_mp_device_id_path, ssp_tenant_id, bband_sw_prm_server_init_path and
 * bband_sw_prm_server_createentitlement_path (see the constants).
 * <ul>
 * <li>GET /sdp/signon?arg0&amp;arg1: a sign-on token for that account ({result, resultCode, token});
 * resultCode 401 and no token when an argument is missing.</li>
 * <li>POST /{tenant}/prm/init (nv-authorizations: sign-on token; {challenge, challengeType}): the
 * device named in the challenge ("init:{deviceUniqueId}:...") is initialized; answers
 * {status:"success", errorCode:0, secrets}; an unknown token gives status AUTH_ERROR, 401.</li>
 * <li>GET /sdp/signonByMpDeviceId?arg0=deviceId&amp;arg1&amp;arg2: a player token for that device and
 * account; POST /sdp/expire revokes every player token.</li>
 * <li>POST /{tenant}/prm/entitlement (nv-authorizations: player token; challenge
 * "entitle:{deviceUniqueId}:{contentId}:..."): one entitlement {dcm, dmm, signaling} for an
 * initialized device; on the live portal (nv-portal-id other than sspauthz) an unknown player
 * token gives REQUEST_FORMAT_ERROR 8001 (expired).</li>
 * </ul>
 */
public class PlayerSdkEndpoints implements Endpoints {
    public static final String SIGNON_PATH = "/sdp/signon";
    public static final String SIGNON_BY_DEVICE_PATH = "/sdp/signonByMpDeviceId";
    public static final String TENANT = "t1";
    public static final String INIT_PATH = "/prm/init";
    public static final String ENTITLEMENT_PATH = "/prm/entitlement";
    static final String SUCCESS = "success";

    private final Map<String, String> signOnTokens = new LinkedHashMap<>();
    private final Map<String, String> playerTokens = new LinkedHashMap<>();
    private final Set<String> initializedDevices = new LinkedHashSet<>();

    @Override
    public void register(StubServer server) {
        server.on("GET", SIGNON_PATH, r -> signOn(r.query.get("arg0"), r.query.get("arg1"), signOnTokens));
        server.on("GET", SIGNON_BY_DEVICE_PATH, r -> {
            String device = r.query.get("arg0");
            return signOn(device == null || device.isEmpty() ? null : r.query.get("arg1"), r.query.get("arg2"), playerTokens);
        });
        server.on("POST", "/sdp/expire", r -> {
            synchronized (this) { playerTokens.clear(); }
            return StubServer.Response.json(200, "{}");
        });
        server.on("POST", "/" + TENANT + INIT_PATH, this::init);
        server.on("POST", "/" + TENANT + ENTITLEMENT_PATH, this::entitle);
    }

    private synchronized StubServer.Response signOn(String a, String b, Map<String, String> tokens) {
        JsonObject o = new JsonObject();
        if (a == null || a.isEmpty() || b == null || b.isEmpty()) {
            o.addProperty("result", "FAILED");
            o.addProperty("resultCode", "401");
            return StubServer.Response.json(200, o.toString());
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, a + ":" + b);
        o.addProperty("result", "OK");
        o.addProperty("resultCode", "0");
        o.addProperty("token", token);
        return StubServer.Response.json(200, o.toString());
    }

    private static String[] challenge(StubServer.Request r) {
        String c = JsonParser.parseString(r.body).getAsJsonObject().get("challenge").getAsString();
        return c.split(":", -1);
    }

    private synchronized StubServer.Response init(StubServer.Request r) {
        JsonObject o = new JsonObject();
        String[] c = challenge(r);
        if (!signOnTokens.containsKey(r.headers.get("nv-authorizations")) || c.length < 2 || !"init".equals(c[0])) {
            o.addProperty("status", "AUTH_ERROR");
            o.addProperty("errorCode", 401);
            return StubServer.Response.json(200, o.toString());
        }
        initializedDevices.add(c[1]);
        o.addProperty("status", SUCCESS);
        o.addProperty("errorCode", 0);
        o.addProperty("secrets", "sec-" + Integer.toHexString(c[1].hashCode()));
        return StubServer.Response.json(200, o.toString());
    }

    private synchronized StubServer.Response entitle(StubServer.Request r) {
        JsonObject o = new JsonObject();
        String[] c = challenge(r);
        String token = r.headers.get("nv-authorizations");
        boolean live = !"sspauthz".equals(r.headers.get("nv-portal-id"));
        if (live && (token == null || !playerTokens.containsKey(token))) {
            o.addProperty("status", "REQUEST_FORMAT_ERROR");
            o.addProperty("errorCode", 8001);
        } else if (c.length < 3 || !"entitle".equals(c[0]) || !initializedDevices.contains(c[1])) {
            o.addProperty("status", "DEVICE_NOT_INITIALIZED");
            o.addProperty("errorCode", 7001);
        } else {
            JsonObject e = new JsonObject();
            e.addProperty("dcm", "dcm-" + c[2]);
            e.addProperty("dmm", "dmm-" + c[1]);
            e.addProperty("signaling", c[2]);
            JsonArray list = new JsonArray();
            list.add(e);
            o.addProperty("status", SUCCESS);
            o.addProperty("errorCode", 0);
            o.add("entitlements", list);
        }
        return StubServer.Response.json(200, o.toString());
    }
}
