package com.dalrera.labox.data.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/** One page of the what's-new promotion: its id (also the image's name), title and text. */
@Keep
public class WhatsNewFeaturePromo implements java.io.Serializable {

    @SerializedName("id")
    @Keep
    private String id;

    @SerializedName("title")
    @Keep
    private String title;

    @SerializedName("description")
    @Keep
    private String description;

    @Keep
    public WhatsNewFeaturePromo() {
    }

    @Keep
    public String getId() {
        return id;
    }

    @Keep
    public String getTitle() {
        return title;
    }

    @Keep
    public String getDescription() {
        return description;
    }
}
