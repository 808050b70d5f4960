package com.dorsafen.insight.agent;

import androidx.annotation.Keep;

import com.dorsafen.insight.agent.api.PlaybackEvent;

import java.util.ArrayList;
import java.util.List;

/** The playback events gathered since the last sample, with the time the sample was taken. */
@Keep
public class Sampler {
    private final List<PlaybackEvent> playbackEvents = new ArrayList<>();
    private Long samplingTs;

    void add(PlaybackEvent event) {
        playbackEvents.add(event);
    }

    void stamp(long ts) {
        samplingTs = ts;
    }

    @Keep
    public Long getSamplingTs() {
        return samplingTs;
    }

    @Keep
    public List<PlaybackEvent> getPlaybackEvents() {
        return playbackEvents;
    }
}
