package com.dalrera.labox.railsitem.model;

import androidx.annotation.Keep;

import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean;
import com.dalrera.labox.util.Utils;
import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One tile of a rail (home, on demand, full info, remote): what the rail adapters and the rail
 * composables draw, and the full info bean that a tap opens. Subclasses are the answers of the
 * services that feed the rails (continue watching, most watched, titles, programs, episodes).
 * Times are epoch milliseconds; duration and progress are minutes.
 */
@Keep
public class RailsItemResponseEntity {

    @SerializedName("type") private String type;
    @SerializedName("subType") private String subType;
    @SerializedName("callSign") private String callSign;
    @SerializedName("title") private String title;
    @SerializedName("shortTitle") private String shortTitle;
    @SerializedName("longTitle") private String longTitle;
    @SerializedName("seriesName") private String seriesName;
    @SerializedName("episodeTitle") private String episodeTitle;
    @SerializedName("displayEpisodeNumber") private String displayEpisodeNumber;
    @SerializedName("tvRating") private String tvRating;
    @SerializedName("mpaaRating") private String mpaaRating;
    @SerializedName("imageUrl") private String imageUrl;
    @SerializedName("programId") private int programId;
    @SerializedName("showcardId") private int showcardId;
    @SerializedName("releaseYear") private int releaseYear;
    @SerializedName("startTime") private long startTime;
    @SerializedName("endTime") private long endTime;
    @SerializedName("duration") private int duration;
    @SerializedName("progress") private int progress;
    @SerializedName("isNew") private boolean isNew;
    @SerializedName("recording") private boolean recording;
    @SerializedName("reminder") private boolean reminder;
    @SerializedName("favorite") private boolean favorite;

    /** The rail that shows the item (ME, MLT, MOSAIC_ME...), set by the adapter that binds it. */
    private transient String railsItemName;
    /** The analytics name of the rail, set by the task that fetched the item. */
    private transient String omnitureRailsItemName;
    /** Set by the on demand rails: the item opens as a VOD title. */
    private transient boolean onDemand;

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getSubType() { return subType; }
    public void setSubType(String subType) { this.subType = subType; }
    public String getCallSign() { return callSign; }
    public void setCallSign(String callSign) { this.callSign = callSign; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getShortTitle() { return shortTitle; }
    public void setShortTitle(String shortTitle) { this.shortTitle = shortTitle; }
    public String getLongTitle() { return longTitle; }
    public void setLongTitle(String longTitle) { this.longTitle = longTitle; }
    public String getSeriesName() { return seriesName; }
    public void setSeriesName(String seriesName) { this.seriesName = seriesName; }
    public String getEpisodeTitle() { return episodeTitle; }
    public void setEpisodeTitle(String episodeTitle) { this.episodeTitle = episodeTitle; }
    public String getDisplayEpisodeNumber() { return displayEpisodeNumber; }
    public void setDisplayEpisodeNumber(String displayEpisodeNumber) { this.displayEpisodeNumber = displayEpisodeNumber; }
    /** The caption of a FOLDER tile; the answers that have folders give it. */
    public String getFolderTitle() { return null; }
    public String getTvRating() { return tvRating; }
    public void setTvRating(String tvRating) { this.tvRating = tvRating; }
    public String getMpaaRating() { return mpaaRating; }
    public void setMpaaRating(String mpaaRating) { this.mpaaRating = mpaaRating; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public int getProgramId() { return programId; }
    public void setProgramId(int programId) { this.programId = programId; }
    public int getShowcardId() { return showcardId; }
    public void setShowcardId(int showcardId) { this.showcardId = showcardId; }
    public int getReleaseYear() { return releaseYear; }
    public void setReleaseYear(int releaseYear) { this.releaseYear = releaseYear; }
    public long getStartTime() { return startTime; }
    public void setStartTime(long startTime) { this.startTime = startTime; }
    /** The end of the airing: the given end, else start plus duration. */
    public long getEndTime() { return endTime > 0 ? endTime : startTime + duration * 60_000L; }
    public void setEndTime(long endTime) { this.endTime = endTime; }
    public int getDuration() { return duration; }
    public void setDuration(int duration) { this.duration = duration; }
    /** Minutes watched (a set value), else minutes since the start of a current airing. */
    public int getProgress() {
        if (progress > 0 || !isCurrentProgram()) {
            return progress;
        }
        return (int) ((System.currentTimeMillis() - startTime) / 60_000L);
    }
    public void setProgress(int progress) { this.progress = progress; }
    public boolean isNew() { return isNew; }
    public void setNew(boolean aNew) { isNew = aNew; }
    public boolean isRecording() { return recording; }
    public void setRecording(boolean recording) { this.recording = recording; }
    public boolean isReminder() { return reminder; }
    public void setReminder(boolean reminder) { this.reminder = reminder; }
    public boolean isFavorite() { return favorite; }
    public void setFavorite(boolean favorite) { this.favorite = favorite; }
    public String getRailsItemName() { return railsItemName; }
    public void setRailsItemName(String railsItemName) { this.railsItemName = railsItemName; }
    public String getOmnitureRailsItemName() { return omnitureRailsItemName; }
    public void setOmnitureRailsItemName(String omnitureRailsItemName) { this.omnitureRailsItemName = omnitureRailsItemName; }
    public boolean isOnDemand() { return onDemand; }
    public void setOnDemand() { this.onDemand = true; }

    /** True while now lies inside [start, end). */
    public boolean isCurrentProgram() {
        long now = System.currentTimeMillis();
        return startTime > 0 && now >= startTime && now < getEndTime();
    }

    /** A reminder icon shows for a future airing with a reminder set. */
    public boolean showReminderSetIcon() {
        return reminder && startTime > System.currentTimeMillis();
    }

    /** "10:00 AM - 11:00 AM" for an airing, null for an item without a start time. */
    public String getProgramTime() {
        if (startTime <= 0) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("h:mm a", Locale.US);
        return format.format(new Date(startTime)) + " - " + format.format(new Date(getEndTime()));
    }

    /** Image category precedence of the tile (the player's order). */
    public String getPrecedence() { return Utils.checkPrecedenceForPlayerImages(null, type); }
    public String getPlayerPrecedence() { return Utils.checkPrecedenceForPlayerImages(null, type); }
    public String getMoreLikeThisPrecedence() { return Utils.checkPrecedenceForMoreLikeThisImages(type); }
    public String getVodPrecedence() { return Utils.checkPrecedenceForVodRailsImages(type); }

    /** The full info bean that a tap on the tile opens. */
    public LinearMoreInfoBean getFullInfo() {
        LinearMoreInfoBean bean = new LinearMoreInfoBean();
        String module = onDemand ? "VOD" : type;
        bean.setModuleType(module == null ? "LINEAR" : module.toUpperCase(Locale.US));
        bean.setProgramType(type);
        bean.setProgramId(programId);
        bean.setShowcardId(showcardId);
        bean.setTitle(title != null ? title : (longTitle != null ? longTitle : shortTitle));
        bean.setCallsign(callSign);
        bean.setStartTime(startTime);
        bean.setDuration(duration);
        bean.setProgress(getProgress());
        bean.setTvRating(tvRating);
        bean.setSubType(subType);
        bean.setCurrentProgram(isCurrentProgram());
        bean.setRecording(recording);
        bean.setReminder(reminder);
        bean.setFavourite(favorite);
        return bean;
    }
}
