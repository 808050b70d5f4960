package com.dalrera.labox.data.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/** One entry of a settings menu section: its key, the text shown and whether it is shown. */
@Keep
public class ItemList {

    @SerializedName("itemName")
    @Keep
    private String itemName;

    @SerializedName("itemDisplayText")
    @Keep
    private String itemDisplayText;

    @SerializedName("visible")
    @Keep
    private boolean visible;

    @Keep
    public ItemList() {
    }

    @Keep
    public String getItemName() {
        return itemName;
    }

    @Keep
    public String getItemDisplayText() {
        return itemDisplayText;
    }

    @Keep
    public boolean getVisible() {
        return visible;
    }
}
