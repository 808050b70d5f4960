/*
 * Gson fills data from the menu service answer; menu holds the menus to show, and path holds the
 * steps from the catalog root down to them.
 */
package com.dalrera.labox.ondemand.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Answer of the VOD menu service for one menu: {"data":{"menu":[...], "path":[...]}}. */
@Keep
public class OnDemandMostPopularDataEntity {

    /**
     * Stays null when the answer has no data object, because Gson leaves unfound fields unset.
     */
    @SerializedName("data") private Data data;

    public Data getData() { return data; }

    @Keep
    public static class Data {
        @SerializedName("menu") private List<MenuEntity> menu;
        @SerializedName("path") private List<PathEntity> path;

        public List<MenuEntity> getMenu() { return menu; }
        public List<PathEntity> getPath() { return path; }
    }
}
