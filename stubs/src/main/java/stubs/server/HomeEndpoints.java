package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A stand-in for the services behind home, on demand and TV to go (not the real ones). It keeps,
 * in memory, a small on demand catalogue (menus and their titles), the user's favourites, rentals
 * and started items (continue watching), the trending videos, and the TV to go networks.
 * Answers are built from that data on each call: the menu tree with its path, a leaf menu's
 * mosaic, favourites and rentals (changed by add / remove / rent calls), continue watching
 * filtered by kind, recommendations (titles that are not favourites yet), and the networks by
 * category.
 */
public class HomeEndpoints implements Endpoints {

    static final String VOD = "/api/vodSvc/";
    static final String CW = "/api/continueWatchingSvc/";
    static final long MIN = 60_000L;
    static final long HOUR = 60 * MIN;

    static final class Title {
        int titleId, programId, streamLength, releaseYears;
        String title, rating, showType, price, description;
        boolean streamable;
    }

    static final class Menu {
        String menuId, caption, parentId;
        final List<Integer> titleIds = new ArrayList<>();
    }

    static final class Started {
        String id, types, title, callSign;
        int programId, titleId, duration, progress;
        long startTime;
    }

    static final class Network {
        int id, channelNumber;
        String name, category, callSign, url, deeplinkUrl;
        boolean browse;
    }

    final Map<Integer, Title> titles = new LinkedHashMap<>();
    final Map<String, Menu> menus = new LinkedHashMap<>();
    final Set<Integer> favorites = new LinkedHashSet<>();
    /** Rented title id to the end of its rental (epoch ms). */
    final Map<Integer, Long> rentals = new LinkedHashMap<>();
    final List<Started> started = new ArrayList<>();
    final List<String[]> trending = new ArrayList<>();
    final List<Network> networks = new ArrayList<>();

    public HomeEndpoints() {
        title(7001, "Harbor Lights", "PG", "Feature Film", "0", 2019, 110);
        title(7002, "Night Train", "PG-13", "Feature Film", "3.99", 2021, 98);
        title(7003, "Laugh Track", "TV-PG", "Series", "0", 2020, 22);
        title(7004, "Paper Moons", "PG", "Feature Film", "4.99", 2018, 104);
        title(7005, "Open Roads", "TV-G", "Series", "0", 2022, 45);
        title(7006, "Deep Blue Atlas", "TV-G", "Documentary", "0", 2017, 52);
        menu("0", "On Demand", null);
        menu("100", "Movies", "0");
        menu("101", "Action", "100", 7002, 7004);
        menu("102", "Drama", "100", 7001);
        menu("200", "TV Shows", "0", 7003, 7005);
        menu("300", "Free On Demand", "0", 7001, 7003, 7006);
        favorites.add(7001);
        rentals.put(7002, System.currentTimeMillis() + 36 * HOUR);
        long now = System.currentTimeMillis() / MIN * MIN;
        startedItem("cw1", "Title", "Paper Moons", null, 0, 7004, 104, 40, 0);
        startedItem("cw2", "Recording", "City Desk", "NEWS12", 5011, 0, 30, 12, now - 26 * HOUR);
        trending.add(new String[]{"vid-a1", "Ten Minute Recipes"});
        trending.add(new String[]{"vid-b2", "Harbor Timelapse"});
        trending.add(new String[]{"vid-c3", "Morning Workout"});
        network(1, "News Twelve", "Featured Networks", "NEWS12", 2, true, null);
        network(2, "Sci Fi Central", "Featured Networks", "SCIFI", 12, true, "com.example.scifi");
        network(3, "Sports Zone", "Featured Networks", "SPORT", 70, false, "com.example.sports");
        network(4, "Movie House", "All Networks", "MOVIES", 61, true, null);
    }

    @Override
    public void register(StubServer server) {
        server.on("GET", VOD + "menu/*", r -> StubServer.Response.json(200, menuAnswer(last(r.path)).toString()));
        server.on("GET", VOD + "mosaic/*", r -> mosaic(last(r.path)));
        server.on("GET", VOD + "favorites", r -> StubServer.Response.json(200, titleList(favorites).toString()));
        server.on("GET", VOD + "cart/*", r -> cart(last(r.path), true));
        server.on("DELETE", VOD + "cart/*", r -> cart(last(r.path), false));
        server.on("GET", VOD + "favorites/add/*", r -> cart(last(r.path), true));
        server.on("DELETE", VOD + "favorites/delete/*", r -> cart(last(r.path), false));
        server.on("GET", VOD + "fullinfo/*", r -> fullInfo(last(r.path)));
        server.on("GET", VOD + "rentals", r -> StubServer.Response.json(200, rentalList().toString()));
        server.on("POST", VOD + "rentals/*", r -> rent(last(r.path)));
        server.on("GET", CW + "*", r -> continueWatching(last(r.path)));
        server.on("GET", "/api/recoSvc/recommendations", r -> StubServer.Response.json(200, recommendations(r.query).toString()));
        server.on("GET", "/api/youtubeSvc/trending", r -> StubServer.Response.json(200, trendingAnswer().toString()));
        server.on("GET", "/api/tvToGoSvc/networks", r -> StubServer.Response.json(200, networksAnswer().toString()));
    }

    // ---- data set-up ----

    private void title(int id, String name, String rating, String showType, String price, int year, int minutes) {
        Title t = new Title();
        t.titleId = id;
        t.programId = id + 100000;
        t.title = name;
        t.rating = rating;
        t.showType = showType;
        t.price = price;
        t.releaseYears = year;
        t.streamLength = minutes;
        t.streamable = "0".equals(price);
        t.description = name + " (" + year + ")";
        titles.put(id, t);
    }

    private void menu(String id, String caption, String parent, int... titleIds) {
        Menu m = new Menu();
        m.menuId = id;
        m.caption = caption;
        m.parentId = parent;
        for (int t : titleIds) {
            m.titleIds.add(t);
        }
        menus.put(id, m);
    }

    private void startedItem(String id, String types, String name, String callSign, int programId, int titleId,
                             int duration, int progress, long start) {
        Started s = new Started();
        s.id = id;
        s.types = types;
        s.title = name;
        s.callSign = callSign;
        s.programId = programId;
        s.titleId = titleId;
        s.duration = duration;
        s.progress = progress;
        s.startTime = start;
        started.add(s);
    }

    private void network(int id, String name, String category, String callSign, int channel, boolean browse, String app) {
        Network n = new Network();
        n.id = id;
        n.name = name;
        n.category = category;
        n.callSign = callSign;
        n.channelNumber = channel;
        n.browse = browse;
        n.deeplinkUrl = app;
        n.url = app == null ? null : "http://127.0.0.1:18080/networks/" + id;
        networks.add(n);
    }

    // ---- answers ----

    synchronized JsonObject titleJson(Title t) {
        JsonObject o = new JsonObject();
        o.addProperty("type", "VOD");
        o.addProperty("titleId", t.titleId);
        o.addProperty("programId", t.programId);
        o.addProperty("title", t.title);
        o.addProperty("longTitle", t.title);
        o.addProperty("shortTitle", t.title);
        o.addProperty("rating", t.rating);
        o.addProperty("showType", t.showType);
        o.addProperty("shortDescription", t.description);
        o.addProperty("price", t.price);
        o.addProperty("releaseYears", t.releaseYears);
        o.addProperty("streamLength", t.streamLength);
        o.addProperty("streamRuntime", t.streamLength * 60);
        o.addProperty("streamable", t.streamable || rentals.containsKey(t.titleId));
        o.addProperty("favorite", favorites.contains(t.titleId));
        JsonArray assets = new JsonArray();
        for (String type : new String[]{"3", "6"}) {
            JsonObject a = new JsonObject();
            a.addProperty("assetId", t.titleId + "-" + type);
            a.addProperty("type", type);
            assets.add(a);
        }
        o.add("assets", assets);
        JsonObject sub = new JsonObject();
        sub.addProperty("parentType", "VOD");
        sub.addProperty("title", "On Demand");
        o.add("subscription", sub);
        return o;
    }

    private JsonArray titlesOf(Iterable<Integer> ids) {
        JsonArray a = new JsonArray();
        for (Integer id : ids) {
            Title t = titles.get(id);
            if (t != null) {
                a.add(titleJson(t));
            }
        }
        return a;
    }

    private List<Menu> children(String id) {
        List<Menu> out = new ArrayList<>();
        for (Menu m : menus.values()) {
            if (id.equals(m.parentId)) {
                out.add(m);
            }
        }
        return out;
    }

    /** The titles shown in a menu's rail: its own, or those of the menus below it. */
    private List<Integer> railTitles(Menu m) {
        Set<Integer> ids = new LinkedHashSet<>(m.titleIds);
        for (Menu c : children(m.menuId)) {
            ids.addAll(railTitles(c));
        }
        return new ArrayList<>(ids);
    }

    synchronized JsonObject menuAnswer(String id) {
        JsonObject data = new JsonObject();
        JsonArray menu = new JsonArray();
        JsonArray path = new JsonArray();
        Menu self = menus.get(id);
        if (self != null) {
            for (Menu c : children(id)) {
                JsonObject o = new JsonObject();
                o.addProperty("menuId", c.menuId);
                o.addProperty("caption", c.caption);
                o.addProperty("childrenCount", String.valueOf(children(c.menuId).size()));
                o.add("titles", titlesOf(railTitles(c)));
                menu.add(o);
            }
            List<Menu> up = new ArrayList<>();
            for (Menu m = self; m != null; m = m.parentId == null ? null : menus.get(m.parentId)) {
                up.add(0, m);
            }
            for (Menu m : up) {
                JsonObject p = new JsonObject();
                p.addProperty("menuId", m.menuId);
                p.addProperty("caption", m.caption);
                path.add(p);
            }
        }
        data.add("menu", menu);
        data.add("path", path);
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return answer;
    }

    synchronized StubServer.Response mosaic(String id) {
        Menu m = menus.get(id);
        if (m == null) {
            return StubServer.Response.json(404, "{\"status\":\"404\",\"message\":\"no menu " + id + "\"}");
        }
        JsonObject data = new JsonObject();
        data.add("titles", titlesOf(railTitles(m)));
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return StubServer.Response.json(200, answer.toString());
    }

    synchronized JsonObject titleList(Iterable<Integer> ids) {
        JsonArray list = titlesOf(ids);
        JsonObject data = new JsonObject();
        data.add("titles", list);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        if (list.size() == 0) {
            answer.addProperty("error_description", "You have no favorites yet.");
        }
        answer.add("data", data);
        return answer;
    }

    synchronized StubServer.Response cart(String id, boolean add) {
        int titleId = parse(id);
        if (!titles.containsKey(titleId)) {
            return StubServer.Response.json(404, "{\"status\":\"404\",\"message\":\"no title " + id + "\"}");
        }
        if (add) {
            favorites.add(titleId);
        } else {
            favorites.remove(titleId);
        }
        return StubServer.Response.json(200, "{\"status\":\"success\",\"data\":{\"titleId\":" + titleId + "}}");
    }

    /** One title as the full info screen asks for it; a rented title says how long it stays. */
    synchronized StubServer.Response fullInfo(String id) {
        Title t = titles.get(parse(id));
        if (t == null) {
            return StubServer.Response.json(404, "{\"status\":\"404\",\"message\":\"no title " + id + "\"}");
        }
        JsonArray list = new JsonArray();
        list.add(titleJson(t));
        JsonObject data = new JsonObject();
        data.add("titles", list);
        Long end = rentals.get(t.titleId);
        if (end != null && end > System.currentTimeMillis()) {
            data.addProperty("vodReplayTime", ((end - System.currentTimeMillis()) / HOUR) + " hours left");
        }
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return StubServer.Response.json(200, answer.toString());
    }

    synchronized JsonObject rentalList() {
        long now = System.currentTimeMillis();
        rentals.values().removeIf(end -> end <= now);
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, Long> e : rentals.entrySet()) {
            Title t = titles.get(e.getKey());
            if (t != null) {
                JsonObject o = titleJson(t);
                // Hours left, rounded up.
                o.addProperty("rentalPeriod", (int) ((e.getValue() - now + HOUR - 1) / HOUR));
                list.add(o);
            }
        }
        JsonObject data = new JsonObject();
        data.add("titles", list);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        if (list.size() == 0) {
            answer.addProperty("error_description", "You have no active rentals.");
        }
        answer.add("data", data);
        return answer;
    }

    synchronized StubServer.Response rent(String id) {
        int titleId = parse(id);
        Title t = titles.get(titleId);
        if (t == null || "0".equals(t.price)) {
            return StubServer.Response.json(400, "{\"status\":\"400\",\"message\":\"title " + id + " is not for rent\"}");
        }
        rentals.put(titleId, System.currentTimeMillis() + 48 * HOUR);
        return StubServer.Response.json(200, "{\"status\":\"success\",\"data\":{\"titleId\":" + titleId + "}}");
    }

    synchronized StubServer.Response continueWatching(String kind) {
        if (!kind.equals("all") && !kind.equals("vod") && !kind.equals("dvr")) {
            return StubServer.Response.json(404, "{\"error\":\"no endpoint " + CW + kind + "\"}");
        }
        JsonArray list = new JsonArray();
        for (Started s : started) {
            boolean recording = "Recording".equals(s.types);
            if (kind.equals("vod") && recording || kind.equals("dvr") && !recording) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("types", s.types);
            o.addProperty("type", recording ? "DVR_RECORD" : "VOD");
            o.addProperty("title", s.title);
            o.addProperty("callSign", s.callSign);
            o.addProperty("programId", recording ? s.programId : titles.get(s.titleId).programId);
            o.addProperty("titleId", s.titleId);
            o.addProperty("duration", s.duration);
            o.addProperty("progress", s.progress);
            o.addProperty("startTime", s.startTime);
            if (recording) {
                o.addProperty("endTime", s.startTime + s.duration * MIN);
            }
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("continueWatching", list);
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return StubServer.Response.json(200, answer.toString());
    }

    /** Titles the user has not made favourites, best first (by release year), up to recordCount. */
    synchronized JsonObject recommendations(Map<String, String> query) {
        int max = Math.max(0, parse(query.getOrDefault("recordCount", "20")));
        String kind = query.getOrDefault("recoType", "TVVOD");
        List<Title> candidates = new ArrayList<>();
        for (Title t : titles.values()) {
            if (!favorites.contains(t.titleId)) {
                candidates.add(t);
            }
        }
        candidates.sort((a, b) -> b.releaseYears - a.releaseYears);
        JsonArray programs = new JsonArray();
        if (!kind.equals("TV")) {
            for (Title t : candidates) {
                if (programs.size() >= max) {
                    break;
                }
                programs.add(titleJson(t));
            }
        }
        JsonObject payload = new JsonObject();
        payload.add("programs", programs);
        JsonObject answer = new JsonObject();
        answer.add("payload", payload);
        return answer;
    }

    synchronized JsonObject trendingAnswer() {
        JsonArray items = new JsonArray();
        for (String[] v : trending) {
            JsonObject o = new JsonObject();
            o.addProperty("videoId", v[0]);
            o.addProperty("title", v[1]);
            o.addProperty("imageUrl", "youtube/" + v[0]);
            items.add(o);
        }
        JsonObject answer = new JsonObject();
        answer.add("items", items);
        return answer;
    }

    /** The networks grouped by category, "Featured Networks" first. */
    synchronized JsonArray networksAnswer() {
        Map<String, JsonArray> byCategory = new LinkedHashMap<>();
        byCategory.put("Featured Networks", new JsonArray());
        for (Network n : networks) {
            JsonObject o = new JsonObject();
            o.addProperty("id", n.id);
            o.addProperty("name", n.name);
            o.addProperty("subscribed", true);
            o.addProperty("channelNumber", n.channelNumber);
            o.addProperty("logoUrl", "api/imageSvc/networks/" + n.id);
            if (n.url != null) {
                o.addProperty("url", n.url);
            }
            if (n.deeplinkUrl != null) {
                o.addProperty("deeplinkUrl", n.deeplinkUrl);
            }
            JsonArray live = new JsonArray();
            if (n.browse) {
                live.add(n.callSign);
            }
            o.add("liveCallsigns", live);
            JsonArray ooh = new JsonArray();
            if (n.browse) {
                ooh.add(n.callSign);
            }
            o.add("oohAuthorizedChannels", ooh);
            byCategory.computeIfAbsent(n.category, k -> new JsonArray()).add(o);
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonArray> e : byCategory.entrySet()) {
            JsonObject c = new JsonObject();
            c.addProperty("category", e.getKey());
            c.add("networks", e.getValue());
            out.add(c);
        }
        return out;
    }

    private static String last(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
