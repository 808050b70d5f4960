package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A stand-in for the search service (not the real one): it keeps a small catalogue of linear
 * airings and on-demand titles and each user's recent searches, in memory. Keyword, folder,
 * actor and voice searches are answered from the catalogue (by title, filter and series folder);
 * recent searches are saved, listed newest first, and deleted one by one or all. It also stands in
 * for the voice recognition cloud (/api/voiceCloud/): see learn() and recognize().
 */
public class SearchEndpoints implements Endpoints {

    static final String BASE = "/api/searchSvc/";
    static final int PAGE_SIZE = 20;

    static final class Item {
        String type, title, episodeTitle, seasonNum, episodeNum, callSign, channelNumber, eventId, programId, titleId, tvRating, mpaaRating;
        long startTime;
        int duration;
        int[] actors = new int[0];
    }

    final List<Item> catalogue = new ArrayList<>();
    /** Recent searches by client id: display name and query string, newest first. */
    final Map<String, List<String[]>> recent = new LinkedHashMap<>();

    public SearchEndpoints() {
        long now = System.currentTimeMillis() / 60000 * 60000, h = 3600_000L;
        linear("City Desk", "Evening edition", "1", "12", "NEWS12", "12", now - 10 * 60000, 30, 11);
        linear("City Desk", "Late edition", "1", "13", "NEWS12", "12", now + 3 * h, 30, 11);
        linear("Orbit Station", "Airlock", "2", "6", "SCIFI", "44", now + 2 * h, 60, 21);
        linear("Harbor Cup Final", null, null, null, "SPORT", "60", now + 5 * h, 180, 0);
        Item m = linear("The Long Harbor", null, null, null, "MOVIES", "80", now - 20 * 60000, 120, 31);
        m.mpaaRating = "PG-13";
        Item v = item("VOD", "Harbor Lights");
        v.titleId = "7001"; v.mpaaRating = "PG"; v.actors = new int[]{31};
        Item v2 = item("VOD", "Orbit Station: The Movie");
        v2.titleId = "7002"; v2.mpaaRating = "PG-13"; v2.actors = new int[]{21};
    }

    private Item item(String type, String title) {
        Item i = new Item();
        i.type = type; i.title = title; i.programId = String.valueOf(6000 + catalogue.size());
        catalogue.add(i);
        return i;
    }

    private Item linear(String title, String episodeTitle, String season, String episode, String callSign, String channel, long start, int minutes, int actor) {
        Item i = item("LINEAR", title);
        i.episodeTitle = episodeTitle; i.seasonNum = season; i.episodeNum = episode; i.callSign = callSign; i.channelNumber = channel;
        i.eventId = String.valueOf(9100 + catalogue.size()); i.startTime = start; i.duration = minutes; i.tvRating = "TV-PG";
        i.actors = actor > 0 ? new int[]{actor} : new int[0];
        return i;
    }

    @Override
    public void register(StubServer server) {
        server.on("GET", BASE + "keyword", req -> search(req.query, false));
        server.on("GET", BASE + "actor", req -> search(req.query, false));
        server.on("GET", BASE + "voice", req -> search(req.query, true));
        server.on("GET", BASE + "recentSearches", req -> StubServer.Response.json(200, recentList(req.query.get("clientId"))));
        server.on("GET", BASE + "recentSearches/save", req -> save(req.query));
        server.on("GET", BASE + "recentSearches/delete", req -> delete(req.query));
        server.on("POST", VOICE + "phrases", req -> learn(req.body));
        server.on("POST", VOICE + "transaction", req -> recognize(req.body));
    }

    // The voice cloud stand-in: it learns what phrases sound like (POST .../phrases
    // {"text","audio": base64 16-bit PCM}) and recognizes a transaction's audio as the learned
    // phrases it sounds most like, ranked by likeness (score 0..1000).
    static final String VOICE = "/api/voiceCloud/";
    static final int BINS = 24;
    final List<String> phraseTexts = new ArrayList<>();
    final List<double[]> phraseSounds = new ArrayList<>();

    synchronized StubServer.Response learn(String body) {
        String text = field(body, "text");
        double[] sound = sound(field(body, "audio"));
        if (text == null || text.isEmpty() || sound == null) {
            return StubServer.Response.json(400, "{\"error\":\"text and audio are needed\"}");
        }
        phraseTexts.add(text);
        phraseSounds.add(sound);
        return StubServer.Response.json(200, "{\"phrases\":" + phraseTexts.size() + "}");
    }

    synchronized StubServer.Response recognize(String body) {
        double[] sound = sound(field(body, "audio"));
        if (sound == null) return StubServer.Response.json(400, "{\"error\":\"no audio\"}");
        List<int[]> ranked = new ArrayList<>();
        for (int i = 0; i < phraseSounds.size(); i++) {
            double[] p = phraseSounds.get(i);
            double diff = 0;
            for (int k = 0; k < p.length; k++) diff += Math.abs(p[k] - sound[k]);
            int score = (int) Math.round(1000 * Math.max(0, 1 - diff / p.length));
            if (score >= 600) ranked.add(new int[]{score, i});
        }
        ranked.sort((a, b) -> b[0] - a[0]);
        StringBuilder b = new StringBuilder("{\"choices\":[");
        for (int i = 0; i < ranked.size() && i < 3; i++) {
            if (i > 0) b.append(',');
            String text = phraseTexts.get(ranked.get(i)[1]);
            b.append("{\"trans\":\"").append(text.replace("\"", "")).append("\",\"score\":").append(ranked.get(i)[0]).append(",\"pieces\":[");
            String[] words = text.split(" ");
            for (int w = 0; w < words.length; w++) b.append(w > 0 ? "," : "").append("{\"trans\":\"").append(words[w].replace("\"", "")).append("\"}");
            b.append("]}");
        }
        return StubServer.Response.json(200, b.append("]}").toString());
    }

    static String field(String json, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"" + name + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json == null ? "" : json);
        return m.find() ? m.group(1).replace("\\/", "/") : null;
    }

    /** What audio sounds like: loudness and pitch (zero crossings) over BINS equal stretches, each 0..1. */
    static double[] sound(String base64) {
        if (base64 == null) return null;
        byte[] pcm = java.util.Base64.getDecoder().decode(base64);
        int n = pcm.length / 2;
        if (n < BINS * 2) return null;
        short[] s = new short[n];
        for (int i = 0; i < n; i++) s[i] = (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8));
        double[] loud = new double[BINS], cross = new double[BINS];
        double maxLoud = 1e-9;
        for (int bin = 0; bin < BINS; bin++) {
            int from = bin * n / BINS, to = (bin + 1) * n / BINS;
            double sum = 0;
            int z = 0;
            for (int i = from; i < to; i++) {
                sum += (double) s[i] * s[i];
                if (i > from && (s[i] >= 0) != (s[i - 1] >= 0)) z++;
            }
            loud[bin] = Math.sqrt(sum / (to - from));
            cross[bin] = Math.min(1, z * 8.0 / (to - from));
            maxLoud = Math.max(maxLoud, loud[bin]);
        }
        double[] v = new double[BINS * 2];
        for (int bin = 0; bin < BINS; bin++) {
            v[bin] = loud[bin] / maxLoud;
            v[BINS + bin] = cross[bin];
        }
        return v;
    }

    /** The results of a keyword (or query string, actor, voice) search, by filter. */
    synchronized StubServer.Response search(Map<String, String> q, boolean voice) {
        String keyword = q.get("keyword"), queryString = q.get("queryString");
        int actor = RecordingsEndpoints.num(q.get("actorId"), 0);
        if (keyword == null && queryString == null && actor == 0) {
            return StubServer.Response.json(400, "{\"status\":{\"code\":\"400\",\"description\":\"keyword or queryString is needed\"}}");
        }
        String filter = q.get("tvFilter");
        long now = System.currentTimeMillis();
        List<Item> hits = new ArrayList<>();
        String folder = queryString != null && queryString.startsWith("series:") ? queryString.substring(7) : null;
        String text = (folder == null ? (queryString != null ? queryString : keyword) : folder);
        for (Item i : catalogue) {
            boolean match;
            if (actor > 0) {
                match = false;
                for (int a : i.actors) match |= a == actor;
            } else if (folder != null) {
                match = i.title.equalsIgnoreCase(folder);
            } else {
                match = text != null && i.title.toLowerCase(Locale.US).contains(text.toLowerCase(Locale.US));
            }
            if (match && passes(i, filter, now)) hits.add(i);
        }
        StringBuilder programs = new StringBuilder();
        Map<String, Integer> perTitle = new LinkedHashMap<>();
        for (Item i : hits) perTitle.merge(i.title, 1, Integer::sum);
        List<String> folded = new ArrayList<>();
        int count = 0;
        for (Item i : hits) {
            if (count == PAGE_SIZE) break;
            if (folder == null && actor == 0 && perTitle.get(i.title) > 1) {
                // several airings of one title come back as one folder, opened by its query string
                if (folded.contains(i.title)) continue;
                folded.add(i.title);
                append(programs, "{\"type\":\"FOLDER\",\"title\":" + RecordingsEndpoints.str(i.title) + ",\"folderTitle\":"
                        + RecordingsEndpoints.str(highlight(i.title, text)) + ",\"queryString\":" + RecordingsEndpoints.str("series:" + i.title) + "}");
            } else {
                append(programs, program(i, text));
            }
            count++;
        }
        String smart = voice ? ",\"smartResponse\":" + RecordingsEndpoints.str(hits.isEmpty()
                ? "I could not find anything for " + text : "Here is what I found for " + text) : "";
        return StubServer.Response.json(200, "{\"status\":{\"code\":\"200\",\"description\":\"OK\"},\"payload\":{\"programs\":["
                + programs + "],\"moreResults\":null" + smart + "}}");
    }

    private static boolean passes(Item i, String filter, long now) {
        if (filter == null) return true;
        switch (filter) {
            case "201":
                return "LINEAR".equals(i.type) && i.startTime <= now && now < i.startTime + i.duration * 60000L;
            case "202":
                return "LINEAR".equals(i.type);
            case "203":
                return "VOD".equals(i.type);
            default:
                return true;
        }
    }

    private static String highlight(String title, String text) {
        if (text == null) return title;
        int at = title.toLowerCase(Locale.US).indexOf(text.toLowerCase(Locale.US));
        if (at < 0) return title;
        return title.substring(0, at) + "<em>" + title.substring(at, at + text.length()) + "</em>" + title.substring(at + text.length());
    }

    private static void append(StringBuilder b, String json) {
        if (b.length() > 0) b.append(',');
        b.append(json);
    }

    private static String program(Item i, String text) {
        return "{\"type\":" + RecordingsEndpoints.str(i.type) + ",\"subType\":" + RecordingsEndpoints.str("VOD".equals(i.type) ? "Movie" : "Series")
                + ",\"title\":" + RecordingsEndpoints.str(highlight(i.title, text)) + ",\"episodeTitle\":" + RecordingsEndpoints.str(i.episodeTitle)
                + ",\"seasonNum\":" + RecordingsEndpoints.str(i.seasonNum) + ",\"episodeNum\":" + RecordingsEndpoints.str(i.episodeNum)
                + ",\"callSign\":" + RecordingsEndpoints.str(i.callSign) + ",\"channelNumber\":" + RecordingsEndpoints.str(i.channelNumber)
                + ",\"eventId\":" + RecordingsEndpoints.str(i.eventId) + ",\"programId\":" + RecordingsEndpoints.str(i.programId)
                + ",\"titleId\":" + RecordingsEndpoints.str(i.titleId) + ",\"tvRating\":" + RecordingsEndpoints.str(i.tvRating)
                + ",\"mpaaRating\":" + RecordingsEndpoints.str(i.mpaaRating) + ",\"startTime\":" + i.startTime + ",\"duration\":" + i.duration + "}";
    }

    synchronized String recentList(String clientId) {
        StringBuilder b = new StringBuilder();
        for (String[] r : recent.getOrDefault(clientId == null ? "" : clientId, new ArrayList<>())) {
            append(b, "{\"displayName\":" + RecordingsEndpoints.str(r[0]) + ",\"queryString\":" + RecordingsEndpoints.str(r[1]) + "}");
        }
        return "{\"status\":{\"code\":\"200\",\"description\":\"OK\"},\"payload\":[" + b + "]}";
    }

    /** Saves a search at the top of the user's list (once; at most ten are kept). */
    synchronized StubServer.Response save(Map<String, String> q) {
        String keyword = q.get("keyword");
        if (keyword == null || keyword.trim().isEmpty()) {
            return StubServer.Response.json(400, "{\"status\":{\"code\":\"400\",\"description\":\"keyword is needed\"}}");
        }
        String queryString = q.get("queryString");
        if ("null".equals(queryString) || "".equals(queryString)) queryString = null;
        List<String[]> list = recent.computeIfAbsent(q.getOrDefault("clientId", ""), k -> new ArrayList<>());
        list.removeIf(r -> r[0].equalsIgnoreCase(keyword));
        list.add(0, new String[]{keyword, queryString});
        while (list.size() > 10) list.remove(list.size() - 1);
        return StubServer.Response.json(200, "{\"status\":{\"code\":\"200\",\"description\":\"Saved\"}}");
    }

    /** Deletes one recent search (keyword given) or all of them. */
    synchronized StubServer.Response delete(Map<String, String> q) {
        List<String[]> list = recent.computeIfAbsent(q.getOrDefault("clientId", ""), k -> new ArrayList<>());
        String keyword = q.get("keyword");
        if (keyword == null) {
            list.clear();
        } else if (!list.removeIf(r -> r[0].equalsIgnoreCase(keyword))) {
            return StubServer.Response.json(404, "{\"status\":{\"code\":\"404\",\"description\":\"No such recent search\"}}");
        }
        return StubServer.Response.json(200, "{\"status\":{\"code\":\"200\",\"description\":\"Deleted\"}}");
    }
}
