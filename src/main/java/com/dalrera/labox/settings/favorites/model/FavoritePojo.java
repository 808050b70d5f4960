/*
 * Holds one channel's call sign, lineup position and favorite flag; the presenter fills it from
 * the channel lineup and the settings screen reads and flips the flag, while the SerializedName
 * keys fix the JSON names Gson uses whatever the fields are called.
 */
package com.dalrera.labox.settings.favorites.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class FavoritePojo {

    @SerializedName ("callSign")
    @Keep
    private String callSign;

    @SerializedName ("channelPosition")
    @Keep
    private long channelPosition;

    /**
     * The JSON key is "isFav" even though the accessors are setFavorite and isFavorite, since Gson
     * maps fields rather than methods.
     */
    @SerializedName ("isFav")
    @Keep
    private boolean isFav;


    @Keep
    public FavoritePojo() {
    }

    @Keep
    public void setFavorite(boolean favorite) {
        isFav = favorite;
    }

    @Keep
    public void setCallSign(String callSign) {
        this.callSign = callSign;
    }


    @Keep
    public void setChannelPosition(long channelPosition) {
        this.channelPosition = channelPosition;
    }

    @Keep
    public String getCallSign() {
        return callSign;
    }

    @Keep
    public boolean isFavorite() {
        return isFav;
    }

    @Keep
    public long getChannelPosition() {
        return channelPosition;
    }
}
