/*
 * Carries one entry of the authorized-channels reply, which Gson parses by the JSON names in
 * SerializedName; the setters also let code build or change an entry. Each flag says how the
 * channel may be used: recording, streaming at home or away, pay-per-view, music or interactive.
 */
package com.dalrera.labox.data.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/** A channel that the account may watch, and where it may be streamed. */
@Keep
public class AuthorizedChannelsResponseEntity {

    @SerializedName("callsign")
    @Keep
    private String callsign;

    /**
     * Keys absent from the reply leave channelNumber at 0 and every flag false.
     */
    @SerializedName("channelNumber")
    @Keep
    private int channelNumber;

    /**
     * The JSON key keeps the "is" prefix while the field name drops it. Renaming the field does no
     * harm, but changing the SerializedName value stops that key from being parsed.
     */
    @SerializedName("isRecordable")
    @Keep
    private boolean recordable;

    @SerializedName("isStreamable")
    @Keep
    private boolean streamable;

    @SerializedName("isPPV")
    @Keep
    private boolean PPV;

    @SerializedName("isMusic")
    @Keep
    private boolean music;

    @SerializedName("isInteractive")
    @Keep
    private boolean interactive;

    /**
     * TBL_CHANNEL_LINEUP has a matching column for each flag, such as is_ooh_streamable and
     * is_inh_streamable.
     */
    @SerializedName("isOohStreamable")
    @Keep
    private boolean oohStreamable;

    @SerializedName("isInHomeStreamable")
    @Keep
    private boolean inHomeStreamable;

    @Keep
    public AuthorizedChannelsResponseEntity() {
    }

    @Keep
    public String getCallsign() {
        return callsign;
    }

    @Keep
    public int getChannelNumber() {
        return channelNumber;
    }

    /**
     * This getter is named getRecordable rather than isRecordable, unlike the other flag getters.
     */
    @Keep
    public boolean getRecordable() {
        return recordable;
    }

    @Keep
    public boolean isStreamable() {
        return streamable;
    }

    @Keep
    public boolean isPPV() {
        return PPV;
    }

    @Keep
    public boolean isMusic() {
        return music;
    }

    @Keep
    public boolean isInteractive() {
        return interactive;
    }

    @Keep
    public boolean isOohStreamable() {
        return oohStreamable;
    }

    @Keep
    public boolean isInHomeStreamable() {
        return inHomeStreamable;
    }
    @Keep
    public void setCallsign(String callsign) {
        this.callsign = callsign;
    }

    @Keep
    public void setChannelNumber(int channelNumber) {
        this.channelNumber = channelNumber;
    }

    @Keep
    public void setRecordable(boolean recordable) {
        this.recordable = recordable;
    }

    @Keep
    public void setStreamable(boolean streamable) {
        this.streamable = streamable;
    }

    @Keep
    public void setPPV(boolean PPV) {
        this.PPV = PPV;
    }

    @Keep
    public void setMusic(boolean music) {
        this.music = music;
    }

    @Keep
    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    @Keep
    public void setOohStreamable(boolean oohStreamable) {
        this.oohStreamable = oohStreamable;
    }

    @Keep
    public void setInHomeStreamable(boolean inHomeStreamable) {
        this.inHomeStreamable = inHomeStreamable;
    }
}
