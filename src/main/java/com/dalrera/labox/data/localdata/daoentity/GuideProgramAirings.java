/*
 * Room entity for one guide airing, keyed by channel number and airing unique id together, so one
 * channel holds many airings and the same unique id can appear on different channels. Besides its
 * stored columns, it answers time questions by comparing its start and end with the current clock.
 * It asks the recordings list and the reminder list about itself through Recording and
 * ReminderStub on every call, so those answers are computed each time rather than stored.
 */
package com.dalrera.labox.data.localdata.daoentity;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;

import com.dalrera.labox.common.stubs.ReminderStub;

import com.dalrera.labox.guide.model.GuideProgramEpisodeInfoBean;
import com.dalrera.labox.guide.model.GuideProgramMovieInfoBean;
import com.dalrera.labox.recordings.model.Recording;
import com.dalrera.labox.recordings.model.RecordingListEntryList;

import java.util.List;

/**
 * One airing of the guide, a row of TBL_GUIDE_AIRINGS. Times are epoch milliseconds, duration is
 * in minutes. Movie and episode info, qualifiers and advisories are stored as JSON.
 */
@Keep
@Entity(tableName = "TBL_GUIDE_AIRINGS", primaryKeys = {"channel_number", "unique_id"})
public class GuideProgramAirings {

    // First half of the composite primary key; together with airingUniqueId it identifies a row.
    @Keep @ColumnInfo(name = "channel_number") private long channelnumber;
    @Keep @ColumnInfo(name = "call_sign") private String callsign;
    // The asset id; showReminderSetIcon looks up reminders by this value as text.
    @Keep @ColumnInfo(name = "asset_id") private long id;
    @Keep @ColumnInfo(name = "unique_id") private long airingUniqueId;
    // Kept apart from endTime, and getProgress caps its result at this value, not at endTime.
    @Keep @ColumnInfo(name = "duration") private int duration;
    @Keep @ColumnInfo(name = "program_id") private int programId;
    @Keep @ColumnInfo(name = "program_tms_id") private String programTmsId;
    @Keep @ColumnInfo(name = "showcard_id") private int showcardId;
    @Keep @ColumnInfo(name = "title") private String title;
    @Keep @ColumnInfo(name = "program_type") private String programType;
    @Keep @ColumnInfo(name = "tv_rating") private String tvRating;
    @Keep @ColumnInfo(name = "sap_language") private String sapLanguage;
    @Keep @ColumnInfo(name = "start_time") private long startTime;
    @Keep @ColumnInfo(name = "end_time") private long endTime;
    @Keep @ColumnInfo(name = "is_series") private boolean series;
    @Keep @ColumnInfo(name = "is_startoverable") private boolean startOverable;
    // Stored with the row and changed only through setIsReminderSet; nothing else in this class
    // touches it.
    @Keep @ColumnInfo(name = "is_reminder_set") private boolean isReminderSet;
    @Keep @ColumnInfo(name = "startover_asset") private String startOverAsset;
    // isStartOverPeriodElapsed reads only startOverEnd; no check in this class uses this begin
    // value.
    @Keep @ColumnInfo(name = "startover_begin") private long startOverBegin;
    @Keep @ColumnInfo(name = "startover_end") private long startOverEnd;
    @Keep @ColumnInfo(name = "subtitle_language") private String subtitledLanguage;
    @Keep @ColumnInfo(name = "movie_info") private GuideProgramMovieInfoBean movieInfo;
    @Keep @ColumnInfo(name = "episode_info") private GuideProgramEpisodeInfoBean episodeInfo;
    @Keep @ColumnInfo(name = "qualifiers") private List<String> qualifiers;
    @Keep @ColumnInfo(name = "advisories") private List<String> advisories;
    /** Set by the channel guide on the airing that opens its restart section; not stored. */
    @Keep @Ignore private transient boolean isRestartSection;

    @Keep
    public GuideProgramAirings() {
    }

    @Keep public long getChannelnumber() { return channelnumber; }
    @Keep public void setChannelnumber(long channelnumber) { this.channelnumber = channelnumber; }
    @Keep public String getCallsign() { return callsign; }
    @Keep public void setCallsign(String callsign) { this.callsign = callsign; }
    @Keep public long getId() { return id; }
    @Keep public void setId(long id) { this.id = id; }
    @Keep public long getAiringUniqueId() { return airingUniqueId; }
    @Keep public void setAiringUniqueId(long airingUniqueId) { this.airingUniqueId = airingUniqueId; }
    @Keep public int getDuration() { return duration; }
    @Keep public void setDuration(int duration) { this.duration = duration; }
    // Boxes the int field, so it never returns null; a missing program id reads as 0.
    @Keep public Integer getProgramId() { return programId; }
    @Keep public void setProgramId(int programId) { this.programId = programId; }
    @Keep public String getProgramTmsId() { return programTmsId; }
    @Keep public void setProgramTmsId(String programTmsId) { this.programTmsId = programTmsId; }
    @Keep public int getShowcardId() { return showcardId; }
    @Keep public void setShowcardId(int showcardId) { this.showcardId = showcardId; }
    @Keep public String getTitle() { return title; }
    @Keep public void setTitle(String title) { this.title = title; }
    @Keep public String getProgramType() { return programType; }
    @Keep public void setProgramType(String programType) { this.programType = programType; }
    @Keep public String getTvRating() { return tvRating; }
    @Keep public void setTvRating(String tvRating) { this.tvRating = tvRating; }
    @Keep public String getSapLanguage() { return sapLanguage; }
    @Keep public void setSapLanguage(String sapLanguage) { this.sapLanguage = sapLanguage; }
    @Keep public long getStartTime() { return startTime; }
    @Keep public void setStartTime(long startTime) { this.startTime = startTime; }
    @Keep public long getEndTime() { return endTime; }
    @Keep public void setEndTime(long endTime) { this.endTime = endTime; }
    @Keep public boolean isSeries() { return series; }
    @Keep public void setSeries(boolean series) { this.series = series; }
    // isStartOverable and getStartOverable both return the same field.
    @Keep public boolean isStartOverable() { return startOverable; }
    @Keep public boolean getStartOverable() { return startOverable; }
    @Keep public void setStartOverable(boolean startOverable) { this.startOverable = startOverable; }
    @Keep public boolean isReminderSet() { return isReminderSet; }
    @Keep public void setIsReminderSet(boolean isReminderSet) { this.isReminderSet = isReminderSet; }
    @Keep public String getStartOverAsset() { return startOverAsset; }
    @Keep public void setStartOverAsset(String startOverAsset) { this.startOverAsset = startOverAsset; }
    @Keep public long getStartOverBegin() { return startOverBegin; }
    @Keep public void setStartOverBegin(long startOverBegin) { this.startOverBegin = startOverBegin; }
    @Keep public long getStartOverEnd() { return startOverEnd; }
    @Keep public void setStartOverEnd(long startOverEnd) { this.startOverEnd = startOverEnd; }
    @Keep public String getSubtitledLanguage() { return subtitledLanguage; }
    @Keep public void setSubtitledLanguage(String subtitledLanguage) { this.subtitledLanguage = subtitledLanguage; }
    @Keep public GuideProgramMovieInfoBean getMovieInfo() { return movieInfo; }
    @Keep public void setMovieInfo(GuideProgramMovieInfoBean movieInfo) { this.movieInfo = movieInfo; }
    @Keep public GuideProgramEpisodeInfoBean getEpisodeInfo() { return episodeInfo; }
    @Keep public void setEpisodeInfo(GuideProgramEpisodeInfoBean episodeInfo) { this.episodeInfo = episodeInfo; }
    @Keep public List<String> getQualifiers() { return qualifiers; }
    @Keep public void setQualifiers(List<String> qualifiers) { this.qualifiers = qualifiers; }
    @Keep public List<String> getAdvisories() { return advisories; }
    @Keep public void setAdvisories(List<String> advisories) { this.advisories = advisories; }

    /** True while the airing is on now. */
    @Keep
    public boolean isCurrentProgram() {
        long now = System.currentTimeMillis();
        // Half-open interval: an airing from 10:00 to 10:30 is current at 10:29:59.999 but not at
        // 10:30, where isPastProgram takes over.
        return startTime <= now && now < endTime;
    }

    /** True once the airing has ended. */
    @Keep
    public boolean isPastProgram() {
        // An end at exactly now already counts as past, which matches the exclusive end in
        // isCurrentProgram.
        return endTime <= System.currentTimeMillis();
    }

    /** Minutes of the airing that have passed, from 0 to its duration. */
    @Keep
    public int getProgress() {
        // Integer division truncates, so 90,000 ms after the start gives 1 minute.
        long minutes = (System.currentTimeMillis() - startTime) / 60_000L;
        // Clamped at both ends: before the start the difference is negative and gives 0, and well
        // after the end an airing with duration 30 gives 30.
        return (int) Math.max(0, Math.min(duration, minutes));
    }

    /** True when the airing is a first showing (its qualifiers hold "New"). */
    @Keep
    public boolean isNew() {
        if (qualifiers != null) {
            for (String q : qualifiers) {
                // Matches case-insensitively, so "NEW" and "new" both count; a null qualifiers
                // list means the airing is not new.
                if ("new".equalsIgnoreCase(q)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Keep
    private RecordingListEntryList findRecording() {
        // Looks the airing up by call sign, start time and title on each call, so the result
        // follows the current recordings list. The three public recording checks below each repeat
        // this lookup.
        return Recording.getRecordingForFullInfoPresenter(callsign, startTime, title, 0);
    }

    /** True when the user's recordings hold this airing. */
    @Keep
    public boolean isRecording() {
        return findRecording() != null;
    }

    /** The asset id of this airing's recording; null when it is not recorded. */
    @Keep
    public String getAssetID() {
        RecordingListEntryList recording = findRecording();
        // Null when no recording matches; otherwise whatever asset id the matching recording
        // carries.
        return recording == null ? null : recording.getAssetId();
    }

    /** True when the recording of this airing belongs to a series recording. */
    @Keep
    public boolean isRecordSeries() {
        RecordingListEntryList recording = findRecording();
        // A series id that is null, empty or "0" counts as no series, and the method returns
        // false.
        return recording != null && recording.getSeriesId() != null && !recording.getSeriesId().isEmpty()
                && !"0".equals(recording.getSeriesId());
    }

    /** True when a reminder stands for this airing in the user's reminder list. */
    @Keep
    public boolean showReminderSetIcon() {
        // Uses the asset id as the reminder key, so id 4521 is looked up as "4521"; the stored
        // isReminderSet column plays no part here.
        return ReminderStub.getInstance().isReminderSet(String.valueOf(id));
    }

    /** True for an airing that has not started yet: one that a reminder can be for. */
    @Keep
    public boolean isReminderProgram() {
        // Strictly after now: an airing that starts at this exact millisecond no longer qualifies.
        return startTime > System.currentTimeMillis();
    }

    /** True while the reminder's alert time (start less the user's alert offset) is still ahead. */
    @Keep
    public boolean canSetReminders(Context context) {
        // Checks first that the airing has not started, so airings already on or over are rejected
        // without calling ReminderStub.
        return isReminderProgram() && ReminderStub.canSetReminder(context, startTime);
    }

    /** True once the airing's start-over window has ended. */
    @Keep
    public boolean isStartOverPeriodElapsed() {
        // An end of 0 or below counts as no window and returns false; otherwise any moment after
        // the end returns true.
        return startOverEnd > 0 && System.currentTimeMillis() > startOverEnd;
    }

    // False on every airing Room builds, because the field is not a column; only
    // setIsRestartSection makes it true.
    @Keep
    public boolean getIsRestartSection() {
        return isRestartSection;
    }

    @Keep
    public void setIsRestartSection(boolean isRestartSection) {
        this.isRestartSection = isRestartSection;
    }
}
