/*
 * Maps the resultStatus object inside an LRqError response to five fields. Getters expose the code
 * and the message, and toString prints all five.
 */
package com.dalrera.labox.http.pojo;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * This is a simple POJO for the result status of a server error response.
 */
@Keep
public class LRqResultStatus {

    @SuppressWarnings("unused")
    @SerializedName("code")
    @Keep
    private int code;

    @SuppressWarnings("unused")
    @SerializedName("msg")
    @Keep
    private String msg;

    @SuppressWarnings("unused")
    @SerializedName("errorDetail")
    @Keep
    private String errorDetail;

    @SuppressWarnings("unused")
    @SerializedName("codePrefix")
    @Keep
    private String codePrefix;

    @SuppressWarnings("unused")
    @SerializedName("title")
    @Keep
    private String title;

    @Keep
    public int getCode() {
        // The field is an int, so an absent code reads as 0.
        return code;
    }

    @Keep
    public String getMsg() {
        // A null msg becomes "", matching LRqError's text getters.
        return msg == null ? "" : msg;
    }

    @Override
    @Keep
    public String toString() {
        // Prints the raw values, so a missing field shows as null.
        String response = "{code:" + code;
        response += ", msg:" + msg;
        response += ", error-detail:" + errorDetail;
        response += ", code-prefix:" + codePrefix;
        response += ", title:" + title;
        response += "}";

        return response;
    }
}
