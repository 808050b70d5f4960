/*
 * Request body for creating a series recording: station, callsign, quality and lineup, series
 * start, stop, keep and number-of-episodes values, a series type and a start time. Gson maps it by
 * the @SerializedName keys, and Parcelable support lets it pass between components. The Parcel
 * layout is the order shared by writeToParcel and createFromParcel.
 */
package com.dalrera.labox.fullinfo.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class CreateSeriesRequestEntity implements Parcelable {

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
     * The four series values are Integer, so each can stay null when neither JSON nor a setter
     * supplies it, and that null survives the Parcel round trip.
     */
    @SerializedName("seriesStart")
    @Keep
    private Integer seriesStart;
    @SerializedName("seriesStop")
    @Keep
    private Integer seriesStop;
    @SerializedName("seriesKeep")
    @Keep
    private Integer seriesKeep;
    @SerializedName("seriesNumEpisodes")
    @Keep
    private Integer seriesNumEpisodes;
    @SerializedName("seriesType")
    @Keep
    private String seriesType;
    @SerializedName("startTimeGmt")
    @Keep
    private String startTimeGmt;

    /**
     * CREATOR uses this no-arg constructor; every field starts null.
     */
    @Keep
    public CreateSeriesRequestEntity() {
    }
    /**
     * The accessors are grouped differently from the Parcel order; only the order in writeToParcel
     * matters for the Parcel.
     */
    @Keep
    public String getSeriesType() {
        return seriesType;
    }
    @Keep
    public void setSeriesType(String seriesType) {
        this.seriesType = seriesType;
    }
    @Keep
    public Integer getSeriesNumEpisodes() {
        return seriesNumEpisodes;
    }
    @Keep
    public void setSeriesNumEpisodes(Integer seriesNumEpisodes) {
        this.seriesNumEpisodes = seriesNumEpisodes;
    }
    @Keep
    public Integer getSeriesKeep() {
        return seriesKeep;
    }
    @Keep
    public void setSeriesKeep(Integer seriesKeep) {
        this.seriesKeep = seriesKeep;
    }
    @Keep
    public Integer getSeriesStop() {
        return seriesStop;
    }
    @Keep
    public void setSeriesStop(Integer seriesStop) {
        this.seriesStop = seriesStop;
    }
    @Keep
    public Integer getSeriesStart() {
        return seriesStart;
    }
    @Keep
    public void setSeriesStart(Integer seriesStart) {
        this.seriesStart = seriesStart;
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
    public String getStartTimeGmt() {
        return startTimeGmt;
    }
    @Keep
    public void setStartTimeGmt(String startTimeGmt) {
        this.startTimeGmt = startTimeGmt;
    }
    /**
     * Rebuilds an instance from a Parcel filled by writeToParcel, while newArray supplies typed
     * arrays for Parcel collections.
     */
    @Keep
    public static final Creator<CreateSeriesRequestEntity> CREATOR = new Creator<CreateSeriesRequestEntity>() {

        @Keep
        @SuppressWarnings("unchecked")
        public CreateSeriesRequestEntity createFromParcel(Parcel in) {
            CreateSeriesRequestEntity instance = new CreateSeriesRequestEntity();
            // Reads must mirror writeToParcel: four strings, then seriesStart, seriesStop,
            // seriesKeep and seriesNumEpisodes, then seriesType and startTimeGmt. Swapping two
            // same-typed reads, such as seriesStart and seriesStop, goes unnoticed, while reading
            // an Integer slot as a String throws ClassCastException.
            instance.stationId = ((String) in.readValue((String.class.getClassLoader())));
            instance.callsign = ((String) in.readValue((String.class.getClassLoader())));
            instance.quality = ((String) in.readValue((String.class.getClassLoader())));
            instance.lineupId = ((String) in.readValue((String.class.getClassLoader())));
            // A null Integer written by writeValue is read back as null, so unset series values
            // stay unset.
            instance.seriesStart = ((Integer) in.readValue((Integer.class.getClassLoader())));
            instance.seriesStop = ((Integer) in.readValue((Integer.class.getClassLoader())));
            instance.seriesKeep = ((Integer) in.readValue((Integer.class.getClassLoader())));
            instance.seriesNumEpisodes = ((Integer) in.readValue((Integer.class.getClassLoader())));
            instance.seriesType = ((String) in.readValue((String.class.getClassLoader())));
            instance.startTimeGmt = ((String) in.readValue((String.class.getClassLoader())));
            return instance;
        }

        @Keep
        public CreateSeriesRequestEntity[] newArray(int size) {
            return (new CreateSeriesRequestEntity[size]);
        }

    };

    @Keep
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Keep
    public void writeToParcel(Parcel dest, int flags) {
        // Writes ten values in a fixed order, with seriesType after the Integers and startTimeGmt
        // last, so a new field belongs at the same position here and in createFromParcel.
        dest.writeValue(stationId);
        dest.writeValue(callsign);
        dest.writeValue(quality);
        dest.writeValue(lineupId);
        dest.writeValue(seriesStart);
        dest.writeValue(seriesStop);
        dest.writeValue(seriesKeep);
        dest.writeValue(seriesNumEpisodes);
        dest.writeValue(seriesType);
        dest.writeValue(startTimeGmt);
    }

}
