package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * A stand-in for the guide and notification services (not the real ones). It keeps, in memory,
 * a small channel line-up with what the account may watch on each channel, thirteen days of
 * airings per channel (from yesterday on, laid end to end from a fixed schedule), and the user's
 * reminders. It answers the line-up, the authorized channels, the airings of a time window (all
 * channels, or one), one airing's full info, the other airings of a program or series, the
 * airings on now (most watched), and reminder list / set / delete. The push channel that would deliver a
 * reminder at its time is stood in for by GET .../reminder/due?at=ms: it hands out, once, the
 * push data of each reminder whose alert time has come.
 */
public class GuideEndpoints implements Endpoints {

    static final String GUIDE = "/api/guideSvc/";
    static final String REMINDER = "/api/notificationSvc/reminder";
    static final long MIN = 60_000L;
    static final long DAY = 24 * 60 * MIN;
    static final int DAYS = 13;

    static final class Channel {
        int position;
        long tribuneId;
        String callsign, description;
        boolean ppv, recordable, authorized, ooh, inHome, streamable, music;
        final List<Airing> airings = new ArrayList<>();
    }

    static final class Airing {
        long id, programId, showcardId, start;
        int duration, season, episode, releaseYear;
        String title, episodeTitle, programType, tvRating, mpaaRating;
        boolean series, startOverable;
    }

    static final class Reminder {
        String reminderId, username, alertTitle, alertBody;
        long alertTime;
        JsonObject customFields;
        boolean delivered;
    }

    final Map<Integer, Channel> channels = new LinkedHashMap<>();
    final Map<String, Reminder> reminders = new LinkedHashMap<>();
    int nextReminder = 1;
    private final Gson gson = new Gson();

    public GuideEndpoints() {
        long firstDay = System.currentTimeMillis() / DAY * DAY - DAY;
        channel(2, 10001, "NEWS12", "Local news", false, true, true, true, true, true, false,
                new Object[][]{{"City Desk", 30, "Series"}, {"Morning Brief", 60, "Series"}, {"Weather Now", 30, "Series"}}, firstDay);
        channel(12, 10002, "SCIFI", "Science fiction", false, true, true, false, true, true, false,
                new Object[][]{{"Orbit Station", 60, "Series"}, {"Deep Field", 60, "Series"}, {"Star Harbor", 120, "Movie"}}, firstDay);
        channel(61, 10003, "MOVIES", "Movies", false, true, true, true, true, true, false,
                new Object[][]{{"The Long Harbor", 120, "Movie"}, {"North Light", 90, "Movie"}, {"Paper Boats", 90, "Movie"}}, firstDay);
        channel(70, 10004, "SPORT", "Sports", false, true, true, true, true, true, false,
                new Object[][]{{"Harbor Cup Final", 180, "Sports"}, {"Sports Desk", 60, "Series"}}, firstDay);
        channel(105, 10005, "KIDS", "Kids", false, false, false, false, false, false, false,
                new Object[][]{{"Puzzle Town", 30, "Series"}, {"Little Lab", 30, "Series"}}, firstDay);
        channel(301, 10006, "PPV1", "Pay per view", true, false, true, false, true, true, false,
                new Object[][]{{"Title Fight", 180, "Sports"}}, firstDay);
        channel(501, 10007, "MUSIC", "Music", false, false, true, true, true, true, true,
                new Object[][]{{"Hit List", 60, "Series"}}, firstDay);
        channel(814, 10008, "DOCS", "Documentaries", false, true, true, false, true, true, false,
                new Object[][]{{"Coastlines", 60, "Series"}, {"Bridges", 60, "Series"}}, firstDay);
    }

    private void channel(int position, long tribuneId, String callsign, String description, boolean ppv,
                         boolean recordable, boolean authorized, boolean ooh, boolean inHome, boolean streamable,
                         boolean music, Object[][] schedule, long firstDay) {
        Channel c = new Channel();
        c.position = position;
        c.tribuneId = tribuneId;
        c.callsign = callsign;
        c.description = description;
        c.ppv = ppv;
        c.recordable = recordable;
        c.authorized = authorized;
        c.ooh = ooh;
        c.inHome = inHome;
        c.streamable = streamable;
        c.music = music;
        long t = firstDay;
        int i = 0;
        while (t < firstDay + DAYS * DAY) {
            Object[] p = schedule[i % schedule.length];
            Airing a = new Airing();
            a.id = position * 1_000_000L + i;
            a.title = (String) p[0];
            a.duration = (Integer) p[1];
            a.programType = (String) p[2];
            a.series = "Series".equals(a.programType);
            a.programId = position * 100L + (i % schedule.length);
            a.showcardId = 5000 + a.programId;
            a.start = t;
            a.startOverable = i % 3 == 0;
            if (a.series) {
                a.season = 1 + i / 50;
                a.episode = 1 + i % 50;
                a.episodeTitle = "Part " + a.episode;
                a.tvRating = "TV-PG";
            } else {
                a.releaseYear = 2000 + (int) (a.programId % 25);
                a.mpaaRating = "PG-13";
            }
            c.airings.add(a);
            t += a.duration * MIN;
            i++;
        }
        channels.put(position, c);
    }

    @Override
    public void register(StubServer server) {
        server.on("GET", GUIDE + "channel/*", req -> json(200, lineup()));
        server.on("GET", GUIDE + "authorizedChannels", req -> json(200, authorized()));
        server.on("GET", GUIDE + "*", req -> airings(req));
        server.on("GET", REMINDER + "/due", req -> json(200, due(req.query.get("at"))));
        server.on("GET", REMINDER, req -> json(200, list(user(req))));
        server.on("POST", REMINDER, req -> setReminder(req));
        server.on("DELETE", REMINDER, req -> deleteReminder(req));
    }

    private static StubServer.Response json(int status, JsonElement body) {
        return StubServer.Response.json(status, body.toString());
    }

    private static String user(StubServer.Request req) {
        String u = req.query.get("username");
        if (u == null) {
            u = req.headers.get("username");
        }
        return u == null || u.isEmpty() ? "user" : u;
    }

    // ---- guide

    JsonArray lineup() {
        JsonArray out = new JsonArray();
        for (Channel c : channels.values()) {
            out.add(channelJson(c));
        }
        return out;
    }

    private JsonObject channelJson(Channel c) {
        JsonObject o = new JsonObject();
        o.addProperty("tribuneId", c.tribuneId);
        o.addProperty("callsign", c.callsign);
        o.addProperty("description", c.description);
        o.addProperty("channelPosition", c.position);
        o.addProperty("isPPV", c.ppv);
        o.addProperty("isRecordable", c.recordable);
        return o;
    }

    JsonArray authorized() {
        JsonArray out = new JsonArray();
        for (Channel c : channels.values()) {
            if (!c.authorized) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("channelNumber", c.position);
            o.addProperty("callsign", c.callsign);
            o.addProperty("isOohStreamable", c.ooh);
            o.addProperty("isInHomeStreamable", c.inHome);
            o.addProperty("isRecordable", c.recordable);
            o.addProperty("isInteractive", false);
            o.addProperty("isMusic", c.music);
            o.addProperty("isPPV", c.ppv);
            o.addProperty("isDvrOohStreamable", String.valueOf(c.ooh && c.recordable));
            o.addProperty("isStreamable", c.streamable);
            out.add(o);
        }
        return out;
    }

    /** {lineup}/channel/range (every channel) or {lineup}/channel/list?channels=N, in [beginWindow, endWindow]. */
    StubServer.Response airings(StubServer.Request req) throws java.io.IOException {
        if (req.path.endsWith("/mostwatched")) {
            return json(200, onNow(req.query.get("numberOfAiringsToReturn")));
        }
        String[] seg = req.path.substring(GUIDE.length()).split("/");
        // A program's or a series' picture: program/{programId}/image, series/{showcardId}/image.
        if (seg.length == 3 && ("program".equals(seg[0]) || "series".equals(seg[0])) && "image".equals(seg[2])) {
            return DataEndpoints.programPicture(seg[0] + "/" + seg[1]);
        }
        if (seg.length == 3 && "airings".equals(seg[1])) {
            JsonObject one = fullInfo(seg[2]);
            return one == null ? StubServer.Response.json(404, "{\"status\":\"404\",\"message\":\"no such airing\"}") : json(200, one);
        }
        if (seg.length >= 4 && "program".equals(seg[1]) && ("airings".equals(seg[3]) || "alsoAvailableOn".equals(seg[3]))) {
            return json(200, others(seg[2], false));
        }
        if (seg.length >= 4 && "series".equals(seg[1]) && "episodes".equals(seg[3])) {
            return json(200, others(seg[2], true));
        }
        if (!req.path.endsWith("/channel/range") && !req.path.endsWith("/channel/list")) {
            return StubServer.Response.json(404, "{\"error\":\"no endpoint " + req.path + "\"}");
        }
        long now = System.currentTimeMillis();
        long begin = parseTime(req.query.get("beginWindow"), now);
        long end = parseTime(req.query.get("endWindow"), begin + DAY);
        if (end <= begin) {
            return StubServer.Response.json(400, "{\"status\":\"400\",\"message\":\"endWindow must follow beginWindow\"}");
        }
        String only = req.query.get("channels");
        JsonArray out = new JsonArray();
        for (Channel c : channels.values()) {
            if (only != null && !only.equals(String.valueOf(c.position))) {
                continue;
            }
            JsonObject o = channelJson(c);
            JsonArray list = new JsonArray();
            for (Airing a : c.airings) {
                if (a.start < end && a.start + a.duration * MIN > begin) {
                    list.add(airingJson(a));
                }
            }
            o.add("airings", list);
            out.add(o);
        }
        return json(200, out);
    }

    private Channel channelOf(Airing a) {
        return channels.get((int) (a.id / 1_000_000L));
    }

    private Airing find(String id) {
        try {
            long n = Long.parseLong(id);
            Channel c = channels.get((int) (n / 1_000_000L));
            int i = (int) (n % 1_000_000L);
            return c == null || i >= c.airings.size() ? null : c.airings.get(i);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static JsonObject episodeInfo(Airing a) {
        JsonObject e = new JsonObject();
        e.addProperty("title", a.episodeTitle);
        e.addProperty("season", a.season);
        e.addProperty("number", a.episode);
        e.addProperty("seasonEpisodeNumber", "S" + a.season + " E" + a.episode);
        return e;
    }

    private static JsonObject movieInfo(Airing a) {
        JsonObject m = new JsonObject();
        m.addProperty("mpaaRating", a.mpaaRating);
        m.addProperty("releaseYear", a.releaseYear);
        return m;
    }

    /** One airing as full info shows it (fullinfo's LinearMoreInfoBean). */
    JsonObject fullInfo(String eventId) {
        Airing a = find(eventId);
        if (a == null) {
            return null;
        }
        Channel c = channelOf(a);
        long now = System.currentTimeMillis();
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        o.addProperty("programId", a.programId);
        o.addProperty("showcardId", a.showcardId);
        o.addProperty("title", a.title);
        o.addProperty("description", "About " + a.title + ".");
        o.addProperty("longDescription", "About " + a.title + ", on " + c.description + ".");
        o.addProperty("callsign", c.callsign);
        JsonArray positions = new JsonArray();
        positions.add(c.position);
        o.add("channelPositions", positions);
        o.addProperty("startTime", a.start);
        o.addProperty("duration", a.duration);
        o.addProperty("tvRating", a.tvRating == null ? "" : a.tvRating);
        o.addProperty("programType", a.programType);
        JsonArray q = new JsonArray();
        q.add("HD");
        q.add("CC");
        o.add("qualifiers", q);
        JsonArray genres = new JsonArray();
        genres.add(c.description);
        o.add("genres", genres);
        if (a.series) {
            o.add("episodeInfo", episodeInfo(a));
        } else {
            o.add("movieInfo", movieInfo(a));
        }
        o.addProperty("currentProgram", a.start <= now && now < a.start + a.duration * MIN);
        o.addProperty("startOverable", a.startOverable);
        o.addProperty("series", a.series);
        o.addProperty("startOverAsset", a.startOverable ? "so-" + a.id : "");
        o.addProperty("moduleType", "LINEAR");
        return o;
    }

    /** Airings not yet over with the program id (or, for series, the showcard id), at most 20. */
    JsonArray others(String id, boolean series) {
        long now = System.currentTimeMillis();
        JsonArray out = new JsonArray();
        for (Channel c : channels.values()) {
            for (Airing a : c.airings) {
                String key = String.valueOf(series ? a.showcardId : a.programId);
                if (!key.equals(id) || a.start + a.duration * MIN <= now || out.size() >= 20) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.addProperty("id", a.id);
                o.addProperty("programId", a.programId);
                o.addProperty("showcardId", a.showcardId);
                o.addProperty("title", a.title);
                o.addProperty("type", "EPG");
                o.addProperty("callsign", c.callsign);
                o.addProperty("callSign", c.callsign);
                o.addProperty("channelPosition", c.position);
                o.addProperty("startTime", a.start);
                o.addProperty("duration", a.duration);
                o.addProperty("tvRating", a.tvRating == null ? "" : a.tvRating);
                JsonArray q = new JsonArray();
                q.add("HD");
                o.add("qualifiers", q);
                if (a.series) {
                    o.add("episodeInfo", episodeInfo(a));
                } else {
                    o.add("movieInfo", movieInfo(a));
                }
                out.add(o);
            }
        }
        return out;
    }

    /** The airings on now on the authorized channels, at most n (home's most-watched rail). */
    JsonArray onNow(String n) {
        int max = n == null ? 10 : Integer.parseInt(n);
        long now = System.currentTimeMillis();
        JsonArray out = new JsonArray();
        for (Channel c : channels.values()) {
            if (!c.authorized || out.size() >= max) {
                continue;
            }
            for (Airing a : c.airings) {
                if (a.start <= now && a.start + a.duration * MIN > now) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", a.id);
                    o.addProperty("type", "LINEAR");
                    o.addProperty("callSign", c.callsign);
                    o.addProperty("programId", a.programId);
                    o.addProperty("showcardId", a.showcardId);
                    o.addProperty("title", a.title);
                    o.addProperty("startTime", a.start);
                    o.addProperty("duration", a.duration);
                    o.addProperty("endTime", a.start + a.duration * MIN);
                    o.addProperty("tvRating", a.tvRating == null ? "" : a.tvRating);
                    o.addProperty("mpaaRating", a.mpaaRating == null ? "" : a.mpaaRating);
                    out.add(o);
                }
            }
        }
        return out;
    }

    private static JsonObject airingJson(Airing a) {
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        o.addProperty("startTime", format(a.start, "yyyyMMdd'T'HHmmss'Z'"));
        o.addProperty("duration", a.duration);
        o.addProperty("programId", a.programId);
        o.addProperty("programTmsId", (a.series ? "EP" : "MV") + a.programId);
        o.addProperty("showcardId", a.showcardId);
        o.addProperty("title", a.title);
        o.addProperty("programType", a.programType);
        o.addProperty("tvRating", a.tvRating == null ? "" : a.tvRating);
        o.addProperty("sapLanguage", "");
        o.addProperty("isSeries", a.series);
        o.addProperty("isStartOverable", a.startOverable);
        o.addProperty("startOverAsset", a.startOverable ? "so-" + a.id : "");
        o.addProperty("startOverBegin", format(a.start, "yyyyMMdd'T'HHmmss'Z'"));
        o.addProperty("startOverEnd", format(a.start + a.duration * MIN, "yyyyMMdd'T'HHmmss'Z'"));
        o.addProperty("imdbId", "");
        o.addProperty("imdbRating", 0.0);
        o.addProperty("subtitledLanguage", "");
        if (a.series) {
            JsonObject e = new JsonObject();
            e.addProperty("title", a.episodeTitle);
            e.addProperty("season", a.season);
            e.addProperty("number", a.episode);
            o.add("episodeInfo", e);
        } else {
            JsonObject m = new JsonObject();
            m.addProperty("mpaaRating", a.mpaaRating);
            m.addProperty("releaseYear", a.releaseYear);
            o.add("movieInfo", m);
        }
        JsonArray q = new JsonArray();
        q.add("HD");
        q.add("CC");
        o.add("qualifiers", q);
        o.add("advisories", new JsonArray());
        return o;
    }

    // ---- reminders

    JsonArray list(String username) {
        JsonArray out = new JsonArray();
        for (Reminder r : reminders.values()) {
            if (r.username.equals(username)) {
                out.add(reminderJson(r));
            }
        }
        return out;
    }

    private static JsonObject reminderJson(Reminder r) {
        JsonObject o = new JsonObject();
        o.addProperty("reminderId", r.reminderId);
        o.addProperty("username", r.username);
        o.addProperty("alertTitle", r.alertTitle);
        o.addProperty("alertBody", r.alertBody);
        o.addProperty("alertTime", format(r.alertTime, "yyyyMMddHHmmss") + "+0000");
        o.add("customFields", r.customFields);
        return o;
    }

    StubServer.Response setReminder(StubServer.Request req) {
        JsonObject body = parse(req.body);
        JsonObject fields = body == null || !body.has("customFields") || !body.get("customFields").isJsonObject()
                ? null : body.getAsJsonObject("customFields");
        if (fields == null || !fields.has("eventId") || !body.has("alertTime")) {
            return StubServer.Response.json(400, "{\"status\":\"400\",\"message\":\"customFields.eventId and alertTime are required\"}");
        }
        long alertTime = parseTime(body.get("alertTime").getAsString(), -1);
        if (alertTime < 0) {
            return StubServer.Response.json(400, "{\"status\":\"400\",\"message\":\"bad alertTime\"}");
        }
        String username = body.has("username") ? body.get("username").getAsString() : user(req);
        String eventId = fields.get("eventId").getAsString();
        for (Reminder r : reminders.values()) {
            if (r.username.equals(username) && eventId.equals(r.customFields.get("eventId").getAsString())) {
                return StubServer.Response.json(409, "{\"status\":\"409\",\"message\":\"reminder already set\"}");
            }
        }
        Reminder r = new Reminder();
        r.reminderId = "r" + nextReminder++;
        r.username = username;
        r.alertTime = alertTime;
        r.alertTitle = body.has("alertTitle") && !body.get("alertTitle").isJsonNull() ? body.get("alertTitle").getAsString() : "";
        r.alertBody = body.has("alertBody") && !body.get("alertBody").isJsonNull() ? body.get("alertBody").getAsString() : "";
        r.customFields = fields;
        reminders.put(r.reminderId, r);
        return json(200, reminderJson(r));
    }

    StubServer.Response deleteReminder(StubServer.Request req) {
        JsonObject body = parse(req.body);
        if (body == null) {
            return StubServer.Response.json(400, "{\"status\":\"400\",\"message\":\"body required\"}");
        }
        String id = body.has("reminderId") && !body.get("reminderId").isJsonNull() ? body.get("reminderId").getAsString() : null;
        String eventId = null;
        if (body.has("customFields") && body.get("customFields").isJsonObject()
                && body.getAsJsonObject("customFields").has("eventId")) {
            eventId = body.getAsJsonObject("customFields").get("eventId").getAsString();
        }
        for (Iterator<Reminder> it = reminders.values().iterator(); it.hasNext(); ) {
            Reminder r = it.next();
            if ((id != null && id.equals(r.reminderId))
                    || (id == null && eventId != null && eventId.equals(r.customFields.get("eventId").getAsString()))) {
                it.remove();
                return new StubServer.Response(200, "application/json", new byte[0]);
            }
        }
        return StubServer.Response.json(404, "{\"status\":\"404\",\"message\":\"no such reminder\"}");
    }

    /** Stand-in push channel: the data of each reminder due at `at` (ms), handed out once. */
    JsonArray due(String at) {
        long now = at == null ? System.currentTimeMillis() : Long.parseLong(at);
        JsonArray out = new JsonArray();
        for (Reminder r : reminders.values()) {
            if (!r.delivered && r.alertTime <= now) {
                r.delivered = true;
                JsonObject data = new JsonObject();
                for (Map.Entry<String, JsonElement> e : r.customFields.entrySet()) {
                    data.addProperty(e.getKey(), e.getValue().isJsonNull() ? "" : e.getValue().getAsString());
                }
                out.add(data);
            }
        }
        return out;
    }

    // ---- helpers

    private static JsonObject parse(String body) {
        try {
            JsonElement e = JsonParser.parseString(body == null ? "" : body);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String format(long ms, String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(ms);
    }

    /** A UTC time given as digits yyyyMMdd[HHmm[ss]] (any separators), or epoch ms; else fallback. */
    static long parseTime(String s, long fallback) {
        if (s == null) {
            return fallback;
        }
        String digits = s.replaceAll("\\+0000$", "").replaceAll("\\D", "");
        if (digits.length() == 13 && !s.contains("T")) {
            return Long.parseLong(digits);
        }
        if (digits.length() < 8) {
            return fallback;
        }
        digits = (digits + "000000").substring(0, 14);
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        f.setLenient(false);
        try {
            return f.parse(digits).getTime();
        } catch (ParseException e) {
            return fallback;
        }
    }
}
