package com.dalrera.labox.ondemand.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/** One step of the path from the catalog root down to a menu. */
@Keep
public class PathEntity {

    @SerializedName("menuId") private String menuId;
    @SerializedName("caption") private String caption;

    public String getMenuId() { return menuId; }
    public String getCaption() { return caption; }
}
