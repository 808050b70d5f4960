/*
 * Gson model for a date-time split into separate parts: year, month both as a name and as a
 * number, day of month, day of year, day of week, hour, minute, second and nano, plus a chronology
 * string. Unlike StartOverBeginBean it carries no offset or zone, and chronology is a bare string
 * rather than a nested ChronologyBean. Getters and setters only pass values through, and nothing
 * checks that the parts agree.
 */
package com.dalrera.labox.fullinfo.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
@SuppressWarnings("unused")
public class DateTimeAfterBean {

    /**
     * Constructor.
     */
    @Keep
    public DateTimeAfterBean() {
    }
    /**
     * The day name is held exactly as sent, and nothing here ties it to dayOfMonth.
     */
    @SuppressWarnings("unused")
    @SerializedName("dayOfWeek")
    @Keep
    private String dayOfWeek;
    /**
     * All numeric parts are boxed Integer, so an absent key stays null. Unboxing one into an int
     * without a check throws NullPointerException.
     */
    @SuppressWarnings("unused")
    @SerializedName("hour")
    @Keep
    private Integer hour;
    /**
     * month and monthValue are two separate fields. Setting one never updates the other, so they
     * can disagree.
     */
    @SuppressWarnings("unused")
    @SerializedName("month")
    @Keep
    private String month;
    @SuppressWarnings("unused")
    @SerializedName("dayOfMonth")
    @Keep
    private Integer dayOfMonth;
    @SuppressWarnings("unused")
    @SerializedName("dayOfYear")
    @Keep
    private Integer dayOfYear;
    @SuppressWarnings("unused")
    @SerializedName("year")
    @Keep
    private Integer year;
    @SuppressWarnings("unused")
    @SerializedName("monthValue")
    @Keep
    private Integer monthValue;
    @SuppressWarnings("unused")
    @SerializedName("nano")
    @Keep
    private Integer nano;
    /**
     * A plain string here. Gson expects a JSON string or null for this key, and a nested object
     * sent under it fails to parse.
     */
    @SuppressWarnings("unused")
    @SerializedName("chronology")
    @Keep
    private String chronology;
    @SuppressWarnings("unused")
    @SerializedName("minute")
    @Keep
    private Integer minute;
    @SuppressWarnings("unused")
    @SerializedName("second")
    @Keep
    private Integer second;

    @Keep
    public String getDayOfWeek() {
        return dayOfWeek;
    }

    @Keep
    public void setDayOfWeek(String dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    @SuppressWarnings("unused")
    @Keep
    public Integer getHour() {
        return hour;
    }

    @Keep
    public void setHour(Integer hour) {
        this.hour = hour;
    }

    @SuppressWarnings("unused")
    @Keep
    public String getMonth() {
        return month;
    }

    @Keep
    public void setMonth(String month) {
        this.month = month;
    }

    @SuppressWarnings("unused")
    @Keep
    public Integer getDayOfMonth() {
        return dayOfMonth;
    }

    @Keep
    public void setDayOfMonth(Integer dayOfMonth) {
        this.dayOfMonth = dayOfMonth;
    }

    @SuppressWarnings("unused")
    @Keep
    public Integer getDayOfYear() {
        return dayOfYear;
    }

    @Keep
    public void setDayOfYear(Integer dayOfYear) {
        this.dayOfYear = dayOfYear;
    }

    @SuppressWarnings("unused")
    @Keep
    public Integer getYear() {
        return year;
    }

    @Keep
    public void setYear(Integer year) {
        this.year = year;
    }

    @SuppressWarnings("unused")
    @Keep
    public Integer getMonthValue() {
        return monthValue;
    }

    @Keep
    public void setMonthValue(Integer monthValue) {
        this.monthValue = monthValue;
    }

    @SuppressWarnings("unused")
    @Keep
    public Integer getNano() {
        return nano;
    }

    @Keep
    public void setNano(Integer nano) {
        this.nano = nano;
    }

    @SuppressWarnings("unused")
    @Keep
    public String getChronology() {
        return chronology;
    }

    @Keep
    public void setChronology(String chronology) {
        this.chronology = chronology;
    }

    @SuppressWarnings("unused")
    @Keep
    public Integer getMinute() {
        return minute;
    }

    @Keep
    public void setMinute(Integer minute) {
        this.minute = minute;
    }

    @SuppressWarnings("unused")
    @Keep
    public Integer getSecond() {
        return second;
    }

    @Keep
    public void setSecond(Integer second) {
        this.second = second;
    }
}
