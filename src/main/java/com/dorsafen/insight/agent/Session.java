/*
 * Follows one viewing's player state through callbacks from the player and records change events
 * into the open Sampler. play() arms the start clock and the load breakdown, addNetworkEvent()
 * fills that breakdown while STARTING, and playing() turns both into one event. Events always go
 * to the sampler open at that moment. commitSampler() must run before takeCommittedSamplers() has
 * anything to return.
 */
package com.dorsafen.insight.agent;

import androidx.annotation.Keep;

import com.dorsafen.insight.agent.api.ContentInformation;
import com.dorsafen.insight.agent.api.ContentQuality;
import com.dorsafen.insight.agent.api.PlaybackEventFactory;
import com.dorsafen.insight.agent.api.enums.ErrorType;
import com.dorsafen.insight.agent.api.enums.MediaType;
import com.dorsafen.insight.agent.api.enums.RequestType;
import com.dorsafen.insight.agent.lib.TimestampInterval;
import com.dorsafen.insight.agent.lib.time.NetworkEventsBreakdown;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * One viewing: its id, content and player state, and the events gathered into samplers. The
 * time from play to the first playing, with the network loads in between, becomes a
 * TIME_TO_START event.
 */
@Keep
public class Session {
    /**
     * IDLE is the initial state. Only play() from IDLE or STOPPED enters STARTING, and only
     * playing() leaves it without an explicit pause, seek or stop.
     */
    @Keep
    public enum State { IDLE, STARTING, PLAYING, PAUSED, BUFFERING, SEEKING, STOPPED }

    private final InsightConfig config;
    private final String sessionId = UUID.randomUUID().toString();
    private ContentInformation content;
    private State state = State.IDLE;
    /**
     * Set by play() and cleared by playing() once the start event is made, so each play yields at
     * most one start event.
     */
    private Long playRequestedAt;
    /**
     * Cleared on each play(), so loads from an earlier start never count again.
     */
    private final NetworkEventsBreakdown timeToStartBreakdown = new NetworkEventsBreakdown();
    private Long position;
    private Long offsetFromLive;
    private List availableBitrates;
    private Integer bitrate;
    /**
     * Running total since the session began; it starts at 0 and is never reset here.
     */
    private int framedrops;
    private ContentQuality contentQuality;
    /**
     * The open sampler; commitSampler() replaces it.
     */
    private Sampler sampler = new Sampler();
    /**
     * Closed samplers waiting for takeCommittedSamplers().
     */
    private final List<Sampler> committed = new ArrayList<>();

    @Keep
    public Session(InsightConfig config) {
        this.config = config;
    }

    public String getSessionId() { return sessionId; }
    public ContentInformation getContent() { return content; }
    public void setContent(ContentInformation content) { this.content = content; }
    public State getState() { return state; }
    public Long getPosition() { return position; }
    public Long getOffsetFromLive() { return offsetFromLive; }
    public Integer getBitrate() { return bitrate; }
    public int getFramedrops() { return framedrops; }
    public InsightConfig getConfig() { return config; }

    /**
     * Ignored in any other state, so resuming from PAUSED or BUFFERING does not restart the start
     * clock.
     */
    public void play() {
        if (state == State.IDLE || state == State.STOPPED) {
            playRequestedAt = System.currentTimeMillis();
            timeToStartBreakdown.clear();
            state = State.STARTING;
        }
    }

    /**
     * Example: play() at 1000 ms and playing() at 3500 ms gives a start time of 2500 ms. The state
     * becomes PLAYING from any state, even when no event is made.
     */
    public void playing() {
        if (state == State.STARTING && playRequestedAt != null) {
            sampler.add(PlaybackEventFactory.createTimeToStartPlaybackEvent(
                    System.currentTimeMillis() - playRequestedAt, timeToStartBreakdown));
            playRequestedAt = null;
        }
        state = State.PLAYING;
    }

    /**
     * Buffering before the first frame stays part of starting, so loads reported then still enter
     * the breakdown.
     */
    public void buffering() { if (state != State.STARTING) state = State.BUFFERING; }
    public void seeking() { state = State.SEEKING; }
    public void seekedTo(Long index) { position = index; }
    public void pause() { state = State.PAUSED; }
    public void stop() { state = State.STOPPED; }
    public void setPosition(Long position) { this.position = position; }
    public void setOffsetFromLive(Long offsetFromLive) { this.offsetFromLive = offsetFromLive; }
    public void setAvailableBitrates(List availableBitrates) { this.availableBitrates = availableBitrates; }

    public void addFramedrops(Integer numOfFramedrops) {
        // Drops count only when a config exists and getFramedropsEnabled() returns TRUE; a null
        // answer counts as off. Example: 3 then 2 gives 5.
        if (numOfFramedrops != null && Boolean.TRUE.equals(config == null ? null : config.getFramedropsEnabled())) {
            framedrops += numOfFramedrops;
        }
    }

    public void setBitrate(Integer bitrate) {
        // An event is made only on a change. The values 800, 800, null, 800 give events for the
        // first and last only, because null clears the stored value without an event.
        if (bitrate != null && !bitrate.equals(this.bitrate)) {
            sampler.add(PlaybackEventFactory.createBitrateChangedPlaybackEvent(bitrate));
        }
        this.bitrate = bitrate;
    }

    public void setContentQuality(ContentQuality contentQuality) {
        // Same rule as the bitrate, with enum identity as the comparison.
        if (contentQuality != null && contentQuality != this.contentQuality) {
            sampler.add(PlaybackEventFactory.createContentQualityChangedPlaybackEvent(contentQuality));
        }
        this.contentQuality = contentQuality;
    }

    public void addErrorEvent(String code, String message, ErrorType errorType) {
        // A null type is sent as UNKNOWN.
        sampler.add(PlaybackEventFactory.createErrorPlaybackEvent(code, message, errorType == null ? ErrorType.UNKNOWN : errorType));
    }

    public void addErrorEvent(Integer code, String message) {
        sampler.add(PlaybackEventFactory.createErrorPlaybackEvent(code, message));
    }

    /** Loads before the first frame count towards time to start; later ones are not kept. */
    public void addNetworkEvent(Integer statusCode, String requestUrl, Map responseHeaders, RequestType requestType,
                                MediaType mediaType, Long timeStart, Long timeStop) {
        // Kept only while STARTING and only with a request type and both times; every other load
        // is dropped.
        if (state == State.STARTING && requestType != null && timeStart != null && timeStop != null) {
            timeToStartBreakdown.add(requestType, new TimestampInterval(timeStart, timeStop));
        }
    }

    /** Closes the current sampler (stamped now) and opens a new one. */
    public void commitSampler() {
        // Stamped when closed, so the time marks the end of the span its events cover.
        sampler.stamp(System.currentTimeMillis());
        committed.add(sampler);
        // A fresh sampler stops later events from landing in the committed one.
        sampler = new Sampler();
    }

    /** The committed samplers, handed over once. */
    public List<Sampler> takeCommittedSamplers() {
        // The list is copied and then cleared, so a second call returns an empty list until the
        // next commit.
        List<Sampler> out = new ArrayList<>(committed);
        committed.clear();
        return out;
    }
}
