/*
 * Gson-mapped reply to a create-recording request, holding a list of per-recording results and an
 * overall result status.
 */
package com.dalrera.labox.fullinfo.model;

import androidx.annotation.Keep;

import com.dalrera.labox.data.entity.ResultStatus;
import com.dalrera.labox.recordings.model.RecordingResult;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@Keep
public class CreateRecordingResponseEntity {

    /**
     * Starts as an empty list, and Gson runs this initializer through the no-arg constructor. A
     * reply without "recordingResult" therefore leaves it empty, while an explicit JSON null or
     * setRecordingResult(null) makes it null.
     */
    @SerializedName("recordingResult")
    @Keep
    private List<RecordingResult> recordingResult = new ArrayList<>();
    @SerializedName("resultStatus")
    @Keep
    private ResultStatus resultStatus;

    @Keep
    public CreateRecordingResponseEntity() {
    }
    @Keep
    public List<RecordingResult> getRecordingResult() {
        return recordingResult;
    }
    @Keep
    public void setRecordingResult(List<RecordingResult> recordingResult) {
        this.recordingResult = recordingResult;
    }
    @Keep
    public ResultStatus getResultStatus() {
        return resultStatus;
    }
    @Keep
    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }

}
