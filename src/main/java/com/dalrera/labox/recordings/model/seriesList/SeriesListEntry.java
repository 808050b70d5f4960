/*
 * Gson-mapped, read-only series row: it has getters and no setters, so only deserialization fills
 * it. A key missing from the response leaves its string null and its count zero.
 */
package com.dalrera.labox.recordings.model.seriesList;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/** One series the recorder records: its channel, titles, first airing and counts. */
@Keep
public class SeriesListEntry {

    @SerializedName("seriesId") private String seriesId;
    @SerializedName("callsign") private String callsign;
    @SerializedName("stationId") private String stationId;
    @SerializedName("shortTitle") private String shortTitle;
    @SerializedName("longTitle") private String longTitle;
    @SerializedName("tvRating") private String tvRating;
    @SerializedName("globalShowcardId") private String globalShowcardId;
    /** ISO UTC time of the series' next (or first) airing. */
    @SerializedName("startTimeGmt") private String startTimeGmt;
    /**
     * Recorded and scheduled are separate counts; a missing key also reads as 0, so zero cannot
     * tell an absent count from none.
     */
    @SerializedName("seriesNumRecorded") private int seriesNumRecorded;
    @SerializedName("seriesNumScheduled") private int seriesNumScheduled;

    public SeriesListEntry() {
    }

    public String getSeriesId() { return seriesId; }
    public String getCallsign() { return callsign; }
    public String getStationId() { return stationId; }
    public String getShortTitle() { return shortTitle; }
    public String getLongTitle() { return longTitle; }
    public String getTvRating() { return tvRating; }
    public String getGlobalShowcardId() { return globalShowcardId; }
    /**
     * Returned as the raw string; unlike RecordingListEntryList's times, it is not turned into
     * epoch milliseconds here.
     */
    public String getStartTimeGmt() { return startTimeGmt; }
    public int getSeriesNumRecorded() { return seriesNumRecorded; }
    public int getSeriesNumScheduled() { return seriesNumScheduled; }
}
