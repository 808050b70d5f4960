/*
 * Holds what a DVR playback start yields: streaming URL, rsdvrssid, asset id, session id,
 * greenMessage and bookmark, all plain strings stored without checks.
 * PlayerContract.View.startDVRStream takes this object.
 */
package com.dalrera.labox.player.model;

public class StartSessionDVRPlaybackEntity {

    private String streamingURL;
    private String rsdvrssid;
    private String assetid;
    private String sessionId;
    private String greenMessage;
    /**
     * The bookmark is kept as a string; nothing in this class parses it.
     */
    private String bookmark;

    public String getAssetid() {
        return assetid;
    }

    public void setAssetid(String assetid) {
        this.assetid = assetid;
    }

    public String getStreamingURL() {
        return streamingURL;
    }

    public void setStreamingURL(String streamingURL) {
        this.streamingURL = streamingURL;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getGreenMessage() {
        return greenMessage;
    }

    public void setGreenMessage(String greenMessage) {
        this.greenMessage = greenMessage;
    }

    public String getBookmark() {
        return bookmark;
    }

    public void setBookmark(String bookmark) {
        this.bookmark = bookmark;
    }


    public String getRsdvrssid() {
        return this.rsdvrssid;
    }

    public void setRsdvrssid(String dvrid) {
        this.rsdvrssid = dvrid;
    }

    /**
     * assetid is left out of the output, and rsdvrssid is printed under the label dvrid, after a "
     * + " separator instead of a comma.
     */
    @Override
    public String toString() {
        return "StartSession DVR Playback [" +
                "streamingURL = " + streamingURL +
                ", sessionId = " + sessionId +
                ", greenMessage = " + greenMessage +
                ", bookmark = " + bookmark +
                " + dvrid = " + rsdvrssid +
                "]";
    }

}
