package com.dalrera.labox.recordings.model.seriesList;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** A page of the recorder's series list, with the number of series in all. */
@Keep
public class SeriesList {

    @SerializedName("totalSeries") private int totalSeries;
    @SerializedName("seriesListEntries") private ArrayList<SeriesListEntry> seriesListEntries = new ArrayList<>();

    public SeriesList() {
    }

    public int getTotalSeries() { return totalSeries; }
    public ArrayList<SeriesListEntry> getSeriesListEntries() { return seriesListEntries; }
}
