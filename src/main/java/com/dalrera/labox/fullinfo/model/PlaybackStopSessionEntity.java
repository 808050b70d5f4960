/*
 * Holds the strings sent when playback stops: session and asset identifiers, the channel callsign,
 * the bookmark and the network interface type. Every field is a nullable String set through its
 * setter without validation, so an unset field stays null. The first four fields carry the same
 * names as those in the start-session reply.
 */
package com.dalrera.labox.fullinfo.model;

import androidx.annotation.Keep;

/** The body of a stop-session call: which session ends, and where playback stood (bookmark). */
@Keep
public class PlaybackStopSessionEntity {

    private String sessionId;
    private String vodssid;
    private String rsdvrssid;
    private String assetId;
    private String callsign;
    private String bookmark;
    /**
     * The same field name appears in PlayerStatusEntity and LogSessionEntity.
     */
    private String interfaceType;

    public String getSessionId() { return sessionId; }
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }
    public String getVodssid() { return vodssid; }
    public void setVodssid(String vodssid) { this.vodssid = vodssid; }
    public String getRsdvrssid() { return rsdvrssid; }
    public void setRsdvrssid(String rsdvrssid) { this.rsdvrssid = rsdvrssid; }
    public String getAssetId() { return assetId; }
    public void setAssetId(String assetId) { this.assetId = assetId; }
    public String getCallsign() { return callsign; }
    public void setCallsign(String callsign) { this.callsign = callsign; }
    public String getBookmark() { return bookmark; }
    public void setBookmark(String bookmark) { this.bookmark = bookmark; }
    public String getInterfaceType() { return interfaceType; }
    public void setInterfaceType(String interfaceType) { this.interfaceType = interfaceType; }
}
