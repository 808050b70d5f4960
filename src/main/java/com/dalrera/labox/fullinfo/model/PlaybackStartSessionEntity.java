package com.dalrera.labox.fullinfo.model;

import androidx.annotation.Keep;

/**
 * The reply of a start-session call (linear, start-over, recording or on-demand playback): the
 * stream to play, its session ids and the resume point. moreInfoBean is the program the session
 * was started for; the app sets it, the server does not send it.
 */
@Keep
public class PlaybackStartSessionEntity {

    private String sessionId;
    private String vodssid;
    private String rsdvrssid;
    private String assetId;
    private String streamingURL;
    private String encryptionToken;
    private String bookmark;
    private String greenMessage;
    private TrickModes trickModes;
    private transient LinearMoreInfoBean moreInfoBean;

    public String getSessionId() { return sessionId; }
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }
    public String getVodssid() { return vodssid; }
    public void setVodssid(String vodssid) { this.vodssid = vodssid; }
    public String getRsdvrssid() { return rsdvrssid; }
    public void setRsdvrssid(String rsdvrssid) { this.rsdvrssid = rsdvrssid; }
    public String getAssetId() { return assetId; }
    public void setAssetId(String assetId) { this.assetId = assetId; }
    public String getStreamingURL() { return streamingURL; }
    public void setStreamingURL(String streamingURL) { this.streamingURL = streamingURL; }
    public String getEncryptionToken() { return encryptionToken; }
    public void setEncryptionToken(String encryptionToken) { this.encryptionToken = encryptionToken; }
    public String getBookmark() { return bookmark; }
    public void setBookmark(String bookmark) { this.bookmark = bookmark; }
    public String getGreenMessage() { return greenMessage; }
    public void setGreenMessage(String greenMessage) { this.greenMessage = greenMessage; }
    public TrickModes getTrickModes() { return trickModes; }
    public void setTrickModes(TrickModes trickModes) { this.trickModes = trickModes; }
    public LinearMoreInfoBean getMoreInfoBean() { return moreInfoBean; }
    public void setMoreInfoBean(LinearMoreInfoBean moreInfoBean) { this.moreInfoBean = moreInfoBean; }

    /** Which trick modes the stream allows: "0" forbids fast forward. */
    @Keep
    public static class TrickModes {
        private String FF;

        public String getFF() { return FF; }
        public void setFF(String ff) { this.FF = ff; }
    }
}
