/*
 * Gson fills data from the most popular answer; its titles list keeps the order sent, and either
 * one stays null when the answer lacks it.
 */
package com.dalrera.labox.ondemand.presentation.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Answer of the VOD most popular service: {"data":{"titles":[...]}}. */
@Keep
public class MostPopularEntity {

    @SerializedName("data") private Data data;

    public Data getData() { return data; }

    @Keep
    public static class Data {
        @SerializedName("titles") private List<Title> titles;

        public List<Title> getTitles() { return titles; }
    }
}
