package com.dalrera.labox.data.entity;

import androidx.annotation.Keep;

import com.dalrera.labox.settings.model.RecordingPreferencesSettingsBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's settings record that the settings service sends and takes. A field left null is not
 * sent back by {@link #findUpdatedSettings()}, so a save changes only what was set.
 */
@Keep
public class SettingResponseEntity {

    @SerializedName("avatar")
    @Keep
    private String avatar;

    @SerializedName("recordingpreference_episode_options_values")
    @Keep
    private String recPrefEpisodeOptionsValues;

    @SerializedName("recordingpreference_series_options_values")
    @Keep
    private String recPrefSeriesOptionsValues;

    @Keep
    public SettingResponseEntity() {
    }

    @Keep
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @Keep
    public String getRecPrefEpisodeOptionsValues() {
        return recPrefEpisodeOptionsValues;
    }

    @Keep
    public void setRecPrefEpisodeOptionsValues(String values) {
        this.recPrefEpisodeOptionsValues = values;
    }

    @Keep
    public String getRecPrefSeriesOptionsValues() {
        return recPrefSeriesOptionsValues;
    }

    @Keep
    public void setRecPrefSeriesOptionsValues(String values) {
        this.recPrefSeriesOptionsValues = values;
    }

    /**
     * Sets the episode or the series preferences (by the dialog's title, "Series Preferences" or
     * "Episode Preferences") from the dialog's rows, as the JSON list of {key, value} that the
     * service keeps, e.g. [{"key":"keep_episode","value":"0"}].
     */
    @Keep
    public void updateRecPrefOptionValues(List<?> rows, String recPrefTitle) {
        boolean series = "Series Preferences".equalsIgnoreCase(recPrefTitle);
        JsonArray values = new JsonArray();
        for (Object o : rows) {
            RecordingPreferencesSettingsBean row = (RecordingPreferencesSettingsBean) o;
            String key = keyOf(row.getHeader(), series);
            if (key != null) {
                JsonObject item = new JsonObject();
                item.addProperty("key", key);
                item.addProperty("value", row.getOptionValue() == null ? "" : row.getOptionValue());
                values.add(item);
            }
        }
        if (series) {
            recPrefSeriesOptionsValues = values.toString();
        } else {
            recPrefEpisodeOptionsValues = values.toString();
        }
    }

    @Keep
    private static String keyOf(String header, boolean series) {
        if (RecordingPreferencesSettingsBean.getKeepEpisodeHeader().equalsIgnoreCase(header)) {
            return series ? "keep_series" : "keep_episode";
        }
        if (RecordingPreferencesSettingsBean.getStartHeader().equalsIgnoreCase(header)) {
            return "start";
        }
        if (RecordingPreferencesSettingsBean.getStopHeader().equalsIgnoreCase(header)) {
            return "stop";
        }
        if (series && RecordingPreferencesSettingsBean.getSaveLatestHeader().equalsIgnoreCase(header)) {
            return "save_latest";
        }
        if (series && RecordingPreferencesSettingsBean.getSeriesOptionsHeader().equalsIgnoreCase(header)) {
            return "series_options";
        }
        return null;
    }

    /** The fields that were set, by their JSON names: the body of a settings save. */
    @Keep
    public Map<String, String> findUpdatedSettings() {
        Map<String, String> changed = new HashMap<>();
        if (avatar != null) {
            changed.put("avatar", avatar);
        }
        if (recPrefEpisodeOptionsValues != null) {
            changed.put("recordingpreference_episode_options_values", recPrefEpisodeOptionsValues);
        }
        if (recPrefSeriesOptionsValues != null) {
            changed.put("recordingpreference_series_options_values", recPrefSeriesOptionsValues);
        }
        return changed;
    }
}
