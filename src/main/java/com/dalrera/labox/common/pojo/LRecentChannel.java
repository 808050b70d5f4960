/*
 * Holds a recently used channel as a call sign and a channel position, set once through the
 * constructor and mapped by Gson from the callSign and channelPosition keys.
 */
package com.dalrera.labox.common.pojo;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class LRecentChannel
{
    @Keep
    @SerializedName(value = "callSign")
    private String callSign;

    @Keep
    @SerializedName(value = "channelPosition")
    private int channelPosition;

    @Keep
    public LRecentChannel(String callSign, int channelPosition)
    {
        this.callSign = callSign;
        this.channelPosition = channelPosition;
    }

    @Keep
    public String getCallSign()
    {
        // A missing call sign is read as an empty string, so callers can compare it without a null
        // check.
        return (callSign == null) ? "" : callSign;
    }

    @Keep
    public int getChannelPosition()
    {
        return channelPosition;
    }
}
