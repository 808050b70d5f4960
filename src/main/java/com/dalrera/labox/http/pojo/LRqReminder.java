/*
 * Maps a reminder JSON object: an alert time, a reminder id and a nested customFields object with
 * channel and event identifiers. There are no accessors or setters, so the fields are filled and
 * read by reflection, as Gson does.
 */
package com.dalrera.labox.http.pojo;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class LRqReminder {

    @SuppressWarnings("unused")
    @SerializedName("alertTime")
    @Keep
    private String alertTime;

    @SuppressWarnings("unused")
    @SerializedName("reminderId")
    @Keep
    private String reminderId;

    /**
     * As a static nested class, Gson can create it without an enclosing LRqReminder instance.
     */
    @SuppressWarnings("unused")
    @Keep
    public static class LRqReminderCustomField {
        @SuppressWarnings("unused")
        @SerializedName("callsign")
        @Keep
        private String callsign;

        @SuppressWarnings("unused")
        @SerializedName("channelnumber")
        @Keep
        private String channelnumber;

        @SuppressWarnings("unused")
        @SerializedName("eventId")
        @Keep
        private String eventId;
    }

    @SuppressWarnings("unused")
    @SerializedName("customFields")
    @Keep
    private LRqReminderCustomField customFields;
}
