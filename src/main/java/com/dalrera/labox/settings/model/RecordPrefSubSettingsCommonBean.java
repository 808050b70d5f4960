/*
 * Turns the DVR option config into lists of display-text and value beans for recording-preference
 * screens. Each category, such as keep episode, keep series, start, stop, save latest and series
 * options, is kept as two static parallel lists, where index i of the Options list pairs with
 * index i of the Values list. Every construction clears all these lists and refills them from
 * config. The static getters therefore return empty lists until an instance has been built, and
 * they reflect the most recent construction. header and optionValues are ordinary per-instance
 * fields.
 */
package com.dalrera.labox.settings.model;

import androidx.annotation.Keep;

import com.dalrera.labox.data.entity.dvrpopupoptionvalues.DVRPopUpOptionsEntity;
import com.dalrera.labox.data.entity.dvrpopupoptionvalues.KeepEpisode;
import com.dalrera.labox.data.entity.dvrpopupoptionvalues.KeepSeries;
import com.dalrera.labox.data.entity.dvrpopupoptionvalues.SaveLatest;
import com.dalrera.labox.data.entity.dvrpopupoptionvalues.SeriesOption;
import com.dalrera.labox.data.entity.dvrpopupoptionvalues.Start;
import com.dalrera.labox.data.entity.dvrpopupoptionvalues.Stop;
import com.dalrera.labox.mrdvr.model.DVRSettingsOptionValueBean;
import com.dalrera.labox.util.Utils;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@Keep
public class RecordPrefSubSettingsCommonBean {

    @SerializedName("keep_episode_Options")
    @Keep
    private static ArrayList<String> keep_episode_Options = new ArrayList<>();

    @SerializedName("keep_episode_Values")
    @Keep
    private static ArrayList<String> keep_episode_Values = new ArrayList<>();

    @SerializedName("keep_series_Options")
    @Keep
    private static ArrayList<String> keep_series_Options = new ArrayList<>();

    @SerializedName("keep_series_Values")
    @Keep
    private static ArrayList<String> keep_series_Values = new ArrayList<>();

    @SerializedName("startOptions")
    @Keep
    private static ArrayList<String> startOptions = new ArrayList<>();

    @SerializedName("startValues")
    @Keep
    private static ArrayList<String> startValues = new ArrayList<>();

    @SerializedName("stopOptions")
    @Keep
    private static ArrayList<String> stopOptions = new ArrayList<>();

    @SerializedName("stopValues")
    @Keep
    private static ArrayList<String> stopValues = new ArrayList<>();

    @SerializedName("saveLatestOptions")
    @Keep
    private static ArrayList<String> saveLatestOptions = new ArrayList<>();

    @SerializedName("saveLatestValues")
    @Keep
    private static ArrayList<String> saveLatestValues = new ArrayList<>();

    @SerializedName("saveSeriesOptions")
    @Keep
    private static ArrayList<String> saveSeriesOptions = new ArrayList<>();

    @SerializedName("saveSeriesOptionsValues")
    @Keep
    private static ArrayList<String> saveSeriesOptionsValues = new ArrayList<>();

    /**
     * Unlike the static lists, header and optionValues are instance fields that Gson does map.
     */
    @SerializedName("header")
    @Keep
    private String header;
    @SerializedName("optionValues")
    @Keep
    private List<DVRSettingsOptionValueBean> optionValues;

    @Keep
    public List<DVRSettingsOptionValueBean> getOptionValues() {
        return optionValues;
    }

    @Keep
    public void setOptionValues(List<DVRSettingsOptionValueBean> optionValues) {
        this.optionValues = optionValues;
    }

    @Keep
    public String getHeader() {
        // A missing header is returned as "" rather than null.
        return header == null ? "" : header;
    }

    @Keep
    public void setHeader(String header) {
        this.header = header;
    }

    @Keep
    public RecordPrefSubSettingsCommonBean() {
        // Clears before loading so that repeated construction does not append duplicates. Without
        // it, two constructions with three start entries would leave six.
        clearList();
        /*Read the options values from config*/
        DVRPopUpOptionsEntity data = Utils.getDvrOptionValuesFromConfig();

        // A null config leaves every list empty once clearList has run.
        if (data != null) {
            // Each category is skipped on its own when it is null or empty, so the other
            // categories still load.
            if (data.getKeepEpisode() != null && data.getKeepEpisode().size() > 0) {
                for (KeepEpisode keepEpisode : data.getKeepEpisode()) {
                    // The display text and the value are added in the same step, which keeps both
                    // lists the same length and aligned by index.
                    keep_episode_Options.add(keepEpisode.getDisplay());
                    keep_episode_Values.add(keepEpisode.getValues());
                }
            }

            if (data.getKeepSeries() != null && data.getKeepSeries().size() > 0) {
                for (KeepSeries keepSeries : data.getKeepSeries()) {
                    keep_series_Options.add(keepSeries.getDisplay());
                    keep_series_Values.add(keepSeries.getValues());
                }
            }

            if (data.getStart() != null && data.getStart().size() > 0) {
                for (Start start : data.getStart()) {
                    startOptions.add(start.getDisplay());
                    startValues.add(start.getValues());
                }
            }

            if (data.getStop() != null && data.getStop().size() > 0) {
                for (Stop stop : data.getStop()) {
                    stopOptions.add(stop.getDisplay());
                    stopValues.add(stop.getValues());
                }
            }

            if (data.getSave_latest() != null && data.getSave_latest().size() > 0) {
                for (SaveLatest saveLatest : data.getSave_latest()) {
                    saveLatestOptions.add(saveLatest.getDisplay());
                    saveLatestValues.add(saveLatest.getValues());
                }
            }

            if (data.getSeries_options() != null && data.getSeries_options().size() > 0) {
                for (SeriesOption seriesOption : data.getSeries_options()) {
                    saveSeriesOptions.add(seriesOption.getDisplay());
                    saveSeriesOptionsValues.add(seriesOption.getValues());
                }
            }
        }
    }

    /**
     * Each call builds a new list of new beans from the current static contents.
     */
    @Keep
    public static List<DVRSettingsOptionValueBean> getKeepSeriesValues() {
        return getValues(keep_series_Options, keep_series_Values);
    }

    @Keep
    public static List<DVRSettingsOptionValueBean> getKeepEpisodeValues() {
        return getValues(keep_episode_Options, keep_episode_Values);
    }

    @Keep
    public static List<DVRSettingsOptionValueBean> getStartValues() {
        return getValues(startOptions, startValues);
    }

    @Keep
    public static List<DVRSettingsOptionValueBean> getStopValues() {
        return getValues(stopOptions, stopValues);
    }

    @Keep
    public static List<DVRSettingsOptionValueBean> getSaveLatestValues() {
        return getValues(saveLatestOptions, saveLatestValues);
    }

    @Keep
    public static List<DVRSettingsOptionValueBean> getSaveSeriesOptionsValues() {
        return getUpdatedSaveSeriesOptionValues(saveSeriesOptions, saveSeriesOptionsValues);
    }

    @Keep
    private static List<DVRSettingsOptionValueBean> getValues(ArrayList<String> arrayOptions, ArrayList<String> arrayValues) {
        List<DVRSettingsOptionValueBean> optionValuesList = new ArrayList<>();

        // Walks the options list and reads the value at the same index. For example, options
        // ["A","B"] with values ["1","2"] give the beans (A,1) and (B,2). A values list shorter
        // than the options list would throw IndexOutOfBoundsException.
        for (int i = 0; i < arrayOptions.size(); i++) {
            DVRSettingsOptionValueBean valueBean = new DVRSettingsOptionValueBean();
            valueBean.setDisplayText(arrayOptions.get(i));
            valueBean.setOptionValue(arrayValues.get(i));
            optionValuesList.add(valueBean);
        }

        return optionValuesList;
    }

    @Keep
    private static List<DVRSettingsOptionValueBean> getUpdatedSaveSeriesOptionValues(ArrayList<String> arrayOptions, ArrayList<String> arrayValues) {
        List<DVRSettingsOptionValueBean> optionValuesList = new ArrayList<>();
        for (int i = 0; i < arrayOptions.size(); i++) {
            DVRSettingsOptionValueBean valueBean = new DVRSettingsOptionValueBean();
            // Every branch, including default, sets the display text to the option string itself,
            // so the result matches getValues for the same lists. A switch on a null string throws
            // NullPointerException, whereas getValues would simply store the null.
            switch (arrayOptions.get(i)) {
                case "All at HH:MM":
                    valueBean.setDisplayText("All at HH:MM");
                    break;
                case "All at HH:MM on Ddd":
                    valueBean.setDisplayText("All at HH:MM on Ddd");
                    break;
                case "All Episodes":
                    valueBean.setDisplayText("All Episodes");
                    break;
                case "New episodes only":
                    valueBean.setDisplayText("New episodes only");
                    break;
                default:
                    valueBean.setDisplayText(arrayOptions.get(i));
                    break;
            }
            valueBean.setOptionValue(arrayValues.get(i));
            optionValuesList.add(valueBean);
        }
        return optionValuesList;
    }

    @Keep
    private void clearList() {
        // Both lists of each pair are cleared together, so their lengths stay equal.
        keep_episode_Options.clear();
        keep_episode_Values.clear();
        keep_series_Options.clear();
        keep_series_Values.clear();
        startOptions.clear();
        startValues.clear();
        stopOptions.clear();
        stopValues.clear();
        saveLatestOptions.clear();
        saveLatestValues.clear();
        saveSeriesOptions.clear();
        saveSeriesOptionsValues.clear();
    }
}
