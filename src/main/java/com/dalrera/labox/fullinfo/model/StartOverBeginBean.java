/*
 * Gson model for a full date-time with its parts split out, plus a nested OffsetBean, ZoneBean and
 * ChronologyBean. Compared with DateTimeAfterBean it adds offset and zone, and it holds chronology
 * as an object rather than a string. JSON that sends chronology as a string will therefore not
 * parse into this class. Getters and setters only pass values and references through, with no
 * check that the parts agree.
 */
package com.dalrera.labox.fullinfo.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
@SuppressWarnings("unused")
public class StartOverBeginBean {

    /**
     * Constructor.
     */
    @Keep
    public StartOverBeginBean() {
    }

    /**
     * A nested object that is null when the key is absent, so a chained call such as
     * getOffset().getTotalSeconds() needs a null check first.
     */
    @SerializedName("offset")
    @Keep
    private OffsetBean offset;

    @SerializedName("dayOfWeek")
    @Keep
    private String dayOfWeek;

    /**
     * The numeric parts are boxed Integer and stay null when missing. Unboxing one without a check
     * throws NullPointerException.
     */
    @SerializedName("hour")
    @Keep
    private Integer hour;

    /**
     * month and monthValue are independent fields; setting one never updates the other.
     */
    @SerializedName("month")
    @Keep
    private String month;

    @SerializedName("dayOfMonth")
    @Keep
    private Integer dayOfMonth;

    /**
     * The zone and the offset are stored separately and are never checked against each other.
     */
    @SerializedName("zone")
    @Keep
    private ZoneBean zone;

    @SerializedName("dayOfYear")
    @Keep
    private Integer dayOfYear;

    @SerializedName("year")
    @Keep
    private Integer year;

    @SerializedName("monthValue")
    @Keep
    private Integer monthValue;

    @SerializedName("nano")
    @Keep
    private Integer nano;

    /**
     * Typed as ChronologyBean, so Gson needs a JSON object or null here and fails on a plain
     * string.
     */
    @SerializedName("chronology")
    @Keep
    private ChronologyBean chronology;

    @SerializedName("minute")
    @Keep
    private Integer minute;

    @SerializedName("second")
    @Keep
    private Integer second;

    @SuppressWarnings("unused")
    @Keep
    public OffsetBean getOffset() {
        return offset;
    }

    @SuppressWarnings("unused")
    @Keep
    public void setOffset(OffsetBean offset) {
        // Stores the reference, so later changes to the passed OffsetBean show through getOffset.
        this.offset = offset;
    }

    @SuppressWarnings("unused")
    @Keep
    public Integer getDayOfYear() {
        return dayOfYear;
    }

    @SuppressWarnings("unused")
    @Keep
    public void setDayOfYear(Integer dayOfYear) {
        this.dayOfYear = dayOfYear;
    }

    @SuppressWarnings("unused")
    @Keep
    public Integer getYear() {
        return year;
    }

    @SuppressWarnings("unused")
    @Keep
    public void setYear(Integer year) {
        this.year = year;
    }

    @SuppressWarnings("unused")
    @Keep
    public Integer getNano() {
        return nano;
    }

    @SuppressWarnings("unused")
    @Keep
    public void setNano(Integer nano) {
        this.nano = nano;
    }

    @SuppressWarnings("unused")
    @Keep
    public ChronologyBean getChronology() {
        return chronology;
    }

    @SuppressWarnings("unused")
    @Keep
    public void setChronology(ChronologyBean chronology) {
        this.chronology = chronology;
    }

    @SuppressWarnings("unused")
    @Keep
    public Integer getMinute() {
        return minute;
    }

    @SuppressWarnings("unused")
    @Keep
    public void setMinute(Integer minute) {
        this.minute = minute;
    }

    @SuppressWarnings("unused")
    @Keep
    public Integer getSecond() {
        return second;
    }

    @SuppressWarnings("unused")
    @Keep
    public void setSecond(Integer second) {
        this.second = second;
    }

    @SuppressWarnings("unused")
    @Keep
    public String getDayOfWeek() {
        return dayOfWeek;
    }

    @SuppressWarnings("unused")
    @Keep
    public void setDayOfWeek(String dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    @SuppressWarnings("unused")
    @Keep
    public Integer getHour() {
        return hour;
    }

    @SuppressWarnings("unused")
    @Keep
    public void setHour(Integer hour) {
        this.hour = hour;
    }

    @SuppressWarnings("unused")
    @Keep
    public String getMonth() {
        return month;
    }

    @SuppressWarnings("unused")
    @Keep
    public void setMonth(String month) {
        this.month = month;
    }

    @SuppressWarnings("unused")
    @Keep
    public Integer getDayOfMonth() {
        return dayOfMonth;
    }

    @SuppressWarnings("unused")
    @Keep
    public void setDayOfMonth(Integer dayOfMonth) {
        this.dayOfMonth = dayOfMonth;
    }

    @SuppressWarnings("unused")
    @Keep
    public ZoneBean getZone() {
        return zone;
    }

    @SuppressWarnings("unused")
    @Keep
    public void setZone(ZoneBean zone) {
        this.zone = zone;
    }

    @SuppressWarnings("unused")
    @Keep
    public Integer getMonthValue() {
        return monthValue;
    }

    @SuppressWarnings("unused")
    @Keep
    public void setMonthValue(Integer monthValue) {
        this.monthValue = monthValue;
    }
}
