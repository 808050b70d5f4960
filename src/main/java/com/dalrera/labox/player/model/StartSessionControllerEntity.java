/*
 * Holds what starting a linear (controller) session yields: the streaming URL, session id,
 * greenMessage and a LinearMoreInfoBean with program details.
 * PlayerContract.View.startLinearStream takes this object, and the fields are plain values with no
 * checks.
 */
package com.dalrera.labox.player.model;

import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean;

public class StartSessionControllerEntity {

    private String streamingURL;
    private String sessionId;
    private String greenMessage;
    /**
     * Program details bean; toString does not print it, only the three string fields.
     */
    private LinearMoreInfoBean mMoreInfoBean;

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

    public LinearMoreInfoBean getmMoreInfoBean() {
        return mMoreInfoBean;
    }

    public void setmMoreInfoBean(LinearMoreInfoBean mMoreInfoBean) {
        this.mMoreInfoBean = mMoreInfoBean;
    }

    /**
     * Prints the fields as "name = value" pairs inside "StartSession Controller [ ]", with nulls
     * shown as "null".
     */
    @Override
    public String toString() {
        return "StartSession Controller [" +
                "streamingURL = " + streamingURL +
                ", sessionId = " + sessionId +
                ", greenMessage = " + greenMessage +
                "]";
    }
}
