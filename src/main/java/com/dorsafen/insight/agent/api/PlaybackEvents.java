/*
 * Collects one sampling round into a single JSON entity. The session id and content come from
 * Session, the timestamp and queued playback events come from Sampler, and the user info, player
 * context and timezone come from the caller and InsightConfig. The events list is marked
 * @ContainsJsonEntities, so each PlaybackEvent inside it is treated as a nested entity.
 */
package com.dorsafen.insight.agent.api;

import androidx.annotation.Keep;

import com.dorsafen.insight.agent.InsightConfig;
import com.dorsafen.insight.agent.Sampler;
import com.dorsafen.insight.agent.Session;
import com.dorsafen.insight.agent.annotation.ContainsJsonEntities;

import java.util.ArrayList;
import java.util.List;

@Keep
public class PlaybackEvents extends AbstractJsonEntity {

    @Keep
    private String sessionId;
    @Keep
    private Long timestamp;
    @Keep
    private ContentInformation contentInformation;
    @Keep
    private UserInfo userInfo;
    @Keep
    private PlayerContext playerContext;
    @Keep
    private String playbackTimezone;

    @ContainsJsonEntities
    @Keep
    private List<PlaybackEvent> events;

    @Keep
    public PlaybackEvents(Session session, Sampler sampler, UserInfo userInfo, PlayerContext playerContext, InsightConfig insightConfig) {
        // The list is created first, so events is never null, even when the sampler returns null
        // or an empty list.
        this.events = new ArrayList<>();
        this.sessionId = session.getSessionId();
        this.timestamp = sampler.getSamplingTs();
        this.contentInformation = session.getContent();
        this.userInfo = userInfo;
        this.playerContext = playerContext;
        this.playbackTimezone = insightConfig.getTimezone();

        List<PlaybackEvent> playbackEvents = sampler.getPlaybackEvents();
        if(playbackEvents != null && playbackEvents.size() > 0) {
            // addAll copies the element references into this object's own list. Later changes to
            // the sampler's list do not change this snapshot.
            this.events.addAll(playbackEvents);
        }
    }
}
