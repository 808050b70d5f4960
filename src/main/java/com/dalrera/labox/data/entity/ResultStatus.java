package com.dalrera.labox.data.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/** The result status that the back end puts in a reply: a code (200 when it went well) and a message. */
@Keep
public class ResultStatus {

    @SerializedName("code")
    @Keep
    private int code;

    @SerializedName("msg")
    @Keep
    private String msg;

    @Keep
    public ResultStatus() {
    }

    @Keep
    public int getCode() {
        return code;
    }

    @Keep
    public String getMsg() {
        return msg;
    }
}
