/*
 * Builds the ordered rows of the DVR record and edit popups, and rebuilds a saved list when its
 * choice changes. The public builders decide the choice and whether a choice row appears, then
 * call rows. rows lays out the headers for an episode or a series, and row fills each value from
 * the saved list by header, then from the config default, then from the first option. valueOf and
 * hasHeader read lists by header, ignoring case, so the header strings tie these methods together.
 * Getters turn null fields into empty strings.
 */
package com.dalrera.labox.mrdvr.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean;
import com.dalrera.labox.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the DVR record / edit popup: its header, the value sent to the recorder and the text
 * shown for it. Parcelable so the rows pass between the main and the option dialogs.
 */
@Keep
public class DVRSettingsBean implements Parcelable {

    /**
     * Header of the choice row in the record popup; EDIT heads the same row in the edit popup.
     */
    public static final String RECORD = "Record";
    public static final String EDIT = "Edit";
    /**
     * Both the shown text and the value of the choice row; rows compares the choice to
     * RECORD_SERIES ignoring case.
     */
    public static final String RECORD_VALUE = "This Episode";
    public static final String RECORD_SERIES = "Entire Series";
    public static final String KEEP = "Keep";
    public static final String HEADER_KEEP = "Keep Recording";
    public static final String HEADER_START = "Start Recording";
    public static final String HEADER_STOP = "Stop Recording";
    public static final String HEADER_SERIES_OPIONS = "Series Options";

    /**
     * header is the key valueOf matches when a later list is rebuilt from this one.
     */
    private String header;
    private String optionString;
    private String optionValue;

    public DVRSettingsBean() {
    }

    public DVRSettingsBean(String header, String optionString, String optionValue) {
        this.header = header;
        this.optionString = optionString;
        this.optionValue = optionValue;
    }

    /**
     * Reads the three strings in the order writeToParcel writes them; changing one order without
     * the other swaps the fields.
     */
    protected DVRSettingsBean(Parcel in) {
        header = in.readString();
        optionString = in.readString();
        optionValue = in.readString();
    }

    public static final Creator<DVRSettingsBean> CREATOR = new Creator<DVRSettingsBean>() {
        @Override
        public DVRSettingsBean createFromParcel(Parcel in) {
            return new DVRSettingsBean(in);
        }

        @Override
        public DVRSettingsBean[] newArray(int size) {
            return new DVRSettingsBean[size];
        }
    };

    public String getHeader() { return header == null ? "" : header; }
    public void setHeader(String header) { this.header = header; }
    public String getOptionString() { return optionString == null ? "" : optionString; }
    public void setOptionString(String optionString) { this.optionString = optionString; }
    public String getOptionValue() { return optionValue == null ? "" : optionValue; }
    public void setOptionValue(String optionValue) { this.optionValue = optionValue; }

    /**
     * These strings are the keys row and valueOf match saved values by, so changing one drops
     * values already saved under it.
     */
    public static String getKeepEpisodeHeader() { return "Keep Episode"; }
    public static String getKeepSeriesHeader() { return "Keep Series"; }
    public static String getStartHeader() { return "Start"; }
    public static String getStopHeader() { return "Stop"; }
    public static String getSaveLatestHeader() { return "Save Latest"; }
    public static String getSeriesOptionsHeader() { return "Series Options"; }

    /** The default rows to record a program: the record choice first (a series may be recorded whole). */
    public static ArrayList populateRecordDVRSettingsItemsList(boolean isSeries) {
        // A choice row appears only for a series; with no saved list, every row takes its config
        // default or first option.
        return rows(RECORD, RECORD_VALUE, isSeries, null);
    }

    /**
     * Brings a saved list in line with its record choice: the rows of that choice, in order, each
     * keeping the value the list already had for it (or the default).
     */
    public static ArrayList verifyRecordDVRSettingsItemsList(ArrayList list) {
        // The choice comes from the list's Record row, else This Episode, and the choice row stays
        // only if the list had one. Switching to an episode drops Save Latest and Series Options,
        // and Keep Series does not carry over to Keep Episode because the headers differ.
        String choice = valueOf(list, RECORD, RECORD_VALUE);
        return rows(RECORD, choice, hasHeader(list, RECORD), list);
    }

    /**
     * The rows to edit a recording, filled from the recording's own keep / start / stop. The series
     * manager edits a whole series, so it has no edit choice.
     */
    public static ArrayList populateEditDVRSettingsItemsList(LinearMoreInfoBean moreInfoBean, boolean isSeries, boolean isSeriesFromEditButton, boolean isDvrSeriesManager) {
        ArrayList<DVRSettingsBean> list = new ArrayList<>();
        // Editing from the series button or the series manager always edits the series rule.
        String choice = (isSeriesFromEditButton || isDvrSeriesManager) ? RECORD_SERIES : RECORD_VALUE;
        ArrayList<DVRSettingsBean> saved = new ArrayList<>();
        // Values are taken from the recording only for an episode; series rows fall back to config
        // defaults or first options.
        if (moreInfoBean != null && !RECORD_SERIES.equals(choice)) {
            saved.add(new DVRSettingsBean(getKeepEpisodeHeader(), null, String.valueOf(moreInfoBean.getEpisodeKeep())));
            saved.add(new DVRSettingsBean(getStartHeader(), null, String.valueOf(moreInfoBean.getEpisodeStart())));
            saved.add(new DVRSettingsBean(getStopHeader(), null, String.valueOf(moreInfoBean.getEpisodeStop())));
        }
        list.addAll(rows(EDIT, choice, isSeries || isSeriesFromEditButton || isDvrSeriesManager, saved));
        // canSeries is true whenever isDvrSeriesManager is, so index 0 is the Edit choice row
        // being dropped.
        if (isDvrSeriesManager && !list.isEmpty()) list.remove(0);
        return list;
    }

    /** Like verifyRecordDVRSettingsItemsList, for the edit rows. */
    public static ArrayList verifyEditDVRSettingsItemsList(ArrayList list, LinearMoreInfoBean moreInfoBean, boolean isDvrSeriesManager) {
        // The series manager forces the series layout whatever the list holds; otherwise the
        // choice comes from the list's Edit row.
        String choice = isDvrSeriesManager ? RECORD_SERIES : valueOf(list, EDIT, RECORD_VALUE);
        ArrayList result = rows(EDIT, choice, isDvrSeriesManager || hasHeader(list, EDIT), list);
        if (isDvrSeriesManager && !result.isEmpty()) result.remove(0);
        return result;
    }

    private static ArrayList rows(String choiceHeader, String choice, boolean canSeries, List saved) {
        ArrayList<DVRSettingsBean> list = new ArrayList<>();
        // Example: Entire Series with canSeries gives six rows (choice, Keep Series, Start, Stop,
        // Save Latest, Series Options); This Episode without canSeries gives three (Keep Episode,
        // Start, Stop).
        boolean series = RECORD_SERIES.equalsIgnoreCase(choice);
        if (canSeries) {
            list.add(new DVRSettingsBean(choiceHeader, series ? RECORD_SERIES : RECORD_VALUE, series ? RECORD_SERIES : RECORD_VALUE));
        }
        if (series) {
            list.add(row(getKeepSeriesHeader(), DVRSettingsCommonBean.getKeepSeriesValues(), Utils.getDefaultKeepSeriesDvrOptionFromConfig() == null ? null : Utils.getDefaultKeepSeriesDvrOptionFromConfig().getValues(), saved));
        } else {
            list.add(row(getKeepEpisodeHeader(), DVRSettingsCommonBean.getKeepEpisodeValues(), Utils.getDefaultKeepEpisodeDvrOptionFromConfig() == null ? null : Utils.getDefaultKeepEpisodeDvrOptionFromConfig().getValues(), saved));
        }
        list.add(row(getStartHeader(), DVRSettingsCommonBean.getStartValues(), Utils.getDefaultStartDvrOptionFromConfig() == null ? null : Utils.getDefaultStartDvrOptionFromConfig().getValues(), saved));
        list.add(row(getStopHeader(), DVRSettingsCommonBean.getStopValues(), Utils.getDefaultStopDvrOptionFromConfig() == null ? null : Utils.getDefaultStopDvrOptionFromConfig().getValues(), saved));
        if (series) {
            list.add(row(getSaveLatestHeader(), DVRSettingsCommonBean.getSaveLatestValues(), Utils.getDefaultSaveLatestDvrOptionFromConfig() == null ? null : Utils.getDefaultSaveLatestDvrOptionFromConfig().getValues(), saved));
            list.add(row(getSeriesOptionsHeader(), DVRSettingsCommonBean.getSaveSeriesOptionsValues(), Utils.getDefaultSeriesOptionDvrOptionFromConfig() == null ? null : Utils.getDefaultSeriesOptionDvrOptionFromConfig().getValues(), saved));
        }
        return list;
    }

    private static DVRSettingsBean row(String header, List<DVRSettingsOptionValueBean> values, String defaultValue, List saved) {
        // Fallback order: a non-empty saved value for this header, the config default, the first
        // option's value, then "0". Example: a saved Start of "5" stays "5" even when no option
        // has it, and displayOf then shows "5" itself.
        String value = valueOf(saved, header, null);
        if (value == null || value.isEmpty()) value = defaultValue;
        // values is never null here, since each DVRSettingsCommonBean list getter returns a new
        // list.
        if ((value == null || value.isEmpty()) && !values.isEmpty()) value = values.get(0).getOptionValue();
        if (value == null) value = "0";
        return new DVRSettingsBean(header, DVRSettingsCommonBean.displayOf(values, value), value);
    }

    private static String valueOf(List list, String header, String fallback) {
        if (list != null) {
            for (Object o : list) {
                // Every element must be a DVRSettingsBean or this cast throws ClassCastException;
                // the first match with a non-empty value wins, and empty ones are skipped.
                DVRSettingsBean bean = (DVRSettingsBean) o;
                if (bean.getHeader().equalsIgnoreCase(header) && !bean.getOptionValue().isEmpty()) return bean.getOptionValue();
            }
        }
        return fallback;
    }

    private static boolean hasHeader(List list, String header) {
        if (list != null) {
            // Matches on the header alone, even when that row's value is empty.
            for (Object o : list) if (((DVRSettingsBean) o).getHeader().equalsIgnoreCase(header)) return true;
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor; writeString keeps nulls, and the getters
        // later show them as empty strings.
        dest.writeString(header);
        dest.writeString(optionString);
        dest.writeString(optionValue);
    }
}
