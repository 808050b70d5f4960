/*
 * Holds the parsed answer of the recent-search list service: a status block and a list of
 * payloads, one for each search the user ran.
 */
package com.dalrera.labox.global.search.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** The user's recent searches, newest first, with the service status. */
@Keep
public class GlobalSearchTextEntity {

    @SerializedName("status") private StatusEntity status;
    /**
     * Stays an empty list when the JSON has no payload key.
     */
    @SerializedName("payload") private List<PayloadEntity> payload = new ArrayList<>();

    public GlobalSearchTextEntity() {
    }

    public StatusEntity getStatus() { return status; }
    public List<PayloadEntity> getPayload() { return payload; }
}
