/*
 * Keeps a home's recordings and series rules in memory, seeded in the constructor around the
 * current minute, and serves the app's DVR calls from them. Each recording's state (Future,
 * InProgress or Completed) is not stored but worked out from the clock on every call. So the same
 * seeded items move from scheduled to recorded as time passes, and disk usage, series counts and
 * list filtering shift with them. The create, edit and delete handlers change the shared recording
 * list and series map, which the list, space and series calls then read. Every handler method is
 * synchronized on the instance. Request bodies are read through the flat regex reader, and replies
 * are JSON strings built by hand with str escaping.
 */
package stubs.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A stand-in for the set-top box recorder behind the DVR service (not the real one): it keeps
 * the home's recordings (past, airing and scheduled), its series rules and its disk, in memory,
 * and answers the app's DVR calls from them: the recording list (optionally in series folders or
 * one folder), disk space, the series list, create / edit / delete of recordings and series.
 */
public class RecordingsEndpoints implements Endpoints {

    static final String BASE = "/api/dvrSvc/(CIDX)/";
    /** Disk size, in minutes of recording. */
    static final long DISK_MINUTES = 6000;

    static final class Rec {
        String assetId, seriesId, epgProgramId, callsign, stationId, title, episodeTitle, episodeNumb, programType, showcardId;
        long startMillis;
        int durationSec, keep = 98, start, stop;
        boolean isNew;
    }

    static final class Series {
        String seriesId, callsign, stationId, title, showcardId, type = "N";
        long startMillis;
        int keep = 98, start, stop, saveLatest;
    }

    final List<Rec> recordings = new ArrayList<>();
    final Map<String, Series> series = new LinkedHashMap<>();
    int nextAsset = 5000;

    public RecordingsEndpoints() {
        long now = System.currentTimeMillis() / 60000 * 60000;
        long h = 3600_000L, d = 24 * h;
        addSeries("301", "NEWS12", "10001", "City Desk", now - 2 * d);
        addSeries("302", "SCIFI", "10002", "Orbit Station", now - 3 * d);
        add("301", "NEWS12", "10001", "City Desk", "Monday edition", "S1 E1", now - 2 * d, 1800);
        add("301", "NEWS12", "10001", "City Desk", "Tuesday edition", "S1 E2", now - d, 1800);
        add("301", "NEWS12", "10001", "City Desk", "Thursday edition", "S1 E4", now + d, 1800);
        add("302", "SCIFI", "10002", "Orbit Station", "Docking", "S2 E5", now - 3 * d, 3600);
        add("302", "SCIFI", "10002", "Orbit Station", "Airlock", "S2 E6", now + 2 * d, 3600);
        add(null, "MOVIES", "10003", "The Long Harbor", null, null, now - 20 * 60000, 7200);
        add(null, "SPORT", "10004", "Harbor Cup Final", null, null, now + 5 * h, 10800);
    }

    private void addSeries(String id, String callsign, String station, String title, long start) {
        Series s = new Series();
        s.seriesId = id; s.callsign = callsign; s.stationId = station; s.title = title; s.startMillis = start;
        s.showcardId = String.valueOf(700 + series.size());
        series.put(id, s);
    }

    private Rec add(String seriesId, String callsign, String station, String title, String episodeTitle, String episodeNumb, long start, int durationSec) {
        Rec r = new Rec();
        r.assetId = String.valueOf(nextAsset++);
        r.seriesId = seriesId == null ? "0" : seriesId;
        r.epgProgramId = String.valueOf(8000 + recordings.size());
        r.callsign = callsign; r.stationId = station; r.title = title; r.episodeTitle = episodeTitle; r.episodeNumb = episodeNumb;
        r.programType = seriesId == null ? "Movie" : "Series";
        r.showcardId = String.valueOf(900 + recordings.size());
        r.startMillis = start; r.durationSec = durationSec; r.isNew = recordings.size() % 2 == 0;
        recordings.add(r);
        return r;
    }

    /** Completed, InProgress or Future, by the clock. */
    static String state(Rec r, long now) {
        if (r.startMillis > now) return "Future";
        return r.startMillis + r.durationSec * 1000L > now ? "InProgress" : "Completed";
    }

    @Override
    public void register(StubServer server) {
        server.on("GET", BASE + "recordingList", req -> StubServer.Response.json(200, recordingList(req.query)));
        server.on("GET", BASE + "space", req -> StubServer.Response.json(200, space()));
        server.on("GET", BASE + "seriesList", req -> StubServer.Response.json(200, seriesList()));
        server.on("DELETE", BASE + "recording/*", req -> deleteRecordings(tail(req.path, "recording/")));
        server.on("DELETE", BASE + "series/*", req -> cancelSeries(tail(req.path, "series/")));
        server.on("PUT", BASE + "recording/*", req -> editRecording(tail(req.path, "recording/"), flat(req.body)));
        server.on("PUT", BASE + "series/*", req -> editSeries(tail(req.path, "series/"), flat(req.body)));
        server.on("POST", BASE + "recording", req -> createRecording(flat(req.body)));
        server.on("POST", BASE + "series", req -> createSeries(flat(req.body)));
    }

    private static String tail(String path, String after) {
        int i = path.indexOf(after);
        return i < 0 ? "" : path.substring(i + after.length());
    }

    synchronized String recordingList(Map<String, String> q) {
        long now = System.currentTimeMillis();
        boolean past = !"false".equals(q.get("past")), inProgress = !"false".equals(q.get("inProgress")), future = "true".equals(q.get("future"));
        boolean folderized = "true".equals(q.get("folderized"));
        String folderName = q.get("folderName");
        List<Rec> chosen = new ArrayList<>();
        for (Rec r : recordings) {
            String s = state(r, now);
            boolean want = ("Completed".equals(s) && past) || ("InProgress".equals(s) && inProgress) || ("Future".equals(s) && future);
            if (folderName != null && !folderName.equalsIgnoreCase(r.title)) want = false;
            if (want) chosen.add(r);
        }
        chosen.sort((a, b) -> Long.compare(future && !past ? a.startMillis : b.startMillis, future && !past ? b.startMillis : a.startMillis));
        StringBuilder entries = new StringBuilder();
        if (folderName != null) {
            if (!chosen.isEmpty()) entries.append(folder(chosen, now));
        } else if (folderized) {
            Map<String, List<Rec>> bySeries = new LinkedHashMap<>();
            for (Rec r : chosen) bySeries.computeIfAbsent("0".equals(r.seriesId) ? "asset:" + r.assetId : r.seriesId, k -> new ArrayList<>()).add(r);
            for (List<Rec> group : bySeries.values()) {
                if (entries.length() > 0) entries.append(',');
                entries.append(group.size() > 1 ? folder(group, now) : entry(group.get(0), now));
            }
        } else {
            for (Rec r : chosen) {
                if (entries.length() > 0) entries.append(',');
                entries.append(entry(r, now));
            }
        }
        return "{\"resultStatus\":" + ok() + ",\"recordingList\":{\"recordingListEntry\":[" + entries + "]}}";
    }

    private String folder(List<Rec> group, long now) {
        Rec first = group.get(0);
        StringBuilder inner = new StringBuilder();
        for (Rec r : group) {
            if (inner.length() > 0) inner.append(',');
            inner.append(entry(r, now));
        }
        return "{\"isFolder\":true,\"seriesId\":" + str(first.seriesId) + ",\"callsign\":" + str(first.callsign)
                + ",\"longTitle\":" + str(first.title) + ",\"shortTitle\":" + str(first.title) + ",\"programType\":\"Series\""
                + ",\"imageShowcardId\":" + str(first.showcardId) + ",\"state\":" + str(state(first, now))
                + ",\"startTimeGmt\":" + str(gmt(first.startMillis)) + ",\"fullInfo\":" + fullInfo(first, now)
                + ",\"recordingList\":[" + inner + "]}";
    }

    private String entry(Rec r, long now) {
        return "{\"assetId\":" + str(r.assetId) + ",\"seriesId\":" + str(r.seriesId) + ",\"epgProgramId\":" + str(r.epgProgramId)
                + ",\"callsign\":" + str(r.callsign) + ",\"title\":" + str(r.title) + ",\"longTitle\":" + str(r.title)
                + ",\"shortTitle\":" + str(r.title) + ",\"episodeTitle\":" + str(r.episodeTitle)
                + ",\"displayEpisodeNumb\":" + str(r.episodeNumb) + ",\"programType\":" + str(r.programType)
                + ",\"imageShowcardId\":" + str(r.showcardId) + ",\"tvRating\":\"TV-PG\",\"state\":" + str(state(r, now))
                + ",\"startTimeGmt\":" + str(gmt(r.startMillis)) + ",\"scheduledStartTimeGmt\":" + str(gmt(r.startMillis))
                + ",\"actualDurationSeconds\":" + r.durationSec + ",\"episodeKeep\":" + r.keep + ",\"episodeStart\":" + r.start
                + ",\"episodeStop\":" + r.stop + ",\"isNew\":" + r.isNew + ",\"abrPlayBack\":true"
                + ",\"fullInfo\":" + fullInfo(r, now) + "}";
    }

    /** The program's full info card, as the app's full info screen reads it. */
    private String fullInfo(Rec r, long now) {
        String module = "Future".equals(state(r, now)) ? "DVR_SCHEDULE" : "DVR_RECORD";
        return "{\"assetId\":" + str(r.assetId) + ",\"seriesId\":" + str(r.seriesId) + ",\"callsign\":" + str(r.callsign)
                + ",\"title\":" + str(r.title) + ",\"episodeTitle\":" + str(r.episodeTitle) + ",\"tvRating\":\"TV-PG\""
                + ",\"startTime\":" + r.startMillis + ",\"duration\":" + (r.durationSec / 60) + ",\"moduleType\":\"" + module + "\""
                + ",\"state\":" + str(state(r, now)) + ",\"episodeKeep\":" + r.keep + ",\"episodeStart\":" + r.start
                + ",\"episodeStop\":" + r.stop + ",\"tribuneId\":" + r.stationId + "}";
    }

    synchronized String space() {
        long now = System.currentTimeMillis(), used = 0;
        for (Rec r : recordings) {
            if (!"Future".equals(state(r, now))) used += r.durationSec / 60;
        }
        return "{\"resultStatus\":" + ok() + ",\"totalSpace\":" + DISK_MINUTES + ",\"usedSpace\":" + used + "}";
    }

    synchronized String seriesList() {
        long now = System.currentTimeMillis();
        StringBuilder b = new StringBuilder();
        for (Series s : series.values()) {
            int recorded = 0, scheduled = 0;
            for (Rec r : recordings) {
                if (!s.seriesId.equals(r.seriesId)) continue;
                if ("Future".equals(state(r, now))) scheduled++; else recorded++;
            }
            if (b.length() > 0) b.append(',');
            b.append("{\"seriesId\":").append(str(s.seriesId)).append(",\"callsign\":").append(str(s.callsign))
                    .append(",\"stationId\":").append(str(s.stationId)).append(",\"longTitle\":").append(str(s.title))
                    .append(",\"shortTitle\":").append(str(s.title)).append(",\"tvRating\":\"TV-PG\",\"globalShowcardId\":").append(str(s.showcardId))
                    .append(",\"startTimeGmt\":").append(str(iso(s.startMillis))).append(",\"seriesNumRecorded\":").append(recorded)
                    .append(",\"seriesNumScheduled\":").append(scheduled).append(",\"seriesKeep\":").append(s.keep)
                    .append(",\"seriesStart\":").append(s.start).append(",\"seriesStop\":").append(s.stop)
                    .append(",\"seriesNumEpisodes\":").append(s.saveLatest).append(",\"seriesType\":").append(str(s.type)).append('}');
        }
        return "{\"resultStatus\":" + ok() + ",\"seriesPagedList\":{\"totalSeries\":" + series.size() + ",\"seriesListEntries\":[" + b + "]}}";
    }

    /** Deletes recordings by asset id (comma separated); scheduled ones are cancelled the same way. */
    synchronized StubServer.Response deleteRecordings(String ids) {
        List<String> wanted = Arrays.asList(ids.split(","));
        int before = recordings.size();
        recordings.removeIf(r -> wanted.contains(r.assetId));
        if (recordings.size() == before) return StubServer.Response.json(404, status(404, "Recording not found"));
        return StubServer.Response.json(200, "{\"resultStatus\":" + ok() + "}");
    }

    /** Cancels a series: its rule and its scheduled recordings go; what is recorded stays. */
    synchronized StubServer.Response cancelSeries(String id) {
        Series s = series.remove(id);
        if (s == null) return StubServer.Response.json(404, status(404, "Series not found"));
        long now = System.currentTimeMillis();
        recordings.removeIf(r -> id.equals(r.seriesId) && "Future".equals(state(r, now)));
        return StubServer.Response.json(200, "{\"resultStatus\":" + ok() + ",\"series\":{\"seriesId\":" + str(id)
                + ",\"longTitle\":" + str(s.title) + "}}");
    }

    synchronized StubServer.Response editRecording(String id, Map<String, String> body) {
        for (Rec r : recordings) {
            if (r.assetId.equals(id)) {
                r.keep = num(body.get("episodeKeep"), r.keep);
                r.start = num(body.get("episodeStart"), r.start);
                r.stop = num(body.get("episodeStop"), r.stop);
                return StubServer.Response.json(200, "{\"resultStatus\":" + ok() + "}");
            }
        }
        return StubServer.Response.json(404, status(404, "Recording not found"));
    }

    /** Saves a series' options; they also apply to its scheduled recordings. */
    synchronized StubServer.Response editSeries(String id, Map<String, String> body) {
        Series s = series.get(id);
        if (s == null) return StubServer.Response.json(404, status(404, "Series not found"));
        s.keep = num(body.get("seriesKeep"), s.keep);
        s.start = num(body.get("seriesStart"), s.start);
        s.stop = num(body.get("seriesStop"), s.stop);
        s.saveLatest = num(body.get("seriesNumEpisodes"), s.saveLatest);
        if (body.get("seriesType") != null) s.type = body.get("seriesType");
        long now = System.currentTimeMillis();
        for (Rec r : recordings) {
            if (id.equals(r.seriesId) && "Future".equals(state(r, now))) {
                r.keep = s.keep; r.start = s.start; r.stop = s.stop;
            }
        }
        return StubServer.Response.json(200, "{\"resultStatus\":" + ok() + "}");
    }

    synchronized StubServer.Response createRecording(Map<String, String> body) {
        long start = parseGmt(body.get("startTimeGmt"));
        String callsign = body.get("callsign");
        if (start == 0 || callsign == null) return StubServer.Response.json(400, status(400, "callsign and startTimeGmt are needed"));
        for (Rec r : recordings) {
            if (callsign.equals(r.callsign) && r.startMillis == start) return StubServer.Response.json(409, status(409, "Recording already scheduled for the program"));
        }
        Rec r = add(null, callsign, body.get("stationId"), "Recording on " + callsign, null, null, start, 1800);
        r.keep = num(body.get("episodeKeep"), r.keep); r.start = num(body.get("episodeStart"), 0); r.stop = num(body.get("episodeStop"), 0);
        return StubServer.Response.json(200, "{\"resultStatus\":" + ok() + ",\"recordingResult\":[{\"assetId\":" + str(r.assetId) + ",\"resultStatus\":" + ok() + "}]}");
    }

    synchronized StubServer.Response createSeries(Map<String, String> body) {
        long start = parseGmt(body.get("startTimeGmt"));
        String callsign = body.get("callsign");
        if (start == 0 || callsign == null) return StubServer.Response.json(400, status(400, "callsign and startTimeGmt are needed"));
        for (Series s : series.values()) {
            if (callsign.equals(s.callsign) && s.startMillis == start) return StubServer.Response.json(409, status(409, "Recording already scheduled for the series"));
        }
        String id = String.valueOf(400 + series.size());
        addSeries(id, callsign, body.get("stationId"), "Series on " + callsign, start);
        Series s = series.get(id);
        s.keep = num(body.get("seriesKeep"), s.keep); s.start = num(body.get("seriesStart"), 0); s.stop = num(body.get("seriesStop"), 0);
        Rec r = add(id, callsign, s.stationId, s.title, null, null, start, 1800);
        return StubServer.Response.json(200, "{\"resultStatus\":" + ok() + ",\"recordingResult\":[{\"assetId\":" + str(r.assetId) + ",\"resultStatus\":" + ok() + "}]}");
    }

    // ---- small JSON helpers ----

    static String ok() {
        return "{\"code\":200,\"msg\":\"OK\"}";
    }

    static String status(int code, String msg) {
        return "{\"resultStatus\":{\"code\":" + code + ",\"msg\":" + str(msg) + "}}";
    }

    static String str(String s) {
        if (s == null) return "null";
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static int num(String s, int fallback) {
        try {
            return s == null ? fallback : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The string, number and boolean members of a flat JSON object. */
    static Map<String, String> flat(String json) {
        Map<String, String> m = new LinkedHashMap<>();
        if (json == null) return m;
        Matcher x = Pattern.compile("\"(\\w+)\"\\s*:\\s*(\"((?:[^\"\\\\]|\\\\.)*)\"|[-\\w.]+)").matcher(json);
        while (x.find()) m.put(x.group(1), x.group(3) != null ? x.group(3) : x.group(2));
        return m;
    }

    static String gmt(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(new Date(millis));
    }

    static String iso(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(new Date(millis));
    }

    static long parseGmt(String s) {
        if (s == null) return 0;
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            return f.parse(s).getTime();
        } catch (java.text.ParseException e) {
            return 0;
        }
    }
}
