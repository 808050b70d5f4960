/*
 * Carries, as plain strings, the identifiers of the session a playback error belongs to, the
 * bookmark reached and the error text. Each field is filled through its setter and stays null
 * until set. Nothing here parses, checks or converts a value.
 */
package com.dalrera.labox.fullinfo.model;

import androidx.annotation.Keep;

/** The body of a log-session call: a playback error reported against a session. */
@Keep
public class PlaybackLogSessionEntity {

    private String sessionId;
    private String vodssid;
    private String rsdvrssid;
    private String assetId;
    /**
     * The bookmark is held as text; this class does no number parsing or range check on it.
     */
    private String bookmarkValue;
    private String error;

    public String getSessionId() { return sessionId; }
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }
    public String getVodssid() { return vodssid; }
    public void setVodssid(String vodssid) { this.vodssid = vodssid; }
    public String getRsdvrssid() { return rsdvrssid; }
    public void setRsdvrssid(String rsdvrssid) { this.rsdvrssid = rsdvrssid; }
    public String getAssetId() { return assetId; }
    public void setAssetId(String assetId) { this.assetId = assetId; }
    public String getBookmarkValue() { return bookmarkValue; }
    public void setBookmarkValue(String bookmarkValue) { this.bookmarkValue = bookmarkValue; }
    public String getError() { return error; }
    public void setError(String error) { this.error = error; }
}
