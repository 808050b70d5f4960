package com.dalrera.labox.player.model;

/**
 * Body of a linear stop-session call (controller URL): the session to end and its channel.
 */
public class StopSessionControllerEntity {

    private String sessionId;
    private String callsign;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setCallsign(String callsign) {
        this.callsign = callsign;
    }
}
