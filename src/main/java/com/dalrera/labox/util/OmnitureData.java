/*
 * Sends analytics screens (trackState) and actions (trackAction) with a context map that
 * contextData builds for each call from the shared global data plus the caller's arguments. Static
 * setters keep operation, error and player values that some track methods add on top of that map
 * at call time, so they must be set before the matching call, and they stay in effect until set
 * again. Keys added last win: the caller's data overrides the global data, and the stored
 * operation, error and player values override both.
 */
package com.dalrera.labox.util;

import android.content.Context;

import androidx.annotation.Keep;

import com.adobe.mobile.Analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's analytics calls: screens and actions with their context data, sent through the
 * analytics SDK. Keys and values come either as String[] pairs or as key, value strings; a last
 * lone string names the channel of the screen.
 */
@Keep
public final class OmnitureData {

    /** Context data sent with every call, e.g. the service area. */
    @Keep
    public static final HashMap<String, Object> globalContextData = new HashMap<>();

    /**
     * Read only by trackScreenFullInfo and trackDvrFullInfo, which send it as "operation.type".
     */
    @Keep
    private static String operationType = "";
    /**
     * The three error values are read only by errorTrackingWithContextData.
     */
    @Keep
    private static String errorOperationType = "";
    @Keep
    private static String errorOperationValue = "";
    @Keep
    private static String errorActionName = "";
    @Keep
    private static String playerAction = "";
    /**
     * Filled by the setPlayerProg setters, each overwriting its own key; entries stay until
     * overwritten, so a later player action carries the last program set.
     */
    @Keep
    private static final Map<String, Object> playerProgram = new HashMap<>();

    private OmnitureData() {
    }

    /** The channel (section of the app) that the calls are currently made from. */
    @Keep
    public static String getChannelGlobalContextData() {
        // Only the global map is read; a channel that contextData takes from a leftover string
        // goes into that one call's map and is not seen here.
        Object channel = globalContextData.get("channel");
        return channel == null ? "" : channel.toString();
    }

    @Keep
    public static void setGlobalContextData(Context context, String key, String value) {
        // A null key is ignored and a null value removes the key, so this method never stores a
        // null value.
        if (key != null) {
            if (value == null) {
                globalContextData.remove(key);
            } else {
                globalContextData.put(key, value);
            }
        }
    }

    @Keep
    public static void setOperationType(String value) {
        operationType = value;
    }

    @Keep
    public static void setErrorOperationType(String value) {
        errorOperationType = value;
    }

    @Keep
    public static void setErrorOperationValue(String value) {
        errorOperationValue = value;
    }

    @Keep
    public static void setErrorActionName(String value) {
        errorActionName = value;
    }

    @Keep
    public static void setPlayerAction(String value) {
        playerAction = value;
    }

    @Keep
    public static void setPlayerProgName(String value) {
        playerProgram.put("player.progname", value);
    }

    @Keep
    public static void setPlayerProgCallsign(String value) {
        playerProgram.put("player.callsign", value);
    }

    @Keep
    public static void setPlayerProgStartTime(String value) {
        playerProgram.put("player.starttime", value);
    }

    @Keep
    public static void setPlayerProgSeasonEpisode(String value) {
        playerProgram.put("player.seasonepisode", value);
    }

    @Keep
    public static void trackScreen(String screen, String channel) {
        // The single string ends as the leftover in contextData, so a non-empty channel is sent as
        // "channel"; null or "" leaves any global channel in place.
        Analytics.trackState(screen, contextData(channel));
    }

    @Keep
    public static void trackScreenWithContextData(String screen, Object... data) {
        Analytics.trackState(screen, contextData(data));
    }

    @Keep
    public static void trackScreenFullInfo(String screen, Object... data) {
        Map<String, Object> map = contextData(data);
        // Put after the caller's data, so it replaces any "operation.type" the caller passed.
        map.put("operation.type", operationType);
        Analytics.trackState(screen, map);
    }

    @Keep
    public static void trackScreenSearch(String screen, Object... data) {
        Analytics.trackState(screen, contextData(data));
    }

    @Keep
    public static void trackDvrFullInfo() {
        // With no arguments contextData gives a copy of the global data only.
        Map<String, Object> map = contextData();
        map.put("operation.type", operationType);
        Analytics.trackState("full_info", map);
    }

    @Keep
    public static void trackAction(String action, String channel) {
        Analytics.trackAction(action, contextData(channel));
    }

    @Keep
    public static void trackActionWithContextData(String action, Object... data) {
        Analytics.trackAction(action, contextData(data));
    }

    @Keep
    public static void trackActionWithContextDataForDynamicValues(String action, Object... data) {
        Analytics.trackAction(action, contextData(data));
    }

    @Keep
    public static void trackActionWithDynamicData(String action, Object... data) {
        Analytics.trackAction(action, contextData(data));
    }

    @Keep
    public static void trackPlayerActionWithContextData(String action, Object... data) {
        Map<String, Object> map = contextData(data);
        // Player entries and then player.action are added last, overriding caller keys of the same
        // name.
        map.putAll(playerProgram);
        map.put("player.action", playerAction);
        Analytics.trackAction(action, map);
    }

    @Keep
    public static void trackNetworkConnectionWithContextData(Object... data) {
        Analytics.trackAction("network_connection", contextData(data));
    }

    @Keep
    public static void trackSecurityActionsWithContextData(String action, Object... data) {
        Analytics.trackAction(action, contextData(data));
    }

    /** Sends an error with its codes and messages; the last string names the module. */
    @Keep
    public static void errorTrackingWithContextData(Object... data) {
        Map<String, Object> map = contextData(data);
        map.put("error.operationtype", errorOperationType);
        map.put("error.operationvalue", errorOperationValue);
        map.put("error.actionname", errorActionName);
        Analytics.trackAction("error", map);
    }

    /**
     * Builds one call's context data: the global data, then each String[] of keys zipped with
     * the String[] of values after it, then loose strings taken as key and value; a loose string
     * left over at the end is the channel.
     */
    @Keep
    static Map<String, Object> contextData(Object... data) {
        // Copying keeps per-call keys out of the shared global map.
        Map<String, Object> map = new HashMap<>(globalContextData);
        String pendingKey = null;
        for (int i = 0; data != null && i < data.length; i++) {
            Object item = data[i];
            // An array is zipped only when another array follows it; a lone array is handled as a
            // loose item.
            if (item instanceof Object[] && i + 1 < data.length && data[i + 1] instanceof Object[]) {
                Object[] keys = (Object[]) item;
                Object[] values = (Object[]) data[++i];
                // Pairs up to the shorter array, dropping the rest; a null key becomes "null"
                // through String.valueOf. E.g. {"a","b","c"} with {"1","2"} gives a=1, b=2.
                for (int k = 0; k < keys.length && k < values.length; k++) {
                    map.put(String.valueOf(keys[k]), values[k]);
                }
            } else if (pendingKey == null) {
                // A null item cannot be a key, so it is skipped and the next item is taken as the
                // key instead.
                pendingKey = item == null ? null : item.toString();
            } else {
                // The value may be null or any object and is stored as given.
                map.put(pendingKey, item);
                pendingKey = null;
            }
        }
        // Example: ("k", "v", "home") gives k=v and channel=home; ("k", "v") gives only k=v, and a
        // leftover "" adds nothing.
        if (pendingKey != null && !pendingKey.isEmpty()) {
            map.put("channel", pendingKey);
        }
        return map;
    }
}
