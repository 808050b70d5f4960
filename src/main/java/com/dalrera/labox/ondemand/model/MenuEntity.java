package com.dalrera.labox.ondemand.model;

import androidx.annotation.Keep;

import com.dalrera.labox.ondemand.presentation.model.Title;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One menu of the on demand catalog: its id, caption, how many sub-menus it has ("0" for a leaf
 * that opens as a mosaic) and the titles shown in its rail.
 */
@Keep
public class MenuEntity {

    @SerializedName("menuId") private String menuId;
    @SerializedName("caption") private String caption;
    @SerializedName("childrenCount") private String childrenCount;
    @SerializedName("titles") private List<Title> titles;

    public String getMenuId() { return menuId; }
    public String getCaption() { return caption; }
    public String getChildrenCount() { return childrenCount; }
    public List<Title> getTitles() { return titles; }
}
