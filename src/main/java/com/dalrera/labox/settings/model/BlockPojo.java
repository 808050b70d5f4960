/*
 * Gson- and Serializable-ready model of one block setting, holding a title, description, rating
 * code, channel number and one boolean flag. The enabled and locked accessors read and write that
 * same single field.
 */
package com.dalrera.labox.settings.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class BlockPojo implements Serializable {

    @SerializedName("title")
    @Keep private String title;

    @SerializedName("description")
    @Keep private String description;

    @SerializedName("isEnabled")
    @Keep private boolean isEnabled;

    @SerializedName("ratingCode")
    @Keep private String ratingCode;

    @SerializedName("channelNumber")
    @Keep private String channelNumber;

    @Keep
    public BlockPojo() {
        // The no-arg constructor starts every string at "" and the flag at false. Gson, when it
        // uses this constructor, overwrites only the keys present in the JSON.
        title = "";
        description = "";
        ratingCode = "";
        channelNumber = "";
    }

    @Keep
    public BlockPojo(String title, String description, String ratingCode) {
        // This constructor has no channel-number argument, so the field starts at "".
        channelNumber = "";
        this.title = title;
        this.description = description;
        this.ratingCode = ratingCode;
    }

    @Keep
    public String getRatingCode() {
        return ratingCode;
    }

    @Keep
    public void setRatingCode(String ratingCode) {
        this.ratingCode = ratingCode;
    }

    @Keep
    public String getChannelNumber() {
        return channelNumber;
    }

    @Keep
    public void setChannelNumber(String channelNumber) {
        this.channelNumber = channelNumber;
    }

    @Keep
    public String getTitle() {
        return title;
    }

    @Keep
    public void setTitle(String title) {
        this.title = title;
    }

    @Keep
    public String getDescription() {
        return description;
    }

    @Keep
    public void setDescription(String description) {
        this.description = description;
    }

    @Keep
    public boolean isEnabled() {
        return isEnabled;
    }

    @Keep
    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    /**
     * Shares isEnabled with isEnabled(). For example, setLocked(true) makes both isLocked() and
     * isEnabled() return true.
     */
    @Keep
    public boolean isLocked() {
        return isEnabled;
    }

    @Keep
    public void setLocked(boolean isLocked) {
        this.isEnabled = isLocked;
    }
}
