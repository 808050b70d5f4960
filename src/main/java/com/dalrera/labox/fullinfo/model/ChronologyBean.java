/*
 * Gson model for a calendar-system object with the string keys calendarType and id.
 * StartOverBeginBean nests it as its chronology, while DateTimeAfterBean keeps chronology as a
 * plain string.
 */
package com.dalrera.labox.fullinfo.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
@SuppressWarnings("unused")
public class ChronologyBean {

    /**
     * Constructor.
     */
    @Keep
    public ChronologyBean() {
    }
    /**
     * Both fields stay null when the JSON leaves the key out, because Gson sets only the keys it
     * finds.
     */
    @SuppressWarnings("unused")
    @SerializedName("calendarType")
    @Keep
    private String calendarType;
    @SuppressWarnings("unused")
    @SerializedName("id")
    @Keep
    private String id;

    @SuppressWarnings("unused")
    @Keep
    public String getCalendarType() {
        return calendarType;
    }

    @SuppressWarnings("unused")
    @Keep
    public void setCalendarType(String calendarType) {
        this.calendarType = calendarType;
    }

    @SuppressWarnings("unused")
    @Keep
    public String getId() {
        return id;
    }

    @SuppressWarnings("unused")
    @Keep
    public void setId(String id) {
        this.id = id;
    }

}
