package com.dalrera.labox.global.search.model.keywordresponse;

import androidx.annotation.Keep;

import com.dalrera.labox.global.search.model.StatusEntity;
import com.google.gson.annotations.SerializedName;

/** A keyword (or voice, folder, filter) search answer; the HTTP code is added by the task. */
@Keep
public class KeywordSearchResponseEntity {

    @SerializedName("status") private StatusEntity status;
    @SerializedName("payload") private Payload payload;
    private transient int responseCode;

    public KeywordSearchResponseEntity() {
    }

    public StatusEntity getStatus() { return status; }
    public Payload getPayload() { return payload; }
    public int getResponseCode() { return responseCode; }
    public void setResponseCode(int responseCode) { this.responseCode = responseCode; }
}
