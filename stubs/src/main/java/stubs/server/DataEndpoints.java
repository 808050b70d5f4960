package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import javax.imageio.ImageIO;

/**
 * Stand-in back end, general part (not the real service): the app's config and the images that
 * the app downloads at start. Everything is kept in memory and changed by the calls below.
 * <ul>
 * <li>GET /config: the config. Sent with the header x-device-app-brand, the brand's own values
 * are laid over the common ones. An app older than min_app_version is refused with 403 and
 * status "0-9" (force upgrade).</li>
 * <li>GET /config/asm?ts=yyyyMMddHHmmssZ: only the config values changed after that time.</li>
 * <li>POST /config/{COMMON|brand}: a JSON object of values to set; answers that scope's values.</li>
 * <li>GET /images/avatars/{density}: the avatar images (avatar_1.png ...) as a tar.gz.</li>
 * <li>GET /images/channelLogos/{format}?format=tgz&amp;timestamp=...: one logo per channel
 * ({callsign}.png) as a tar.gz; POST /images/channelLogos {"callsign"} adds a channel's logo.</li>
 * <li>GET /images/whatsnew/{density}/{id}: the picture of a what's-new page.</li>
 * <li>POST /oauth/token (form grant_type=password, username, password): a new access token, or
 * 400 "invalid_grant" / "Bad credentials"; POST /users {"username","password"} adds an account.</li>
 * <li>GET /api/accountSvc/account (Authorization: Bearer token): the account of the token's user,
 * or 401 "invalid_token".</li>
 * <li>POST /api/deviceSvc/device/ and PUT /api/deviceSvc/device/id/{id}: register or update this
 * device for the token's user; answers the device record with its id.</li>
 * <li>GET /api/ipCheck: where the caller is (in home when it calls from this machine).</li>
 * <li>GET /api/messages: the app's error and info messages by key (at first the app's own
 * error_messages_opt.json); POST /api/messages sets some.</li>
 * <li>GET /help/{topic}: a help page that the config's links name (terms, privacy, faq, support ...).</li>
 * </ul>
 */
public class DataEndpoints implements Endpoints {

    /** Scope name of the values that every brand gets. */
    static final String COMMON = "COMMON";

    private final Map<String, JsonObject> scopes = new LinkedHashMap<>();
    /** When each value of each scope was last set, as epoch milliseconds. */
    private final Map<String, Long> changedAt = new LinkedHashMap<>();
    private final List<String> logoCallsigns = new ArrayList<>(List.of(
            "NEWS12", "SCIFI", "MOVIES", "SPORT", "KIDS", "PPV1", "MUSIC", "DOCS"));
    private final int avatarCount = 6;
    private final Map<String, String> passwords = new LinkedHashMap<>();
    private final Map<String, String> tokens = new LinkedHashMap<>();
    private final Map<String, JsonObject> devices = new LinkedHashMap<>();
    private final JsonObject messages = new JsonObject();
    /** The help pages by topic (title), as GET /help/{topic} serves them. */
    private final Map<String, String> helpPages = new LinkedHashMap<>();
    private int nextDeviceId = 1;

    public DataEndpoints() {
        String host = "http://127.0.0.1:" + StubServer.DEFAULT_PORT;
        JsonObject common = new JsonObject();
        common.addProperty("min_app_version", "3.0.0");
        common.addProperty("sdp_host", host);
        common.addProperty("server_url", host);
        common.addProperty("PRMSuccessString", "success");
        common.addProperty("ooh_toast_message_display_timer", "4");
        common.addProperty("guide_clear_cache_timestamp", "");
        common.addProperty("fetch_guidedata_for_number_of_days", "2");
        common.addProperty("fetch_channel_guide_for_number_of_days", "2");
        common.addProperty("reminders_enabled", "true");
        common.addProperty("show_continue_watching", "true");
        common.addProperty("dvr_ooh_enabled", "true");
        common.addProperty("imdb_url", host + "/imdb/");
        common.addProperty("app_update_url", host + "/app");
        // The stand-in caller ID push service (stubs.box.StandInCallerIdServer); the app adds the home id.
        common.addProperty("callerIdSocket", "ws://127.0.0.1:18092/cid/");
        common.addProperty("settings_menu_display_options", SettingsEndpoints.settingsMenuJson());
        // The drawer's entries; menu_option is the module name each screen reports.
        com.google.gson.JsonArray menu = new com.google.gson.JsonArray();
        String[][] entries = {{"HOME", "My Picks"}, {"GUIDE", "Guide"}, {"VOD", "On Demand"}, {"DVR", "Recordings"},
                {"TVTOGO", "TV to GO"}, {"REMOTE", "Remote"}, {"SETTINGS", "Settings"}};
        for (String[] entry : entries) {
            JsonObject option = new JsonObject();
            option.addProperty("menu_option", entry[0]);
            option.addProperty("menu_title", entry[1]);
            option.addProperty("page_title", entry[1]);
            option.addProperty("visible", "true");
            menu.add(option);
        }
        common.addProperty("menu_options", menu.toString());
        common.addProperty("mypicks_orders",
                "{\"inhome_mypicks_rails\":[\"RR\",\"CW\",\"RC\",\"TVEFN\",\"MP\",\"FV\",\"TY\"],"
                        + "\"ooh_mypicks_rails\":[\"RR\",\"TVEFN\",\"CW\",\"RC\",\"MP\",\"FV\",\"TY\"]}");
        common.addProperty("mypicks_rails_mapping",
                "{\"RR\":\"Recently Recorded\",\"CW\":\"Continue Watching\",\"RC\":\"Recent Channels\","
                        + "\"TVEFN\":\"TV to GO\",\"MP\":\"Most Popular\",\"FV\":\"Favorites\",\"TY\":\"Trending on YouTube\"}");
        common.addProperty("inapp_review_config",
                "{\"enabled\":true,\"streams_trigger\":{\"number\":3,\"min_duration_minutes\":5},"
                        + "\"successful_recordings_trigger\":2,\"days_between_prompts\":30}");
        common.addProperty("whats_new",
                "{\"whatsnew_release_version\":\"3.4.0\",\"whatsnew_features\":["
                        + "{\"id\":\"1\",\"title\":\"Restart shows\",\"description\":\"Start a show from the beginning.\"},"
                        + "{\"id\":\"2\",\"title\":\"Voice search\",\"description\":\"Find shows by saying their name.\"}]}");
        // The player: inactivity alert after that many seconds per stream kind, how long the alert
        // waits, how long the overlay stays, the pause limit.
        common.addProperty("streaming_timeout_live", "14400");
        common.addProperty("streaming_timeout_dvr", "14400");
        common.addProperty("streaming_timeout_vod", "14400");
        common.addProperty("streaming_timeout_restart", "14400");
        common.addProperty("streaming_timeout_msg_duration", "300");
        common.addProperty("videoplayer_overlay_dismiss_time", "3");
        common.addProperty("stream_paused_duration", "300");
        common.addProperty("start_over_lookback_window_max", "7200");
        common.addProperty("should_auto_play_guide_from_program_guide", "true");
        common.addProperty("should_auto_play_guide_from_channel_guide", "true");
        common.addProperty("should_auto_play_linear_most_popular", "true");
        common.addProperty("dorsafen_insights", "{\"enabled\":false}");
        // The DRM job's paths, as stubs.server.PlayerSdkEndpoints serves them.
        common.addProperty("sdp_signon_service_path", PlayerSdkEndpoints.SIGNON_PATH);
        common.addProperty("sdp_signon_by_mp_device_id_path", PlayerSdkEndpoints.SIGNON_BY_DEVICE_PATH);
        common.addProperty("ssp_tenant_id", PlayerSdkEndpoints.TENANT);
        common.addProperty("bband_sw_prm_server_init_path", PlayerSdkEndpoints.INIT_PATH);
        common.addProperty("bband_sw_prm_server_createentitlement_path", PlayerSdkEndpoints.ENTITLEMENT_PATH);
        common.addProperty("portal_id_sdpauthz", "sdpauthz");
        common.addProperty("portal_id_sspauthz", "sspauthz");
        // Seconds in the background after which the app starts again; audio gain off.
        common.addProperty("asm_threshold_duration", "1800");
        common.addProperty("audio_gain_enabled", "none");
        common.addProperty("audio_gain_value_all", "1");
        common.addProperty("audio_gain_value_select", "1");
        common.addProperty("cid_notification_timeout", "10");
        common.addProperty("biometric_auth_enabled", "false");
        common.addProperty("guide_clear_lineupids", "[]");
        common.addProperty("guide_primetime_timezones",
                "[{\"properties\":{\"timezoneId\":[\"EST\",\"EDT\"],\"beginWindow\":\"2000\",\"endWindow\":\"2300\"}},"
                        + "{\"properties\":{\"timezoneId\":[\"CST\",\"CDT\"],\"beginWindow\":\"1900\",\"endWindow\":\"2200\"}}]");
        common.addProperty("whatsnew_refresh_timestamp", java.time.format.DateTimeFormatter.ofPattern("yyyyMMdd'T'HHmmss'Z'")
                .format(java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC)));
        common.addProperty("search_tips", "{\"title\":\"Try searching for\",\"values\":[\"News\",\"Movies\",\"Sports\"]}");
        // Recording options: keep 98 = until space is needed (the app's own default), start/stop in minutes.
        common.addProperty("dvr_options_values", "{"
                + "\"keep_episode\":[" + option("Until space is needed", "98", true) + "," + option("Until I delete", "99", false) + "],"
                + "\"keep_series\":[" + option("Until space is needed", "98", true) + "," + option("Until I delete", "99", false) + "],"
                + "\"start\":[" + option("On time", "0", true) + "," + option("5 minutes early", "5", false) + "],"
                + "\"stop\":[" + option("On time", "0", true) + "," + option("15 minutes late", "15", false) + "],"
                + "\"save_latest\":[" + option("All", "0", true) + "," + option("Latest 5", "5", false) + "],"
                + "\"series_options\":[" + option("New only", "N", true) + "," + option("New and reruns", "A", false) + "]}");
        // Pages that the app opens in a browser; GET /help/{topic} serves them.
        common.addProperty("tos_url_opt", host + "/help/terms");
        common.addProperty("privacy_policy_url_opt", host + "/help/privacy");
        common.addProperty("create_userid_url_opt", host + "/help/sign-up");
        common.addProperty("forgot_userid_url_opt", host + "/help/forgot-id");
        for (String brand : new String[]{"opt", "sdl"}) {
            common.addProperty("forgot_password_url_" + brand, host + "/help/forgot-password");
            common.addProperty("reset_password_url_" + brand, host + "/help/reset-password");
        }
        common.addProperty("faq", "[{\"faqText\":\"Getting started\",\"faqURL\":\"" + host + "/help/faq\"}]");
        common.addProperty("support_app_body", "Get help with your service.\\n\\u2022 Check your account\\n\\u2022 Fix a problem");
        common.addProperty("support_app_footer", "Or get help on the support website");
        common.addProperty("support_app_service_url", "{\"address\":\"" + host + "/help/support\"}");
        set(COMMON, common);
        helpPages.put("terms", "Terms of service");
        helpPages.put("privacy", "Privacy notice");
        helpPages.put("sign-up", "Create an ID");
        helpPages.put("forgot-password", "Forgot password");
        helpPages.put("forgot-id", "Forgot ID");
        helpPages.put("reset-password", "Reset password");
        helpPages.put("faq", "Getting started");
        helpPages.put("support", "Support");
        passwords.put("viewer1", "secret1");
        // The messages start as the app's own texts (src/main/assets/error_messages_opt.json, which
        // stubs/pom.xml puts on this class path).
        try (java.io.InputStream in = DataEndpoints.class.getResourceAsStream("/error_messages_opt.json")) {
            JsonParser.parseString(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8))
                    .getAsJsonObject().entrySet().forEach(e -> messages.add(e.getKey(), e.getValue()));
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    @Override
    public void register(StubServer server) {
        server.on("GET", "/config", r -> config(r));
        server.on("GET", "/config/asm", r -> changedSince(r));
        server.on("POST", "/config/*", r -> update(r));
        server.on("GET", "/images/avatars/*", r -> tarGz(avatarImages()));
        server.on("GET", "/images/channelLogos/*", r -> tarGz(logoImages()));
        server.on("POST", "/images/channelLogos", r -> addLogo(r));
        server.on("GET", "/images/whatsnew/*", r -> png(picture(r.path.substring(r.path.lastIndexOf('/') + 1))));
        server.on("POST", "/oauth/token", r -> signIn(r));
        server.on("POST", "/users", r -> addUser(r));
        server.on("GET", "/api/accountSvc/account", r -> account(r));
        server.on("POST", "/api/deviceSvc/device/", r -> device(r, null));
        server.on("PUT", "/api/deviceSvc/device/id/*", r -> device(r, r.path.substring(r.path.lastIndexOf('/') + 1)));
        server.on("GET", "/api/ipCheck", r -> StubServer.Response.json(200,
                "{\"success\":true,\"ipAddress\":\"127.0.0.1\",\"message\":\"in home\"}"));
        server.on("GET", "/help/*", r -> helpPage(r.path.substring("/help/".length())));
        server.on("GET", "/api/messages", r -> messages());
        server.on("POST", "/api/messages", r -> setMessages(r));
    }

    /** One recording option of dvr_options_values. */
    private static String option(String display, String value, boolean isDefault) {
        JsonObject o = new JsonObject();
        o.addProperty("display", display);
        o.addProperty("values", value);
        o.addProperty("isDefault", String.valueOf(isDefault));
        return o.toString();
    }

    private synchronized StubServer.Response helpPage(String topic) {
        String title = helpPages.get(topic);
        if (title == null) {
            JsonObject o = new JsonObject();
            o.addProperty("status", "404");
            o.addProperty("message", "no help page " + topic);
            return StubServer.Response.json(404, o.toString());
        }
        String html = "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1></body></html>";
        return new StubServer.Response(200, "text/html; charset=utf-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private static StubServer.Response error(int status, String error, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("error_description", description);
        return StubServer.Response.json(status, o.toString());
    }

    private static Map<String, String> form(String body) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : body == null ? new String[0] : body.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                fields.put(java.net.URLDecoder.decode(pair.substring(0, i), java.nio.charset.StandardCharsets.UTF_8),
                        java.net.URLDecoder.decode(pair.substring(i + 1), java.nio.charset.StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private synchronized StubServer.Response signIn(StubServer.Request r) {
        Map<String, String> f = form(r.body);
        if (!"password".equals(f.get("grant_type"))) {
            return error(400, "unsupported_grant_type", "Unsupported grant type: " + f.get("grant_type"));
        }
        String user = f.get("username");
        if (user == null || !passwords.containsKey(user) || !passwords.get(user).equals(f.get("password"))) {
            return error(400, "invalid_grant", "Bad credentials");
        }
        String token = java.util.UUID.randomUUID().toString();
        tokens.put(token, user);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", token);
        o.addProperty("token_type", "bearer");
        o.addProperty("expires_in", 3600);
        return StubServer.Response.json(200, o.toString());
    }

    private synchronized StubServer.Response addUser(StubServer.Request r) {
        JsonObject body = JsonParser.parseString(r.body).getAsJsonObject();
        if (!body.has("username") || !body.has("password")) {
            return StubServer.Response.json(400, "{\"status\":\"400\",\"message\":\"username and password are needed\"}");
        }
        passwords.put(body.get("username").getAsString(), body.get("password").getAsString());
        return StubServer.Response.json(200, "{\"users\":" + passwords.size() + "}");
    }

    /** The user of the request's bearer token, or null. */
    private synchronized String user(StubServer.Request r) {
        String auth = r.headers.get("authorization");
        return auth != null && auth.startsWith("Bearer ") ? tokens.get(auth.substring(7)) : null;
    }

    private StubServer.Response account(StubServer.Request r) {
        String user = user(r);
        if (user == null) {
            return error(401, "invalid_token", "Invalid access token");
        }
        JsonObject box = new JsonObject();
        box.addProperty("boxName", "Living Room");
        box.addProperty("model", "SAGEMCOM");
        box.addProperty("serialNumber", "SN-" + Math.abs(user.hashCode()));
        box.addProperty("macAddress", "00:11:22:33:44:55");
        box.addProperty("hd", true);
        com.google.gson.JsonArray boxes = new com.google.gson.JsonArray();
        boxes.add(box);
        JsonObject o = new JsonObject();
        o.addProperty("username", user);
        o.addProperty("firstName", user);
        o.addProperty("lastName", "");
        o.addProperty("lineupId", "L1");
        o.addProperty("custType", "RESIDENTIAL");
        o.addProperty("cidx", Math.abs((long) user.hashCode()));
        // The DRM sign-on arguments (GET /sdp/signon?arg0&arg1): the user and the account number.
        o.addProperty("arg0", user);
        o.addProperty("arg1", String.valueOf(Math.abs((long) user.hashCode())));
        o.add("boxes", boxes);
        o.addProperty("hasDvr", true);
        o.addProperty("hasRec", true);
        o.addProperty("hasCallerId", true);
        o.addProperty("greenMessage", "");
        return StubServer.Response.json(200, o.toString());
    }

    private synchronized StubServer.Response device(StubServer.Request r, String id) {
        if (user(r) == null) {
            return error(401, "invalid_token", "Invalid access token");
        }
        JsonObject body = r.body == null || r.body.isEmpty() ? new JsonObject() : JsonParser.parseString(r.body).getAsJsonObject();
        JsonObject record;
        if (id == null) {
            id = "D" + nextDeviceId++;
            record = new JsonObject();
            record.addProperty("id", id);
            record.addProperty("created", System.currentTimeMillis());
            devices.put(id, record);
        } else {
            record = devices.get(id);
            if (record == null) {
                return StubServer.Response.json(404, "{\"status\":\"404\",\"message\":\"no device " + id + "\"}");
            }
        }
        body.entrySet().forEach(e -> record.add(e.getKey(), e.getValue()));
        record.addProperty("updated", System.currentTimeMillis());
        return StubServer.Response.json(200, record.toString());
    }

    private synchronized StubServer.Response messages() {
        return StubServer.Response.json(200, messages.toString());
    }

    private synchronized StubServer.Response setMessages(StubServer.Request r) {
        JsonObject body = JsonParser.parseString(r.body).getAsJsonObject();
        body.entrySet().forEach(e -> messages.add(e.getKey(), e.getValue()));
        return StubServer.Response.json(200, messages.toString());
    }

    private synchronized void set(String scope, JsonObject values) {
        JsonObject target = scopes.computeIfAbsent(scope, s -> new JsonObject());
        long now = System.currentTimeMillis();
        for (Map.Entry<String, JsonElement> e : values.entrySet()) {
            target.add(e.getKey(), e.getValue());
            changedAt.put(scope + "/" + e.getKey(), now);
        }
    }

    /** The common values with the brand's laid over them. */
    private synchronized JsonObject merged(String brand) {
        JsonObject out = scopes.get(COMMON).deepCopy();
        JsonObject own = brand == null ? null : scopes.get(brand.toUpperCase());
        if (own != null) {
            own.entrySet().forEach(e -> out.add(e.getKey(), e.getValue()));
        }
        return out;
    }

    private StubServer.Response config(StubServer.Request r) {
        JsonObject config = merged(r.headers.get("x-device-app-brand"));
        String appVersion = r.headers.get("x-device-app-version");
        String minVersion = config.has("min_app_version") ? config.get("min_app_version").getAsString() : null;
        if (appVersion != null && minVersion != null && compareVersions(appVersion, minVersion) < 0) {
            JsonObject error = new JsonObject();
            error.addProperty("status", "0-9");
            error.addProperty("message", "This version of the app is no longer supported. Please update.");
            return StubServer.Response.json(403, error.toString());
        }
        return StubServer.Response.json(200, config.toString());
    }

    /** Compares dotted version numbers part by part: "3.4.0.1" is after "3.4". */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0;
            int q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private synchronized StubServer.Response changedSince(StubServer.Request r) {
        long since = 0;
        String ts = r.query.get("ts");
        if (ts != null && ts.matches("\\d{14}Z?")) {
            java.time.LocalDateTime t = java.time.LocalDateTime.parse(ts.substring(0, 14),
                    java.time.format.DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
            since = t.toInstant(java.time.ZoneOffset.UTC).toEpochMilli();
        }
        JsonObject out = new JsonObject();
        for (Map.Entry<String, Long> e : changedAt.entrySet()) {
            if (e.getValue() > since && e.getKey().startsWith(COMMON + "/")) {
                String key = e.getKey().substring(COMMON.length() + 1);
                out.add(key, scopes.get(COMMON).get(key));
            }
        }
        return StubServer.Response.json(200, out.toString());
    }

    private StubServer.Response update(StubServer.Request r) {
        String scope = r.path.substring("/config/".length()).toUpperCase();
        JsonElement body;
        try {
            body = JsonParser.parseString(r.body);
        } catch (RuntimeException e) {
            body = null;
        }
        if (scope.isEmpty() || body == null || !body.isJsonObject()) {
            return StubServer.Response.json(400, "{\"status\":\"400\",\"message\":\"a JSON object of values is needed\"}");
        }
        set(scope, body.getAsJsonObject());
        synchronized (this) {
            return StubServer.Response.json(200, scopes.get(scope).toString());
        }
    }

    private synchronized StubServer.Response addLogo(StubServer.Request r) {
        JsonObject body = JsonParser.parseString(r.body).getAsJsonObject();
        String callsign = body.has("callsign") ? body.get("callsign").getAsString() : "";
        if (callsign.isEmpty()) {
            return StubServer.Response.json(400, "{\"status\":\"400\",\"message\":\"callsign is needed\"}");
        }
        if (!logoCallsigns.contains(callsign)) {
            logoCallsigns.add(callsign);
        }
        return StubServer.Response.json(200, "{\"count\":" + logoCallsigns.size() + "}");
    }

    private synchronized Map<String, BufferedImage> avatarImages() {
        Map<String, BufferedImage> images = new LinkedHashMap<>();
        for (int i = 1; i <= avatarCount; i++) {
            images.put("avatar_" + i + ".png", picture("avatar_" + i));
        }
        return images;
    }

    private synchronized Map<String, BufferedImage> logoImages() {
        Map<String, BufferedImage> images = new LinkedHashMap<>();
        for (String callsign : logoCallsigns) {
            images.put(callsign + ".png", picture(callsign));
        }
        return images;
    }

    /** A small picture whose colour comes from its name, so that pictures tell apart. */
    static BufferedImage picture(String name) {
        BufferedImage image = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.6f, 0.9f));
        g.fillRect(0, 0, 64, 32);
        g.dispose();
        return image;
    }

    private static byte[] pngBytes(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static StubServer.Response png(BufferedImage image) throws IOException {
        return new StubServer.Response(200, "image/png", pngBytes(image));
    }

    /** A program's or series' picture ("…/{id}/image"): a PNG whose colour follows the id. */
    public static StubServer.Response programPicture(String id) throws IOException {
        return png(picture(id));
    }

    private static StubServer.Response tarGz(Map<String, BufferedImage> images) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (TarArchiveOutputStream tar = new TarArchiveOutputStream(new GZIPOutputStream(bytes))) {
            for (Map.Entry<String, BufferedImage> e : images.entrySet()) {
                byte[] data = pngBytes(e.getValue());
                TarArchiveEntry entry = new TarArchiveEntry(e.getKey());
                entry.setSize(data.length);
                tar.putArchiveEntry(entry);
                tar.write(data);
                tar.closeArchiveEntry();
            }
        }
        return new StubServer.Response(200, "application/gzip", bytes.toByteArray());
    }
}
