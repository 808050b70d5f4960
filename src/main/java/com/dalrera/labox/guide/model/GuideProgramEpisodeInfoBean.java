package com.dalrera.labox.guide.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Episode details of an airing, as the guide stores them (JSON in the airings table).
 */
@Keep
public class GuideProgramEpisodeInfoBean implements Serializable {

    @SerializedName("title") private String title;
    @SerializedName("number") private int number;
    @SerializedName("season") private int season;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getSeason() {
        return season;
    }

    public void setSeason(int season) {
        this.season = season;
    }

    /** "S2 E5", "S2" or "E5"; null when neither number is known. */
    public String getSeasonEpisodeNumber() {
        if (season <= 0 && number <= 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        if (season > 0) {
            sb.append('S').append(season);
        }
        if (number > 0) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append('E').append(number);
        }
        return sb.toString();
    }
}
