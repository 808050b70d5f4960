package com.dalrera.labox.data.entity.dvrpopupepisodeseries;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the config's DVR popup choices for a recording: the episode's options and the
 * series' ones. A key missing from the JSON leaves its field null.
 */
@Keep
public class DVRPopUpEpisodeSeriesEntity {

    @SerializedName("episode")
    @Keep
    private Episode episode;

    @SerializedName("keep_series")
    @Keep
    private KeepSeries keepSeries;

    @SerializedName("save_latest")
    @Keep
    private SaveLatest saveLatest;

    @SerializedName("series_options")
    @Keep
    private SeriesOptions seriesOptions;

    @Keep
    public DVRPopUpEpisodeSeriesEntity() {
    }
}
