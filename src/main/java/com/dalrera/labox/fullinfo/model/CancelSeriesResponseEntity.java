/*
 * Gson-mapped reply to a series cancellation, holding the result status and the series entry it
 * concerns. Both stay null until set or filled from the JSON keys "resultStatus" and "series".
 */
package com.dalrera.labox.fullinfo.model;

import androidx.annotation.Keep;

import com.dalrera.labox.data.entity.ResultStatus;
import com.dalrera.labox.recordings.model.seriesList.SeriesListEntry;
import com.google.gson.annotations.SerializedName;

@Keep
public class CancelSeriesResponseEntity {

    @SerializedName("resultStatus")
    @Keep
    private ResultStatus resultStatus;
    @SerializedName("series")
    @Keep
    private SeriesListEntry series;
    @Keep
    public CancelSeriesResponseEntity() {
    }
    @Keep
    public ResultStatus getResultStatus() {
        return resultStatus;
    }
    @Keep
    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }
    @Keep
    public SeriesListEntry getSeries() {
        return series;
    }
    @Keep
    public void setSeries(SeriesListEntry series) {
        this.series = series;
    }
    @Keep
    @Override
    public String toString() {
        // Debug text that relies on the toString of ResultStatus and SeriesListEntry and prints
        // "null" for an unset field.
        return "CancelSeriesResponseEntity{" +
                "resultStatus=" + resultStatus +
                ", series=" + series +
                '}';
    }
}
