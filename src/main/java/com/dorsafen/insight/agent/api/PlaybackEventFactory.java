/*
 * Builds PlaybackEvent objects, one factory method per event type, and puts the values for that
 * type into a new HashMap of additional data under fixed string keys. Each call makes its own map,
 * so two events never share one map instance. Free text (error messages and named-event
 * descriptions) goes through StringUtils.limitStringLengthIfTooLong before it is stored. Codes,
 * languages, bitrates and resolutions are stored as given. Enum-like arguments are stored as their
 * toString() text.
 */
package com.dorsafen.insight.agent.api;

import androidx.annotation.Keep;

import com.dorsafen.insight.agent.api.enums.ErrorType;
import com.dorsafen.insight.agent.lib.time.NetworkEventsBreakdown;
import com.dorsafen.insight.agent.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

@Keep
public class PlaybackEventFactory {
    @Keep
    public static PlaybackEvent createPlaybackEvent(PlaybackEvent.PlaybackEventType type) {
        // Uses the one-argument constructor, so this event gets no additional-data map from the
        // factory.
        return new PlaybackEvent(type);
    }

    @Keep
    public static PlaybackEvent createErrorPlaybackEvent(Integer errorCode, String errorMessage) {
        // The Integer overload stores errorCode as an Integer. The String overload below stores it
        // as a String under the same "errorCode" key, so readers of the map must accept either
        // type.
        Map<String, Object> additionalData = new HashMap<>();
        additionalData.put("errorCode", errorCode);
        additionalData.put("errorMessage", StringUtils.limitStringLengthIfTooLong(errorMessage));
        return new PlaybackEvent(PlaybackEvent.PlaybackEventType.ERROR, additionalData);
    }

    @Keep
    public static PlaybackEvent createErrorPlaybackEvent(String errorCode, String errorMessage, ErrorType errorType) {
        Map<String, Object> additionalData = new HashMap<>();
        additionalData.put("errorCode", errorCode);
        additionalData.put("errorMessage", StringUtils.limitStringLengthIfTooLong(errorMessage));
        // Calling toString() here throws NullPointerException when errorType is null, so callers
        // must always pass a type.
        additionalData.put("errorType", errorType.toString());
        return new PlaybackEvent(PlaybackEvent.PlaybackEventType.ERROR, additionalData);
    }

    @Keep
    public static PlaybackEvent createTimeToStartPlaybackEvent(Long time, NetworkEventsBreakdown timeToStartBreakdown) {
        Map<String, Object> additionalData = new HashMap<>();
        additionalData.put("time", time);
        // The breakdown is added only when it holds at least one interval. A null or empty
        // breakdown gives a map with the single key "time", for example {time=1200}.
        if (timeToStartBreakdown != null && !timeToStartBreakdown.isEmpty()) {
            additionalData.put("breakdown", timeToStartBreakdown.toJson());
        }
        return new PlaybackEvent(PlaybackEvent.PlaybackEventType.TIME_TO_START, additionalData);
    }

    @Keep
    public static PlaybackEvent createBitrateChangedPlaybackEvent(Integer selectedBitrate) {
        Map<String, Object> additionalData = new HashMap<>();
        additionalData.put("selectedBitrate", selectedBitrate);
        return new PlaybackEvent(PlaybackEvent.PlaybackEventType.BITRATE_CHANGED, additionalData);
    }

    @Keep
    public static PlaybackEvent createBitrateChangedPlaybackEvent(Integer selectedBitrate, String resolution, String audioCodec) {
        Map<String, Object> additionalData = new HashMap<>();
        additionalData.put("selectedBitrate", selectedBitrate);
        additionalData.put("resolution", resolution);
        // The audio codec is stored under the key "codecs", so anything that reads this map must
        // look it up by that name.
        additionalData.put("codecs", audioCodec);
        return new PlaybackEvent(PlaybackEvent.PlaybackEventType.BITRATE_CHANGED, additionalData);
    }

    @Keep
    public static PlaybackEvent createAudioLanguageChangedPlaybackEvent(String language) {
        Map<String, Object> additionalData = new HashMap<>();
        // Audio and subtitle changes both use the key "currentLanguage". Only the event type tells
        // them apart.
        additionalData.put("currentLanguage", language);
        return new PlaybackEvent(PlaybackEvent.PlaybackEventType.AUDIO_LANGUAGE_CHANGED, additionalData);
    }

    @Keep
    public static PlaybackEvent createSubtitleLanguageChangedPlaybackEvent(String language) {
        Map<String, Object> additionalData = new HashMap<>();
        additionalData.put("currentLanguage", language);
        return new PlaybackEvent(PlaybackEvent.PlaybackEventType.SUBTITLE_LANGUAGE_CHANGED, additionalData);
    }

    @Keep
    public static PlaybackEvent createContentQualityChangedPlaybackEvent(ContentQuality contentQuality) {
        Map<String, Object> additionalData = new HashMap<>();
        // A null contentQuality throws NullPointerException at toString().
        additionalData.put("contentQuality", contentQuality.toString());
        return new PlaybackEvent(PlaybackEvent.PlaybackEventType.CONTENT_QUALITY_CHANGED, additionalData);
    }

    @Keep
    public static PlaybackEvent createNamedPlaybackEvent(String eventName, String eventDescription) {
        Map<String, Object> additionalData = new HashMap<>();
        additionalData.put("name", eventName);
        // Only the description is shortened. The name is stored at its full length.
        additionalData.put("description", StringUtils.limitStringLengthIfTooLong(eventDescription));
        return new PlaybackEvent(PlaybackEvent.PlaybackEventType.NAMED, additionalData);
    }
}
