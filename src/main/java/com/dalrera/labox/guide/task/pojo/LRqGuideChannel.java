package com.dalrera.labox.guide.task.pojo;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One channel of the line-up as the server sends it, with the airings of the asked window.
 */
@Keep
public class LRqGuideChannel {

    @SerializedName("tribuneId") private long tribuneId;
    @SerializedName("callsign") private String callsign;
    @SerializedName("description") private String description;
    @SerializedName("channelPosition") private int channelPosition;
    @SerializedName("isPPV") private boolean isPPV;
    @SerializedName("isRecordable") private boolean isRecordable;
    @SerializedName("airings") private List<LRqGuideAiring> airings;

    public long getTribuneId() {
        return tribuneId;
    }

    public String getCallsign() {
        return callsign != null ? callsign : "";
    }

    public String getDescription() {
        return description != null ? description : "";
    }

    public int getChannelPosition() {
        return channelPosition;
    }

    public boolean isPPV() {
        return isPPV;
    }

    public boolean isRecordable() {
        return isRecordable;
    }

    /** The channel's airings; empty, never null, when the server sent none. */
    public List<LRqGuideAiring> getAirings() {
        return airings != null ? airings : new ArrayList<>();
    }
}
