/*
 * Holds a program as plain fields and works out from them what the screens show. Time checks and
 * labels come from startTime and duration against the device clock. Channel rights come from Utils
 * by callsign, reminder state from ReminderStub, and the stream asset from the assets list.
 * getBeanCopy gives a copy with its own lists. writeToParcel and CREATOR rebuild the whole bean
 * through Gson, so every non-static field, nested objects included, crosses a parcel as a new
 * object.
 */
package com.dalrera.labox.fullinfo.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.dalrera.labox.common.stubs.ReminderStub;
import com.dalrera.labox.fullinfo.enums.FullInfoMode;
import com.dalrera.labox.fullinfo.enums.NWMode;
import com.dalrera.labox.fullinfo.enums.StreamMode;
import com.dalrera.labox.guide.model.GuideProgramEpisodeInfoBean;
import com.dalrera.labox.guide.model.GuideProgramMovieInfoBean;
import com.dalrera.labox.ondemand.presentation.model.Asset;
import com.dalrera.labox.util.Utils;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The program shown by the full info screen and the player: a linear airing, a start-over airing,
 * a recording (DVR) or an on-demand title (VOD), told apart by moduleType. Times are epoch
 * milliseconds; duration is in minutes. The bean travels in intents and bundles as a Parcelable
 * (its fields written as one JSON string).
 */
@Keep
public class LinearMoreInfoBean implements Parcelable, Cloneable {

    /**
     * A long, so that duration * MINUTE_MS is done in long arithmetic: 90 minutes gives 5,400,000
     * ms, with no int overflow for long durations.
     */
    private static final long MINUTE_MS = 60_000L;

    /**
     * Also the key that the reminder methods use, as a decimal string.
     */
    private int id;
    private int programId;
    private int showcardId;
    private int titleId;
    private int searchTitleId;
    private long tribuneId;
    private String title;
    private String description;
    private String longDescription;
    private String callsign;
    private String channelNo;
    private List<Integer> channelPositions;
    /**
     * 0 means unknown. Every time check and label treats a start of 0 or less as "no time".
     */
    private long startTime;
    private int duration;
    private int durationInSec;
    private int progress;
    private long scheduledStartTime;
    private String programType;
    private String showType;
    private String subType;
    private String tvRating;
    private String imdbId;
    private String imdbRating;
    private String sapLanguage;
    private String subtitledLanguage;
    private List<String> advisories;
    private List<String> qualifiers;
    private List<String> genres;
    private GuideProgramMovieInfoBean movieInfo;
    private GuideProgramEpisodeInfoBean episodeInfo;
    private String moduleType;
    private boolean currentProgram;
    private boolean recording;
    private boolean reminder;
    private boolean series;
    private boolean startOverable;
    private boolean restartable;
    private boolean restartSection;
    private boolean autoPlay;
    private boolean boundaryChange;
    private String startOverAsset;
    /**
     * The start-over window, in epoch milliseconds. Only the end is read by the checks below.
     */
    private long startOverBegin;
    private long startOverEnd;
    // Recording (DVR) values
    private String assetId;
    private String seriesId;
    private String state;
    private String dvrAssetQuality;
    private boolean abrPlayBack;
    private int episodeKeep;
    private String episodeKeepUntilTimeGmt;
    private Integer episodeStart;
    private Integer episodeStop;
    private boolean deleteButtonEnable;
    private boolean seriesButtonEnable;
    private boolean stopButtonEnable;
    // On-demand (VOD) values
    private List<Asset> assets;
    private String trickModes;
    private String price;
    private long offerEndDate;
    private String vodRemainingViewTime;
    private List myfavouritetitles;
    private boolean streamable;
    private boolean favourite;
    private boolean playSTB;
    private boolean preview;
    private boolean previewCasting;
    private boolean vodPlayable;
    private boolean tVodPlayable;
    private boolean hd;
    // Screen and player state
    private FullInfoMode infoMode;
    private StreamMode mode;
    private NWMode nwMode;

    public LinearMoreInfoBean() {
    }

    /** A copy whose lists are new lists, so that changing the copy leaves the original as it is. */
    public LinearMoreInfoBean getBeanCopy(LinearMoreInfoBean bean) {
        // Object.clone copies each field as it is. The lines below then give the copy its own
        // lists. The Asset objects in the lists, movieInfo, episodeInfo and myfavouritetitles are
        // the same instances in both beans. The method copies its argument, not the bean it is
        // called on. A null argument throws NullPointerException.
        try {
            LinearMoreInfoBean copy = (LinearMoreInfoBean) bean.clone();
            copy.channelPositions = bean.channelPositions == null ? null : new ArrayList<>(bean.channelPositions);
            copy.advisories = bean.advisories == null ? null : new ArrayList<>(bean.advisories);
            copy.qualifiers = bean.qualifiers == null ? null : new ArrayList<>(bean.qualifiers);
            copy.genres = bean.genres == null ? null : new ArrayList<>(bean.genres);
            copy.assets = bean.assets == null ? null : new ArrayList<>(bean.assets);
            return copy;
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so Object.clone does not throw here. If it did, the
            // caller would get the same instance back.
            return bean;
        }
    }

    // ---- times ----

    public long getEndTime() {
        // A start of 10:00 with a duration of 30 gives 10:30 in epoch milliseconds. A start of 0
        // gives just duration * 60,000.
        return startTime + duration * MINUTE_MS;
    }

    public boolean isCurrentlyAiring() {
        long now = System.currentTimeMillis();
        // Airing means start ≤ now < end, with the end excluded. A start of 0 is never airing.
        return startTime > 0 && now >= startTime && now < getEndTime();
    }

    public boolean isFutureProgram() {
        // No check on startTime > 0 is needed, because 0 is never after the current time.
        return startTime > System.currentTimeMillis();
    }

    public boolean isPastProgram() {
        // An end equal to now counts as past, which matches the excluded end above. For a known
        // start and a duration of 0 or more, exactly one of the future, airing or past checks
        // holds, though each one reads the clock separately.
        return startTime > 0 && getEndTime() <= System.currentTimeMillis();
    }

    /** The start-over window of the airing has ended (no end known: not elapsed). */
    public boolean isStartOverPeriodElapsed() {
        // startOverEnd of 0 means no end is known, so the window never counts as elapsed.
        return startOverEnd > 0 && System.currentTimeMillis() > startOverEnd;
    }

    /** Start-over can't be offered: the airing has none, or its window has ended. */
    public boolean isStartOverWindowPeriodClosed() {
        // True when start-over is off no matter what the window holds. When it is on, only the end
        // time decides.
        return !startOverable || isStartOverPeriodElapsed();
    }

    /** "10:00 AM - 11:00 AM" for the airing. */
    public String getProgramTime() {
        if (startTime <= 0) {
            return "";
        }
        // Locale.US keeps "AM"/"PM" in English, and the device's default time zone is used. A new
        // formatter on each call means none is shared between threads. A 10:00 start with 60
        // minutes gives "10:00 AM - 11:00 AM".
        SimpleDateFormat format = new SimpleDateFormat("h:mm a", Locale.US);
        return format.format(new Date(startTime)) + " - " + format.format(new Date(getEndTime()));
    }

    /** The airing's times; a recording ("DVR") shows its date before them. */
    public String getProgramTime(String forModule) {
        // The module name is matched without regard to case, so "dvr" works too. The result is
        // e.g. "12/14 10:00 AM - 11:00 AM". Other modules, or no start, give the plain times.
        if ("DVR".equalsIgnoreCase(forModule) && startTime > 0) {
            return getProgramTimeDate() + " " + getProgramTime();
        }
        return getProgramTime();
    }

    public String getProgramTimeDate() {
        // Gives "" with no start, while getDayFromDate gives null, so callers must test each one
        // differently.
        return startTime <= 0 ? "" : new SimpleDateFormat("MM/dd", Locale.US).format(new Date(startTime));
    }

    /** The day of the airing ("Mon 12/14"), or null when the bean has no start time. */
    public String getDayFromDate() {
        // "EEE" in Locale.US gives the English short day name.
        return startTime <= 0 ? null : new SimpleDateFormat("EEE MM/dd", Locale.US).format(new Date(startTime));
    }

    public String getDurationInMins() {
        // Uses duration in minutes, not durationInSec: 90 gives "90 min".
        return duration + " min";
    }

    /** VOD length as "1h 35m" (or "35m"). */
    public String getVodDuration() {
        // 95 gives "1h 35m", 60 gives "1h 0m", 35 gives "35m" and 0 gives "0m".
        int hours = duration / 60;
        int minutes = duration % 60;
        return hours > 0 ? hours + "h " + minutes + "m" : minutes + "m";
    }

    /** How long the recording is kept: "Keep until space needed" or "Keep N episodes". */
    public String getRecordKeepTime() {
        // A keep-until time takes priority over an episode count and is shown as stored, without
        // formatting.
        if (episodeKeepUntilTimeGmt != null && !episodeKeepUntilTimeGmt.isEmpty()) {
            return "Keep until " + episodeKeepUntilTimeGmt;
        }
        // An episode count of 0 or less reads as "Keep until space needed", e.g. 5 gives "Keep 5
        // episodes".
        return episodeKeep > 0 ? "Keep " + episodeKeep + " episodes" : "Keep until space needed";
    }

    // ---- channel and rules ----

    public boolean isAuthorizedChannel() {
        // A null callsign gives false without asking Utils.
        return callsign != null && Utils.isChannelAuthorised(callsign);
    }

    public boolean playStreamableChannel() {
        // Same null rule as isAuthorizedChannel, with the streaming check instead.
        return callsign != null && Utils.isChannelStreamable(callsign);
    }

    public boolean isPVVChannel() {
        // Same null rule, with the PPV check.
        return callsign != null && Utils.isChannelPPV(callsign);
    }

    public String getIdForReminder() {
        // An id that was never set gives "0".
        return String.valueOf(id);
    }

    public boolean isReminderProgram() {
        // This is only the stored flag. showReminderSetIcon asks ReminderStub instead, so the two
        // can differ.
        return reminder;
    }

    /** A reminder stands for this airing in the reminder list. */
    public boolean showReminderSetIcon() {
        // Asks ReminderStub with the same key that getIdForReminder gives.
        return ReminderStub.getInstance().isReminderSet(getIdForReminder());
    }

    /** A reminder can be set while its alert time is still ahead. */
    public boolean canSetReminders(Context context) {
        // Programs that have started fail the first check, so ReminderStub is asked only about
        // future airings.
        return isFutureProgram() && ReminderStub.canSetReminder(context, startTime);
    }

    public boolean isSeriesForVOD(String seriesId) {
        // Reads its argument, not the field of the same name. Null, "" and "0" all mean "not a
        // series".
        return seriesId != null && !seriesId.isEmpty() && !"0".equals(seriesId);
    }

    /**
     * The asset to stream for a VOD title: previews are asset types 6 (SD) and 12 (HD), full
     * playback types 3 (SD) and 9 (HD). The quality asked for comes first, the other one is taken
     * when the title has only that; "0" when there is none.
     */
    public String getVODStreamableAssetId(boolean isPreview, boolean isHD) {
        // The type strings match the ones listed above: one pair for previews, one for full
        // playback.
        String sd = isPreview ? "6" : "3";
        String hdType = isPreview ? "12" : "9";
        String fallback = null;
        if (assets != null) {
            for (Asset asset : assets) {
                if (asset == null || asset.getType() == null) {
                    continue;
                }
                // The first asset of the wanted quality, in list order, wins at once. Types are
                // compared without regard to case.
                if (asset.getType().equalsIgnoreCase(isHD ? hdType : sd)) {
                    return asset.getAssetId();
                }
                // Only the first asset of the other quality is kept. E.g. for HD playback with
                // types ["3","9"], the "3" asset is kept here, then the "9" asset is returned by
                // the check above.
                if (fallback == null && asset.getType().equalsIgnoreCase(isHD ? sd : hdType)) {
                    fallback = asset.getAssetId();
                }
            }
        }
        // Assets of any other type are skipped. With no match at all, or a null list, the result
        // is "0".
        return fallback != null ? fallback : "0";
    }

    // ---- Parcelable ----

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Gson writes every non-static field by name, nested beans and lists included, into one
        // string. flags plays no part.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<LinearMoreInfoBean> CREATOR = new Creator<LinearMoreInfoBean>() {
        @Override
        public LinearMoreInfoBean createFromParcel(Parcel in) {
            // Reads back the single string written above, so the reader gets a new bean with new
            // nested objects. The raw-typed favourites list comes back holding Gson's generic
            // types.
            return new Gson().fromJson(in.readString(), LinearMoreInfoBean.class);
        }

        @Override
        public LinearMoreInfoBean[] newArray(int size) {
            return new LinearMoreInfoBean[size];
        }
    };

    // ---- accessors ----

    public int getId() { return id; }
    /**
     * Changing the id also changes the reminder key, so a reminder stored under the old id no
     * longer matches.
     */
    public void setId(int id) { this.id = id; }
    public int getProgramId() { return programId; }
    public void setProgramId(int programId) { this.programId = programId; }
    public int getShowcardId() { return showcardId; }
    public void setShowcardId(int showcardId) { this.showcardId = showcardId; }
    public int getTitleId() { return titleId; }
    public void setTitleId(int titleId) { this.titleId = titleId; }
    public int getSearchTitleId() { return searchTitleId; }
    public void setSearchTitleId(int searchTitleId) { this.searchTitleId = searchTitleId; }
    public long getTribuneId() { return tribuneId; }
    public void setTribuneId(long tribuneId) { this.tribuneId = tribuneId; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getLongDescription() { return longDescription; }
    public void setLongDescription(String longDescription) { this.longDescription = longDescription; }
    public String getCallsign() { return callsign; }
    public void setCallsign(String callsign) { this.callsign = callsign; }
    /** The channel number; the screens set it as the first channel position. */
    public String getChannelNo() { return channelNo != null || channelPositions == null || channelPositions.isEmpty() ? channelNo : String.valueOf(channelPositions.get(0)); }
    /**
     * Setting null makes getChannelNo fall back to the first channel position, e.g. positions
     * [702, 2] give "702".
     */
    public void setChannelNo(String channelNo) { this.channelNo = channelNo; }
    public List<Integer> getChannelPositions() { return channelPositions; }
    public void setChannelPositions(List<Integer> channelPositions) { this.channelPositions = channelPositions; }
    public long getStartTime() { return startTime; }
    /**
     * All time checks and labels derive from this value. 0 makes them all report "no time".
     */
    public void setStartTime(long startTime) { this.startTime = startTime; }
    public int getDuration() { return duration; }
    /**
     * In minutes. durationInSec is stored separately, and setting one leaves the other unchanged.
     */
    public void setDuration(int duration) { this.duration = duration; }
    public int getDurationInSec() { return durationInSec; }
    public void setDurationInSec(int durationInSec) { this.durationInSec = durationInSec; }
    public int getProgress() { return progress; }
    public void setProgress(int progress) { this.progress = progress; }
    public long getScheduledStartTime() { return scheduledStartTime; }
    public void setScheduledStartTime(long scheduledStartTime) { this.scheduledStartTime = scheduledStartTime; }
    public String getProgramType() { return programType; }
    public void setProgramType(String programType) { this.programType = programType; }
    public String getShowType() { return showType; }
    public void setShowType(String showType) { this.showType = showType; }
    public String getSubType() { return subType; }
    public void setSubType(String subType) { this.subType = subType; }
    public String getTvRating() { return tvRating; }
    public void setTvRating(String tvRating) { this.tvRating = tvRating; }
    public String getImdbId() { return imdbId; }
    public void setImdbId(String imdbId) { this.imdbId = imdbId; }
    public String getImdbRating() { return imdbRating; }
    public void setImdbRating(String imdbRating) { this.imdbRating = imdbRating; }
    public String getSapLanguage() { return sapLanguage; }
    public void setSapLanguage(String sapLanguage) { this.sapLanguage = sapLanguage; }
    public String getSubtitledLanguage() { return subtitledLanguage; }
    public void setSubtitledLanguage(String subtitledLanguage) { this.subtitledLanguage = subtitledLanguage; }
    public List<String> getAdvisories() { return advisories; }
    public void setAdvisories(List<String> advisories) { this.advisories = advisories; }
    public List<String> getQualifiers() { return qualifiers; }
    public void setQualifiers(List<String> qualifiers) { this.qualifiers = qualifiers; }
    public List<String> getGenres() { return genres; }
    public void setGenres(List<String> genres) { this.genres = genres; }
    public GuideProgramMovieInfoBean getMovieInfo() { return movieInfo; }
    public void setMovieInfo(GuideProgramMovieInfoBean movieInfo) { this.movieInfo = movieInfo; }
    public GuideProgramEpisodeInfoBean getEpisodeInfo() { return episodeInfo; }
    public void setEpisodeInfo(GuideProgramEpisodeInfoBean episodeInfo) { this.episodeInfo = episodeInfo; }
    public String getModuleType() { return moduleType; }
    public void setModuleType(String moduleType) { this.moduleType = moduleType; }
    public boolean isCurrentProgram() { return currentProgram; }
    public void setCurrentProgram(boolean currentProgram) { this.currentProgram = currentProgram; }
    public boolean isRecording() { return recording; }
    public void setRecording(boolean recording) { this.recording = recording; }
    /**
     * Sets only this flag. ReminderStub, which showReminderSetIcon reads, is left unchanged.
     */
    public void setReminder(boolean reminder) { this.reminder = reminder; }
    public boolean isSeries() { return series; }
    public void setSeries(boolean series) { this.series = series; }
    public boolean getStartOverable() { return startOverable; }
    /**
     * Read by isStartOverWindowPeriodClosed. When false, start-over is closed whatever the window
     * times are.
     */
    public void setStartOverable(boolean startOverable) { this.startOverable = startOverable; }
    public boolean isRestartable() { return restartable; }
    public void setRestartable(boolean restartable) { this.restartable = restartable; }
    public boolean isRestartSection() { return restartSection; }
    public void setRestartSection(boolean restartSection) { this.restartSection = restartSection; }
    public boolean isAutoPlay() { return autoPlay; }
    public void setAutoPlay(boolean autoPlay) { this.autoPlay = autoPlay; }
    public boolean isBoundaryChange() { return boundaryChange; }
    public void setBoundaryChange(boolean boundaryChange) { this.boundaryChange = boundaryChange; }
    public String getStartOverAsset() { return startOverAsset; }
    public void setStartOverAsset(String startOverAsset) { this.startOverAsset = startOverAsset; }
    public long getStartOverBegin() { return startOverBegin; }
    public void setStartOverBegin(long startOverBegin) { this.startOverBegin = startOverBegin; }
    public long getStartOverEnd() { return startOverEnd; }
    /**
     * 0 or less means the window has no known end.
     */
    public void setStartOverEnd(long startOverEnd) { this.startOverEnd = startOverEnd; }
    public String getAssetId() { return assetId; }
    public void setAssetId(String assetId) { this.assetId = assetId; }
    public String getSeriesId() { return seriesId; }
    public void setSeriesId(String seriesId) { this.seriesId = seriesId; }
    public String getState() { return state; }
    public void setState(String state) { this.state = state; }
    public String getDvrAssetQuality() { return dvrAssetQuality; }
    public void setDvrAssetQuality(String dvrAssetQuality) { this.dvrAssetQuality = dvrAssetQuality; }
    public boolean isAbrPlayBack() { return abrPlayBack; }
    public void setAbrPlayBack(boolean abrPlayBack) { this.abrPlayBack = abrPlayBack; }
    public int getEpisodeKeep() { return episodeKeep; }
    /**
     * Read by getRecordKeepTime only when no keep-until time is set.
     */
    public void setEpisodeKeep(int episodeKeep) { this.episodeKeep = episodeKeep; }
    public String getEpisodeKeepUntilTimeGmt() { return episodeKeepUntilTimeGmt; }
    /**
     * A non-empty value here overrides the episode count in getRecordKeepTime.
     */
    public void setEpisodeKeepUntilTimeGmt(String episodeKeepUntilTimeGmt) { this.episodeKeepUntilTimeGmt = episodeKeepUntilTimeGmt; }
    public Integer getEpisodeStart() { return episodeStart; }
    public void setEpisodeStart(Integer episodeStart) { this.episodeStart = episodeStart; }
    public Integer getEpisodeStop() { return episodeStop; }
    public void setEpisodeStop(Integer episodeStop) { this.episodeStop = episodeStop; }
    public boolean isDeleteButtonEnable() { return deleteButtonEnable; }
    public void setDeleteButtonEnable(boolean deleteButtonEnable) { this.deleteButtonEnable = deleteButtonEnable; }
    public boolean isSeriesButtonEnable() { return seriesButtonEnable; }
    public void setSeriesButtonEnable(boolean seriesButtonEnable) { this.seriesButtonEnable = seriesButtonEnable; }
    public boolean isStopButtonEnable() { return stopButtonEnable; }
    public void setStopButtonEnable(boolean stopButtonEnable) { this.stopButtonEnable = stopButtonEnable; }
    public List<Asset> getAssets() { return assets; }
    /**
     * The list is kept by reference. getVODStreamableAssetId reads it in order, so the first asset
     * of each type counts.
     */
    public void setAssets(List<Asset> assets) { this.assets = assets; }
    public String getTrickModes() { return trickModes; }
    public void setTrickModes(String trickModes) { this.trickModes = trickModes; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    /** End of the on-demand offer, epoch milliseconds (0: none). */
    public long getOfferEndDate() { return offerEndDate; }
    /**
     * Stored as given, with no check against the current time.
     */
    public void setOfferEndDate(long offerEndDate) { this.offerEndDate = offerEndDate; }
    public String getVodRemainingViewTime() { return vodRemainingViewTime; }
    public void setVodRemainingViewTime(String vodRemainingViewTime) { this.vodRemainingViewTime = vodRemainingViewTime; }
    public void setMyfavouritetitles(List myfavouritetitles) { this.myfavouritetitles = myfavouritetitles; }
    public void setStreamable(boolean streamable) { this.streamable = streamable; }
    public boolean isFavourite() { return favourite; }
    public void setFavourite(boolean favourite) { this.favourite = favourite; }
    public boolean isPlaySTB() { return playSTB; }
    public void setPlaySTB(boolean playSTB) { this.playSTB = playSTB; }
    public boolean isPreview() { return preview; }
    public void setPreview(boolean preview) { this.preview = preview; }
    public boolean isPreviewCasting() { return previewCasting; }
    public void setPreviewCasting(boolean previewCasting) { this.previewCasting = previewCasting; }
    public boolean isVodPlayable() { return vodPlayable; }
    public void setVodPlayable(boolean vodPlayable) { this.vodPlayable = vodPlayable; }
    public void setTVodPlayable(boolean tVodPlayable) { this.tVodPlayable = tVodPlayable; }
    public boolean isHD() { return hd; }
    public void setHD(boolean hd) { this.hd = hd; }
    public FullInfoMode getInfoMode() { return infoMode; }
    public void setInfoMode(FullInfoMode infoMode) { this.infoMode = infoMode; }
    /**
     * getMode and getStreamMode return the same field.
     */
    public StreamMode getMode() { return mode; }
    public void setMode(StreamMode mode) { this.mode = mode; }
    public StreamMode getStreamMode() { return mode; }
    public NWMode getNwMode() { return nwMode; }
    public void setNwMode(NWMode nwMode) { this.nwMode = nwMode; }
}
