/*
 * Holds what a VOD playback start yields: session id, greenMessage, bookmark, vodssid, streaming
 * URL, asset id, the allowed trick modes and a program details bean. PlayerContract.View takes
 * this same type in both startVodStream and startStartOverStream, so one shape serves both stream
 * kinds.
 */
package com.dalrera.labox.player.model;

import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean;

public class StartSessionVODPlaybackEntity {
    private String sessionId;
    private String greenMessage;
    private String bookmark;
    private String vodssid;
    private String streamingURL;
    private String assetId;
    /**
     * Null until setTrickModes is called; callers must check for null before reading the modes.
     */
    private TrickModes trickModes;
    private LinearMoreInfoBean mMoreInfoBean;

    public TrickModes getTrickModes() {
        return trickModes;
    }

    public void setTrickModes(TrickModes trickModes) {
        this.trickModes = trickModes;
    }

    /**
     * Inner, non-static class, so creating one needs an existing outer instance, as in entity.new
     * TrickModes(), and each TrickModes keeps a reference to that outer object.
     */
    public class TrickModes {
       /**
        * Each mode is held as a raw string, and no method here interprets its value.
        */
       private String Pause;
       private String RW;
       private String FF;

        public String getPause() {
            return Pause;
        }

        public void setPause(String pause) {
            Pause = pause;
        }

        public String getRW() {
            return RW;
        }

        public void setRW(String RW) {
            this.RW = RW;
        }

        public String getFF() {
            return FF;
        }

        public void setFF(String FF) {
            this.FF = FF;
        }
    }



    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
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

    public String getVodssid() {
        return vodssid;
    }

    public void setVodssid(String vodssid) {
        this.vodssid = vodssid;
    }

    public String getStreamingURL() {
        return streamingURL;
    }

    public void setStreamingURL(String streamingURL) {
        this.streamingURL = streamingURL;
    }

    public LinearMoreInfoBean getmMoreInfoBean() {
        return mMoreInfoBean;
    }

    public void setmMoreInfoBean(LinearMoreInfoBean mMoreInfoBean) {
        this.mMoreInfoBean = mMoreInfoBean;
    }

    /**
     * Prints only sessionId, greenMessage, bookmark, vodssid and streamingURL; assetId, trickModes
     * and mMoreInfoBean are left out.
     */
    @Override
    public String toString() {
        return "StartSessionVODPlaybackEntity{" +
                "sessionId='" + sessionId + '\'' +
                ", greenMessage='" + greenMessage + '\'' +
                ", bookmark='" + bookmark + '\'' +
                ", vodssid='" + vodssid + '\'' +
                ", streamingURL='" + streamingURL + '\'' +
                '}';
    }
}
