/*
 * Request body for creating a recording: station, callsign, quality and lineup, episode keep,
 * start and stop values, a block flag, a start time and pause-related values. Gson maps it by the
 * @SerializedName keys. Parcelable support lets it pass between components, as
 * CreateRecordingRequestEntityWrapper does. The Parcel layout is the order shared by writeToParcel
 * and createFromParcel, so both must change together.
 */
package com.dalrera.labox.fullinfo.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class CreateRecordingRequestEntity implements Parcelable {

    @SerializedName("stationId")
    @Keep
    private String stationId;
    @SerializedName("callsign")
    @Keep
    private String callsign;
    @SerializedName("quality")
    @Keep
    private String quality;
    @SerializedName("lineupId")
    @Keep
    private String lineupId;
    /**
     * The three episode values are Integer, not int, so each can stay null when unset, unlike
     * block, which defaults to false.
     */
    @SerializedName("episodeKeep")
    @Keep
    private Integer episodeKeep;
    @SerializedName("episodeStart")
    @Keep
    private Integer episodeStart;
    @SerializedName("episodeStop")
    @Keep
    private Integer episodeStop;
    /**
     * Because this is a primitive, an unset flag is false both in a new instance and after a
     * Parcel round trip.
     */
    @SerializedName("block")
    @Keep
    private boolean block;
    @SerializedName("startTimeGmt")
    @Keep
    private String startTimeGmt;
    @SerializedName("pauseStartTimeGmt")
    @Keep
    private String pauseStartTimeGmt;
    @SerializedName("pauseTempAssetId")
    @Keep
    private String pauseTempAssetId;

    /**
     * CREATOR uses this no-arg constructor; every field starts null except block.
     */
    @Keep
    public CreateRecordingRequestEntity() {
    }
    @Keep
    public String getStationId() {
        return stationId;
    }
    @Keep
    public void setStationId(String stationId) {
        this.stationId = stationId;
    }
    @Keep
    public String getCallsign() {
        return callsign;
    }
    @Keep
    public void setCallsign(String callsign) {
        this.callsign = callsign;
    }
    @Keep
    public String getQuality() {
        return quality;
    }
    @Keep
    public void setQuality(String quality) {
        this.quality = quality;
    }
    @Keep
    public String getLineupId() {
        return lineupId;
    }
    @Keep
    public void setLineupId(String lineupId) {
        this.lineupId = lineupId;
    }
    @Keep
    public Integer getEpisodeKeep() {
        return episodeKeep;
    }
    @Keep
    public void setEpisodeKeep(Integer episodeKeep) {
        this.episodeKeep = episodeKeep;
    }
    @Keep
    public Integer getEpisodeStart() {
        return episodeStart;
    }
    @Keep
    public void setEpisodeStart(Integer episodeStart) {
        this.episodeStart = episodeStart;
    }
    @Keep
    public Integer getEpisodeStop() {
        return episodeStop;
    }
    @Keep
    public void setEpisodeStop(Integer episodeStop) {
        this.episodeStop = episodeStop;
    }
    @Keep
    public boolean isBlock() {
        return block;
    }
    @Keep
    public void setBlock(boolean block) {
        this.block = block;
    }
    @Keep
    public String getStartTimeGmt() {
        return startTimeGmt;
    }
    @Keep
    public void setStartTimeGmt(String startTimeGmt) {
        this.startTimeGmt = startTimeGmt;
    }
    @Keep
    public String getPauseStartTimeGmt() {
        return pauseStartTimeGmt;
    }
    @Keep
    public void setPauseStartTimeGmt(String pauseStartTimeGmt) {
        this.pauseStartTimeGmt = pauseStartTimeGmt;
    }
    @Keep
    public String getPauseTempAssetId() {
        return pauseTempAssetId;
    }
    @Keep
    public void setPauseTempAssetId(String pauseTempAssetId) {
        this.pauseTempAssetId = pauseTempAssetId;
    }

    @Keep
    public static final Creator<CreateRecordingRequestEntity> CREATOR = new Creator<CreateRecordingRequestEntity>() {

        @Keep
        @SuppressWarnings({"unchecked"})
        public CreateRecordingRequestEntity createFromParcel(Parcel in) {
            CreateRecordingRequestEntity instance = new CreateRecordingRequestEntity();
            // Reads mirror writeToParcel in order. A wrong order either swaps same-typed values
            // silently, such as stationId and callsign, or throws ClassCastException at a cast
            // that meets another type.
            instance.stationId = ((String) in.readValue((String.class.getClassLoader())));
            instance.callsign = ((String) in.readValue((String.class.getClassLoader())));
            instance.quality = ((String) in.readValue((String.class.getClassLoader())));
            instance.lineupId = ((String) in.readValue((String.class.getClassLoader())));
            // A null Integer written by writeValue is read back as null, so unset episode values
            // survive the round trip.
            instance.episodeKeep = ((Integer) in.readValue((Integer.class.getClassLoader())));
            instance.episodeStart = ((Integer) in.readValue((Integer.class.getClassLoader())));
            instance.episodeStop = ((Integer) in.readValue((Integer.class.getClassLoader())));
            // The cast unboxes the Boolean that writeValue stored for the primitive flag.
            instance.block = ((boolean) in.readValue((boolean.class.getClassLoader())));
            instance.startTimeGmt = ((String) in.readValue((String.class.getClassLoader())));
            instance.pauseStartTimeGmt = ((String) in.readValue((String.class.getClassLoader())));
            instance.pauseTempAssetId = ((String) in.readValue((String.class.getClassLoader())));
            return instance;
        }

        @Keep
        public CreateRecordingRequestEntity[] newArray(int size) {
            return (new CreateRecordingRequestEntity[size]);
        }

    };

    @Keep
    public int describeContents() {
        // Returns 0 because nothing in the Parcel is a file descriptor.
        return 0;
    }
    @Keep
    public void writeToParcel(Parcel dest, int flags) {
        // Writes eleven values in a fixed order: the four identifying strings, the three episode
        // Integers, block, then the three time and asset strings. createFromParcel must read them
        // in the same order.
        dest.writeValue(stationId);
        dest.writeValue(callsign);
        dest.writeValue(quality);
        dest.writeValue(lineupId);
        dest.writeValue(episodeKeep);
        dest.writeValue(episodeStart);
        dest.writeValue(episodeStop);
        dest.writeValue(block);
        dest.writeValue(startTimeGmt);
        dest.writeValue(pauseStartTimeGmt);
        dest.writeValue(pauseTempAssetId);
    }

}
