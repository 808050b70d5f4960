package com.dalrera.labox.global.search.model.keywordresponse;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.dalrera.labox.common.stubs.LibraryStub;
import com.dalrera.labox.common.stubs.ReminderStub;
import com.dalrera.labox.ondemand.presentation.model.Title;
import com.dalrera.labox.recordings.model.Recording;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One result of a keyword search: a linear airing, an on-demand title, or a FOLDER (a group of
 * results opened again through its query string). Titles may carry &lt;em&gt; highlight marks.
 */
@Keep
public class Program implements Parcelable {

    @SerializedName("type") private String type;
    @SerializedName("subType") private String subType;
    @SerializedName("title") private String title;
    @SerializedName("folderTitle") private String folderTitle;
    @SerializedName("queryString") private String queryString;
    @SerializedName("callSign") private String callSign;
    @SerializedName("channelNumber") private String channelNumber;
    @SerializedName("eventId") private String eventId;
    @SerializedName("programId") private String programId;
    @SerializedName("titleId") private String titleId;
    @SerializedName("seasonNum") private String seasonNum;
    @SerializedName("episodeNum") private String episodeNum;
    @SerializedName("episodeTitle") private String episodeTitle;
    @SerializedName("mpaaRating") private String mpaaRating;
    @SerializedName("tvRating") private String tvRating;
    @SerializedName("showcardId") private String showcardId;
    /** Epoch milliseconds of a linear airing, 0 for on-demand results. */
    @SerializedName("startTime") private long startTime;
    /** Minutes. */
    @SerializedName("duration") private int duration;

    /** The title as shown in the list, without highlight spans. */
    private String finalTitle;

    public Program() {
    }

    public String getType() { return type; }
    public String getSubType() { return subType; }
    public String getTitle() { return title; }
    public String getFolderTitle() { return folderTitle; }
    public void setFolderTitle(String folderTitle) { this.folderTitle = folderTitle; }
    public String getQueryString() { return queryString; }
    public void setQueryString(String queryString) { this.queryString = queryString; }
    public String getCallSign() { return callSign; }
    public String getChannelNumber() { return channelNumber; }
    public String getEventId() { return eventId; }
    public String getProgramId() { return programId; }
    public String getTitleId() { return titleId; }
    public String getSeasonNum() { return seasonNum; }
    public String getEpisodeNum() { return episodeNum; }
    public String getEpisodeTitle() { return episodeTitle; }
    public String getMpaaRating() { return mpaaRating; }
    public String getTvRating() { return tvRating; }
    public String getShowcardId() { return showcardId; }
    public long getStartTime() { return startTime; }
    public int getDuration() { return duration; }

    public String getFinalTitle() { return finalTitle != null ? finalTitle : title; }
    public void setFinalTitle(String finalTitle) { this.finalTitle = finalTitle; }

    /** A folder groups results; it is opened by its query string. */
    public boolean isFolder() {
        return "FOLDER".equalsIgnoreCase(type) || (folderTitle != null && queryString != null);
    }

    /** Day and time of a linear airing, for example "Tue 12/17 8:00 PM"; empty without a start. */
    public String getProgramTime() {
        if (startTime <= 0) return "";
        return new SimpleDateFormat("EEE M/d h:mm a", Locale.US).format(new Date(startTime));
    }

    /** The recorder holds (or will hold) this airing. */
    public boolean isRecording() {
        if (callSign == null || startTime <= 0) return false;
        return Recording.getRecordingForFullInfoPresenter(callSign, startTime, title, startTime) != null;
    }

    /** A reminder is set for this airing. */
    public boolean showReminderSetIcon() {
        return eventId != null && ReminderStub.getInstance().isReminderSet(eventId);
    }

    /** The on-demand title with this id is among the user's favourites. */
    public boolean isFavorite(int titleId) {
        if (titleId == 0) return false;
        List favorites = LibraryStub.getVODFavoritesTitles();
        if (favorites == null) return false;
        for (Object o : favorites) {
            if (o instanceof Title && ((Title) o).getTitleId() == titleId) return true;
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<Program> CREATOR = new Creator<Program>() {
        @Override
        public Program createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), Program.class);
        }

        @Override
        public Program[] newArray(int size) {
            return new Program[size];
        }
    };
}
