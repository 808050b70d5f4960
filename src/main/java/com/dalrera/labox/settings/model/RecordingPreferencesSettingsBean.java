/*
 * Holds a header, a display string and a value for one recording preference, and travels through a
 * Parcel. The Parcel constructor and writeToParcel move the three strings in one shared order, and
 * CREATOR rebuilds instances from that data. populateEpisodeSeriesValueList builds new beans from
 * the stored Utils lists.
 */
package com.dalrera.labox.settings.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.dalrera.labox.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * One recording preference row (Keep, Start, Stop, Save Latest, Series Options): its header, the
 * value sent to the server and the text shown for it. Parcelable so the list can pass between the
 * preference dialogs.
 */
@Keep
public class RecordingPreferencesSettingsBean implements Parcelable {

    @Keep
    private String header;
    @Keep
    private String optionString;
    @Keep
    private String optionValue;

    @Keep
    public RecordingPreferencesSettingsBean() {
    }

    /**
     * Reads header, optionString, optionValue in exactly the order writeToParcel writes them;
     * changing one order without the other swaps the fields.
     */
    @Keep
    protected RecordingPreferencesSettingsBean(Parcel in) {
        header = in.readString();
        optionString = in.readString();
        optionValue = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR; newArray lets the platform build typed arrays of
     * beans.
     */
    @Keep
    public static final Creator<RecordingPreferencesSettingsBean> CREATOR = new Creator<RecordingPreferencesSettingsBean>() {
        @Override
        public RecordingPreferencesSettingsBean createFromParcel(Parcel in) {
            return new RecordingPreferencesSettingsBean(in);
        }

        @Override
        public RecordingPreferencesSettingsBean[] newArray(int size) {
            return new RecordingPreferencesSettingsBean[size];
        }
    };

    @Keep
    public String getHeader() {
        return header;
    }

    @Keep
    public void setHeader(String header) {
        this.header = header;
    }

    @Keep
    public String getOptionString() {
        return optionString;
    }

    @Keep
    public void setOptionString(String optionString) {
        this.optionString = optionString;
    }

    @Keep
    public String getOptionValue() {
        return optionValue;
    }

    @Keep
    public void setOptionValue(String optionValue) {
        this.optionValue = optionValue;
    }

    // The headers match those Utils.retrieveRecPref*OptionValues gives each key.
    @Keep
    public static String getKeepEpisodeHeader() {
        return "Keep";
    }

    /**
     * Same text as getKeepEpisodeHeader, so a row's header alone does not tell the episode Keep
     * from the series Keep.
     */
    @Keep
    public static String getKeepSeriesHeader() {
        return "Keep";
    }

    @Keep
    public static String getStartHeader() {
        return "Start";
    }

    @Keep
    public static String getStopHeader() {
        return "Stop";
    }

    @Keep
    public static String getSaveLatestHeader() {
        return "Save Latest";
    }

    @Keep
    public static String getSeriesOptionsHeader() {
        return "Series Options";
    }

    /**
     * A copy of the user's stored episode or series preferences (by the dialog title), so edits
     * in the dialog change nothing until they are confirmed.
     */
    @Keep
    public static ArrayList populateEpisodeSeriesValueList(String recPrefValue) {
        // Any other title, including null, selects the episode list, since equalsIgnoreCase
        // returns false for those.
        List stored = "Series Preferences".equalsIgnoreCase(recPrefValue)
                ? Utils.getUserSeriesRecordingPreferencesValues()
                : Utils.getUserEpisodeRecordingPreferencesValues();
        ArrayList<RecordingPreferencesSettingsBean> copy = new ArrayList<>();
        for (Object o : stored) {
            // The stored lists must hold only beans of this class; anything else throws
            // ClassCastException here.
            RecordingPreferencesSettingsBean bean = (RecordingPreferencesSettingsBean) o;
            // Each row is a new bean, so setters on the copy leave the stored bean unchanged; the
            // strings are shared, and a String cannot change.
            RecordingPreferencesSettingsBean item = new RecordingPreferencesSettingsBean();
            item.setHeader(bean.getHeader());
            item.setOptionString(bean.getOptionString());
            item.setOptionValue(bean.getOptionValue());
            copy.add(item);
        }
        return copy;
    }

    @Keep
    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Keep
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are allowed; readString gives them back as null.
        dest.writeString(header);
        dest.writeString(optionString);
        dest.writeString(optionValue);
    }
}
