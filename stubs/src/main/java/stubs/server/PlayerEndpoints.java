package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in log-session service (not the real one), for the player's error reports: when a DVR,
 * start-over or on-demand stream fails, the player posts the session, asset, bookmark and error.
 * Kept in memory, per session.
 * <ul>
 * <li>POST /api/sessionSvc/{dvr|startover|vod}/log[?interfaceType=..] with {sessionId, vodssid,
 * rsdvrssid, assetId, bookmarkValue, error}: adds the report to that session's log and answers
 * {sessionId, kind, reports (how many this session has now), errors (the distinct errors so far)};
 * 400 without a sessionId or with a body that is no JSON object.</li>
 * </ul>
 */
public class PlayerEndpoints implements Endpoints {
    static final String SESSION = "/api/sessionSvc/";

    /** Reports by session id, oldest first. */
    private final Map<String, JsonArray> reports = new LinkedHashMap<>();

    @Override
    public void register(StubServer server) {
        for (String kind : new String[]{"dvr", "startover", "vod"}) {
            server.on("POST", SESSION + kind + "/log", r -> log(kind, r.query.get("interfaceType"), r.body));
        }
    }

    synchronized StubServer.Response log(String kind, String interfaceType, String body) {
        JsonObject in;
        try {
            in = JsonParser.parseString(body == null || body.isEmpty() ? "{}" : body).getAsJsonObject();
        } catch (RuntimeException e) {
            return FullInfoEndpoints.error(400, "body is not a JSON object");
        }
        JsonElement id = in.get("sessionId");
        if (id == null || id.isJsonNull() || id.getAsString().isEmpty()) {
            return FullInfoEndpoints.error(400, "no sessionId");
        }
        in.addProperty("kind", kind);
        in.addProperty("interfaceType", interfaceType);
        JsonArray list = reports.computeIfAbsent(id.getAsString(), k -> new JsonArray());
        list.add(in);
        JsonArray errors = new JsonArray();
        for (JsonElement e : list) {
            JsonElement err = e.getAsJsonObject().get("error");
            if (err != null && !err.isJsonNull() && !errors.contains(err)) {
                errors.add(err);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("sessionId", id.getAsString());
        o.addProperty("kind", kind);
        o.addProperty("reports", list.size());
        o.add("errors", errors);
        return StubServer.Response.json(200, o.toString());
    }
}
