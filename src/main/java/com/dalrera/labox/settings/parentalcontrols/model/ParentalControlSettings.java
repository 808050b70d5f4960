/*
 * Models one parental-control settings row: an item name inherited from Settings plus an on/off
 * flag, which Gson serializes as "isOn". The row's kind is derived from its item name by
 * case-insensitive matching. getDisplayName turns underscores into spaces, so "Channel_Blocks"
 * shows as "Channel Blocks".
 */
package com.dalrera.labox.settings.parentalcontrols.model;

import androidx.annotation.Keep;

import com.dalrera.labox.settings.model.Settings;
import com.google.gson.annotations.SerializedName;

@Keep
public class ParentalControlSettings extends Settings {
    @SerializedName("isOn")
    @Keep
    boolean isOn;

    @Keep
    public ParentalControlSettings(String itemName, boolean isOn) {
        this.itemName = itemName;
        this.isOn = isOn;
    }

    @Keep
    public boolean isOn() {
        return isOn;
    }

    @Keep
    public void setOn(boolean on) {
        isOn = on;
    }

    @Keep
    public String getDisplayName() {
        return itemName.replace('_', ' ');
    }

    @Keep
    public boolean isSwitch() {
        // Four names give a toggle row. Any name outside these and the two block names is drawn by
        // the adapter as the PIN row.
        return(itemName.equalsIgnoreCase("Parental_Controls") || itemName.equalsIgnoreCase("Block_Not_Rated") || itemName.equalsIgnoreCase("Hide_Blocked_Titles") || itemName.equalsIgnoreCase("Enable_Biometric_Authentication"));
    }

    @Keep
    public boolean isBlock() {
        // True for both block names. isChannelBlock and isRatingBlock then pick which summary the
        // adapter shows.
        return(itemName.equalsIgnoreCase("Channel_Blocks") || itemName.equalsIgnoreCase("Rating_Blocks"));
    }

    @Keep
    public boolean isChannelBlock() {
        return(itemName.equalsIgnoreCase("Channel_Blocks"));
    }

    @Keep
    public boolean isRatingBlock() {
        return(itemName.equalsIgnoreCase("Rating_Blocks"));
    }
}
