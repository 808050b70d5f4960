/*
 * Gson fills status, error_description and data from the active rentals answer; data's titles list
 * holds the rented titles, and any field the answer lacks stays null.
 */
package com.dalrera.labox.ondemand.presentation.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Answer of the VOD active rentals service: {"status", "error_description", "data":{"titles":[...]}}. */
@Keep
public class ActiveRentalsEntity {

    @SerializedName("status") private String status;
    /**
     * The underscored name is the JSON key itself, as in the favourites answer.
     */
    @SerializedName("error_description") private String error_description;
    @SerializedName("data") private Data data;

    public String getStatus() { return status; }
    public String getError_description() { return error_description; }
    public Data getData() { return data; }

    @Keep
    public static class Data {
        @SerializedName("titles") private List<Title> titles;

        public List<Title> getTitles() { return titles; }
    }
}
