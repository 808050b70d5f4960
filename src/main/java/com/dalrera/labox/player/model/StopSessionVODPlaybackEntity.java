package com.dalrera.labox.player.model;

/**
 * Body of a VOD or start-over stop-session call: the asset, its session ids and the bookmark.
 */
public class StopSessionVODPlaybackEntity {

    private String sessionId;
    private String vodssid;
    private String assetId;
    private String bookmark;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setVodssid(String vodssid) {
        this.vodssid = vodssid;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public void setBookmark(String bookmark) {
        this.bookmark = bookmark;
    }
}
