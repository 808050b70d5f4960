/*
 * Turns the DVR option sections of the config into lists of shown text and value pairs for each
 * popup row, and maps a value back to its text. Each list getter reads the config again, so it
 * sees the config's current state and returns a new list that the caller may change. A missing
 * config or section gives an empty list, never null. DVRSettingsBean.row uses these lists for its
 * fallback value and uses displayOf to label the value it picked.
 */
package com.dalrera.labox.mrdvr.model;

import androidx.annotation.Keep;

import com.dalrera.labox.data.entity.dvrpopupoptionvalues.DVRPopUpOptionsEntity;
import com.dalrera.labox.data.entity.dvrpopupoptionvalues.KeepEpisode;
import com.dalrera.labox.data.entity.dvrpopupoptionvalues.KeepSeries;
import com.dalrera.labox.data.entity.dvrpopupoptionvalues.SaveLatest;
import com.dalrera.labox.data.entity.dvrpopupoptionvalues.SeriesOption;
import com.dalrera.labox.data.entity.dvrpopupoptionvalues.Start;
import com.dalrera.labox.data.entity.dvrpopupoptionvalues.Stop;
import com.dalrera.labox.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The choices of one DVR popup row (header and option list). The option lists come from the DVR
 * option values of the config (Utils.getDvrOptionValuesFromConfig), read afresh on each call.
 */
@Keep
public class DVRSettingsCommonBean {

    private String header;
    /**
     * Starts empty, but setOptionValues accepts null, so getOptionValues can return null after
     * such a call.
     */
    private List<DVRSettingsOptionValueBean> optionValues = new ArrayList<>();

    public DVRSettingsCommonBean() {
    }

    public String getHeader() {
        return header == null ? "" : header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public List<DVRSettingsOptionValueBean> getOptionValues() {
        return optionValues;
    }

    public void setOptionValues(List<DVRSettingsOptionValueBean> optionValues) {
        this.optionValues = optionValues;
    }

    /** Record this episode or the whole series. */
    public static List<DVRSettingsOptionValueBean> getRecordValues() {
        // A fixed two-entry list whose display text equals its value, using DVRSettingsBean's
        // constants so that rows compares the same strings.
        List<DVRSettingsOptionValueBean> list = new ArrayList<>();
        list.add(new DVRSettingsOptionValueBean(DVRSettingsBean.RECORD_VALUE, DVRSettingsBean.RECORD_VALUE));
        list.add(new DVRSettingsOptionValueBean(DVRSettingsBean.RECORD_SERIES, DVRSettingsBean.RECORD_SERIES));
        return list;
    }

    public static List<DVRSettingsOptionValueBean> getKeepEpisodeValues() {
        List<DVRSettingsOptionValueBean> list = new ArrayList<>();
        // Entries keep the config's order, so the first one is the value DVRSettingsBean.row falls
        // back to when there is neither a saved value nor a default.
        DVRPopUpOptionsEntity options = Utils.getDvrOptionValuesFromConfig();
        if (options != null && options.getKeepEpisode() != null) {
            for (KeepEpisode o : options.getKeepEpisode()) list.add(new DVRSettingsOptionValueBean(o.getDisplay(), o.getValues()));
        }
        return list;
    }

    public static List<DVRSettingsOptionValueBean> getKeepSeriesValues() {
        List<DVRSettingsOptionValueBean> list = new ArrayList<>();
        DVRPopUpOptionsEntity options = Utils.getDvrOptionValuesFromConfig();
        if (options != null && options.getKeepSeries() != null) {
            for (KeepSeries o : options.getKeepSeries()) list.add(new DVRSettingsOptionValueBean(o.getDisplay(), o.getValues()));
        }
        return list;
    }

    public static List<DVRSettingsOptionValueBean> getStartValues() {
        List<DVRSettingsOptionValueBean> list = new ArrayList<>();
        DVRPopUpOptionsEntity options = Utils.getDvrOptionValuesFromConfig();
        if (options != null && options.getStart() != null) {
            for (Start o : options.getStart()) list.add(new DVRSettingsOptionValueBean(o.getDisplay(), o.getValues()));
        }
        return list;
    }

    public static List<DVRSettingsOptionValueBean> getStopValues() {
        List<DVRSettingsOptionValueBean> list = new ArrayList<>();
        DVRPopUpOptionsEntity options = Utils.getDvrOptionValuesFromConfig();
        if (options != null && options.getStop() != null) {
            for (Stop o : options.getStop()) list.add(new DVRSettingsOptionValueBean(o.getDisplay(), o.getValues()));
        }
        return list;
    }

    /**
     * DVRSettingsBean.rows asks for this list, and for the series options list, only when the
     * choice is a series.
     */
    public static List<DVRSettingsOptionValueBean> getSaveLatestValues() {
        List<DVRSettingsOptionValueBean> list = new ArrayList<>();
        DVRPopUpOptionsEntity options = Utils.getDvrOptionValuesFromConfig();
        if (options != null && options.getSave_latest() != null) {
            for (SaveLatest o : options.getSave_latest()) list.add(new DVRSettingsOptionValueBean(o.getDisplay(), o.getValues()));
        }
        return list;
    }

    public static List<DVRSettingsOptionValueBean> getSaveSeriesOptionsValues() {
        List<DVRSettingsOptionValueBean> list = new ArrayList<>();
        DVRPopUpOptionsEntity options = Utils.getDvrOptionValuesFromConfig();
        if (options != null && options.getSeries_options() != null) {
            for (SeriesOption o : options.getSeries_options()) list.add(new DVRSettingsOptionValueBean(o.getDisplay(), o.getValues()));
        }
        return list;
    }

    /** The text shown for a value in a list, or the value itself when no choice has it. */
    static String displayOf(List<DVRSettingsOptionValueBean> values, String value) {
        // Ignores case, takes the first match and skips entries with a null value; values itself
        // must not be null. Example: with an entry shown as "Two" for value "2", the value "2"
        // gives "Two" and "3" gives "3".
        for (DVRSettingsOptionValueBean bean : values) {
            if (bean.getOptionValue() != null && bean.getOptionValue().equalsIgnoreCase(value)) return bean.getDisplayText();
        }
        return value;
    }
}
