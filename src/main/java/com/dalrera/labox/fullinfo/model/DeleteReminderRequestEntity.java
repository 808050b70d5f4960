/*
 * Gson request model for deleting a reminder. It holds reminderId, alert text fields, a badge
 * count, username and two further string fields. The fields are filled through setters and read or
 * written by Gson under the given JSON keys. Every field starts null, and there is no toString and
 * no validation.
 */
package com.dalrera.labox.fullinfo.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
@SuppressWarnings("unused")
public class DeleteReminderRequestEntity {

    /**
     * Constructor.
     */
    @Keep
    public DeleteReminderRequestEntity() {
    }

    /**
     * Kept as a raw string; no time format is parsed or enforced here.
     */
    @SuppressWarnings("unused")
    @SerializedName("alertTime")
    @Keep
    private String alertTime;
    @SuppressWarnings("unused")
    @SerializedName("alertAction")
    @Keep
    private String alertAction;
    @SuppressWarnings("unused")
    @SerializedName("alertBody")
    @Keep
    private String alertBody;
    @SuppressWarnings("unused")
    @SerializedName("alertTitle")
    @Keep
    private String alertTitle;
    /**
     * A boxed Integer, so an unset badge stays null. Gson's default output skips null fields, so
     * unset values do not appear in the JSON at all.
     */
    @SuppressWarnings("unused")
    @SerializedName("badge")
    @Keep
    private Integer badge;
    @SuppressWarnings("unused")
    @SerializedName("username")
    @Keep
    private String username;
    @SuppressWarnings("unused")
    @SerializedName("weather")
    @Keep
    private String weather;
    @SuppressWarnings("unused")
    @SerializedName("breakFast")
    @Keep
    private String breakFast;
    @SuppressWarnings("unused")
    @SerializedName("reminderId")
    @Keep
    private String reminderId;

    @SuppressWarnings("unused")
    @Keep
    public String getAlertTime() {
        return alertTime;
    }

    @Keep
    public void setAlertTime(String alertTime) {
        this.alertTime = alertTime;
    }

    @SuppressWarnings("unused")
    @Keep
    public String getAlertAction() {
        return alertAction;
    }

    @Keep
    public void setAlertAction(String alertAction) {
        this.alertAction = alertAction;
    }

    @SuppressWarnings("unused")
    @Keep
    public String getAlertBody() {
        return alertBody;
    }

    @Keep
    public void setAlertBody(String alertBody) {
        this.alertBody = alertBody;
    }

    @SuppressWarnings("unused")
    @Keep
    public String getAlertTitle() {
        return alertTitle;
    }

    @Keep
    public void setAlertTitle(String alertTitle) {
        this.alertTitle = alertTitle;
    }

    @SuppressWarnings("unused")
    @Keep
    public Integer getBadge() {
        return badge;
    }

    @Keep
    public void setBadge(Integer badge) {
        this.badge = badge;
    }

    @SuppressWarnings("unused")
    @Keep
    public String getUsername() {
        return username;
    }

    @Keep
    public void setUsername(String username) {
        this.username = username;
    }

    @SuppressWarnings("unused")
    @Keep
    public String getWeather() {
        return weather;
    }

    @Keep
    public void setWeather(String weather) {
        this.weather = weather;
    }

    @SuppressWarnings("unused")
    @Keep
    public String getBreakFast() {
        return breakFast;
    }

    @Keep
    public void setBreakFast(String breakFast) {
        this.breakFast = breakFast;
    }

    @SuppressWarnings("unused")
    @Keep
    public String getReminderId() {
        return reminderId;
    }


    @SuppressWarnings("unused")
    @Keep
    public void setReminderId(String reminderId) {
        // Stores the reference as given; an empty or null id is accepted without complaint.
        this.reminderId = reminderId;
    }
}
