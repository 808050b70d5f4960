/*
 * Declares the player-facing calls of the analytics agent: set it up once with a context, config
 * and user info, then report playback state changes, content details, position, bitrates, frame
 * drops, errors and network requests. InsightAgent implements each call by queuing work on the
 * session on the main thread.
 */
package com.dorsafen.insight.agent;

import android.content.Context;

import androidx.annotation.Keep;

import com.dorsafen.insight.agent.api.ContentInformation;
import com.dorsafen.insight.agent.api.ContentQuality;
import com.dorsafen.insight.agent.api.UserInfo;
import com.dorsafen.insight.agent.api.enums.ErrorType;
import com.dorsafen.insight.agent.api.enums.MediaType;
import com.dorsafen.insight.agent.api.enums.RequestType;

import java.util.List;
import java.util.Map;

@Keep
public interface Agent {

    /**
     * Must come before the other calls; InsightAgent ignores every call routed through its session
     * while no config is set.
     */
    @Keep
    void initialise(Context context, InsightConfig config, UserInfo userInfo);

    @Keep
    void play();

    @Keep
    void playing();

    @Keep
    void buffering();

    @Keep
    void seeking();

    @Keep
    void seekTo(Long index);

    @Keep
    void pause();

    /**
     * In InsightAgent this ends reporting and flushes the current session; it does not record a
     * separate state change.
     */
    @Keep
    void stop();

    @Keep
    void setContentInformation(ContentInformation contentInformation);

    @Keep
    void setPosition(Long position);

    @Keep
    void setOffsetFromLive(Long offsetFromLive);

    @Keep
    void setAvailableBitrates(List availableBitrates);

    @Keep
    void addFramedrops(Integer numOfframedrops);

    @Keep
    void setBitrate(Integer bitrate);

    @Keep
    void setContentQuality(ContentQuality contentQuality);

    @Keep
    void addErrorEvent(String code, String message, ErrorType errorType);

    @Keep
    void addNetworkEvent(Integer statusCode, String requestUrl, Map responseHeaders, RequestType requestType, MediaType mediaType, Long timeStart, Long timeStop);

}
