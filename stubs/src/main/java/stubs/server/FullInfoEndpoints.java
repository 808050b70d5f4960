package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A stand-in for the back-end services behind a program's full info page and its playback (not
 * the real ones), kept in memory: the cast of each program, the "more like this" catalog, and the
 * playback sessions (linear, start-over, recording and on-demand) with the resume point that a
 * stopped session leaves for its asset. Airings, series episodes and other showings come from the
 * guide's endpoints; on-demand titles and favorites from the home endpoints.
 */
public class FullInfoEndpoints implements Endpoints {

    static final String CAST = "/api/castingSvc/program/";
    static final String SESSION = "/api/sessionSvc/";

    /** A person of the cast catalog. */
    static final class Person {
        final int id;
        final String firstName, lastName, character, role;

        Person(int id, String firstName, String lastName, String character, String role) {
            this.id = id; this.firstName = firstName; this.lastName = lastName;
            this.character = character; this.role = role;
        }
    }

    /** A program of the "more like this" catalog. */
    static final class Program {
        final int programId, showcardId, duration;
        final String title, genre, type, callSign;
        final long startOffsetMin;

        Program(int programId, int showcardId, String title, String genre, String type, String callSign, long startOffsetMin, int duration) {
            this.programId = programId; this.showcardId = showcardId; this.title = title; this.genre = genre;
            this.type = type; this.callSign = callSign; this.startOffsetMin = startOffsetMin; this.duration = duration;
        }
    }

    /** A running playback session. */
    static final class Session {
        final String id, kind, asset;
        final long startedAt;

        Session(String id, String kind, String asset, long startedAt) {
            this.id = id; this.kind = kind; this.asset = asset; this.startedAt = startedAt;
        }
    }

    final List<Person> people = new ArrayList<>();
    /** Cast of each program: programId to person ids; a program not in the map gets a cast picked by its id. */
    final Map<Integer, int[]> casts = new LinkedHashMap<>();
    final List<Program> catalog = new ArrayList<>();
    final Map<String, Session> sessions = new LinkedHashMap<>();
    /** Resume point (seconds) of each asset, left by the last stop of a session on it. */
    final Map<String, String> bookmarks = new LinkedHashMap<>();
    final List<JsonObject> playbackLog = new ArrayList<>();
    int nextSession = 1;

    public FullInfoEndpoints() {
        String[][] names = {{"Ada", "Marsh", "Captain Vale"}, {"Tomas", "Ortega", "Engineer Kiri"},
                {"Lena", "Fischer", "Dr. Holm"}, {"Sam", "Okafor", "Anchor"}, {"Mira", "Chen", "Reporter"},
                {"Jonah", "Reyes", "Coach Dunn"}, {"Priya", "Nair", "Host"}, {"Otto", "Berg", "Narrator"}};
        for (int i = 0; i < names.length; i++) {
            people.add(new Person(100 + i, names[i][0], names[i][1], names[i][2], i % 3 == 2 ? "Director" : "Actor"));
        }
        catalog.add(new Program(8101, 700, "Orbit Station", "Sci-Fi", "EPG", "SCIFI", 120, 60));
        catalog.add(new Program(8102, 701, "Deep Field", "Sci-Fi", "EPG", "SCIFI", 300, 60));
        catalog.add(new Program(8103, 702, "Red Dust", "Sci-Fi", "VOD", null, 0, 95));
        catalog.add(new Program(8201, 710, "City Desk", "News", "EPG", "NEWS12", 60, 30));
        catalog.add(new Program(8202, 711, "Morning Wire", "News", "EPG", "NEWS12", 600, 30));
        catalog.add(new Program(8301, 720, "Harbor Cup Final", "Sports", "EPG", "SPORT", 180, 180));
        catalog.add(new Program(8302, 721, "Track Week", "Sports", "VOD", null, 0, 45));
    }

    @Override
    public void register(StubServer server) {
        server.on("GET", CAST + "*", req -> casting(req.path));
        server.on("GET", "/api/searchSvc/moreLikeThis", req -> moreLikeThis(req.query));
        for (String kind : new String[]{"linear", "startover", "dvr", "vod"}) {
            server.on("GET", SESSION + kind + "/start/*", req -> start(kind, tail(req.path, SESSION + kind + "/start/"), req.query));
            server.on("POST", SESSION + kind + "/stop", req -> stop(req.body));
        }
        server.on("POST", "/api/loggingSvc/*", req -> log(tail(req.path, "/api/loggingSvc/"), req.body));
    }

    static String tail(String path, String prefix) {
        return path.length() > prefix.length() ? path.substring(prefix.length()) : "";
    }

    static StubServer.Response json(int status, Object body) {
        return StubServer.Response.json(status, body.toString());
    }

    static StubServer.Response error(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", String.valueOf(status));
        o.addProperty("message", message);
        return json(status, o);
    }

    /** GET .../program/{programId}/casting: the cast of the program. */
    synchronized StubServer.Response casting(String path) {
        String[] parts = tail(path, CAST).split("/");
        if (parts.length != 2 || !"casting".equals(parts[1])) {
            return error(404, "no endpoint " + path);
        }
        int programId;
        try {
            programId = Integer.parseInt(parts[0]);
        } catch (NumberFormatException e) {
            return error(400, "bad program id " + parts[0]);
        }
        int[] ids = casts.get(programId);
        if (ids == null) {
            // Three people picked by the program id: the same program always gets the same cast.
            int first = Math.floorMod(programId, people.size());
            ids = new int[]{people.get(first).id, people.get((first + 1) % people.size()).id, people.get((first + 2) % people.size()).id};
        }
        JsonArray out = new JsonArray();
        for (int id : ids) {
            Person p = people.get(id - 100);
            JsonObject o = new JsonObject();
            o.addProperty("id", p.id);
            o.addProperty("firstName", p.firstName);
            o.addProperty("lastName", p.lastName);
            o.addProperty("characterName", p.character);
            o.addProperty("role", p.role);
            o.addProperty("type", "person");
            o.addProperty("programID", programId);
            out.add(o);
        }
        return json(200, out);
    }

    /**
     * GET moreLikeThis?itemId=&itemType=TV|VOD: the catalog's programs of the item's genre, other
     * than the item; an item outside the catalog gets every program of its type.
     */
    synchronized StubServer.Response moreLikeThis(Map<String, String> query) {
        String itemId = query.get("itemId");
        if (itemId == null || itemId.isEmpty()) {
            return error(400, "itemId is required");
        }
        String type = "VOD".equalsIgnoreCase(query.get("itemType")) ? "VOD" : "EPG";
        Program item = null;
        for (Program p : catalog) {
            if (String.valueOf(p.programId).equals(itemId)) {
                item = p;
            }
        }
        long now = System.currentTimeMillis() / 60000 * 60000;
        JsonArray programs = new JsonArray();
        for (Program p : catalog) {
            boolean like = item == null ? p.type.equals(type) : p.genre.equals(item.genre) && p != item;
            if (!like) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("programId", p.programId);
            o.addProperty("showcardId", p.showcardId);
            o.addProperty("title", p.title);
            o.addProperty("type", p.type);
            o.addProperty("callSign", p.callSign);
            o.addProperty("startTime", "VOD".equals(p.type) ? 0 : now + p.startOffsetMin * 60000);
            o.addProperty("duration", p.duration);
            programs.add(o);
        }
        JsonObject status = new JsonObject();
        status.addProperty("code", "200");
        status.addProperty("description", "OK");
        JsonObject payload = new JsonObject();
        payload.addProperty("displayName", item == null ? "More like this" : "More " + item.genre);
        payload.add("programs", programs);
        JsonObject answer = new JsonObject();
        answer.addProperty("homeId", query.getOrDefault("homeId", ""));
        answer.addProperty("responseType", "moreLikeThis");
        answer.add("status", status);
        answer.add("payload", payload);
        return json(200, answer);
    }

    /**
     * GET {kind}/start/{callsign or asset}: opens a session on that channel or asset; the reply
     * carries the stream and, for assets, the resume point that the last stop left.
     */
    synchronized StubServer.Response start(String kind, String target, Map<String, String> query) {
        if (target.isEmpty()) {
            return error(400, "no channel or asset to play");
        }
        String id = kind.substring(0, 1).toUpperCase() + (nextSession++);
        Session s = new Session(id, kind, target, System.currentTimeMillis());
        sessions.put(id, s);
        JsonObject o = new JsonObject();
        o.addProperty("sessionId", id);
        o.addProperty("assetId", target);
        o.addProperty("streamingURL", "http://127.0.0.1:" + StubServer.DEFAULT_PORT + "/streams/" + kind + "/" + target + ".m3u8");
        o.addProperty("bookmark", "linear".equals(kind) ? "0" : bookmarks.getOrDefault(target, "0"));
        if ("vod".equals(kind) || "startover".equals(kind)) {
            o.addProperty("vodssid", "V-" + id);
            JsonObject trick = new JsonObject();
            trick.addProperty("FF", "startover".equals(kind) ? "0" : "1");
            o.add("trickModes", trick);
        }
        if ("dvr".equals(kind)) {
            o.addProperty("rsdvrssid", "R-" + id);
        }
        if (query.get("interfaceType") != null) {
            o.addProperty("interfaceType", query.get("interfaceType"));
        }
        return json(200, o);
    }

    /** POST {kind}/stop with the session id: ends the session and keeps its bookmark for the asset. */
    synchronized StubServer.Response stop(String body) {
        JsonObject in;
        try {
            in = JsonParser.parseString(body == null || body.isEmpty() ? "{}" : body).getAsJsonObject();
        } catch (RuntimeException e) {
            return error(400, "body is not a JSON object");
        }
        String id = in.has("sessionId") && !in.get("sessionId").isJsonNull() ? in.get("sessionId").getAsString() : null;
        Session s = id == null ? null : sessions.remove(id);
        if (s == null) {
            return error(404, "no session " + id);
        }
        String bookmark = in.has("bookmark") && !in.get("bookmark").isJsonNull() ? in.get("bookmark").getAsString() : null;
        if (bookmark != null && !"linear".equals(s.kind)) {
            bookmarks.put(s.asset, bookmark);
        }
        JsonObject o = new JsonObject();
        o.addProperty("sessionId", s.id);
        o.addProperty("assetId", s.asset);
        o.addProperty("bookmark", bookmarks.getOrDefault(s.asset, "0"));
        return json(200, o);
    }

    /** POST loggingSvc/{interfaceType}: keeps a playback report; answers with the number kept. */
    synchronized StubServer.Response log(String interfaceType, String body) {
        JsonObject entry;
        try {
            entry = JsonParser.parseString(body == null || body.isEmpty() ? "{}" : body).getAsJsonObject();
        } catch (RuntimeException e) {
            return error(400, "body is not a JSON object");
        }
        entry.addProperty("interfaceType", interfaceType);
        playbackLog.add(entry);
        JsonObject o = new JsonObject();
        o.addProperty("type", entry.has("type") ? entry.get("type").getAsString() : "Player");
        o.addProperty("logged", playbackLog.size());
        return json(200, o);
    }
}
