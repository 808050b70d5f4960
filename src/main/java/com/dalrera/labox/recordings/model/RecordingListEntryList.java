package com.dalrera.labox.recordings.model;

import androidx.annotation.Keep;

import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean;
import com.dalrera.labox.railsitem.model.RailsItemResponseEntity;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * One row of the DVR recording list: a recording (or a scheduled one), or a folder that holds the
 * recordings of one series in recordingList. It is also a tile of home's recently recorded rail
 * (title, ratings and the new flag are the rail item's). Times come from the recorder as GMT stamps
 * (yyyyMMdd'T'HHmmss'Z'); the getters give epoch milliseconds and minutes from them.
 */
@Keep
public class RecordingListEntryList extends RailsItemResponseEntity {

    /** The recorder's GMT time stamp format. */
    public static final String GMT_FORMAT = "yyyyMMdd'T'HHmmss'Z'";

    @SerializedName("assetId") private String assetId;
    @SerializedName("seriesId") private String seriesId;
    @SerializedName("epgProgramId") private String epgProgramId;
    @SerializedName("callsign") private String callsign;
    @SerializedName("displayEpisodeNumb") private String displayEpisodeNumb;
    @SerializedName("programType") private String programType;
    @SerializedName("imageShowcardId") private String imageShowcardId;
    /** InProgress, Future or Completed. */
    @SerializedName("state") private String state;
    @SerializedName("startTimeGmt") private String startTimeGmt;
    @SerializedName("scheduledStartTimeGmt") private String scheduledStartTimeGmt;
    @SerializedName("actualDurationSeconds") private int actualDurationSeconds;
    @SerializedName("episodeKeep") private int episodeKeep;
    @SerializedName("episodeStart") private int episodeStart;
    @SerializedName("episodeStop") private int episodeStop;
    @SerializedName("episodeKeepUntilTimeGmt") private String episodeKeepUntilTimeGmt;
    @SerializedName("abrPlayBack") private boolean abrPlayBack;
    @SerializedName("isFolder") private boolean isFolder;
    @SerializedName("recordingList") private List<RecordingListEntryList> recordingList;
    @SerializedName("fullInfo") private LinearMoreInfoBean fullInfo;

    // Client-side marks, not sent by the recorder.
    private transient boolean series;
    private transient boolean swiped;
    private transient boolean deleted;
    private transient boolean recordFlag;
    private transient String omnitureRailsItemName;

    public RecordingListEntryList() {
    }

    /** Epoch milliseconds of a recorder GMT stamp, 0 when absent or unreadable. */
    public static long gmtToMillis(String gmt) {
        if (gmt == null || gmt.isEmpty()) return 0;
        SimpleDateFormat format = new SimpleDateFormat(GMT_FORMAT, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            return format.parse(gmt).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public String getAssetId() { return assetId; }
    public void setAssetId(String assetId) { this.assetId = assetId; }
    public String getSeriesId() { return seriesId; }
    public void setSeriesId(String seriesId) { this.seriesId = seriesId; }
    public String getEpgProgramId() { return epgProgramId; }
    public String getCallsign() { return callsign; }
    public void setCallsign(String callsign) { this.callsign = callsign; }
    public String getTitle() { return super.getTitle() != null ? super.getTitle() : getLongTitle() != null ? getLongTitle() : getShortTitle(); }
    public String getDisplayEpisodeNumb() { return displayEpisodeNumb; }
    public String getProgramType() { return programType; }
    public String getImageShowcardId() { return imageShowcardId; }
    public String getState() { return state; }
    public void setState(String state) { this.state = state; }
    public String getScheduledStartTimeGmt() { return scheduledStartTimeGmt; }
    public String getEpisodeKeepUntilTimeGmt() { return episodeKeepUntilTimeGmt; }
    public int getEpisodeKeep() { return episodeKeep; }
    public int getEpisodeStart() { return episodeStart; }
    public int getEpisodeStop() { return episodeStop; }
    public boolean isAbrPlayBack() { return abrPlayBack; }
    public boolean isFolder() { return isFolder; }
    public void setFolder(boolean folder) { isFolder = folder; }
    public LinearMoreInfoBean getFullInfo() { return fullInfo; }

    /** The recordings of a folder, an empty list for a single recording. */
    public List<RecordingListEntryList> getRecordingList() {
        if (recordingList == null) recordingList = new ArrayList<>();
        return recordingList;
    }

    public void setRecordingList(List<RecordingListEntryList> recordingList) { this.recordingList = recordingList; }

    /** A folder's size is the number of recordings it holds. */
    public int getFolderSize() { return isFolder ? getRecordingList().size() : 1; }

    public long getStartTime() { return gmtToMillis(startTimeGmt); }
    public long getScheduledStartTime() { return gmtToMillis(scheduledStartTimeGmt); }
    public int getActualDurationSeconds() { return actualDurationSeconds; }
    public int getActualDurationMinutes() { return actualDurationSeconds / 60; }

    /** A recording in progress is the program airing now. */
    public boolean isCurrentProgram() { return "InProgress".equalsIgnoreCase(state); }

    /** Minutes recorded so far: the elapsed time while in progress, else the whole duration. */
    public int getProgress() {
        if (!isCurrentProgram()) return getActualDurationMinutes();
        long elapsed = (System.currentTimeMillis() - getStartTime()) / 60000;
        return (int) Math.max(0, Math.min(elapsed, getActualDurationMinutes()));
    }

    /** Start day and time, for example "Tue 12/17 8:00 PM". */
    public String getProgramTime() {
        long start = getStartTime();
        if (start == 0) return "";
        return new SimpleDateFormat("EEE M/d h:mm a", Locale.US).format(new Date(start));
    }

    /** For the DVR rows the day is followed by the length, for example "Tue 12/17 | 30 min". */
    public String getProgramTime(String module) {
        if (!"DVR".equalsIgnoreCase(module)) return getProgramTime();
        long start = getStartTime();
        String day = start == 0 ? "" : new SimpleDateFormat("EEE M/d", Locale.US).format(new Date(start));
        return day + " | " + getActualDurationMinutes() + " min";
    }

    public boolean isSeries() { return series; }
    public void setSeries(boolean series) { this.series = series; }
    public boolean isSwiped() { return swiped; }
    public void setSwiped(boolean swiped) { this.swiped = swiped; }
    public boolean isDeleted() { return deleted; }
    public void setDeleted(boolean deleted) { this.deleted = deleted; }
    public boolean isRecordFlag() { return recordFlag; }
    public void setRecordFlag(boolean recordFlag) { this.recordFlag = recordFlag; }
    public String getOmnitureRailsItemName() { return omnitureRailsItemName; }
    public void setOmnitureRailsItemName(String omnitureRailsItemName) { this.omnitureRailsItemName = omnitureRailsItemName; }
}
