/*
 * Content tied to a channel and an event on it. It adds channel and event ids to the shared
 * fields, and all of them are written to JSON together by reflection.
 */
package com.dorsafen.insight.agent.api;

import androidx.annotation.Keep;

import java.util.List;

/** A channel and the event on it (live, recording or catch-up). */
@Keep
public class LiveContent extends AbstractContent {
    @Keep
    private String channelId;
    @Keep
    private String channelIdSource;
    @Keep
    private String channelName;
    @Keep
    private String eventId;
    @Keep
    private String eventName;

    /**
     * Here contentUrl comes before duration, while the super constructor takes duration first. The
     * arguments are passed on by name, so this order matters only to callers. Any ContentType is
     * accepted.
     */
    @Keep
    public LiveContent(String channelId, String channelIdSource, String channelName, String eventId, String eventName,
                       List tags, List customLabels, String contentUrl, Long duration, ContentType contentType, Integer ageRating) {
        super(contentType, tags, customLabels, duration, contentUrl, ageRating);
        this.channelId = channelId;
        this.channelIdSource = channelIdSource;
        this.channelName = channelName;
        this.eventId = eventId;
        this.eventName = eventName;
    }

    @Keep
    public String getChannelId() {
        return channelId;
    }

    @Keep
    public String getEventId() {
        return eventId;
    }
}
