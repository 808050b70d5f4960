/*
 * Gson model of the recorder's reply to a delete; resultStatus stays null when the reply has no
 * such key.
 */
package com.dalrera.labox.recordings.model;

import androidx.annotation.Keep;

import com.dalrera.labox.data.entity.ResultStatus;
import com.google.gson.annotations.SerializedName;

/** The recorder's answer to deleting (or cancelling) recordings: its result status. */
@Keep
public class DeleteRecordingResponseEntity {

    @SerializedName("resultStatus")
    private ResultStatus resultStatus;

    /**
     * Gson uses this no-argument constructor to create the object before it fills the field.
     */
    public DeleteRecordingResponseEntity() {
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }
}
