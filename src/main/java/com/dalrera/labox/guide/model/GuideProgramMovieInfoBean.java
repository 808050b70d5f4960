package com.dalrera.labox.guide.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Movie details of an airing, as the guide stores them (JSON in the airings table).
 */
@Keep
public class GuideProgramMovieInfoBean implements Serializable {

    @SerializedName("mpaaRating") private String mpaaRating;
    @SerializedName("releaseYear") private int releaseYear;

    public String getMpaaRating() {
        return mpaaRating;
    }

    public void setMpaaRating(String mpaaRating) {
        this.mpaaRating = mpaaRating;
    }

    public int getReleaseYear() {
        return releaseYear;
    }

    public void setReleaseYear(int releaseYear) {
        this.releaseYear = releaseYear;
    }
}
