/*
 * A typed playback event with optional extra data. It is written to JSON by reflection under the
 * keys type, timestamp and additionalData.
 */
package com.dorsafen.insight.agent.api;

import androidx.annotation.Keep;

import java.util.Map;

/** One event of a playback (error, bitrate change, ...), stamped when made. */
@Keep
public class PlaybackEvent extends AbstractJsonEntity {

    @Keep
    public enum PlaybackEventType {
        ERROR, TIME_TO_START, BITRATE_CHANGED, AUDIO_LANGUAGE_CHANGED, SUBTITLE_LANGUAGE_CHANGED,
        CONTENT_QUALITY_CHANGED, NAMED
    }

    @Keep private PlaybackEventType type;
    @Keep private Long timestamp;
    @Keep private Map<String, Object> additionalData;

    @Keep
    public PlaybackEvent(PlaybackEventType type) {
        // No extra data leaves the map null, so that key is left out of the JSON.
        this(type, null);
    }

    @Keep
    public PlaybackEvent(PlaybackEventType type, Map<String, Object> additionalData) {
        this.type = type;
        // Taken at construction, so it is the event's creation time, not the later sampler stamp.
        this.timestamp = System.currentTimeMillis();
        this.additionalData = additionalData;
    }

    @Keep
    public PlaybackEventType getType() {
        return type;
    }

    @Keep
    public Map<String, Object> getAdditionalData() {
        return additionalData;
    }
}
