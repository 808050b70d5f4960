/*
 * Loads the app's configuration for the brand in currentBrand and holds the result in a static
 * field. getConfig loads it lazily through getConfigFromCache, which always reads a common config
 * and, for the brand codes OPT and SDL, also a brand config, then lays the brand's non-null values
 * over the common object with combineConfig. Each config comes either from shared preferences or
 * from a bundled asset file, depending on the AppVersion value stored in that preference mode.
 * Asset reads are written back to preferences along with the current version code, so later loads
 * can use the stored copy. The chosen brand also fixes the preference mode: 3 for SDL and 2
 * otherwise.
 */
package com.dalrera.labox.util;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.dalrera.labox.LaBoxApplication;
import com.dalrera.labox.data.entity.ConfigResponseEntity;
import com.dalrera.labox.data.localdata.PreferencesHelper;
import com.dalrera.labox.global.LaBoxConstants;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * BrandsUtils is a config util class that contains utility methods used to inject brand based changes
 * on a central location.
 */

@Keep
public class BrandsUtils {

    /**
     * Holds the merged config; null means it has not been loaded yet or was cleared, and getConfig
     * fills it on the next call.
     */
    @Keep
    private static ConfigResponseEntity configEntity;
    /**
     * Matched case-insensitively against "OPT" and "SDL"; any other value, including the default
     * "COMMON", gives the common-only config. Changing it does not reload anything while
     * configEntity is set, so clear the cache first for a new brand to take effect.
     */
    @Keep
    public static String currentBrand = "COMMON";

    /**
     * This method will remove all cached configEntity
     */
    @Keep
    public static void clearCongfigNErrorMsg() {
        // Only the config is cached here; getConfigErrorMsgs reads its asset on every call, so
        // there is nothing else to drop.
        configEntity = null;
    }

    /**
     * Used to get config information
     */
    @Keep
    public static ConfigResponseEntity getConfig() {

        // If loading yields null (Gson returns null for null input), the field stays null and the
        // next call tries again. currentBrand must be non-null because getConfigFromCache calls
        // equalsIgnoreCase on it.
        if (configEntity == null) {
            configEntity = getConfigFromCache(currentBrand);
        }
        return configEntity;
    }

    /**
     * Used to set updated config information
     */
    @Keep
    public static void setConfigEntity(ConfigResponseEntity configEntity) {
        // Replaces only the in-memory copy; saveConfigToPref must be called afterwards for the
        // value to survive a reload from preferences.
        BrandsUtils.configEntity = configEntity;
    }

    /**
     * Used to save config to preferences
     */
    @Keep
    public static void saveConfigToPref(String brandName) {
        // Serializes whatever configEntity holds at the moment, not a fresh load, so
        // setConfigEntity or getConfig should run first.
        Gson gson = new Gson();
        PreferencesHelper preferencesHelper = new PreferencesHelper();

        // A null brandName is handled by the null checks and falls through to the common branch.
        // Because the cached object is already the merged result, storing it under the brand key
        // means a later load lays those same values over the common config again.
        if (brandName != null && brandName.equalsIgnoreCase("OPT")) {
            preferencesHelper.setStringToPref("configResponse_brand",
                    gson.toJson(configEntity), 2);
        } else if (brandName != null && brandName.equalsIgnoreCase("SDL")) {
            preferencesHelper.setStringToPref("configResponse_brand",
                    gson.toJson(configEntity), 3);
        } else {
            // With no recognized brand, the same JSON goes under the common key in both modes 2
            // and 3, so either brand path later reads this common entry.
            preferencesHelper.setStringToPref("configResponse_common",
                    gson.toJson(configEntity), 2);
            preferencesHelper.setStringToPref("configResponse_common",
                    gson.toJson(configEntity), 3);
        }
    }

    /**
     * Used to get config from Cache from Shared Preference
     */
    @Keep
    public static ConfigResponseEntity getConfigFromCache(final String brandName) {
        // brandName must not be null. OPT pairs config_opt.json with mode 2, SDL pairs
        // config_sdl.json with mode 3, and anything else passes a null file name so only the
        // common config is loaded in mode 2.
        if (brandName.equalsIgnoreCase("OPT")) {
            return getConfigFromCache("config_opt.json", 2);
        } else if (brandName.equalsIgnoreCase("SDL")) {
            return getConfigFromCache("config_sdl.json", 3);
        } else {
            return getConfigFromCache(null, 2);
        }
    }

    /**
     * Used to read common config, combined with the brand config when a brand file is given
     */
    @Keep
    private static ConfigResponseEntity getConfigFromCache(String brandConfigFileName, int mode) {
        PreferencesHelper preferencesHelper = new PreferencesHelper();
        Gson gson = new Gson();
        ConfigResponseEntity configResponseEntity;

        // Read once before either entry is loaded, so the common and brand reads judge the same
        // stored version even if the common read writes a new one.
        String appVersionForConfigCache = preferencesHelper.getStringFromPref("AppVersion", mode);

        // The common config is always loaded first; it is the base object that the brand values
        // are written into.
        configResponseEntity = getConfigEntity(appVersionForConfigCache, preferencesHelper, "configResponse_common", mode, "config_common.json", gson);

        if (brandConfigFileName != null) {
            ConfigResponseEntity brandConfigResponse = getConfigEntity(appVersionForConfigCache, preferencesHelper, "configResponse_brand", mode, brandConfigFileName, gson);
            // combineConfig changes the common object in place and returns it, so the result is a
            // single object holding both layers.
            configResponseEntity = combineConfig(configResponseEntity, brandConfigResponse);
        }
        return configResponseEntity;
    }

    /**
     * Reads the config from preferences when the cached app version is recent enough,
     * otherwise from the asset file, which is then stored in preferences
     */
    @Keep
    private static ConfigResponseEntity getConfigEntity(String appVersionForConfigCache, PreferencesHelper preferencesHelper, String brandCacheKey, int mode, String brandConfigFileName, Gson gson) {
        String brandConfigInfoFromCache;
        // The stored version must parse as an int. A stored "352" or higher reads the preference;
        // "351", or no stored value, falls to the asset branch. For example, stored "400" with an
        // empty brand entry still loads the brand asset, via the inner check.
        if (appVersionForConfigCache != null && (Integer.parseInt(appVersionForConfigCache) >= 352)) {
            brandConfigInfoFromCache = preferencesHelper.getStringFromPref(brandCacheKey, mode);
            // TextUtils.isEmpty also covers null; either way nothing usable is stored, so the
            // bundled asset is used.
            if (brandConfigInfoFromCache == null || TextUtils.isEmpty(brandConfigInfoFromCache)) {
                // Storing the asset text here means the next load with the same version finds the
                // entry and skips the asset.
                brandConfigInfoFromCache = Utils.getFileFromAsset(LaBoxApplication.getContext(), brandConfigFileName);
                storeConfigInPref(preferencesHelper, gson, brandConfigInfoFromCache, mode, brandCacheKey);
            }
        } else {
            // When the stored version is below the threshold or absent, the asset always wins and
            // overwrites the stored entry, including one written earlier by saveConfigToPref.
            brandConfigInfoFromCache = Utils.getFileFromAsset(LaBoxApplication.getContext(), brandConfigFileName);
            storeConfigInPref(preferencesHelper, gson, brandConfigInfoFromCache, mode, brandCacheKey);
        }
        // The TypeToken supplies the target type to Gson; malformed JSON surfaces here as a Gson
        // exception.
        return gson.fromJson(brandConfigInfoFromCache, new TypeToken<ConfigResponseEntity>() {
        }.getType());
    }

    /**
     * This method will store configresponse in shared preferences
     */
    @Keep
    private static void storeConfigInPref(PreferencesHelper preferencesHelper, Gson gson, String brandConfig, int mode, String prefKey) {
        // Any key other than the common one is stored under the brand key, so callers only ever
        // produce these two entries per mode.
        if (prefKey.equalsIgnoreCase("configResponse_common")) {
            preferencesHelper.setStringToPref("configResponse_common", brandConfig, mode);
        } else {
            preferencesHelper.setStringToPref("configResponse_brand", brandConfig, mode);
        }

        // The version is rewritten on every store, so the 352 check in getConfigEntity compares
        // against whatever LaBoxConstants.APP_VERSION_CODE holds.
        preferencesHelper.setStringToPref("AppVersion", LaBoxConstants.APP_VERSION_CODE,
                mode);
    }

    /**
     * This method will return the brand's error messages json string
     */
    @Keep
    public static String getConfigErrorMsgs() {

        // Only SDL selects the SDL file; OPT, COMMON and every other value get the OPT file. For
        // example, currentBrand "sdl" matches case-insensitively and reads
        // error_messages_sdl.json. The raw JSON string is returned and not parsed.
        String fileName = currentBrand.equalsIgnoreCase("SDL") ?
                "error_messages_sdl.json" : "error_messages_opt.json";

        return Utils.getFileFromAsset(LaBoxApplication.getContext(), fileName);
    }

    /**
     * This method will combine configuration from common and brand based file
     */
    @Keep
    public static ConfigResponseEntity combineConfig(ConfigResponseEntity configCommon,
                                                     ConfigResponseEntity configBrand) {
        // Each field is copied only when the brand value is non-null, so null means "not set by
        // the brand" and the common value is kept. A brand therefore cannot blank out a common
        // value. Both arguments must be non-null, and configBrand is left unchanged. A new field
        // added to ConfigResponseEntity needs its own check here, or its brand value is silently
        // dropped.
        if (configBrand.getASRForRootedDevice() != null) {
            configCommon.setASRForRootedDevice(configBrand.getASRForRootedDevice());
        }

        if (configBrand.getBiometric_auth_enabled() != null) {
            configCommon.setBiometric_auth_enabled(configBrand.getBiometric_auth_enabled());
        }

        if (configBrand.getAsm_threshold_duration() != null) {
            configCommon.setAsm_threshold_duration(configBrand.getAsm_threshold_duration());
        }

        if (configBrand.getDvr_ooh_enabled() != null) {
            configCommon.setDvr_ooh_enabled(configBrand.getDvr_ooh_enabled());
        }

        if (configBrand.getShow_continue_watching() != null) {
            configCommon.setShow_continue_watching(configBrand.getShow_continue_watching());
        }

        // The per-brand URL fields (_opt and _sdl) are overlaid like any other field; which of
        // them is used elsewhere is not decided here.
        if (configBrand.getApp_update_url() != null) {
            configCommon.setApp_update_url(configBrand.getApp_update_url());
        }
        if (configBrand.getAuthheader_authorization() != null) {
            configCommon.setAuthheader_authorization(configBrand.getAuthheader_authorization());
        }
        if (configBrand.getCreate_userid_url_opt() != null) {
            configCommon.setCreate_userid_url_opt(configBrand.getCreate_userid_url_opt());
        }

        if (configBrand.getCreate_userid_url_sdl() != null) {
            configCommon.setCreate_userid_url_sdl(configBrand.getCreate_userid_url_sdl());
        }
        if (configBrand.getDvr_storage_meter_overlay_dismiss_time() != null) {
            configCommon.setDvr_storage_meter_overlay_dismiss_time(configBrand.getDvr_storage_meter_overlay_dismiss_time());
        }
        if (configBrand.getFetch_channel_guide_for_number_of_days() != null) {
            configCommon.setFetch_channel_guide_for_number_of_days(configBrand.getFetch_channel_guide_for_number_of_days());
        }
        if (configBrand.getFetch_guidedata_for_number_of_days() != null) {
            configCommon.setFetch_guidedata_for_number_of_days(configBrand.getFetch_guidedata_for_number_of_days());
        }
        if (configBrand.getForgot_password_url_opt() != null) {
            configCommon.setForgot_password_url_opt(configBrand.getForgot_password_url_opt());
        }

        if (configBrand.getForgot_password_url_sdl() != null) {
            configCommon.setForgot_password_url_sdl(configBrand.getForgot_password_url_sdl());
        }
        if (configBrand.getForgot_userid_url_opt() != null) {
            configCommon.setForgot_userid_url_opt(configBrand.getForgot_userid_url_opt());
        }

        if (configBrand.getForgot_userid_url_sdl() != null) {
            configCommon.setForgot_userid_url_sdl(configBrand.getForgot_userid_url_sdl());
        }
        if (configBrand.getGuide_refresh_time_utc() != null) {
            configCommon.setGuide_refresh_time_utc(configBrand.getGuide_refresh_time_utc());
        }
        // The Nuance settings are copied one by one, so a brand that sets only some of them ends
        // up with a mix of brand and common values.
        if (configBrand.getNuance_app_id() != null) {
            configCommon.setNuance_app_id(configBrand.getNuance_app_id());
        }
        if (configBrand.getNuance_app_key() != null) {
            configCommon.setNuance_app_key(configBrand.getNuance_app_key());
        }
        if (configBrand.getNuance_app_name() != null) {
            configCommon.setNuance_app_name(configBrand.getNuance_app_name());
        }
        if (configBrand.getNuance_host() != null) {
            configCommon.setNuance_host(configBrand.getNuance_host());
        }
        if (configBrand.getNuance_port() != null) {
            configCommon.setNuance_port(configBrand.getNuance_port());
        }
        if (configBrand.getOmniture_report_suite_id() != null) {
            configCommon.setOmniture_report_suite_id(configBrand.getOmniture_report_suite_id());
        }

        // Each streaming timeout is overridden on its own; a brand may change the VOD timeout
        // while keeping the common live, DVR and restart values.
        if (configBrand.getStreaming_timeout_dvr() != null) {
            configCommon.setStreaming_timeout_dvr(configBrand.getStreaming_timeout_dvr());
        }
        if (configBrand.getStreaming_timeout_vod() != null) {
            configCommon.setStreaming_timeout_vod(configBrand.getStreaming_timeout_vod());
        }

        if (configBrand.getStreaming_timeout_live() != null) {
            configCommon.setStreaming_timeout_live(configBrand.getStreaming_timeout_live());
        }
        if (configBrand.getStreaming_timeout_restart() != null) {
            configCommon.setStreaming_timeout_restart(configBrand.getStreaming_timeout_restart());
        }
        if (configBrand.getPrivacy_policy_url_opt() != null) {
            configCommon.setPrivacy_policy_url_opt(configBrand.getPrivacy_policy_url_opt());
        }

        if (configBrand.getPrivacy_policy_url_sdl() != null) {
            configCommon.setPrivacy_policy_url_sdl(configBrand.getPrivacy_policy_url_sdl());
        }
        if (configBrand.getReset_password_url_opt() != null) {
            configCommon.setReset_password_url_opt(configBrand.getReset_password_url_opt());
        }

        if (configBrand.getReset_password_url_sdl() != null) {
            configCommon.setReset_password_url_sdl(configBrand.getReset_password_url_sdl());
        }
        if (configBrand.getStream_paused_duration() != null) {
            configCommon.setStream_paused_duration(configBrand.getStream_paused_duration());
        }
        if (configBrand.getStreaming_timeout_msg_duration() != null) {
            configCommon.setStreaming_timeout_msg_duration(configBrand.getStreaming_timeout_msg_duration());
        }

        if (configBrand.getTos_url_opt() != null) {
            configCommon.setTos_url_opt(configBrand.getTos_url_opt());
        }

        if (configBrand.getTos_url_sdl() != null) {
            configCommon.setTos_url_sdl(configBrand.getTos_url_sdl());
        }
        if (configBrand.getVideoplayer_overlay_dismiss_time() != null) {
            configCommon.setVideoplayer_overlay_dismiss_time(configBrand.getVideoplayer_overlay_dismiss_time());
        }

        if (configBrand.getVideoplayer_overlay_dismiss_time() != null) {
            configCommon.setVideoplayer_overlay_dismiss_time(configBrand.getVideoplayer_overlay_dismiss_time());
        }


        // Structured values such as these option sets are passed to the setter as a whole; no
        // nested merging of their contents takes place here.
        if (configBrand.getDvr_episode_series_options() != null) {
            configCommon.setDvr_episode_series_options(configBrand.getDvr_episode_series_options());
        }

        if (configBrand.getDvr_options_values() != null) {
            configCommon.setDvr_options_values(configBrand.getDvr_options_values());
        }

        if (configBrand.getFaq() != null) {
            configCommon.setFaq(configBrand.getFaq());
        }

        if (configBrand.getMenu_options() != null) {
            configCommon.setMenu_options(configBrand.getMenu_options());
        }

        if (configBrand.getOoh_toast_message_display_timer() != null) {
            configCommon.setOoh_toast_message_display_timer(configBrand.getOoh_toast_message_display_timer());
        }

        if (configBrand.getSettings_menu_display_options() != null) {
            configCommon.setSettings_menu_display_options(configBrand.getSettings_menu_display_options());
        }


        // Insights settings follow the same rule: a non-null brand value replaces the common one
        // completely.
        if (configBrand.getDorsafenInsights() != null) {
            configCommon.setDorsafenInsights(configBrand.getDorsafenInsights());
        }
        if (configBrand.getSearch_tips() != null) {
            configCommon.setSearch_tips(configBrand.getSearch_tips());
        }

        if (configBrand.getStart_over_lookback_window_max() != null) {
            configCommon.setStart_over_lookback_window_max(configBrand.getStart_over_lookback_window_max());
        }

        if (configBrand.getCallerIdNotificationTimeout() != null) {
            configCommon.setCallerIdNotificationTimeout(configBrand.getCallerIdNotificationTimeout());
        }

        if (configBrand.getCallerIdSocketUrl() != null) {
            configCommon.setCallerIdSocketUrl(configBrand.getCallerIdSocketUrl());
        }

        // The primetime time zone value is taken from the brand as a unit; brand entries are not
        // merged with the common ones.
        if (configBrand.getGuide_primetime_timezones() != null) {
            configCommon.setGuide_primetime_timezones(configBrand.getGuide_primetime_timezones());
        }

        if (configBrand.getSupportAppStoreUrl() != null) {
            configCommon.setSupportAppStoreUrl(configBrand.getSupportAppStoreUrl());
        }

        if (configBrand.getReminders_enabled() != null) {
            configCommon.setReminders_enabled(configBrand.getReminders_enabled());
        }

        if (configBrand.getImdb_url() != null) {
            configCommon.setImdb_url(configBrand.getImdb_url());
        }

        if (configBrand.getImdb_url() != null) {
            configCommon.setImdb_url(configBrand.getImdb_url());
        }
        if (configBrand.getWhatsnew_refresh_timestamp() != null) {
            configCommon.setWhatsnew_refresh_timestamp(configBrand.getWhatsnew_refresh_timestamp());
        }

        if (configBrand.getGuide_clear_cache_timestamp() != null) {
            configCommon.setGuide_clear_cache_timestamp(configBrand.getGuide_clear_cache_timestamp());
        }

        if (configBrand.getGuide_clear_lineupids() != null) {
            configCommon.setGuide_clear_lineupids(configBrand.getGuide_clear_lineupids());
        }

        if (configBrand.getWhats_new() != null) {
            configCommon.setWhats_new(configBrand.getWhats_new());
        }

        if (configBrand.getShould_auto_play_linear_most_popular() != null) {
            configCommon.setShould_auto_play_linear_most_popular(configBrand.getShould_auto_play_linear_most_popular());
        }

        if (configBrand.getShould_auto_play_guide_from_program_guide() != null) {
            configCommon.setShould_auto_play_guide_from_program_guide(configBrand.getShould_auto_play_guide_from_program_guide());
        }

        if (configBrand.getShould_auto_play_guide_from_channel_guide() != null) {
            configCommon.setShould_auto_play_guide_from_channel_guide(configBrand.getShould_auto_play_guide_from_channel_guide());
        }

        if (configBrand.getMypicks_orders() != null) {
            configCommon.setMypicks_orders(configBrand.getMypicks_orders());
        }
        if (configBrand.getPRMSuccessString() != null) {
            configCommon.setPRMSuccessString(configBrand.getPRMSuccessString());
        }


        // The PRM server paths are overridden independently, so each path falls back to the common
        // value when the brand leaves it out.
        if (configBrand.getBband_sw_prm_server_createentitlement_path() != null) {
            configCommon.setBband_sw_prm_server_createentitlement_path(configBrand.getBband_sw_prm_server_createentitlement_path());
        }


        if (configBrand.getBband_sw_prm_server_init_path() != null) {
            configCommon.setBband_sw_prm_server_init_path(configBrand.getBband_sw_prm_server_init_path());
        }


        // The SDP host and its sign-on paths are separate fields; overriding the host alone keeps
        // the common paths.
        if (configBrand.getSdp_host() != null) {
            configCommon.setSdp_host(configBrand.getSdp_host());
        }


        if (configBrand.getSdp_signon_by_mp_device_id_path() != null) {
            configCommon.setSdp_signon_by_mp_device_id_path(configBrand.getSdp_signon_by_mp_device_id_path());
        }

        if (configBrand.getSdp_signon_service_path() != null) {
            configCommon.setSdp_signon_service_path(configBrand.getSdp_signon_service_path());
        }


        if (configBrand.getSsp_tenant_id() != null) {
            configCommon.setSsp_tenant_id(configBrand.getSsp_tenant_id());
        }


        // The server URL follows the same non-null rule as every other field here.
        if (configBrand.getServerUrl() != null) {
            configCommon.setServerUrl(configBrand.getServerUrl());
        }


        if (configBrand.getPortal_id_sdpauthz() != null) {
            configCommon.setPortal_id_sdpauthz(configBrand.getPortal_id_sdpauthz());
        }


        if (configBrand.getPortal_id_sspauthz() != null) {
            configCommon.setPortal_id_sspauthz(configBrand.getPortal_id_sspauthz());
        }

        // The in-app review settings are replaced as a whole when the brand supplies them.
        if (configBrand.getInapp_review_config() != null) {
            configCommon.setInapp_review_config(configBrand.getInapp_review_config());
        }

        if (configBrand.getSupport_app_body() != null) {
            configCommon.setSupport_app_body(configBrand.getSupport_app_body());
        }

        if (configBrand.getSupport_app_footer() != null) {
            configCommon.setSupport_app_footer(configBrand.getSupport_app_footer());
        }

        if (configBrand.getSupport_app_service_url() != null) {
            configCommon.setSupport_app_service_url(configBrand.getSupport_app_service_url());
        }

        // The support app entries are the last overlays; their order does not matter, since each
        // check touches a different field.
        if (configBrand.getSetting_support_app() != null) {
            configCommon.setSetting_support_app(configBrand.getSetting_support_app());
        }

        // The returned object is the same instance passed as configCommon, now carrying the brand
        // overrides.
        return configCommon;
    }
}
