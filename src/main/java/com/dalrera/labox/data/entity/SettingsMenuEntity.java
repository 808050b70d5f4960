/*
 * Gson model of one settings-menu section. Gson builds it through the no-argument constructor and
 * fills the private fields by their serialized names, and the getters hand those values out
 * unchanged. A key missing from the JSON leaves its field null.
 */
package com.dalrera.labox.data.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** One section of the settings menu that the config sends: its key, title and entries. */
@Keep
public class SettingsMenuEntity {

    @SerializedName("headerName")
    @Keep
    private String headerName;

    @SerializedName("headerDisplayText")
    @Keep
    private String headerDisplayText;

    @SerializedName("itemList")
    @Keep
    private List<ItemList> itemList;

    @Keep
    public SettingsMenuEntity() {
    }

    @Keep
    public String getHeaderName() {
        return headerName;
    }

    @Keep
    public String getHeaderDisplayText() {
        return headerDisplayText;
    }

    @Keep
    public List<ItemList> getItemList() {
        return itemList;
    }
}
