package com.dalrera.labox.data.entity;

import androidx.annotation.Keep;

import com.dalrera.labox.recordings.model.RecordingResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The body of a failed reply. Sign-in errors carry error and error_description; the others a
 * status code like "0-9" and a message, and recording calls a result status or one per recording.
 * httpCode is not sent: the app sets it from the reply's HTTP status.
 */
@Keep
public class ErrorResponseEntity {

    @SerializedName("status")
    @Keep
    private String status;

    @SerializedName("message")
    @Keep
    private String message;

    @SerializedName("error")
    @Keep
    private String error;

    @SerializedName("error_description")
    @Keep
    private String error_description;

    @SerializedName("resultStatus")
    @Keep
    private ResultStatus resultStatus;

    @SerializedName("recordingResult")
    @Keep
    private List<RecordingResult> recordingResult;

    @Keep
    private transient int httpCode;

    @Keep
    public ErrorResponseEntity() {
    }

    @Keep
    public String getStatus() {
        return status;
    }

    @Keep
    public String getMessage() {
        return message;
    }

    @Keep
    public String getError() {
        return error;
    }

    @Keep
    public String getError_description() {
        return error_description;
    }

    @Keep
    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    @Keep
    public List<RecordingResult> getRecordingResult() {
        return recordingResult;
    }

    @Keep
    public int getHttpCode() {
        return httpCode;
    }

    @Keep
    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }
}
