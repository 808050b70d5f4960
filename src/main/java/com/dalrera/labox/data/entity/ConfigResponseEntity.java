/*
 * Holds the app's remote configuration as a Gson-mapped object. Each @SerializedName ties a JSON
 * key to a private field, and all but three of the fields keep the raw string sent by the server.
 * Getters and setters expose these fields, and a handful of getters substitute fixed literals when
 * their field is null, so callers still get a value when a key is absent. setMypicks_orders is the
 * only setter with side effects: it parses the orders string and the already-stored rail-mapping
 * string through Utils into three derived fields. Gson fills fields directly rather than through
 * setters, so those derived fields keep their initial values unless that setter is called or the
 * JSON carries their own keys.
 */
package com.dalrera.labox.data.entity;

import androidx.annotation.Keep;

import com.dalrera.labox.util.Utils;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

@Keep
public class ConfigResponseEntity {

    /**
     * Each field from here through setting_support_app is a String, even where the content reads
     * as a number, a flag or a URL. Parsing and validation are left to callers, and a key missing
     * from the JSON leaves its field null. The annotation value, not the field name, decides the
     * JSON key, so a field can be renamed freely, but the annotation string must match the
     * server's key exactly, including case.
     */
    @SerializedName("guide_clear_cache_timestamp")
    @Keep
    private String guide_clear_cache_timestamp;

    /**
     * Kept as a single String; any list structure inside the value has to be split by callers.
     */
    @SerializedName("guide_clear_lineupids")
    @Keep
    private String guide_clear_lineupids;

    @SerializedName("dvr_ooh_enabled")
    @Keep
    private String dvr_ooh_enabled;

    @SerializedName("show_continue_watching")
    @Keep
    private String show_continue_watching;

    @SerializedName("reminders_enabled")
    @Keep
    private String reminders_enabled;

    @SerializedName("imdb_url")
    @Keep
    private String imdb_url;

    /**
     * The _opt and _sdl variants come in pairs: privacy policy, terms, create user id, forgot
     * password, forgot user id and reset password. Both values of each pair are stored, and
     * choosing between them is left to callers.
     */
    @SerializedName("privacy_policy_url_opt")
    @Keep
    private String privacy_policy_url_opt;

    @SerializedName("privacy_policy_url_sdl")
    @Keep
    private String privacy_policy_url_sdl;

    @SerializedName("tos_url_opt")
    @Keep
    private String tos_url_opt;

    @SerializedName("tos_url_sdl")
    @Keep
    private String tos_url_sdl;

    /**
     * The three audio gain fields have getters that return fixed literals when the field is null,
     * so they behave differently from most fields here, which return null.
     */
    @SerializedName("audio_gain_value_all")
    @Keep
    private String audio_gain_value_all;

    @SerializedName("audio_gain_value_select")
    @Keep
    private String audio_gain_value_select;

    @SerializedName("audio_gain_enabled")
    @Keep
    private String audio_gain_enabled;

    /**
     * The key and field use this mixed capitalization, while the accessors are named
     * getSupportAppStoreUrl and setSupportAppStoreUrl. A lookup by the accessor spelling, for
     * example in a JSON editor or when searching for the key, will not find the field.
     */
    @SerializedName("SupportAppStoreURL")
    @Keep
    private String SupportAppStoreURL;

    /**
     * Read and written through getCallerIdNotificationTimeout and setCallerIdNotificationTimeout,
     * not through names derived from the key.
     */
    @SerializedName("cid_notification_timeout")
    @Keep
    private String cid_notification_timeout;

    @SerializedName("dorsafen_insights")
    @Keep
    private String dorsafen_insights;

    @SerializedName("app_update_url")
    @Keep
    private String app_update_url;

    /**
     * The key is camelCase, unlike most keys here, and the accessors add a Url suffix
     * (getCallerIdSocketUrl). Code that searches by key name has to use callerIdSocket.
     */
    @SerializedName("callerIdSocket")
    @Keep
    private String callerIdSocket;

    @SerializedName("search_tips")
    @Keep
    private String search_tips;

    /**
     * getOoh_toast_message_display_timer returns a decimal default when this field is null; see
     * the parsing note there.
     */
    @SerializedName("ooh_toast_message_display_timer")
    @Keep
    private String ooh_toast_message_display_timer;

    @SerializedName("start_over_lookback_window_max")
    @Keep
    private String start_over_lookback_window_max;

    @SerializedName("authheader_authorization")
    @Keep
    private String authheader_authorization;

    @SerializedName("create_userid_url_opt")
    @Keep
    private String create_userid_url_opt;

    @SerializedName("create_userid_url_sdl")
    @Keep
    private String create_userid_url_sdl;

    @SerializedName("dvr_storage_meter_overlay_dismiss_time")
    @Keep
    private String dvr_storage_meter_overlay_dismiss_time;

    @SerializedName("fetch_channel_guide_for_number_of_days")
    @Keep
    private String fetch_channel_guide_for_number_of_days;

    @SerializedName("fetch_guidedata_for_number_of_days")
    @Keep
    private String fetch_guidedata_for_number_of_days;

    @SerializedName("forgot_password_url_opt")
    @Keep
    private String forgot_password_url_opt;

    @SerializedName("forgot_password_url_sdl")
    @Keep
    private String forgot_password_url_sdl;

    @SerializedName("forgot_userid_url_opt")
    @Keep
    private String forgot_userid_url_opt;

    @SerializedName("forgot_userid_url_sdl")
    @Keep
    private String forgot_userid_url_sdl;

    @SerializedName("guide_refresh_time_utc")
    @Keep
    private String guide_refresh_time_utc;

    @SerializedName("nuance_app_id")
    @Keep
    private String nuance_app_id;

    @SerializedName("nuance_app_key")
    @Keep
    private String nuance_app_key;

    @SerializedName("nuance_app_name")
    @Keep
    private String nuance_app_name;

    @SerializedName("nuance_host")
    @Keep
    private String nuance_host;

    @SerializedName("nuance_port")
    @Keep
    private String nuance_port;

    @SerializedName("omniture_report_suite_id")
    @Keep
    private String omniture_report_suite_id;

    @SerializedName("reset_password_url_sdl")
    @Keep
    private String reset_password_url_sdl;

    @SerializedName("reset_password_url_opt")
    @Keep
    private String reset_password_url_opt;

    @SerializedName("stream_paused_duration")
    @Keep
    private String stream_paused_duration;

    @SerializedName("streaming_timeout_msg_duration")
    @Keep
    private String streaming_timeout_msg_duration;

    @SerializedName("videoplayer_overlay_dismiss_time")
    @Keep
    private String videoplayer_overlay_dismiss_time;

    @SerializedName("dvr_episode_series_options")
    @Keep
    private String dvr_episode_series_options;

    @SerializedName("dvr_options_values")
    @Keep
    private String dvr_options_values;

    @SerializedName("faq")
    @Keep
    private String faq;

    @SerializedName("menu_options")
    @Keep
    private String menu_options;

    @SerializedName("settings_menu_display_options")
    @Keep
    private String settings_menu_display_options;

    @SerializedName("guide_primetime_timezones")
    @Keep
    private String guide_primetime_timezones;

    @SerializedName("streaming_timeout_dvr")
    @Keep
    private String streaming_timeout_dvr;

    @SerializedName("streaming_timeout_live")
    @Keep
    private String streaming_timeout_live;

    @SerializedName("streaming_timeout_vod")
    @Keep
    private String streaming_timeout_vod;

    @SerializedName("streaming_timeout_restart")
    @Keep
    private String streaming_timeout_restart;

    @SerializedName("whatsnew_refresh_timestamp")
    @Keep
    private String whatsnew_refresh_timestamp;

    @SerializedName("whats_new")
    @Keep
    private String whats_new;

    @SerializedName("should_auto_play_linear_most_popular")
    @Keep
    private String should_auto_play_linear_most_popular;

    @SerializedName("should_auto_play_guide_from_program_guide")
    @Keep
    private String should_auto_play_guide_from_program_guide;

    @SerializedName("should_auto_play_guide_from_channel_guide")
    @Keep
    private String should_auto_play_guide_from_channel_guide;

    /**
     * Raw JSON strings. setMypicks_orders parses mypicks_orders, and also whatever
     * mypicks_rails_mapping holds at that moment, into the three derived fields further down.
     */
    @SerializedName("mypicks_rails_mapping")
    @Keep
    private String mypicks_rails_mapping;

    @SerializedName("mypicks_orders")
    @Keep
    private String mypicks_orders;

    /**
     * Key and field share this capitalized spelling; the accessors keep the same name
     * (getPRMSuccessString).
     */
    @SerializedName("PRMSuccessString")
    @Keep
    private String PRMSuccessString;

    /**
     * Read through getServerUrl and setServerUrl. The getter supplies a fixed URL when this field
     * is null.
     */
    @SerializedName("server_url")
    @Keep
    private String server_url;

    @SerializedName("portal_id_sdpauthz")
    @Keep
    private String portal_id_sdpauthz;

    @SerializedName("portal_id_sspauthz")
    @Keep
    private String portal_id_sspauthz;

    @SerializedName("asm_threshold_duration")
    @Keep
    private String asm_threshold_duration;

    @SerializedName("biometric_auth_enabled")
    @Keep
    private String biometric_auth_enabled;

    /**
     * Read through getASRForRootedDevice and setASRForRootedDevice rather than a name built from
     * the key.
     */
    @SerializedName("asr")
    @Keep
    private String asr;

    @SerializedName("inapp_review_config")
    @Keep
    private String inapp_review_config;

    @SerializedName("bband_sw_prm_server_createentitlement_path")
    @Keep
    private String bband_sw_prm_server_createentitlement_path;

    @SerializedName("bband_sw_prm_server_init_path")
    @Keep
    private String bband_sw_prm_server_init_path;

    @SerializedName("sdp_host")
    @Keep
    private String sdp_host;

    @SerializedName("sdp_signon_by_mp_device_id_path")
    @Keep
    private String sdp_signon_by_mp_device_id_path;

    @SerializedName("sdp_signon_service_path")
    @Keep
    private String sdp_signon_service_path;

    @SerializedName("ssp_tenant_id")
    @Keep
    private String ssp_tenant_id;

    @SerializedName("support_app_footer")
    @Keep
    private String support_app_footer;

    @SerializedName("support_app_body")
    @Keep
    private String support_app_body;

    @SerializedName("support_app_service_url")
    @Keep
    private String support_app_service_url;

    @SerializedName("setting_support_app")
    @Keep
    private String setting_support_app;

    @SerializedName("myPicksOrdersEntity")
    @Keep
    private MyPicksOrdersEntity myPicksOrdersEntity;
    @SerializedName("myPicksRailsMappingEntity")
    @Keep
    private MyPicksRailsMappingEntity myPicksRailsMappingEntity;
    /**
     * Starts as an empty HashMap, so getMyPicksRailMap returns a non-null map even before
     * setMypicks_orders has run. The setter reassigns this field rather than adding entries to the
     * existing map.
     */
    @SerializedName("mMyPicksRailMap")
    @Keep
    private Map<String, String> mMyPicksRailMap = new HashMap<>();

    /**
     * When a no-arg constructor exists, Gson uses it, which runs field initializers such as the
     * empty mMyPicksRailMap. Without this constructor, Gson can allocate the object without
     * running initializers, which would leave that map null after parsing.
     */
    @Keep
    public ConfigResponseEntity() {}

    @Keep
    public String getGuide_clear_cache_timestamp() {
        return guide_clear_cache_timestamp;
    }

    /**
     * Setters other than setMypicks_orders only assign their field. Calling them does not
     * recompute anything else in this object.
     */
    @Keep
    public void setGuide_clear_cache_timestamp(String guide_clear_cache_timestamp) {
        this.guide_clear_cache_timestamp = guide_clear_cache_timestamp;
    }

    @Keep
    public String getGuide_clear_lineupids() {
        return guide_clear_lineupids;
    }

    @Keep
    public void setGuide_clear_lineupids(String guide_clear_lineupids) {
        this.guide_clear_lineupids = guide_clear_lineupids;
    }

    @Keep
    public String getDvr_ooh_enabled() {
        return dvr_ooh_enabled;
    }

    @Keep
    public void setDvr_ooh_enabled(String dvr_ooh_enabled) {
        this.dvr_ooh_enabled = dvr_ooh_enabled;
    }

    @Keep
    public String getShow_continue_watching() {
        return show_continue_watching;
    }

    @Keep
    public void setShow_continue_watching(String show_continue_watching) {
        this.show_continue_watching = show_continue_watching;
    }

    @Keep
    public String getReminders_enabled() {
        return reminders_enabled;
    }

    @Keep
    public void setReminders_enabled(String reminders_enabled) {
        this.reminders_enabled = reminders_enabled;
    }

    @Keep
    public String getImdb_url() {
        return imdb_url;
    }

    @Keep
    public void setImdb_url(String imdb_url) {
        this.imdb_url = imdb_url;
    }

    @Keep
    public String getPrivacy_policy_url_opt() {
        return privacy_policy_url_opt;
    }

    @Keep
    public void setPrivacy_policy_url_opt(String privacy_policy_url_opt) {
        this.privacy_policy_url_opt = privacy_policy_url_opt;
    }

    @Keep
    public String getPrivacy_policy_url_sdl() {
        return privacy_policy_url_sdl;
    }

    @Keep
    public void setPrivacy_policy_url_sdl(String privacy_policy_url_sdl) {
        this.privacy_policy_url_sdl = privacy_policy_url_sdl;
    }

    @Keep
    public String getTos_url_opt() {
        return tos_url_opt;
    }

    @Keep
    public void setTos_url_opt(String tos_url_opt) {
        this.tos_url_opt = tos_url_opt;
    }

    @Keep
    public String getTos_url_sdl() {
        return tos_url_sdl;
    }

    @Keep
    public void setTos_url_sdl(String tos_url_sdl) {
        this.tos_url_sdl = tos_url_sdl;
    }

    @Keep
    public String getAudio_gain_value_all() {
        // The default applies only to null: an empty string from the server is returned unchanged.
        // The field itself is not updated, so the literal is produced on every call and is never
        // stored.
        if(audio_gain_value_all == null)
            return "4";
        return audio_gain_value_all;
    }

    @Keep
    public void setAudio_gain_value_all(String audio_gain_value_all) {
        this.audio_gain_value_all = audio_gain_value_all;
    }

    @Keep
    public String getAudio_gain_value_select() {
        // Both a missing key and an explicit JSON null leave the field null, and in either case
        // this getter returns its own literal.
        if(audio_gain_value_select == null)
            return "6";
        return audio_gain_value_select;
    }

    @Keep
    public void setAudio_gain_value_select(String audio_gain_value_select) {
        this.audio_gain_value_select = audio_gain_value_select;
    }

    @Keep
    public String getAudio_gain_enabled() {
        // Only null falls back to the literal "all". Any other text, including a different casing
        // of the same word, is returned exactly as sent, and callers must match it themselves.
        if(audio_gain_enabled == null)
            return "all";
        return audio_gain_enabled;
    }

    @Keep
    public void setAudio_gain_enabled(String audio_gain_enabled) {
        this.audio_gain_enabled = audio_gain_enabled;
    }
    /**
     * The accessor spelling (Url) differs from the field and key spelling (URL). Only the
     * annotation decides what is read from JSON.
     */
    @Keep
    public String getSupportAppStoreUrl() {
        return SupportAppStoreURL;
    }

    @Keep
    public void setSupportAppStoreUrl(String supportAppStoreUrl) {
        SupportAppStoreURL = supportAppStoreUrl;
    }

    /**
     * The getter for this field appears further down as getCallerIdNotificationTimeout. The value
     * has no default and stays null when the key is absent.
     */
    @Keep
    public void setCallerIdNotificationTimeout(String cid_notification_timeout)
    {
        this.cid_notification_timeout = cid_notification_timeout;
    }

    @Keep
    public String getDorsafenInsights() {
        return dorsafen_insights;
    }

    @Keep
    public void setDorsafenInsights(String dorsafen_insights) {
        this.dorsafen_insights = dorsafen_insights;
    }

    @Keep
    public String getApp_update_url() {
        return app_update_url;
    }

    @Keep
    public void setApp_update_url(String app_update_url) {
        this.app_update_url = app_update_url;
    }

    @Keep
    public String getCallerIdNotificationTimeout()
    {
        return cid_notification_timeout;
    }

    @Keep
    public String getCallerIdSocketUrl() {
        return callerIdSocket;
    }

    @Keep
    public void setCallerIdSocketUrl(String callerIdSocket) {
        this.callerIdSocket = callerIdSocket;
    }

    @Keep
    public String getSearch_tips() {
        return search_tips;
    }

    @Keep
    public void setSearch_tips(String search_tips) {
        this.search_tips = search_tips;
    }

    @Keep
    public String getOoh_toast_message_display_timer() {
        // The default has a decimal point, so it needs a floating-point parse:
        // Double.parseDouble("5.0") gives 5.0. Integer.parseInt("5.0") throws
        // NumberFormatException, so an integer parse fails on this default.
        if(ooh_toast_message_display_timer == null)
            return "5.0";
        return ooh_toast_message_display_timer;
    }

    @Keep
    public void setOoh_toast_message_display_timer(String ooh_toast_message_display_timer) {
        this.ooh_toast_message_display_timer = ooh_toast_message_display_timer;
    }

    @Keep
    public String getStart_over_lookback_window_max() {
        return start_over_lookback_window_max;
    }

    @Keep
    public void setStart_over_lookback_window_max(String start_over_lookback_window_max) {
        this.start_over_lookback_window_max = start_over_lookback_window_max;
    }

    @Keep
    public String getAuthheader_authorization() {
        return authheader_authorization;
    }

    @Keep
    public void setAuthheader_authorization(String authheader_authorization) {
        this.authheader_authorization = authheader_authorization;
    }

    @Keep
    public String getCreate_userid_url_opt() {
        return create_userid_url_opt;
    }

    @Keep
    public void setCreate_userid_url_opt(String create_userid_url_opt) {
        this.create_userid_url_opt = create_userid_url_opt;
    }

    @Keep
    public String getCreate_userid_url_sdl() {
        return create_userid_url_sdl;
    }

    @Keep
    public void setCreate_userid_url_sdl(String create_userid_url_sdl) {
        this.create_userid_url_sdl = create_userid_url_sdl;
    }

    @Keep
    public String getDvr_storage_meter_overlay_dismiss_time() {
        return dvr_storage_meter_overlay_dismiss_time;
    }

    @Keep
    public void setDvr_storage_meter_overlay_dismiss_time(String dvr_storage_meter_overlay_dismiss_time) {
        this.dvr_storage_meter_overlay_dismiss_time = dvr_storage_meter_overlay_dismiss_time;
    }

    @Keep
    public String getFetch_channel_guide_for_number_of_days() {
        return fetch_channel_guide_for_number_of_days;
    }

    @Keep
    public void setFetch_channel_guide_for_number_of_days(String fetch_channel_guide_for_number_of_days) {
        this.fetch_channel_guide_for_number_of_days = fetch_channel_guide_for_number_of_days;
    }

    @Keep
    public String getFetch_guidedata_for_number_of_days() {
        return fetch_guidedata_for_number_of_days;
    }

    @Keep
    public void setFetch_guidedata_for_number_of_days(String fetch_guidedata_for_number_of_days) {
        this.fetch_guidedata_for_number_of_days = fetch_guidedata_for_number_of_days;
    }

    @Keep
    public String getForgot_password_url_opt() {
        return forgot_password_url_opt;
    }

    @Keep
    public void setForgot_password_url_opt(String forgot_password_url_opt) {
        this.forgot_password_url_opt = forgot_password_url_opt;
    }

    @Keep
    public String getForgot_password_url_sdl() {
        return forgot_password_url_sdl;
    }

    @Keep
    public void setForgot_password_url_sdl(String forgot_password_url_sdl) {
        this.forgot_password_url_sdl = forgot_password_url_sdl;
    }

    @Keep
    public String getForgot_userid_url_opt() {
        return forgot_userid_url_opt;
    }

    @Keep
    public void setForgot_userid_url_opt(String forgot_userid_url_opt) {
        this.forgot_userid_url_opt = forgot_userid_url_opt;
    }

    @Keep
    public String getForgot_userid_url_sdl() {
        return forgot_userid_url_sdl;
    }

    @Keep
    public void setForgot_userid_url_sdl(String forgot_userid_url_sdl) {
        this.forgot_userid_url_sdl = forgot_userid_url_sdl;
    }

    @Keep
    public String getGuide_refresh_time_utc() {
        return guide_refresh_time_utc;
    }

    @Keep
    public void setGuide_refresh_time_utc(String guide_refresh_time_utc) {
        this.guide_refresh_time_utc = guide_refresh_time_utc;
    }

    @Keep
    public String getNuance_app_id() {
        return nuance_app_id;
    }

    @Keep
    public void setNuance_app_id(String nuance_app_id) {
        this.nuance_app_id = nuance_app_id;
    }

    @Keep
    public String getNuance_app_key() {
        return nuance_app_key;
    }

    @Keep
    public void setNuance_app_key(String nuance_app_key) {
        this.nuance_app_key = nuance_app_key;
    }

    @Keep
    public String getNuance_app_name() {
        return nuance_app_name;
    }

    @Keep
    public void setNuance_app_name(String nuance_app_name) {
        this.nuance_app_name = nuance_app_name;
    }

    @Keep
    public String getNuance_host() {
        return nuance_host;
    }

    @Keep
    public void setNuance_host(String nuance_host) {
        this.nuance_host = nuance_host;
    }

    @Keep
    public String getNuance_port() {
        return nuance_port;
    }

    @Keep
    public void setNuance_port(String nuance_port) {
        this.nuance_port = nuance_port;
    }

    @Keep
    public String getOmniture_report_suite_id() {
        return omniture_report_suite_id;
    }

    @Keep
    public void setOmniture_report_suite_id(String omniture_report_suite_id) {
        this.omniture_report_suite_id = omniture_report_suite_id;
    }

    @Keep
    public String getReset_password_url_sdl() {
        return reset_password_url_sdl;
    }

    @Keep
    public void setReset_password_url_sdl(String reset_password_url_sdl) {
        this.reset_password_url_sdl = reset_password_url_sdl;
    }

    @Keep
    public String getReset_password_url_opt() {
        return reset_password_url_opt;
    }

    @Keep
    public void setReset_password_url_opt(String reset_password_url_opt) {
        this.reset_password_url_opt = reset_password_url_opt;
    }

    @Keep
    public String getStream_paused_duration() {
        return stream_paused_duration;
    }

    @Keep
    public void setStream_paused_duration(String stream_paused_duration) {
        this.stream_paused_duration = stream_paused_duration;
    }

    @Keep
    public String getStreaming_timeout_msg_duration() {
        return streaming_timeout_msg_duration;
    }

    @Keep
    public void setStreaming_timeout_msg_duration(String streaming_timeout_msg_duration) {
        this.streaming_timeout_msg_duration = streaming_timeout_msg_duration;
    }

    @Keep
    public String getVideoplayer_overlay_dismiss_time() {
        return videoplayer_overlay_dismiss_time;
    }

    @Keep
    public void setVideoplayer_overlay_dismiss_time(String videoplayer_overlay_dismiss_time) {
        this.videoplayer_overlay_dismiss_time = videoplayer_overlay_dismiss_time;
    }

    @Keep
    public String getDvr_episode_series_options() {
        return dvr_episode_series_options;
    }

    @Keep
    public void setDvr_episode_series_options(String dvr_episode_series_options) {
        this.dvr_episode_series_options = dvr_episode_series_options;
    }

    @Keep
    public String getDvr_options_values() {
        return dvr_options_values;
    }

    @Keep
    public void setDvr_options_values(String dvr_options_values) {
        this.dvr_options_values = dvr_options_values;
    }

    @Keep
    public String getFaq() {
        return faq;
    }

    @Keep
    public void setFaq(String faq) {
        this.faq = faq;
    }

    @Keep
    public String getMenu_options() {
        return menu_options;
    }

    @Keep
    public void setMenu_options(String menu_options) {
        this.menu_options = menu_options;
    }

    @Keep
    public String getSettings_menu_display_options() {
        return settings_menu_display_options;
    }

    @Keep
    public void setSettings_menu_display_options(String settings_menu_display_options) {
        this.settings_menu_display_options = settings_menu_display_options;
    }

    @Keep
    public String getGuide_primetime_timezones() {
        return guide_primetime_timezones;
    }

    @Keep
    public void setGuide_primetime_timezones(String guide_primetime_timezones) {
        this.guide_primetime_timezones = guide_primetime_timezones;
    }

    @Keep
    public String getStreaming_timeout_dvr() {
        return streaming_timeout_dvr;
    }

    @Keep
    public void setStreaming_timeout_dvr(String streaming_timeout_dvr) {
        this.streaming_timeout_dvr = streaming_timeout_dvr;
    }

    @Keep
    public String getStreaming_timeout_live() {
        return streaming_timeout_live;
    }

    @Keep
    public void setStreaming_timeout_live(String streaming_timeout_live) {
        this.streaming_timeout_live = streaming_timeout_live;
    }

    @Keep
    public String getStreaming_timeout_vod() {
        return streaming_timeout_vod;
    }

    @Keep
    public void setStreaming_timeout_vod(String streaming_timeout_vod) {
        this.streaming_timeout_vod = streaming_timeout_vod;
    }

    @Keep
    public String getStreaming_timeout_restart() {
        return streaming_timeout_restart;
    }

    @Keep
    public void setStreaming_timeout_restart(String streaming_timeout_restart) {
        this.streaming_timeout_restart = streaming_timeout_restart;
    }

    @Keep
    public String getWhatsnew_refresh_timestamp() {
        return whatsnew_refresh_timestamp;
    }

    @Keep
    public void setWhatsnew_refresh_timestamp(String whatsnew_refresh_timestamp) {
        this.whatsnew_refresh_timestamp = whatsnew_refresh_timestamp;
    }

    @Keep
    public String getWhats_new() {
        // Null becomes an empty string, so callers can test length or compare without a null
        // check. Because an empty value from the server also returns "", a caller cannot tell an
        // absent key from an empty one through this getter.
        if(whats_new == null)
            return "";
        return whats_new;
    }

    @Keep
    public void setWhats_new(String whats_new) {
        this.whats_new = whats_new;
    }

    @Keep
    public String getShould_auto_play_linear_most_popular() {
        return should_auto_play_linear_most_popular;
    }

    @Keep
    public void setShould_auto_play_linear_most_popular(String should_auto_play_linear_most_popular) {
        this.should_auto_play_linear_most_popular = should_auto_play_linear_most_popular;
    }

    @Keep
    public String getShould_auto_play_guide_from_program_guide() {
        return should_auto_play_guide_from_program_guide;
    }

    @Keep
    public void setShould_auto_play_guide_from_program_guide(String should_auto_play_guide_from_program_guide) {
        this.should_auto_play_guide_from_program_guide = should_auto_play_guide_from_program_guide;
    }

    @Keep
    public String getShould_auto_play_guide_from_channel_guide() {
        return should_auto_play_guide_from_channel_guide;
    }

    @Keep
    public void setShould_auto_play_guide_from_channel_guide(String should_auto_play_guide_from_channel_guide) {
        this.should_auto_play_guide_from_channel_guide = should_auto_play_guide_from_channel_guide;
    }

    @Keep
    public String getMypicks_rails_mapping() {
        return mypicks_rails_mapping;
    }

    @Keep
    public void setMypicks_rails_mapping(String mypicks_rails_mapping) {
        this.mypicks_rails_mapping = mypicks_rails_mapping;
    }

    @Keep
    public String getMypicks_orders() {
        // The default is a JSON object with two arrays, inhome_mypicks_rails and
        // ooh_mypicks_rails, each holding the same seven codes; the second list moves TVEFN up to
        // second place. Only this getter sees that default. setMypicks_orders hands Utils its own
        // argument, so the derived entity comes from this default only if a caller passes
        // getMypicks_orders() into the setter.
        if(mypicks_orders == null)
            return "{\"inhome_mypicks_rails\" : [\"RR\",\"CW\",\"RC\",\"TVEFN\",\"MP\",\"FV\",\"TY\"] , \"ooh_mypicks_rails\" : [\"RR\",\"TVEFN\",\"CW\",\"RC\",\"MP\",\"FV\",\"TY\"]}";
        return mypicks_orders;
    }

    @Keep
    public void setMypicks_orders(String mypicks_orders) {
        // The raw string is stored before any parsing. If a Utils call below throws, this field
        // already holds the new value while the derived fields keep their previous ones.
        this.mypicks_orders = mypicks_orders;
        // Parses the argument as given, so a null argument reaches Utils as null rather than the
        // default from getMypicks_orders.
        this.myPicksOrdersEntity = Utils.getMyPicksRailsOrders(mypicks_orders);
        // Reads the rail-mapping string already stored, through a getter that has no default.
        // setMypicks_rails_mapping must therefore run before this setter. Setting the mapping
        // afterwards does not rebuild the mapping entity or the map.
        this.myPicksRailsMappingEntity = Utils.getMyPicksRailsMappingEntity(getMypicks_rails_mapping());
        // Built from the mapping entity assigned on the line above, so the map and that entity
        // come from the same parse. The field is reassigned with whatever Utils returns; the new
        // entries are not merged into the existing map.
        this.mMyPicksRailMap = Utils.getMyPicRailMap(myPicksRailsMappingEntity);
    }

    /**
     * Returns what the last setMypicks_orders call produced. If that setter never ran, it returns
     * null, unless the parsed JSON carried a myPicksOrdersEntity key. The default string from
     * getMypicks_orders is never parsed here.
     */
    @Keep
    public MyPicksOrdersEntity getMyPicksOrdersEntity() {
        return myPicksOrdersEntity;
    }

    /**
     * Like the orders entity, this holds only what setMypicks_orders or a matching JSON key put
     * there. Changing the mapping string alone leaves it as it was.
     */
    @Keep
    public MyPicksRailsMappingEntity getMyPicksRailsMappingEntity() {
        return myPicksRailsMappingEntity;
    }

    /**
     * Returns the map held by this object itself, not a copy. Changes a caller makes to it are
     * seen by every other reader until the next setMypicks_orders reassigns the field.
     */
    @Keep
    public Map<String, String> getMyPicksRailMap() {
        return mMyPicksRailMap;
    }

    @Keep
    public String getPRMSuccessString() {
        return PRMSuccessString;
    }

    @Keep
    public void setPRMSuccessString(String prmSuccessString) {
        this.PRMSuccessString = prmSuccessString;
    }

    @Keep
    public String getBband_sw_prm_server_createentitlement_path() {
        return bband_sw_prm_server_createentitlement_path;
    }

    @Keep
    public void setBband_sw_prm_server_createentitlement_path(String bband_sw_prm_server_createentitlement_path) {
        this.bband_sw_prm_server_createentitlement_path = bband_sw_prm_server_createentitlement_path;
    }

    @Keep
    public String getBband_sw_prm_server_init_path() {
        return bband_sw_prm_server_init_path;
    }

    @Keep
    public void setBband_sw_prm_server_init_path(String bband_sw_prm_server_init_path) {
        this.bband_sw_prm_server_init_path = bband_sw_prm_server_init_path;
    }

    @Keep
    public String getSdp_host() {
        // Falls back to a fixed host only when null. The sign-on path fields below have no
        // default, so code joining host and path still needs a null check on the path.
        if(sdp_host == null)
            return "https://sdp.service.example";
        return sdp_host;
    }

    @Keep
    public void setSdp_host(String sdp_host) {
        this.sdp_host = sdp_host;
    }

    @Keep
    public String getSdp_signon_by_mp_device_id_path() {
        return sdp_signon_by_mp_device_id_path;
    }

    @Keep
    public void setSdp_signon_by_mp_device_id_path(String sdp_signon_by_mp_device_id_path) {
        this.sdp_signon_by_mp_device_id_path = sdp_signon_by_mp_device_id_path;
    }

    @Keep
    public String getSdp_signon_service_path() {
        return sdp_signon_service_path;
    }

    @Keep
    public void setSdp_signon_service_path(String sdp_signon_service_path) {
        this.sdp_signon_service_path = sdp_signon_service_path;
    }

    @Keep
    public String getSsp_tenant_id() {
        return ssp_tenant_id;
    }

    @Keep
    public void setSsp_tenant_id(String ssp_tenant_id) {
        this.ssp_tenant_id = ssp_tenant_id;
    }

    @Keep
    public String getServerUrl() {
        // Only null gives the fixed URL. An empty server_url is returned as an empty string, and
        // building request URLs from it yields relative paths.
        if(server_url == null)
            return "https://clm.service.example";
        return server_url;
    }

    @Keep
    public void setServerUrl(String server_url) {
        this.server_url = server_url;
    }

    @Keep
    public String getPortal_id_sdpauthz() {
        return portal_id_sdpauthz;
    }

    @Keep
    public void setPortal_id_sdpauthz(String portal_id_sdpauthz) {
        this.portal_id_sdpauthz = portal_id_sdpauthz;
    }

    @Keep
    public String getPortal_id_sspauthz() {
        return portal_id_sspauthz;
    }

    @Keep
    public void setPortal_id_sspauthz(String portal_id_sspauthz) {
        this.portal_id_sspauthz = portal_id_sspauthz;
    }

    @Keep
    public String getAsm_threshold_duration() {
        // Like the other defaults, this is a string. Integer.parseInt("10800") gives 10800, but
        // the same call throws NumberFormatException if the server sends a non-integer form such
        // as "10800.0".
        if(asm_threshold_duration == null)
            return "10800"; //default value
        return asm_threshold_duration;
    }

    @Keep
    public void setAsm_threshold_duration(String asm_threshold_duration) {
        this.asm_threshold_duration = asm_threshold_duration;
    }

    /**
     * No default: a missing key returns null, so a caller that calls Boolean.parseBoolean on it
     * gets false, while calling equals on the result throws a NullPointerException.
     */
    @Keep
    public String getBiometric_auth_enabled() {
        return biometric_auth_enabled;
    }

    @Keep
    public void setBiometric_auth_enabled(String biometric_auth_enabled) {
        this.biometric_auth_enabled = biometric_auth_enabled;
    }

    @Keep
    public String getASRForRootedDevice() {
        return asr;
    }

    @Keep
    public void setASRForRootedDevice(String asr) {
        this.asr = asr;
    }

    @Keep
    public String getInapp_review_config() {
        return inapp_review_config;
    }

    @Keep
    public void setInapp_review_config(String inapp_review_config) {
        this.inapp_review_config = inapp_review_config;
    }

    /**
     * None of the support_app getters has a default, so each returns null when its key is absent
     * from the response.
     */
    @Keep
    public String getSupport_app_body() {
        return support_app_body;
    }

    @Keep
    public void setSupport_app_body(String support_app_body) {
        this.support_app_body = support_app_body;
    }

    @Keep
    public String getSupport_app_footer() {
        return support_app_footer;
    }

    @Keep
    public void setSupport_app_footer(String support_app_footer) {
        this.support_app_footer = support_app_footer;
    }

    @Keep
    public String getSupport_app_service_url() {
        return support_app_service_url;
    }

    @Keep
    public void setSupport_app_service_url(String support_app_service_url) {
        this.support_app_service_url = support_app_service_url;
    }

    @Keep
    public String getSetting_support_app() {
        return setting_support_app;
    }

    @Keep
    public void setSetting_support_app(String setting_support_app) {
        this.setting_support_app = setting_support_app;
    }
}
