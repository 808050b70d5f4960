/*
 * Holds the ids and bookmark for ending a DVR playback session. The setters store what they are
 * given with no checks, and bookmark has a setter but no getter.
 */
package com.dalrera.labox.player.model;

/**
 * Body of a DVR stop-session call: the recording, its session ids and where playback stood.
 */
public class StopSessionDVRPlaybackEntity {

    private String sessionId;
    private String rsdvrssid;
    private String assetId;
    /**
     * Kept as a string, so whatever position format the caller builds goes in unchanged.
     */
    private String bookmark;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getRsdvrssid() {
        return rsdvrssid;
    }

    public void setRsdvrssid(String rsdvrssid) {
        this.rsdvrssid = rsdvrssid;
    }

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public void setBookmark(String bookmark) {
        this.bookmark = bookmark;
    }
}
