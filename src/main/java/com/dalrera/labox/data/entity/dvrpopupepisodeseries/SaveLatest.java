/*
 * Gson target for one option with a label and an on/off flag, read from the JSON keys displayText
 * and enable through the SerializedName mappings.
 */
package com.dalrera.labox.data.entity.dvrpopupepisodeseries;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class SaveLatest {
    @SerializedName("displayText")
    @Keep
    private String displayText;
    @SerializedName("enable")
    @Keep
    private boolean enable;

    @Keep
    public SaveLatest() {

    }

    @Keep
    public String getDisplayText() {
        return displayText;
    }

    @Keep
    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    @Keep
    public boolean isEnable() {
        // False when the enable key is missing, since Gson leaves the primitive at its default.
        return enable;
    }

    @Keep
    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
