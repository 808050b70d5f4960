/*
 * Gson model of a home's default recording options. Only getters exist, so the values stay as
 * parsed.
 */
package com.dalrera.labox.recordings.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/** The home's default recording options: keep, start and stop padding for episodes and series. */
@Keep
public class Home {

    /**
     * Boxed Integer so that a key missing from the answer stays null instead of 0. Callers must
     * check for null before unboxing, or an int use throws NullPointerException.
     */
    @SerializedName("episodeKeep") private Integer episodeKeep;
    @SerializedName("episodeStart") private Integer episodeStart;
    @SerializedName("episodeStop") private Integer episodeStop;
    @SerializedName("seriesKeep") private Integer seriesKeep;
    @SerializedName("seriesStart") private Integer seriesStart;
    @SerializedName("seriesStop") private Integer seriesStop;
    @SerializedName("seriesSaveNumEpisodes") private Integer seriesSaveNumEpisodes;
    /**
     * Kept as the raw string from the answer, with no check of its value.
     */
    @SerializedName("seriesType") private String seriesType;

    /**
     * Gson uses this no-argument constructor and then fills the fields.
     */
    public Home() {
    }

    public Integer getEpisodeKeep() { return episodeKeep; }
    public Integer getEpisodeStart() { return episodeStart; }
    public Integer getEpisodeStop() { return episodeStop; }
    public Integer getSeriesKeep() { return seriesKeep; }
    public Integer getSeriesStart() { return seriesStart; }
    public Integer getSeriesStop() { return seriesStop; }
    public Integer getSeriesSaveNumEpisodes() { return seriesSaveNumEpisodes; }
    public String getSeriesType() { return seriesType; }
}
