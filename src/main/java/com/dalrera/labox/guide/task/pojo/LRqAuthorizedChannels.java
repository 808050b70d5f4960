/*
 * Holds one channel's rights as Gson fills them from JSON. These are the channel number and call
 * sign, plus flags for in-home, out-of-home, DVR out-of-home and plain streaming, recording,
 * interactive, music and pay-per-view.
 */
package com.dalrera.labox.guide.task.pojo;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * One channel of the account's authorized list, with what the account may do on it. The same
 * JSON names are read back from the "authorizedChannel" cache.
 */
@Keep
public class LRqAuthorizedChannels {

    /**
     * Gson maps each field by its SerializedName key; absent keys leave the Java defaults (0,
     * false, null).
     */
    @SerializedName("channelNumber") private int channelNumber;
    @SerializedName("callsign") private String callsign;
    @SerializedName("isOohStreamable") private boolean isOohStreamable;
    @SerializedName("isInHomeStreamable") private boolean isInHomeStreamable;
    @SerializedName("isRecordable") private boolean isRecordable;
    @SerializedName("isInteractive") private boolean isInteractive;
    @SerializedName("isMusic") private boolean isMusic;
    @SerializedName("isPPV") private boolean isPPV;
    /**
     * Kept as text rather than a boolean.
     */
    @SerializedName("isDvrOohStreamable") private String isDvrOohStreamable;
    @SerializedName("isStreamable") private boolean isStreamable;

    public int getChannelNumber() {
        return channelNumber;
    }

    public boolean isOohStreamable() {
        return isOohStreamable;
    }

    public boolean isInHomeStreamable() {
        return isInHomeStreamable;
    }

    public boolean isRecordable() {
        return isRecordable;
    }

    public boolean isInteractive() {
        return isInteractive;
    }

    public boolean isMusic() {
        return isMusic;
    }

    public boolean isPPV() {
        return isPPV;
    }

    public String IsDvrOohStreamable() {
        // Gives "false" when the field was absent from the JSON.
        return isDvrOohStreamable != null ? isDvrOohStreamable : "false";
    }

    public boolean isStreamable() {
        return isStreamable;
    }
}
