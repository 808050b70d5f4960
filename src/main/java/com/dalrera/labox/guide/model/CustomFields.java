package com.dalrera.labox.guide.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * The custom fields that a reminder carries: the event it was set for and its airing details.
 */
@Keep
public class CustomFields {

    @SerializedName("eventId") private String eventId;
    @SerializedName("startTime") private String startTime;
    @SerializedName("endTime") private String endTime;
    @SerializedName("callsign") private String callsign;

    public String getEventId() {
        return eventId;
    }
}
