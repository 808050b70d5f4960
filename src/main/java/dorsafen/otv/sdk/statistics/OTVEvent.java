/*
 * Models a single timeline event: a timestamp, a type, a command and an optional extra string, all
 * fixed at construction. Static helpers build that extra string as JSON. The url/error and
 * single-entry overloads all funnel into the Map overload, which writes each entry into a
 * JSONObject and returns its text.
 */
package dorsafen.otv.sdk.statistics;

import android.annotation.SuppressLint;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import dorsafen.otv.sdk.OTVLog;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class OTVEvent {
    @Keep
    private final Date mTimestamp;
    @Keep
    private final String mType;
    @Keep
    private final String mCommand;
    @Keep
    private final String mExtra;

    /**
     * Source-retention marker with no members; it is discarded after compilation and has no effect
     * at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Keep
    public @interface Type {}

    @Retention(RetentionPolicy.SOURCE)
    @Keep
    public @interface Command {}

    @Keep
    OTVEvent(@NonNull String type, @NonNull String command, String extra) {
        this(new Date(), type, command, extra);
    }

    @Keep
    OTVEvent(Date timestamp, @NonNull String type, @NonNull String command, String extra) {
        this.mTimestamp = timestamp;
        this.mType = type;
        this.mCommand = command;
        this.mExtra = extra;
    }

    @Keep
    public @NonNull Date getTimestamp() {
        return mTimestamp;
    }

    @Keep
    public @NonNull String getType() {
        return mType;
    }

    @Keep
    public @NonNull String getCommand() {
        return mCommand;
    }

    @Keep
    public @NonNull String getExtra() {
        // A null extra is reported as an empty string, so callers never receive null.
        return mExtra == null ? "" : mExtra;
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    @Keep
    public @NonNull String toString() {
        // A new formatter is built on each call, using the default time zone, with millisecond
        // precision.
        String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(mTimestamp);
        return String.format("%s: '%s', '%s', '%s'", timestamp, mType, mCommand, mExtra == null ? "" : mExtra);
    }
    @Keep
    public static String buildEventExtraJson(@Nullable String url, @Nullable String error) {
        // Passing null for the object list makes the Map overload start from a fresh JSONObject.
        return buildEventExtraJson(url, error, null);
    }
    @Keep
    public static String buildEventExtraJson(@Nullable String url, @Nullable String error, @Nullable JSONObject objectList) {
        Map<String, String> map = new HashMap<String, String>();
        // Null or empty values are left out, so url "m.mpd" with an empty error gives
        // {"url":"m.mpd"}, and two empty values give {}.
        if (url != null && !url.isEmpty()) map.put("url", url);
        if (error != null && !error.isEmpty()) map.put("error", error);
        return buildEventExtraJson(map, objectList);
    }
    @Keep
    public static @NonNull String buildEventExtraJson(@NonNull Map.Entry extraConf, @Nullable JSONObject objectList) {
        Map<String, String> conf = new HashMap<>();
        // The entry's key and value are cast to String, so both must be Strings.
        conf.put((String) extraConf.getKey(), (String) extraConf.getValue());
        return buildEventExtraJson(conf, objectList);
    }
    @Keep
    public static @NonNull String buildEventExtraJson(@NonNull Map extraConf, @Nullable JSONObject objectList) {
        // When an object list is supplied, entries are put into that same object, overwriting keys
        // of the same name, and the caller's object is modified.
        JSONObject extra = objectList != null ? objectList : new JSONObject();
        for (Map.Entry entry : (Set<Map.Entry>) extraConf.entrySet()) {
            try {
                extra.put((String) entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                // An entry that fails is logged and skipped, while the remaining entries are still
                // added.
                OTVLog.w("OTVEvent", "OTVEvent extra could not be built: " + e.getMessage());
            }
        }
        return extra.toString();
    }
}
