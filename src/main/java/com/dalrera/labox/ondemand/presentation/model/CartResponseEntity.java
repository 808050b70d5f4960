package com.dalrera.labox.ondemand.presentation.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/** Answer of adding a title to or removing it from the favourites: {"status", "data":{"titleId"}}. */
@Keep
public class CartResponseEntity {

    @SerializedName("status") private String status;
    @SerializedName("data") private Data data;

    public String getStatus() { return status; }
    public Data getData() { return data; }

    @Keep
    public static class Data {
        @SerializedName("titleId") private int titleId;

        public int getTitleId() { return titleId; }
    }
}
