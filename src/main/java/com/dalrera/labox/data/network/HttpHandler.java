/*
 * Keeps the app's endpoint strings in static fields and builds error text and recording-list query
 * maps. API_URL starts with a default base URL, and loadUrlsAndErrorCodes replaces it from string
 * resources. That method then builds each endpoint by prefixing its resource path through addHost.
 * The endpoint fields stay null until that call, so it must run before any of them is read. Each
 * query-map builder returns a new HashMap per call.
 */
package com.dalrera.labox.data.network;

import android.content.Context;

import androidx.annotation.Keep;

import com.dalrera.labox.data.localdata.CacheHelper;
import com.dalrera.labox.global.LaBoxConstants;
import com.alticeusa.alticeone.prod.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Handler Class for HTTP operations
 */

@Keep
public class HttpHandler {
    @Keep public static CacheHelper cacheHelper = new CacheHelper();
    @Keep public static String API_URL = "https://api.example/";

    @Keep public static String AVATAR_API;
    @Keep public static String WHATS_NEW_IMG_API;
    @Keep public static String CONFIG_API;
    @Keep public static String CONFIG_API_ASM;
    @Keep public static String CHANNEL_LOGO_API;

    @Keep
    public static String addHost(String path) {
        // This is plain concatenation with no separator added: base B and path p give Bp. A path
        // that starts with "/" after a base ending in "/" yields a double slash.
        return String.format("%s%s", API_URL, path);
    }

    /**
     * Method to load the API urls from strings resource
     *
     * @param context {@link Context}
     */
    @Keep
    public static void loadUrlsAndErrorCodes(Context context) {
        // This must run first because every addHost call below reads API_URL. If it ran later,
        // those paths would be prefixed with the old default base.
        API_URL = context.getString(R.string.data_api_base_url);
        AVATAR_API =  addHost(context.getString(R.string.avatar_url));
        WHATS_NEW_IMG_API =  addHost(context.getString(R.string.whats_new_image_url));
        CHANNEL_LOGO_API =  addHost(context.getString(R.string.channel_logo_url));
        CONFIG_API =  addHost(context.getString(R.string.config_url));
        CONFIG_API_ASM =  addHost(context.getString(R.string.config_url_asm));
    }
    /** Error codes that the back end sends; A101 is a refused or expired sign-in. */
    @Keep
    public enum APIError {
        A101
    }

    /** The message to show for an error code: the config's message for it, else the general one. */
    @Keep
    public static String getErrorMessage(String errCode, boolean isJsonErrorCode) {
        Context context = com.dalrera.labox.LaBoxApplication.getContext();
        String general = context.getString(R.string.general_api_failure_msg);
        // A null or empty code skips the message lookup entirely and returns the general failure
        // text.
        if (errCode == null || errCode.isEmpty()) {
            return general;
        }
        return com.dalrera.labox.common.stubs.MessageStub.getMessage(context, errCode, general);
    }

    /** True when the error code means the user's sign-in is no longer valid. */
    @Keep
    public static boolean isAuthFailure(String errCode, boolean isJsonErrorCode) {
        // Matches the enum name A101 in any letter case, or exactly "401". A null code matches
        // neither, because equalsIgnoreCase returns false for null.
        return APIError.A101.name().equalsIgnoreCase(errCode) || "401".equals(errCode);
    }

    /**
     * To Return the map with query
     *
     * @return Request Query inside @Map
     */
    @Keep
    public static Map<String, String> getDVRQueryMap(boolean dvrHistory, int page, int recordingsPerPage) {
        // The flags move together. With dvrHistory true, past, inProgress and folderized are true
        // and future is false; with dvrHistory false, the reverse. For example, page 2 with 20 per
        // page sends page=2 and pageSize=20.
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("sortAlpha", String.valueOf(false));
        queryMap.put("folderized", String.valueOf(dvrHistory));
        queryMap.put("past", String.valueOf(dvrHistory));
        queryMap.put("inProgress", String.valueOf(dvrHistory));
        queryMap.put("future", String.valueOf(!dvrHistory));
        queryMap.put("page", String.valueOf(page));
        queryMap.put("pageSize", String.valueOf(recordingsPerPage));
        queryMap.put("expandFolders", String.valueOf(true));
        queryMap.put("lineupId", LaBoxConstants.LINE_UP_ID);
        return queryMap;
    }

    @Keep
    public static Map<String, String> getCustomDVRQueryMap(String folderName,String futureType) {
        // Unlike getDVRQueryMap, past and inProgress are fixed true, folderized is false, page is
        // 1 and pageSize is 0. future is the caller's string exactly as given.
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("sortAlpha", String.valueOf(false));
        queryMap.put("folderized", String.valueOf(false));
        queryMap.put("past", String.valueOf(true));
        queryMap.put("inProgress", String.valueOf(true));
        queryMap.put("future", futureType);
        queryMap.put("page", String.valueOf(1));
        queryMap.put("pageSize", String.valueOf(0));
        queryMap.put("expandFolders", String.valueOf(true));
        // A null or empty folderName leaves the key out instead of sending an empty filter.
        if(folderName!=null && !folderName.isEmpty())
            queryMap.put("folderName", folderName);
        queryMap.put("lineupId", LaBoxConstants.LINE_UP_ID);
        return queryMap;
    }


    @Keep
    public static Map<String, String> getDvrSeriesDetailsLineupId(String lineupId) {
        // The lineupId comes from the caller, whereas the other builders read
        // LaBoxConstants.LINE_UP_ID.
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("lineupId", lineupId);
        return queryMap;
    }
}
