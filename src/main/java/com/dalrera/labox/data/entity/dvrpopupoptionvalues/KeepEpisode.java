package com.dalrera.labox.data.entity.dvrpopupoptionvalues;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/** One choice of the DVR popup's option list: the text shown, the value sent, and "true" when it is the default. */
@Keep
public class KeepEpisode {

    @SerializedName("display")
    private String display;
    @SerializedName("values")
    private String values;
    @SerializedName("isDefault")
    private String isDefault;

    public KeepEpisode() {
    }

    public String getDisplay() {
        return display;
    }

    public String getValues() {
        return values;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }
}
