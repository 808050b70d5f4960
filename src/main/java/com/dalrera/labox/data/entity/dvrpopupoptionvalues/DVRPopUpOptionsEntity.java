/*
 * Gson fills this object from a JSON document of pop-up option lists: six keys each map to a list
 * of option objects of a matching type in this package, and each list has its own getter and
 * setter. A key absent from the JSON leaves its list null rather than empty, so callers must
 * null-check every getter before iterating.
 */
package com.dalrera.labox.data.entity.dvrpopupoptionvalues;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class DVRPopUpOptionsEntity {

    @SerializedName("keep_series")
    @Keep
    private List<KeepSeries> keep_series = null;
    @SerializedName("keep_episode")
    @Keep
    private List<KeepEpisode> keep_episode = null;
    @SerializedName("start")
    @Keep
    private List<Start> start = null;
    @SerializedName("stop")
    @Keep
    private List<Stop> stop = null;
    @SerializedName("save_latest")
    @Keep
    private List<SaveLatest> save_latest = null;
    @SerializedName("series_options")
    @Keep
    private List<SeriesOption> series_options = null;

    @Keep
    public DVRPopUpOptionsEntity() {

    }

    @Keep
    public List<KeepSeries> getKeepSeries() {
        // Returns the stored list itself, not a copy, so items the caller adds or removes show up
        // in this entity.
        return keep_series;
    }

    @Keep
    public void setKeepSeries(List<KeepSeries> keep_series) {
        this.keep_series = keep_series;
    }

    @Keep
    public List<KeepEpisode> getKeepEpisode() {
        return keep_episode;
    }

    @Keep
    public void setKeepEpisode(List<KeepEpisode> keep_episode) {
        this.keep_episode = keep_episode;
    }

    @Keep
    public List<Start> getStart() {
        return start;
    }

    @Keep
    public void setStart(List<Start> start) {
        this.start = start;
    }

    @Keep
    public List<Stop> getStop() {
        return stop;
    }

    @Keep
    public void setStop(List<Stop> stop) {
        this.stop = stop;
    }

    /**
     * Unlike getKeepSeries and getKeepEpisode, the accessor names from here on keep the underscore
     * of their JSON key, so callers must use these exact spellings.
     */
    @Keep
    public List<SaveLatest> getSave_latest() {
        return save_latest;
    }

    @Keep
    public void setSave_latest(List<SaveLatest> save_latest) {
        this.save_latest = save_latest;
    }

    @Keep
    public List<SeriesOption> getSeries_options() {
        return series_options;
    }

    @Keep
    public void setSeries_options(List<SeriesOption> series_options) {
        this.series_options = series_options;
    }
}
