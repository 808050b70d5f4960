package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * The settings part of the stand-in server, on data kept in memory:
 * <ul>
 * <li>GET /api/settingsSvc/{user}: the user's settings record (closed captions, SAP, caller ID,
 * favourite channels, reminder time, recording preferences, What's New views, ...), made with
 * defaults on the first call;</li>
 * <li>POST /api/settingsSvc/{user}: a JSON object of the fields to change; answers the whole
 * record as it now stands;</li>
 * <li>GET /api/settingsSvc/boxes/{homeId}: the predefined box names that no box of that home
 * uses yet; POST /api/settingsSvc/boxes/{homeId} {"name": ...} marks one as used;</li>
 * <li>GET /api/settingsSvc/whatsnew: the releases and their features, newest first;</li>
 * <li>GET /api/settingsSvc/menu: the settings menu (groups and their items), as the config's
 * settings_menu_display_options carries it ({@link #settingsMenuJson()}).</li>
 * </ul>
 */
public class SettingsEndpoints implements Endpoints {

    private static final Gson GSON = new Gson();

    private final Map<String, Map<String, String>> users = new LinkedHashMap<>();
    private final Map<String, Set<String>> usedBoxNames = new LinkedHashMap<>();
    private static final List<String> PREDEFINED_BOX_NAMES = List.of(
            "Living Room", "Bedroom", "Kitchen", "Office", "Basement", "Guest Room");

    @Override
    public void register(StubServer server) {
        server.on("GET", "/api/settingsSvc/menu", r -> StubServer.Response.json(200, settingsMenuJson()));
        server.on("GET", "/api/settingsSvc/whatsnew", r -> StubServer.Response.json(200, whatsNew()));
        server.on("GET", "/api/settingsSvc/boxes/*", r -> StubServer.Response.json(200, GSON.toJson(freeBoxNames(last(r.path)))));
        server.on("POST", "/api/settingsSvc/boxes/*", r -> {
            JsonObject body = GSON.fromJson(r.body, JsonObject.class);
            if (body == null || !body.has("name") || !PREDEFINED_BOX_NAMES.contains(body.get("name").getAsString())) {
                return StubServer.Response.json(400, "{\"error\":\"name is not a predefined box name\"}");
            }
            synchronized (usedBoxNames) {
                usedBoxNames.computeIfAbsent(last(r.path), k -> new TreeSet<>()).add(body.get("name").getAsString());
            }
            return StubServer.Response.json(200, GSON.toJson(freeBoxNames(last(r.path))));
        });
        server.on("GET", "/api/settingsSvc/*", r -> {
            String user = last(r.path);
            if (user.isEmpty()) {
                return StubServer.Response.json(400, "{\"error\":\"no user\"}");
            }
            return StubServer.Response.json(200, GSON.toJson(record(user)));
        });
        server.on("POST", "/api/settingsSvc/*", r -> {
            String user = last(r.path);
            Map<String, String> changes;
            try {
                changes = GSON.fromJson(r.body, new TypeToken<Map<String, String>>() { }.getType());
            } catch (RuntimeException e) {
                return StubServer.Response.json(400, "{\"error\":\"body is not a JSON object of strings\"}");
            }
            if (user.isEmpty() || changes == null) {
                return StubServer.Response.json(400, "{\"error\":\"no user or no fields\"}");
            }
            Map<String, String> rec = record(user);
            synchronized (rec) {
                for (Map.Entry<String, String> e : changes.entrySet()) {
                    if (!rec.containsKey(e.getKey()) && !"release".equals(e.getKey()) && !"viewedids".equals(e.getKey())) {
                        return StubServer.Response.json(400, "{\"error\":\"unknown setting " + e.getKey() + "\"}");
                    }
                }
                rec.putAll(changes);
                rec.remove("release");
                rec.remove("viewedids");
                return StubServer.Response.json(200, GSON.toJson(rec));
            }
        });
    }

    private static String last(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private Map<String, String> record(String user) {
        synchronized (users) {
            return users.computeIfAbsent(user, u -> {
                Map<String, String> rec = new LinkedHashMap<>();
                rec.put("firstName", u);
                rec.put("lastName", "");
                rec.put("avatar", "1");
                rec.put("CC", "OFF");
                rec.put("SAP", "OFF");
                rec.put("CID", "ON");
                rec.put("favoriteChannels", "");
                rec.put("recentlyViewed", "");
                rec.put("reminderpreference", "15");
                rec.put("RecentlyVisitedNetworks", "");
                rec.put("recordingpreference_episode_options_values",
                        "[{\"key\":\"keep_episode\",\"value\":\"0\"},{\"key\":\"start\",\"value\":\"0\"},{\"key\":\"stop\",\"value\":\"0\"}]");
                rec.put("recordingpreference_series_options_values",
                        "[{\"key\":\"keep_series\",\"value\":\"0\"},{\"key\":\"start\",\"value\":\"0\"},{\"key\":\"stop\",\"value\":\"0\"},"
                                + "{\"key\":\"save_latest\",\"value\":\"0\"},{\"key\":\"series_options\",\"value\":\"NEW\"}]");
                rec.put("whatsnew", "");
                return rec;
            });
        }
    }

    private List<String> freeBoxNames(String homeId) {
        List<String> free = new ArrayList<>(PREDEFINED_BOX_NAMES);
        synchronized (usedBoxNames) {
            free.removeAll(usedBoxNames.getOrDefault(homeId, Set.of()));
        }
        return free;
    }

    private static String whatsNew() {
        JsonArray releases = new JsonArray();
        releases.add(release("2.1", "Rename your boxes from Settings.", "Block channels and ratings with a PIN."));
        releases.add(release("2.0", "A remote control for your box.", "Pick favourite channels for the guide."));
        return releases.toString();
    }

    private static JsonObject release(String name, String... features) {
        JsonObject r = new JsonObject();
        r.addProperty("releases", name);
        JsonArray list = new JsonArray();
        for (String f : features) {
            JsonObject o = new JsonObject();
            o.addProperty("text", f);
            list.add(o);
        }
        r.add("features", list);
        return r;
    }

    /**
     * The settings menu: one group per header, its items named as the settings screens know
     * them (CC, SAP, PC, FAV, RECPREF, REMINDERPREF, CELLSTREAM, BOXNAME, CID, FAQ, WHATSNEW,
     * APPDEVICEINFO, SUPPORT). The config endpoint hands this out as settings_menu_display_options.
     */
    public static String settingsMenuJson() {
        JsonArray menu = new JsonArray();
        menu.add(group("VIEWING", "Viewing", new String[][]{
                {"CC", "Closed Captioning"}, {"SAP", "SAP / Video Description"}, {"PC", "Parental Controls"},
                {"FAV", "Favorite Channels"}, {"CELLSTREAM", "Cellular Streaming"}}));
        menu.add(group("RECORDING", "Recordings and Reminders", new String[][]{
                {"RECPREF", "Recording Preferences"}, {"REMINDERPREF", "Program Reminders"}}));
        menu.add(group("BOXES", "Boxes", new String[][]{
                {"BOXNAME", "Rename Boxes"}, {"CID", "Caller ID"}}));
        menu.add(group("HELP", "Help and Information", new String[][]{
                {"WHATSNEW", "What's New"}, {"FAQ", "FAQs"}, {"APPDEVICEINFO", "App and Device Information"},
                {"SUPPORT", "Support App"}}));
        return menu.toString();
    }

    private static JsonObject group(String name, String display, String[][] items) {
        JsonObject g = new JsonObject();
        g.addProperty("headerName", name);
        g.addProperty("headerDisplayText", display);
        JsonArray list = new JsonArray();
        for (String[] i : items) {
            JsonObject o = new JsonObject();
            o.addProperty("itemName", i[0]);
            o.addProperty("itemDisplayText", i[1]);
            o.addProperty("visible", true);
            list.add(o);
        }
        g.add("itemList", list);
        return g;
    }
}
