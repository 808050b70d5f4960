/*
 * Queues one PlaybackEvents per committed sampler of a session in flushSession and sends the whole
 * queue to the CollectorService singleton in submitReport, so flushing must come before
 * submitting; without a config both calls do nothing.
 */
package com.dorsafen.insight.agent;

import android.content.Context;

import androidx.annotation.Keep;

import com.dorsafen.insight.agent.api.PlaybackEvents;
import com.dorsafen.insight.agent.api.PlayerContext;
import com.dorsafen.insight.agent.api.UserInfo;

import java.util.ArrayList;
import java.util.List;

/** Turns a session's committed samplers into reports and hands them to the collector. */
@Keep
public class Reporter {
    private final Context context;
    private final InsightConfig config;
    private final UserInfo userInfo;
    private final List<PlaybackEvents> pending = new ArrayList<>();

    @Keep
    public Reporter(Context context, InsightConfig config, UserInfo userInfo) {
        this.context = context;
        this.config = config;
        this.userInfo = userInfo;
    }

    public void flushSession(Session session) {
        if (session == null || config == null) {
            return;
        }
        PlayerContext playerContext = new PlayerContext(config);
        // Every entry of this flush shares the one PlayerContext built from the config.
        for (Sampler sampler : session.takeCommittedSamplers()) {
            pending.add(new PlaybackEvents(session, sampler, userInfo, playerContext, config));
        }
    }

    public void submitReport() {
        if (pending.isEmpty() || config == null) {
            return;
        }
        CollectorService collector = CollectorService.getInstance();
        collector.setConfig(config);
        // A copy is sent, so clearing pending next does not empty what the collector got.
        collector.submitPlaybackEvents(new ArrayList<>(pending));
        pending.clear();
    }

    /**
     * The live list, not a copy.
     */
    List<PlaybackEvents> getPending() {
        return pending;
    }
}
