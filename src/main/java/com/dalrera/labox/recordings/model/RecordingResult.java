package com.dalrera.labox.recordings.model;

import androidx.annotation.Keep;

import com.dalrera.labox.data.entity.ResultStatus;
import com.google.gson.annotations.SerializedName;

/** The outcome of one recording of a create request: its asset id and result status. */
@Keep
public class RecordingResult {

    @SerializedName("assetId")
    private String assetId;
    @SerializedName("resultStatus")
    private ResultStatus resultStatus;

    public RecordingResult() {
    }

    public String getAssetId() {
        return assetId;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }
}
