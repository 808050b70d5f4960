/*
 * Gson model for a time of day as hour, minute, second and nano, with no date, offset or zone.
 * Each part is a boxed Integer left null when the JSON omits it, and the setters accept any value
 * without range checks.
 */
package com.dalrera.labox.fullinfo.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
@SuppressWarnings("unused")
public class LocalTimeBean {

    /**
     * Constructor.
     */
    @Keep
    public LocalTimeBean() {
    }

    @SerializedName("hour")
    @Keep
    private Integer hour;
    @SerializedName("nano")
    @Keep
    private Integer nano;
    @SerializedName("minute")
    @Keep
    private Integer minute;
    @SerializedName("second")
    @Keep
    private Integer second;

    /**
     * Unboxing any of these getters to int without a null check throws NullPointerException when
     * the key was missing.
     */
    @Keep
    public Integer getHour() {
        return hour;
    }

    @Keep
    public void setHour(Integer hour) {
        this.hour = hour;
    }

    @Keep
    public Integer getNano() {
        return nano;
    }

    @Keep
    public void setNano(Integer nano) {
        this.nano = nano;
    }

    @Keep
    public Integer getMinute() {
        return minute;
    }

    @Keep
    public void setMinute(Integer minute) {
        this.minute = minute;
    }

    @Keep
    public Integer getSecond() {
        return second;
    }

    @Keep
    public void setSecond(Integer second) {
        this.second = second;
    }
}
