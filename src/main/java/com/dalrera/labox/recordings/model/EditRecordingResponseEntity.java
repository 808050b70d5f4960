package com.dalrera.labox.recordings.model;

import androidx.annotation.Keep;

import com.dalrera.labox.data.entity.ResultStatus;
import com.google.gson.annotations.SerializedName;

/** The recorder's answer to editing a recording's or a series' options: its result status. */
@Keep
public class EditRecordingResponseEntity {

    @SerializedName("resultStatus")
    private ResultStatus resultStatus;

    public EditRecordingResponseEntity() {
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }
}
