/*
 * Holds the JSON error body a server returns, filled by Gson through the @SerializedName keys. The
 * text getters turn a missing value into an empty string. The is... checks compare status with
 * fixed codes, and two of them also require HTTP code 403. Two transient fields carry app-side
 * data, a resolved display message and an API tag, which getResolvedMessage and toString read
 * alongside the parsed fields.
 */
package com.dalrera.labox.http.pojo;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * This class represent the json error response coming from server.
 */
@Keep
public class LRqError {

    /**
     * Gson skips static fields by default, so these codes are never read from the response and
     * serve only as comparison values for status.
     */
    @SuppressWarnings("unused")
    @SerializedName("STATUS_LOGOUT")
    @Keep
    private final static String STATUS_LOGOUT = "0-18";

    @SuppressWarnings("unused")
    @SerializedName("REMINDER_ERROR_CODE")
    @Keep
    private final static String REMINDER_ERROR_CODE = "13-10";

    @SuppressWarnings("unused")
    @SerializedName("STATUS_OS_NOT_SUPPORTED")
    @Keep
    private final static String STATUS_OS_NOT_SUPPORTED = "0-28";

    @SuppressWarnings("unused")
    @SerializedName("STATUS_FORCE_UPGRADE")
    @Keep
    private final static String STATUS_FORCE_UPGRADE = "0-9";

    @SuppressWarnings("unused")
    @SerializedName("message")
    @Keep
    private String message;

    @SuppressWarnings("unused")
    @SerializedName("timeStamp")
    @Keep
    private long timeStamp;

    @SuppressWarnings("unused")
    @SerializedName("error")
    @Keep
    private String error;

    @SuppressWarnings("unused")
    @SerializedName("status")
    @Keep
    private String status;

    @SuppressWarnings("unused")
    @SerializedName("exception")
    @Keep
    private String exception;

    @SuppressWarnings("unused")
    @SerializedName("path")
    @Keep
    private String path;

    @SuppressWarnings("unused")
    @SerializedName("error_description")
    @Keep
    private String error_description;

    @SuppressWarnings("unused")
    @SerializedName("httpCode")
    @Keep
    private int httpCode;

    @SuppressWarnings("unused")
    @SerializedName("resultStatus")
    @Keep
    private LRqResultStatus resultStatus;

    /**
     * Being transient, Gson leaves it out by default, so it is filled only through
     * setResolvedMessage after parsing.
     */
    @SuppressWarnings("unused")
    @SerializedName("mResolvedErrorMessage")
    @Keep
    private transient String mResolvedErrorMessage;

    @SerializedName("mApiTag")
    @Keep
    private transient String mApiTag;

    @Keep
    public LRqError() {
    }

    @SuppressWarnings("All")
    @Keep
    public String getMessage() {
        // Returns "" rather than null when the server sent no message, so callers can use the
        // result directly.
        return message == null ? "" : message;
    }

    @SuppressWarnings("All")
    @Keep
    public String getError() {
        return error == null ? "" : error;
    }

    @Keep
    public String getStatus() {
        return status == null ? "" : status;
    }

    @Keep
    public String getErrorDescription() {
        return error_description == null ? "" : error_description;
    }

    @Keep
    public int getHttpCode() {
        // Stays 0 unless the JSON has httpCode or setHttpCode is called.
        return httpCode;
    }

    @Keep
    public LRqResultStatus getResultStatus() {
        return resultStatus;
    }

    @Keep
    public boolean isLogoutError() {
        // The constant is the receiver, so a null status gives false instead of throwing.
        return (STATUS_LOGOUT.equalsIgnoreCase(status));
    }

    @Keep
    public boolean isForceUpgrade(final int httpErrorCode) {
        // Both conditions must hold, so a status equal to STATUS_FORCE_UPGRADE with httpErrorCode
        // 401 still gives false.
        return (httpErrorCode == 403) && (STATUS_FORCE_UPGRADE.equalsIgnoreCase(status));
    }

    @Keep
    public boolean isOSSupportError(final int httpErrorCode) {
        return (httpErrorCode == 403) && (STATUS_OS_NOT_SUPPORTED.equalsIgnoreCase(status));
    }

    @Keep
    public void setMessage(final String message) {
        this.message = message;
    }

    @Keep
    public void setHttpCode(final int httpCode) {
        this.httpCode = httpCode;
    }

    @Keep
    public String getResolvedMessage() {
        // Falls back to getMessage, so with neither value set the result is "", and once a
        // resolved text is set it wins over the server's message.
        return mResolvedErrorMessage == null ? getMessage() : mResolvedErrorMessage;
    }

    @Keep
    public void setResolvedMessage(final String resolvedErrorMessage) {
        this.mResolvedErrorMessage = resolvedErrorMessage;
    }

    @Keep
    public String getApiTag() {
        return mApiTag;
    }

    @Keep
    public void setApiTag(final String apiTag) {
        this.mApiTag = apiTag;
    }

    @Override
    @Keep
    public String toString() {
        // Unlike the getters, this prints the raw fields, so missing values appear as null.
        String resp = "{message:" + message;
        resp += ", apiTag:" + mApiTag;
        resp += ", timeStamp:" + timeStamp;
        resp += ", error:" + error;
        resp += ", status:" + status;
        resp += ", exception:" + exception;
        resp += ", path:" + path;
        resp += ", description:" + error_description;
        resp += ", code:" + httpCode;
        resp += ", resultStatus:" + resultStatus;
        resp += ", resolvedMsg:" + mResolvedErrorMessage;
        resp += "}";

        return resp;
    }
}
