/*
 * Gson-mapped series response carrying the status and the paged list together. Callers check
 * getSeriesPagedList for null before showing it, since a missing key leaves it null.
 */
package com.dalrera.labox.recordings.model.seriesList;

import androidx.annotation.Keep;

import com.dalrera.labox.data.entity.ResultStatus;
import com.google.gson.annotations.SerializedName;

/** The recorder's answer to a series list request. */
@Keep
public class SeriesPageResponse {

    @SerializedName("resultStatus") private ResultStatus resultStatus;
    @SerializedName("seriesPagedList") private SeriesList seriesPagedList;

    public SeriesPageResponse() {
    }

    public ResultStatus getResultStatus() { return resultStatus; }
    public SeriesList getSeriesPagedList() { return seriesPagedList; }
}
