/*
 * Carries one DVR playback log entry: session id, asset id, rsdvrssid, a bookmark value and an
 * error text, with a log type fixed at "Error". Callers fill the fields through the setters and
 * hand the object to PlayerContract.Presenter.fetchLogSessionDVRStreamingApi; toString prints all
 * six fields.
 */
package com.dalrera.labox.player.model;

public class LogSessionDVRPlaybackEntity {

    private String sessionId;
    private String assetId;
    private String rsdvrssid;
    private String bookmarkValue;
    private String error;
    /**
     * Final and set here, so every instance reports "Error" and no setter can change it.
     */
    private final String logType = "Error";


    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(final String sessionId) {
        this.sessionId = sessionId;
    }


    public String getAssetId(final String id) {
        return assetId;
    }

    public void setAssetId(final String id) {
        this.assetId = id;
    }

    public String getRsdvrssid() {
        return this.rsdvrssid;
    }

    public void setRsdvrssid(final String dvrid) {
        this.rsdvrssid = dvrid;
    }

    public String getLogType() {
        return this.logType;
    }

    public String getBookmarkValue() {
        return bookmarkValue;
    }

    public void setBookmarkValue(String bookmarkValue) {
        this.bookmarkValue = bookmarkValue;
    }

    public String getError() {
        return error;
    }

    /**
     * Builds the stored error from two parts rather than taking it whole: error1 "E1" and error2
     * "E2" give "UI-E1-PlayerError-E2". A null part becomes the text "null" through string
     * concatenation.
     */
    public void setError(final String error1, final String error2) {
        this.error = "UI-" + error1 + "-PlayerError-" + error2;
    }

    @Override
    public String toString() {
        return "LogSessionDVRPlaybackEntity{" +
                "sessionId='" + sessionId + '\'' +
                ", assetId='" + assetId + '\'' +
                ", rsdvrssid='" + rsdvrssid + '\'' +
                ", bookmarkValue='" + bookmarkValue + '\'' +
                ", error='" + error + '\'' +
                ", logType='" + logType + '\'' +
                '}';
    }
}
