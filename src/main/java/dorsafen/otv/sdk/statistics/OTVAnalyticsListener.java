/*
 * Turns ExoPlayer analytics callbacks into log lines sent through OTVLog, and records network
 * loads and the first rendered frame as OTVEventTimeline entries. Most callbacks go to a private
 * logi/logd/logw/loge overload taking an EventTime. That overload adds a prefix built by
 * getEventString and getEventTimeString (seconds since this listener was built, playback position,
 * window/period/ad indices), then calls a protected one-argument log method that writes under a
 * fixed tag. Per-instance state is the construction time used as the clock baseline, reusable
 * Timeline.Window/Period scratch objects, and a flag that limits the first-frame entry to once.
 * Several callbacks at the end have empty bodies and record nothing.
 */
package dorsafen.otv.sdk.statistics;

import android.annotation.SuppressLint;
import android.os.SystemClock;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.common.collect.ImmutableList;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import dorsafen.otv.sdk.OTVLog;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class OTVAnalyticsListener implements AnalyticsListener {
    /**
     * Shared formatter for seconds. It uses the US locale so the decimal separator is always a
     * dot, whatever the device language. It always shows exactly two fraction digits and no
     * grouping, so 1234567 ms becomes "1234.57" rather than "1,234.57".
     */
    @Keep
    private final static NumberFormat TIME_FORMAT;
    static {
        TIME_FORMAT = NumberFormat.getInstance(Locale.US);
        TIME_FORMAT.setMinimumFractionDigits(2);
        TIME_FORMAT.setMaximumFractionDigits(2);
        TIME_FORMAT.setGroupingUsed(false);
    }

    /**
     * Set the first time onRenderedFirstFrame runs and never cleared, so only one first-frame log
     * and timeline entry is produced for the life of this instance, even if later media items
     * render a new first frame.
     */
    @Keep
    private boolean mFirstFrameEventFired = false;
    /**
     * Scratch objects refilled in place by onTimelineChanged for each entry it prints. A value
     * read from them is only good until the next getWindow/getPeriod call overwrites it.
     */
    @Keep
    private final Timeline.Window window;
    @Keep
    private final Timeline.Period period;
    /**
     * Baseline from SystemClock.elapsedRealtime, the same monotonic clock behind
     * EventTime.realtimeMs. For example, if the listener is built at 10000 and an event arrives at
     * realtime 12500, the event prints sinceStart=2.50.
     */
    @Keep
    private final long startTimeMs;

    /**
     * Takes no player reference; it only produces output once registered with a player as an
     * analytics listener.
     */
    @Keep
    public OTVAnalyticsListener() {
        window = new Timeline.Window();
        period = new Timeline.Period();
        startTimeMs = SystemClock.elapsedRealtime();
    }

    // AnalyticsListener

    @Override
    @Keep
    public void onIsLoadingChanged(@NonNull EventTime eventTime, boolean isLoading) {
        logd(eventTime, "loading", Boolean.toString(isLoading));
    }

    @Override
    @Keep
    public void onPlaybackStateChanged(@NonNull EventTime eventTime, @Player.State int state) {
        // Unknown state values print as "?" instead of failing.
        logi(eventTime, "playbackState: " + getStateString(state));
    }

    @Override
    @Keep
    public void onPlayWhenReadyChanged(@NonNull EventTime eventTime, boolean playWhenReady, @Player.PlayWhenReadyChangeReason int reason) {
        // Logged at debug level, with the reason translated to a name by
        // getPlayWhenReadyChangeReasonString.
        logd(eventTime, "playWhenReady", playWhenReady + ", reason=" + getPlayWhenReadyChangeReasonString(reason));
    }

    @Override
    @Keep
    public void onPlaybackSuppressionReasonChanged(@NonNull EventTime eventTime, @Player.PlaybackSuppressionReason int playbackSuppressionReason) {
        // Logged at warning level so it stands out from the info-level state changes. Any reason
        // other than the two mapped ones prints REASON_UNKNOWN.
        logw(eventTime, "playbackSuppressionReason", getPlaybackSuppressionReasonString(playbackSuppressionReason));
    }

    @Override
    @Keep
    public void onIsPlayingChanged(@NonNull EventTime eventTime, boolean isPlaying) {
        logi(eventTime, "isPlaying", Boolean.toString(isPlaying));
    }

    @Override
    @Keep
    public void onRepeatModeChanged(@NonNull EventTime eventTime, @Player.RepeatMode int repeatMode) {
        logi(eventTime, "repeatMode", getRepeatModeString(repeatMode));
    }

    @Override
    @Keep
    public void onShuffleModeChanged(@NonNull EventTime eventTime, boolean shuffleModeEnabled) {
        logi(eventTime, "shuffleModeEnabled", Boolean.toString(shuffleModeEnabled));
    }

    @Override
    @Keep
    public void onPositionDiscontinuity(@NonNull EventTime eventTime, @NonNull Player.PositionInfo oldPosition, @NonNull Player.PositionInfo newPosition, @Player.DiscontinuityReason int reason) {
        // Only the reason is logged; the old and new position details passed in are not printed.
        logi(eventTime, "positionDiscontinuity", "reason=" + getDiscontinuityReasonString(reason));
    }

    @Override
    @Keep
    public void onPlaybackParametersChanged(@NonNull EventTime eventTime, PlaybackParameters playbackParameters) {
        logi(eventTime, "playbackParameters", playbackParameters.toString());
    }

    @Override
    @Keep
    public void onSeekBackIncrementChanged(@NonNull EventTime eventTime, long seekBackIncrementMs) {
        logd(eventTime, "seekBackIncrementMs", Long.toString(seekBackIncrementMs));
    }

    @Override
    @Keep
    public void onSeekForwardIncrementChanged(@NonNull EventTime eventTime, long seekForwardIncrementMs) {
        logd(eventTime, "seekForwardIncrementMs", Long.toString(seekForwardIncrementMs));
    }

    @Override
    @Keep
    public void onTimelineChanged(EventTime eventTime, @Player.TimelineChangeReason int reason) {
        // Multi-line dump: the header line builds its own prefix with getEventTimeString and calls
        // the plain logd, because the closing "]" comes later on a separate line rather than
        // through getEventString.
        int periodCount = eventTime.timeline.getPeriodCount();
        int windowCount = eventTime.timeline.getWindowCount();
        logd("timeline [" + getEventTimeString(eventTime) + ", periodCount=" + periodCount
                + ", windowCount=" + windowCount + ", reason=" + getTimelineChangeReasonString(reason));
        // At most three periods and three windows are printed, each list followed by "  ..." when
        // there are more. With five periods, three period lines appear and then "  ...". Durations
        // equal to C.TIME_UNSET print as "?".
        for (int i = 0; i < Math.min(periodCount, 3); i++) {
            // Fills the shared period object; its duration must be read before the next iteration
            // overwrites it.
            eventTime.timeline.getPeriod(i, period);
            logd("  period [" + getTimeString(period.getDurationMs()) + "]");
        }
        if (periodCount > 3) {
            logd("  ...");
        }
        for (int i = 0; i < Math.min(windowCount, 3); i++) {
            eventTime.timeline.getWindow(i, window);
            logd("  window [duration=" + getTimeString(window.getDurationMs()) + ", seekable=" + window.isSeekable + ", dynamic=" + window.isDynamic + "]");
        }
        if (windowCount > 3) {
            logd("  ...");
        }
        logd("]");
    }

    @Override
    @Keep
    public void onMediaItemTransition(@NonNull EventTime eventTime, @Nullable MediaItem mediaItem, @Player.MediaItemTransitionReason int reason) {
        // Only the reason is logged; the MediaItem itself, which may be null, is not printed.
        logd(eventTime, "mediaItemTransition", "reason=" + getMediaItemTransitionReasonString(reason));
    }

    @Override
    @Keep
    public void onPlayerError(@NonNull EventTime eventTime, @NonNull PlaybackException error) {
        // Player errors go to criticalError, so they log at error level under the fixed name
        // "criticalError", with "playerFailed" as the description and the exception attached.
        criticalError(eventTime, "playerFailed", error);
    }

    @Override
    @Keep
    public void onPlayerErrorChanged(@NonNull EventTime eventTime, @Nullable PlaybackException error) {
        // The error is nullable here; with null, the same error-level criticalError line is still
        // written, only without a throwable attached.
        criticalError(eventTime, "playerErrorChanged", error);
    }

    @Override
    @Keep
    @SuppressLint("DefaultLocale")
    public void onTracksChanged(@NonNull EventTime eventTime, @NonNull Tracks tracks) {
        // Two passes over the groups. The first lists every track in every group. The second finds
        // the first selected track whose format carries non-empty metadata and appends that
        // metadata once.
        ImmutableList<Tracks.Group> trackGroups = tracks.getGroups();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("\n");
        for (int groupIndex = 0; groupIndex < trackGroups.size(); groupIndex++) {
            Tracks.Group group = trackGroups.get(groupIndex);
            stringBuilder.append("  group [\n");
            for (int trackIndex = 0; trackIndex < group.length; trackIndex++) {
                // Each track line shows [X] or [ ] for selection, the track index within its
                // group, the format summary and a support label, e.g. "    [X] Track: 0, <format>,
                // supported=YES".
                String status = getTrackStatusString(group.isTrackSelected(trackIndex));
                String formatSupport = getFormatSupportString(group.getTrackSupport(trackIndex));
                // Formats with the default locale; the SuppressLint annotation on the method
                // silences the lint warning about that.
                stringBuilder.append(String.format(
                        "    %s Track: %d, %s, supported=%s\n",
                        status, trackIndex, Format.toLogString(group.getTrackFormat(trackIndex)), formatSupport));
            }
            stringBuilder.append("  ]\n");
        }

        boolean printedMetadata = false;
        // printedMetadata ends both loops after the first match. If a selected video track has no
        // metadata and a selected audio track in a later group has two entries, only the audio
        // track's two entries are appended.
        for (int groupIndex = 0; !printedMetadata && groupIndex < trackGroups.size(); groupIndex++) {
            Tracks.Group group = trackGroups.get(groupIndex);
            for (int trackIndex = 0; !printedMetadata && trackIndex < group.length; trackIndex++) {
                if (group.isTrackSelected(trackIndex)) {
                    Format format = group.getTrackFormat(trackIndex);
                    if (format.metadata != null && format.metadata.length() > 0) {
                        stringBuilder.append("  Metadata [\n");
                        stringBuilder.append(getMetadataString(format.metadata, "    "));
                        stringBuilder.append("  ]\n");
                        printedMetadata = true;
                    }
                }
            }
        }

        // The whole multi-line text goes into one info line. It starts with a newline so the
        // groups begin on their own lines inside the brackets.
        logi(eventTime, "tracksChanged", stringBuilder.toString());
    }

    @Override
    @Keep
    public void onTrackSelectionParametersChanged(@NonNull EventTime eventTime, @NonNull TrackSelectionParameters trackSelectionParameters) {
        // Dumps a fixed set of selection constraints, one per line. Each list field is bracketed,
        // with one indented element per line, so an empty list prints as an opening line followed
        // directly by "  ]".
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("\n");
        stringBuilder.append("  maxVideoWidth=").append(trackSelectionParameters.maxVideoWidth).append("\n");
        stringBuilder.append("  maxVideoHeight=").append(trackSelectionParameters.maxVideoHeight).append("\n");
        stringBuilder.append("  maxVideoFrameRate=").append(trackSelectionParameters.maxVideoFrameRate).append("\n");
        stringBuilder.append("  maxVideoBitrate=").append(trackSelectionParameters.maxVideoBitrate).append("\n");
        stringBuilder.append("  minVideoWidth=").append(trackSelectionParameters.minVideoWidth).append("\n");
        stringBuilder.append("  minVideoHeight=").append(trackSelectionParameters.minVideoHeight).append("\n");
        stringBuilder.append("  minVideoFrameRate=").append(trackSelectionParameters.minVideoFrameRate).append("\n");
        stringBuilder.append("  minVideoBitrate=").append(trackSelectionParameters.minVideoBitrate).append("\n");
        stringBuilder.append("  viewportWidth=").append(trackSelectionParameters.viewportWidth).append("\n");
        stringBuilder.append("  viewportHeight=").append(trackSelectionParameters.viewportHeight).append("\n");
        stringBuilder.append("  viewportOrientationMayChange=").append(trackSelectionParameters.viewportOrientationMayChange).append("\n");
        stringBuilder.append("  preferredVideoMimeTypes = [\n");
        for (String mimeType : trackSelectionParameters.preferredVideoMimeTypes) {
            stringBuilder.append("    ").append(mimeType).append("\n");
        }
        stringBuilder.append("  ]\n");
        // Role and selection flags print as at least four uppercase hex digits: 1 becomes 0x0001,
        // 0x10 becomes 0x0010, and wider values print in full.
        stringBuilder.append("  preferredVideoRoleFlags=0x").append(String.format("%04X", trackSelectionParameters.preferredVideoRoleFlags)).append("\n");
        stringBuilder.append("  preferredAudioLanguages = [\n");
        for (String lang : trackSelectionParameters.preferredAudioLanguages) {
            stringBuilder.append("    ").append(lang).append("\n");
        }
        stringBuilder.append("  ]\n");
        stringBuilder.append("  preferredAudioRoleFlags=0x").append(String.format("%04X", trackSelectionParameters.preferredAudioRoleFlags)).append("\n");
        stringBuilder.append("  maxAudioChannelCount=").append(trackSelectionParameters.maxAudioChannelCount).append("\n");
        stringBuilder.append("  maxAudioBitrate=").append(trackSelectionParameters.maxAudioBitrate).append("\n");
        stringBuilder.append("  preferredAudioMimeTypes = [\n");
        for (String mimeType : trackSelectionParameters.preferredAudioMimeTypes) {
            stringBuilder.append("    ").append(mimeType).append("\n");
        }
        stringBuilder.append("  ]\n");
        stringBuilder.append("  preferredTextLanguages = [\n");
        for (String lang : trackSelectionParameters.preferredTextLanguages) {
            stringBuilder.append("    ").append(lang).append("\n");
        }
        stringBuilder.append("  ]\n");
        stringBuilder.append("  preferredTextRoleFlags=0x").append(String.format("%04X", trackSelectionParameters.preferredTextRoleFlags)).append("\n");
        stringBuilder.append("  ignoredTextSelectionFlags=0x").append(String.format("%04X", trackSelectionParameters.ignoredTextSelectionFlags)).append("\n");
        stringBuilder.append("  selectUndeterminedTextLanguage").append(trackSelectionParameters.selectUndeterminedTextLanguage).append("\n");
        stringBuilder.append("  forceLowestBitrate").append(trackSelectionParameters.forceLowestBitrate).append("\n");
        stringBuilder.append("  forceHighestSupportedBitrate").append(trackSelectionParameters.forceHighestSupportedBitrate).append("\n");
        stringBuilder.append("  disabledTrackTypes = [\n");
        // Track types appear as raw integers here, not through getTrackTypeString.
        for (Integer type : trackSelectionParameters.disabledTrackTypes) {
            stringBuilder.append("    ").append(type).append("\n");
        }
        stringBuilder.append("  ]\n");
        logd(eventTime, "trackSelectionParameters:", stringBuilder.toString());
    }

    @Override
    @Keep
    public void onMediaMetadataChanged(@NonNull EventTime eventTime, @NonNull MediaMetadata mediaMetadata) {
        // Only the opening and closing lines carry the event prefix. The field lines in between
        // come from printMediaMetadata as separate unprefixed debug lines, so the block can be
        // split if other logging interleaves.
        logd(eventTime, "mediaMetadata", "[");
        printMediaMetadata(mediaMetadata);
        logd(eventTime, "mediaMetadata", "]");
    }

    @Override
    @Keep
    public void onPlaylistMetadataChanged(@NonNull EventTime eventTime, @NonNull MediaMetadata mediaMetadata) {
        // Same three-step bracketed layout as onMediaMetadataChanged, labelled for playlist
        // metadata instead.
        logd(eventTime, "playlistMetadata", "[");
        printMediaMetadata(mediaMetadata);
        logd(eventTime, "playlistMetadata", "]");
    }

    @Override
    @Keep
    public void onMetadata(@NonNull EventTime eventTime, @NonNull Metadata metadata) {
        // The opening line carries the event prefix; each metadata entry follows as its own line,
        // indented by two spaces.
        logd("metadata [" + getEventTimeString(eventTime) + ", ");
        printMetadata(metadata, "  ");
        logd("]");
    }

    @Override
    @Keep
    public void onAudioEnabled(@NonNull EventTime eventTime, @NonNull DecoderCounters decoderCounters) {
        // The decoder counters passed to the enable and disable callbacks are not read; only the
        // event itself is logged.
        logd(eventTime, "Audio Enabled");
    }

    @Override
    @Keep
    public void onVideoEnabled(@NonNull EventTime eventTime, @NonNull DecoderCounters decoderCounters) {
        logd(eventTime, "Video Enabled");
    }

    @Override
    @Keep
    public void onAudioSessionIdChanged(@NonNull EventTime eventTime, int audioSessionId) {
        logd(eventTime, "audioSessionId", Integer.toString(audioSessionId));
    }

    @Override
    @Keep
    public void onAudioAttributesChanged(@NonNull EventTime eventTime, @NonNull AudioAttributes audioAttributes) {
        logi(eventTime, "audioAttributes", getAudioAttributesString(audioAttributes));
    }

    @Override
    @Keep
    public void onSkipSilenceEnabledChanged(@NonNull EventTime eventTime, boolean skipSilenceEnabled) {
        logd(eventTime, "skipSilenceEnabled", Boolean.toString(skipSilenceEnabled));
    }

    @Override
    @Keep
    public void onAudioSinkError(@NonNull EventTime eventTime, Exception error) {
        // Only the exception message is logged, at warning level, with no stack trace; a null
        // message appears as "null" in the text.
        logw(eventTime, "audioSinkError", error.getMessage());
    }

    @Override
    @Keep
    public void onAudioCodecError(@NonNull EventTime eventTime, Exception error) {
        logw(eventTime, "audioCodecError", error.getMessage());
    }

    @Override
    @Keep
    public void onVolumeChanged(@NonNull EventTime eventTime, float volume) {
        logi(eventTime, "volume", Float.toString(volume));
    }

    @Override
    @Keep
    public void onDeviceVolumeChanged(@NonNull EventTime eventTime, int volume, boolean muted) {
        // The integer device volume is widened to float before printing, so 7 appears as "7.0".
        logi(eventTime, "deviceVolume", "volume: " + Float.toString(volume) + ", muted: " + muted);
    }

    @Override
    @Keep
    public void onAudioDecoderInitialized(@NonNull EventTime eventTime, @NonNull String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        // The decoder name is folded into the event name and there is no description, giving
        // "Audio decoder initialized: <name> [<time>]"; the timing arguments are not used.
        logd(eventTime, "Audio decoder initialized: " + decoderName);
    }

    @Override
    @Keep
    public void onAudioInputFormatChanged(@NonNull EventTime eventTime, @NonNull Format format, @Nullable DecoderReuseEvaluation decoderReuseEvaluation) {
        logd(eventTime, "audioInputFormat", Format.toLogString(format));
    }

    @Override
    @Keep
    public void onVideoDecoderInitialized(@NonNull EventTime eventTime, @NonNull String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        logd(eventTime, "Video decoder initialized: " + decoderName);
    }

    @Override
    @Keep
    public void onVideoInputFormatChanged(@NonNull EventTime eventTime, @NonNull Format format, @Nullable DecoderReuseEvaluation decoderReuseEvaluation) {
        logd(eventTime, "videoInputFormat", Format.toLogString(format));
    }

    @Override
    @Keep
    public void onAudioDisabled(@NonNull EventTime eventTime, @NonNull DecoderCounters decoderCounters) {
        logd(eventTime, "Audio Disabled");
    }

    @Override
    @Keep
    public void onVideoDisabled(@NonNull EventTime eventTime, @NonNull DecoderCounters decoderCounters) {
        logd(eventTime, "Video Disabled");
    }

    @Override
    @Keep
    public void onVideoCodecError(@NonNull EventTime eventTime, Exception error) {
        logw(eventTime, "videoCodecError", error.getMessage());
    }

    @Override
    @Keep
    public void onAudioUnderrun(@NonNull EventTime eventTime, int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
        // Audio output underruns are logged as warnings with the buffer size in bytes and
        // milliseconds and the time since it was last fed.
        logw(eventTime, "audioTrackUnderrun", "size=" + bufferSize + ", sizeMs=" +
                bufferSizeMs + ", elapsedSinceLastFeedMs=" + elapsedSinceLastFeedMs);
    }

    @Override
    @Keep
    public void onAudioDecoderReleased(@NonNull EventTime eventTime, @NonNull String decoderName) {
        logd(eventTime, "audioDecoderReleased", decoderName);
    }

    @Override
    @Keep
    public void onDroppedVideoFrames(@NonNull EventTime eventTime, int droppedFrames, long elapsedMs) {
        long millisPerSecond = 1000L;
        // Rate in frames per second is droppedFrames divided by elapsedMs, times 1000. For
        // example, 12 frames in 2000 ms gives 0.006 × 1000 = 6.0. Float division means an
        // elapsedMs of 0 yields Infinity, or NaN when no frames were dropped, rather than
        // throwing.
        float droppedFramesFps = (droppedFrames / (float) elapsedMs) * millisPerSecond;
        // Uses the device's default locale, so the decimal separator may differ from the
        // always-dot TIME_FORMAT used in the prefix.
        logw(eventTime, "droppedVideoFrames", String.format(Locale.getDefault(), "%d frames in %.1f seconds (%.1f fps)", droppedFrames, elapsedMs / (float) millisPerSecond, droppedFramesFps));
    }

    @Override
    @Keep
    public void onVideoDecoderReleased(@NonNull EventTime eventTime, @NonNull String decoderName) {
        logd(eventTime, "videoDecoderReleased", decoderName);
    }

    @Override
    @Keep
    public void onVideoSizeChanged(@NonNull EventTime eventTime, VideoSize videoSize) {
        logi(eventTime, "videoSizeChanged", "width=" + videoSize.width + ", height=" + videoSize.height);
    }

    @Override
    @Keep
    public void onRenderedFirstFrame(@NonNull EventTime eventTime, @NonNull Object output, long renderTimeMs) {
        // Logs the render time and output, and adds a PLAYBACK/firstframe entry with no extra data
        // to the event timeline. The flag is set afterwards, so every later call is ignored.
        if (!mFirstFrameEventFired) {
            logd(eventTime, "renderedFirstFrame", "renderTime=" + getTimeString(renderTimeMs) + ", output=" + output);
            OTVEventTimeline.addToTimeline("PLAYBACK", "firstframe", null);
            mFirstFrameEventFired = true;
        }
    }

    @Override
    @Keep
    public void onLoadStarted(@NonNull EventTime eventTime, @NonNull LoadEventInfo loadEventInfo, @NonNull MediaLoadData mediaLoadData) {
        // A load start is only recorded on the event timeline, not logged. Its category comes from
        // getEventType, and its extra data is JSON holding just the URL.
        OTVEventTimeline.addToTimeline(getEventType(mediaLoadData), "network_start", buildNetworkEventExtraJson(loadEventInfo, null));
    }

    @Override
    @Keep
    public void onLoadError(@NonNull EventTime eventTime, @NonNull LoadEventInfo loadEventInfo, @NonNull MediaLoadData mediaLoadData, @NonNull IOException error, boolean wasCanceled) {
        // The timeline entry carries the IOException message under "error". The error-level log
        // then adds the URI, response headers, bytes loaded, the decoded MediaLoadData and whether
        // the load was canceled.
        OTVEventTimeline.addToTimeline(getEventType(mediaLoadData), "network_error", buildNetworkEventExtraJson(loadEventInfo, error));
        criticalError(eventTime, "loadError",
                "\nload event info:" + getLoadEventInfoString(loadEventInfo) +
                        "\nmedia load data:" + getMediaLoadDataString(mediaLoadData) + "\nwasCanceled = " + wasCanceled, error);
    }

    @Override
    @Keep
    public void onLoadCanceled(@NonNull EventTime eventTime, @NonNull LoadEventInfo loadEventInfo, @NonNull MediaLoadData mediaLoadData) {
        // Timeline entry first, then a warning naming the URI and the decoded MediaLoadData.
        OTVEventTimeline.addToTimeline(getEventType(mediaLoadData), "network_cancel", buildNetworkEventExtraJson(loadEventInfo, null));
        logw(eventTime, "loadCanceled", "[\n" +
                "  uri='" + loadEventInfo.uri + "'\n" +
                "  mediaLoadData=" + getMediaLoadDataString(mediaLoadData) + "\n" +
                "]");
    }

    @Override
    @Keep
    public void onLoadCompleted(@NonNull EventTime eventTime, @NonNull LoadEventInfo loadEventInfo, @NonNull MediaLoadData mediaLoadData) {
        // Completion is logged straight through OTVLog.i rather than logi, so the line has no
        // event-time prefix and does not pass through an overridden logi.
        OTVEventTimeline.addToTimeline(getEventType(mediaLoadData), "network_complete", buildNetworkEventExtraJson(loadEventInfo, null));
        // Loads longer than 4000 ms get "too long" appended; a load of exactly 4000 ms does not.
        // Content-Length is the header's value list, so it prints in brackets, or as null when the
        // map has no entry under that exact key.
        if (loadEventInfo.loadDurationMs > 4000L) {
            OTVLog.i("OTVAnalyticsListener", "Load End: " + loadEventInfo.uri + ", load byte: " + loadEventInfo.bytesLoaded + ", Content-Length: " + loadEventInfo.responseHeaders.get("Content-Length") + ", load time: " + loadEventInfo.loadDurationMs + " too long");
        } else {
            OTVLog.i("OTVAnalyticsListener", "Load End: " + loadEventInfo.uri + ", load byte: " + loadEventInfo.bytesLoaded + ", Content-Length: " + loadEventInfo.responseHeaders.get("Content-Length") + ", load time: " + loadEventInfo.loadDurationMs);
        }
    }

    @Override
    @Keep
    public void onSurfaceSizeChanged(@NonNull EventTime eventTime, int width, int height) {
        logi(eventTime, "surfaceSizeChanged", "width=" + width + ", height=" + height);
    }

    @Override
    @Keep
    public void onDownstreamFormatChanged(@NonNull EventTime eventTime, MediaLoadData mediaLoadData) {
        // Logs the format of the media the player has begun to play, as summarised by
        // Format.toLogString.
        logi(eventTime, "downstreamFormatChanged", Format.toLogString(mediaLoadData.trackFormat));
    }

    @Override
    @Keep
    public void onUpstreamDiscarded(@NonNull EventTime eventTime, MediaLoadData mediaLoadData) {
        logd(eventTime, "upstreamDiscarded", Format.toLogString(mediaLoadData.trackFormat));
    }

    @Override
    @Keep
    public void onDrmSessionAcquired(@NonNull EventTime eventTime, int state) {
        // The DRM session state is printed as its raw integer.
        logd(eventTime, "drmSessionAcquired", "state=" + state);
    }

    @Override
    @Keep
    public void onDrmSessionManagerError(@NonNull EventTime eventTime, @NonNull Exception error) {
        // DRM manager failures use the same error-level criticalError path as player errors.
        criticalError(eventTime, "drmSessionManagerError", error);
    }

    @Override
    @Keep
    public void onDrmKeysRestored(@NonNull EventTime eventTime) {
        logi(eventTime, "drmKeysRestored");
    }

    @Override
    @Keep
    public void onDrmKeysRemoved(@NonNull EventTime eventTime) {
        logi(eventTime, "drmKeysRemoved");
    }

    @Override
    @Keep
    public void onDrmKeysLoaded(@NonNull EventTime eventTime) {
        logi(eventTime, "drmKeysLoaded");
    }

    @Override
    @Keep
    public void onDrmSessionReleased(@NonNull EventTime eventTime) {
        logd(eventTime, "drmSessionReleased");
    }

    @Override
    @Keep
    public void onPlayerReleased(@NonNull EventTime eventTime) {
        // Last lifecycle event reported for the player; only logged.
        logd(eventTime, "playerReleased");
    }

    // Internal logging
    @Keep
    protected void logi(String msg) {
        // The four protected one-argument methods are where prefixed lines reach OTVLog, all under
        // the fixed tag. A subclass can override them to redirect output. The direct OTVLog calls
        // in onLoadCompleted and buildNetworkEventExtraJson bypass them.
        OTVLog.i("OTVAnalyticsListener", msg);
    }
    @Keep
    protected void logd(String msg) {
        OTVLog.d("OTVAnalyticsListener", msg);
    }
    @Keep
    protected void logw(String msg) {
        OTVLog.w("OTVAnalyticsListener", msg);
    }
    @Keep
    protected void loge(String msg, @Nullable Throwable tr) {
        OTVLog.e("OTVAnalyticsListener", msg, tr);
    }

    /**
     * These private overloads only add the event prefix through getEventString, then delegate to
     * the protected one-argument methods of the same level.
     */
    @Keep
    private void logi(EventTime eventTime, String eventName) {
        logi(getEventString(eventTime, eventName));
    }
    @Keep
    private void logi(EventTime eventTime, String eventName, String eventDescription) {
        logi(getEventString(eventTime, eventName, eventDescription));
    }
    @Keep
    private void logd(EventTime eventTime, String eventName) {
        logd(getEventString(eventTime, eventName));
    }
    @Keep
    private void logd(EventTime eventTime, String eventName, String eventDescription) {
        logd(getEventString(eventTime, eventName, eventDescription));
    }
    @Keep
    private void logw(EventTime eventTime, String eventName, String eventDescription) {
        logw(getEventString(eventTime, eventName, eventDescription));
    }
    @Keep
    private void loge(EventTime eventTime, String eventName, String eventDescription, @Nullable Throwable tr) {
        loge(getEventString(eventTime, eventName, eventDescription), tr);
    }
    /**
     * Every critical error uses the fixed event name "criticalError", with the caller's name as
     * the description, so they can be found with one search. The four-argument form puts the extra
     * description on a new line after the name.
     */
    @Keep
    private void criticalError(EventTime eventTime, String eventName, Exception exception) {
        loge(eventTime, "criticalError", eventName, exception);
    }
    @Keep
    private void criticalError(EventTime eventTime, String eventName, String eventDescription, Exception exception) {
        loge(eventTime, "criticalError", eventName + "\n" + eventDescription, exception);
    }
    /**
     * Logs one debug line per entry; an empty Metadata logs nothing.
     */
    @Keep
    private void printMetadata(Metadata metadata, String prefix) {
        for (int i = 0; i < metadata.length(); i++) {
            logd(prefix + metadata.get(i));
        }
    }
    @Keep
    private String getMetadataString(Metadata metadata, String prefix) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < metadata.length(); i++) {
            stringBuilder.append(prefix).append(metadata.get(i)).append("\n");
        }
        return stringBuilder.toString();
    }
    @Keep
    private void printMediaMetadata(@NonNull MediaMetadata mediaMetadata) {
        // One debug line per field. String concatenation prints absent fields as "null", so every
        // field always gets a line.
        logd("  title: " + mediaMetadata.title);
        logd("  artist: " + mediaMetadata.artist);
        logd("  albumTitle: " + mediaMetadata.albumTitle);
        logd("  albumArtist: " + mediaMetadata.albumArtist);
        logd("  displayTitle: " + mediaMetadata.displayTitle);
        logd("  subtitle: " + mediaMetadata.subtitle);
        logd("  description: " + mediaMetadata.description);
        logd("  userRating: " + mediaMetadata.userRating);
        logd("  overallRating: " + mediaMetadata.overallRating);
        logd("  artworkDataType: " + mediaMetadata.artworkDataType);
        logd("  artworkUri: " + mediaMetadata.artworkUri);
        logd("  trackNumber: " + mediaMetadata.trackNumber);
        logd("  totalTrackCount: " + mediaMetadata.totalTrackCount);
        logd("  folderType: " + mediaMetadata.folderType);
        logd("  isPlayable: " + mediaMetadata.isPlayable);
        logd("  recordingYear: " + mediaMetadata.recordingYear);
        logd("  recordingMonth: " + mediaMetadata.recordingMonth);
        logd("  recordingDay: " + mediaMetadata.recordingDay);
        logd("  releaseYear: " + mediaMetadata.releaseYear);
        logd("  releaseMonth: " + mediaMetadata.releaseMonth);
        logd("  releaseDay: " + mediaMetadata.releaseDay);
        logd("  writer: " + mediaMetadata.writer);
        logd("  composer: " + mediaMetadata.composer);
        logd("  conductor: " + mediaMetadata.conductor);
        logd("  discNumber: " + mediaMetadata.discNumber);
        logd("  totalDiscCount: " + mediaMetadata.totalDiscCount);
        logd("  genre: " + mediaMetadata.genre);
        logd("  compilation: " + mediaMetadata.compilation);
        logd("  station: " + mediaMetadata.station);
    }

    @Keep
    private String getEventString(EventTime eventTime, String eventName) {
        // Result looks like "name [sinceStart=2.50, currentPos=10.00, window=0]", with the
        // description added after a comma in the three-argument form.
        return eventName + " [" + getEventTimeString(eventTime) + "]";
    }

    @Keep
    private String getEventString(EventTime eventTime, String eventName, String eventDescription) {
        return eventName + " [" + getEventTimeString(eventTime) + ", " + eventDescription + "]";
    }

    @Keep
    private String getEventTimeString(EventTime eventTime) {
        // The window index is always present. The period index is added only when the event
        // belongs to a media period, and ad group and ad indices only when that period is an ad.
        // The period index is looked up by uid in the event's own timeline, so a uid not found
        // there prints C.INDEX_UNSET.
        String windowPeriodString = "window=" + eventTime.windowIndex;
        if (eventTime.mediaPeriodId != null) {
            windowPeriodString += ", period=" + eventTime.timeline.getIndexOfPeriod(eventTime.mediaPeriodId.periodUid);
            if (eventTime.mediaPeriodId.isAd()) {
                windowPeriodString += ", adGroup=" + eventTime.mediaPeriodId.adGroupIndex;
                windowPeriodString += ", ad=" + eventTime.mediaPeriodId.adIndexInAdGroup;
            }
        }
        // sinceStart is measured from this listener's construction, while currentPos is the
        // playback position reported with the event; both go through getTimeString.
        return "sinceStart=" + getTimeString(eventTime.realtimeMs - startTimeMs) + ", currentPos=" + getTimeString(eventTime.currentPlaybackPositionMs) + ", " + windowPeriodString;
    }

    @Keep
    private static String getTimeString(long timeMs) {
        // C.TIME_UNSET prints as "?". Otherwise milliseconds become seconds with two decimals,
        // e.g. 1500 gives "1.50". The division is done in float, which keeps about seven
        // significant digits, so very large values are not exact to the hundredth.
        return (timeMs == C.TIME_UNSET) ? "?" : TIME_FORMAT.format((timeMs) / 1000f);
    }

    @Keep
    private static String getTrackTypeString(int type) {
        // Used only when describing MediaLoadData. TRACK_TYPE_UNKNOWN falls into the default
        // branch, where values at or above TRACK_TYPE_CUSTOM_BASE print as "custom (n)" and
        // everything else prints "?".
        switch (type) {
            case C.TRACK_TYPE_AUDIO:
                return "audio";
            case C.TRACK_TYPE_VIDEO:
                return "video";
            case C.TRACK_TYPE_TEXT:
                return "text";
            case C.TRACK_TYPE_METADATA:
                return "metadata";
            case C.TRACK_TYPE_CAMERA_MOTION:
                return "camera motion";
            case C.TRACK_TYPE_NONE:
                return "none";
            case C.TRACK_TYPE_DEFAULT:
                return "default";
            case C.TRACK_TYPE_UNKNOWN:
            default:
                return (type >= C.TRACK_TYPE_CUSTOM_BASE) ? ("custom (" + type + ")") : "?";
        }
    }

    @Keep
    private static String getAudioAttributesString(AudioAttributes attr) {
        // Content types not listed, including the unknown type, keep the label "UNKNOWN".
        String contentType = "UNKNOWN";
        switch (attr.contentType) {
            case C.AUDIO_CONTENT_TYPE_MUSIC:
                contentType = "MUSIC";
                break;
            case C.AUDIO_CONTENT_TYPE_SPEECH:
                contentType = "SPEECH";
                break;
            case C.AUDIO_CONTENT_TYPE_MOVIE:
                contentType = "MOVIE";
                break;
            case C.AUDIO_CONTENT_TYPE_SONIFICATION:
                contentType = "SONIFICATION";
                break;
        }

        String flags = "None";

        // Only the audibility-enforced bit is named. When it is set, any other bits are not shown.
        // Otherwise any non-zero flags print in decimal as "Unknown (n)", and zero prints "None".
        if ((attr.flags & C.FLAG_AUDIBILITY_ENFORCED) != 0) {
            flags = "AUDIBILITY_ENFORCED";
        } else if (attr.flags != 0) {
            flags = "Unknown (" + attr.flags + ")";
        }

        // Usages not listed, including the unknown usage, keep the label "UNKNOWN".
        String usage = "UNKNOWN";
        switch (attr.usage) {
            case C.USAGE_MEDIA:
                usage = "MEDIA";
                break;
            case C.USAGE_VOICE_COMMUNICATION:
                usage = "VOICE_COMMUNICATION";
                break;
            case C.USAGE_VOICE_COMMUNICATION_SIGNALLING:
                usage = "VOICE_COMMUNICATION_SIGNALLING";
                break;
            case C.USAGE_ALARM:
                usage = "ALARM";
                break;
            case C.USAGE_NOTIFICATION:
                usage = "NOTIFICATION";
                break;
            case C.USAGE_NOTIFICATION_RINGTONE:
                usage = "NOTIFICATION_RINGTONE";
                break;
            case C.USAGE_NOTIFICATION_EVENT:
                usage = "NOTIFICATION_EVENT";
                break;
            case C.USAGE_NOTIFICATION_COMMUNICATION_REQUEST:
                usage = "NOTIFICATION_COMMUNICATION_REQUEST";
                break;
            case C.USAGE_NOTIFICATION_COMMUNICATION_INSTANT:
                usage = "NOTIFICATION_COMMUNICATION_INSTANT";
                break;
            case C.USAGE_NOTIFICATION_COMMUNICATION_DELAYED:
                usage = "NOTIFICATION_COMMUNICATION_DELAYED";
                break;
            case C.USAGE_ASSISTANCE_ACCESSIBILITY:
                usage = "ASSISTANCE_ACCESSIBILITY";
                break;
            case C.USAGE_ASSISTANCE_NAVIGATION_GUIDANCE:
                usage = "ASSISTANCE_NAVIGATION_GUIDANCE";
                break;
            case C.USAGE_ASSISTANCE_SONIFICATION:
                usage = "ASSISTANCE_SONIFICATION";
                break;
            case C.USAGE_GAME:
                usage = "GAME";
                break;
            case C.USAGE_ASSISTANT:
                usage = "ASSISTANT";
                break;
        }

        // Leading newline and tab indentation put each attribute on its own line inside the
        // bracketed event line.
        return "\n\tcontentType: " + contentType + "\n" +
                "\tflags:       " + flags + "\n" +
                "\tusage:       " + usage;
    }

    @Keep
    private String getMediaLoadDataString(MediaLoadData mediaLoadData) {
        // Data types outside the six listed, such as the unknown type, print "UNKNOWN"; selection
        // reasons outside the four listed do the same.
        String dataType = "UNKNOWN";
        switch (mediaLoadData.dataType) {
            case C.DATA_TYPE_DRM:
                dataType = "DRM";
                break;
            case C.DATA_TYPE_MANIFEST:
                dataType = "MANIFEST";
                break;
            case C.DATA_TYPE_MEDIA:
                dataType = "MEDIA";
                break;
            case C.DATA_TYPE_MEDIA_INITIALIZATION:
                dataType = "MEDIA_INITIALIZATION";
                break;
            case C.DATA_TYPE_TIME_SYNCHRONIZATION:
                dataType = "TIME_SYNCHRONIZATION";
                break;
            case C.DATA_TYPE_AD:
                dataType = "AD";
                break;
        }

        String trackType = getTrackTypeString(mediaLoadData.trackType);
        String trackFormat = Format.toLogString(mediaLoadData.trackFormat);

        String selectionReason = "UNKNOWN";
        switch (mediaLoadData.trackSelectionReason) {
            case C.SELECTION_REASON_ADAPTIVE:
                selectionReason = "ADAPTIVE";
                break;
            case C.SELECTION_REASON_INITIAL:
                selectionReason = "INITIAL";
                break;
            case C.SELECTION_REASON_MANUAL:
                selectionReason = "MANUAL";
                break;
            case C.SELECTION_REASON_TRICK_PLAY:
                selectionReason = "TRICK_PLAY";
                break;
        }

        // The media start and end times are printed as raw milliseconds rather than through
        // getTimeString, so an unset time shows the raw sentinel number instead of "?".
        return "\n\tdataType:         " + dataType + "\n" +
                "\ttrackType:        " + trackType + "\n" +
                "\ttrackFormat:      " + trackFormat + "\n" +
                "\tselectionReason:  " + selectionReason + "\n" +
                "\tmediaStartTimeMs: " + mediaLoadData.mediaStartTimeMs + "\n" +
                "\tmediaEndTimeMs:   " + mediaLoadData.mediaEndTimeMs;
    }

    @Keep
    private String getLoadEventInfoString(LoadEventInfo loadEventInfo) {
        StringBuilder responseHeadersString = new StringBuilder();
        responseHeadersString.append("\n\turi:         ").append(loadEventInfo.uri)
        .append("\n\tHeaders:");

        // Each header gets its own indented line. Every value is followed by ", ", so a header
        // with the single value "video/mp4" prints as "Content-Type: video/mp4, " with a trailing
        // separator.
        for (String key : loadEventInfo.responseHeaders.keySet()) {
            List<String> value = loadEventInfo.responseHeaders.get(key);
            responseHeadersString.append("\n\t  ").append(key).append(": ");
            for (String eachValue : value) {
                responseHeadersString.append(eachValue).append(", ");
            }
        }
        return responseHeadersString.append("\n\tbytesLoaded: ").append(loadEventInfo.bytesLoaded).toString();
    }

    @Keep
    private String getEventType(MediaLoadData mediaLoadData) {
        // Maps a load to the category used for OTVEventTimeline entries. Media and initialization
        // loads both count as segment downloads. DRM and manifest loads get their own categories,
        // and ad, time-sync and other data types all fall through to "UNKNOWN".
        int dataType = mediaLoadData.dataType;
        switch (dataType) {
            case C.DATA_TYPE_MEDIA:
            case C.DATA_TYPE_MEDIA_INITIALIZATION:
                return "SEGMENT_DL";
            case C.DATA_TYPE_DRM:
                return "DRM_DL";
            case C.DATA_TYPE_MANIFEST:
                return "MANIFEST_DL";
        }
        return "UNKNOWN";
    }

    @Keep
    private String buildNetworkEventExtraJson(LoadEventInfo loadEventInfo, @Nullable Exception exception) {
        // Extra JSON for timeline network entries. "url" holds the load URI, and "error" is added
        // only when an exception is passed. Putting a null message removes the name, so an
        // exception without a message leaves no error key.
        JSONObject networkJson = new JSONObject();
        try {
            networkJson.put("url", loadEventInfo.uri);
            if (exception != null) {
                networkJson.put("error", exception.getMessage());
            }
        } catch (JSONException e) {
            // On a JSON failure a warning is logged and whatever was added so far is still
            // returned, at minimum "{}".
            OTVLog.w("OTVAnalyticsListener", "Timeline network event extra could not be built");
        }
        return networkJson.toString();
    }

    @Keep
    private static String getDiscontinuityReasonString(@Player.DiscontinuityReason int reason) {
        // Two labels differ from the constant names: an automatic transition prints
        // PERIOD_TRANSITION and a skip prints AD_INSERTION.
        switch (reason) {
            case Player.DISCONTINUITY_REASON_AUTO_TRANSITION:
                return "PERIOD_TRANSITION";
            case Player.DISCONTINUITY_REASON_SEEK:
                return "SEEK";
            case Player.DISCONTINUITY_REASON_SEEK_ADJUSTMENT:
                return "SEEK_ADJUSTMENT";
            case Player.DISCONTINUITY_REASON_SKIP:
                return "AD_INSERTION";
            case Player.DISCONTINUITY_REASON_REMOVE:
                return "REMOVE";
            case Player.DISCONTINUITY_REASON_INTERNAL:
                return "INTERNAL";
            default:
                return "?";
        }
    }

    @Keep
    private static String getFormatSupportString(@C.FormatSupport int formatSupport) {
        // Labels do not all echo the constant names: an unsupported subtype prints
        // NO_UNSUPPORTED_TYPE, an unsupported type prints plain NO, and a handled format prints
        // YES.
        switch (formatSupport) {
            case C.FORMAT_EXCEEDS_CAPABILITIES:
                return "NO_EXCEEDS_CAPABILITIES";
            case C.FORMAT_HANDLED:
                return "YES";
            case C.FORMAT_UNSUPPORTED_DRM:
                return "NO_UNSUPPORTED_DRM";
            case C.FORMAT_UNSUPPORTED_SUBTYPE:
                return "NO_UNSUPPORTED_TYPE";
            case C.FORMAT_UNSUPPORTED_TYPE:
                return "NO";
            default:
                return "?";
        }
    }

    @Keep
    private static String getMediaItemTransitionReasonString(@Player.MediaItemTransitionReason int reason) {
        switch (reason) {
            case Player.MEDIA_ITEM_TRANSITION_REASON_AUTO:
                return "AUTO";
            case Player.MEDIA_ITEM_TRANSITION_REASON_PLAYLIST_CHANGED:
                return "PLAYLIST_CHANGED";
            case Player.MEDIA_ITEM_TRANSITION_REASON_REPEAT:
                return "REPEAT";
            case Player.MEDIA_ITEM_TRANSITION_REASON_SEEK:
                return "SEEK";
            default:
                return "?";
        }
    }

    @Keep
    private static String getPlayWhenReadyChangeReasonString(@Player.PlayWhenReadyChangeReason int playWhenReadyChangeReason) {
        switch (playWhenReadyChangeReason) {
            case Player.PLAY_WHEN_READY_CHANGE_REASON_AUDIO_BECOMING_NOISY:
                return "AUDIO_BECOMING_NOISY";
            case Player.PLAY_WHEN_READY_CHANGE_REASON_AUDIO_FOCUS_LOSS:
                return "AUDIO_FOCUS_LOSS";
            case Player.PLAY_WHEN_READY_CHANGE_REASON_END_OF_MEDIA_ITEM:
                return "END_OF_MEDIA_ITEM";
            case Player.PLAY_WHEN_READY_CHANGE_REASON_REMOTE:
                return "REMOTE";
            case Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST:
                return "USER_REQUEST";
            default:
                return "?";
        }
    }

    @Keep
    private static String getPlaybackSuppressionReasonString(@Player.PlaybackSuppressionReason int playbackSuppressionReason) {
        // Unlike the other mappers, an unmapped reason here prints REASON_UNKNOWN rather than "?".
        switch (playbackSuppressionReason) {
            case Player.PLAYBACK_SUPPRESSION_REASON_NONE:
                return "NOT_SUPPRESSED";
            case Player.PLAYBACK_SUPPRESSION_REASON_TRANSIENT_AUDIO_FOCUS_LOSS:
                return "TRANSIENT_AUDIO_FOCUS_LOSS";
            default:
                return "REASON_UNKNOWN";
        }
    }

    @Keep
    private static String getRepeatModeString(@Player.RepeatMode int repeatMode) {
        switch (repeatMode) {
            case Player.REPEAT_MODE_OFF:
                return "OFF";
            case Player.REPEAT_MODE_ONE:
                return "ONE";
            case Player.REPEAT_MODE_ALL:
                return "ALL";
            default:
                return "?";
        }
    }

    @Keep
    private static String getStateString(@Player.State int state) {
        switch (state) {
            case Player.STATE_ENDED:
                return "ENDED";
            case Player.STATE_BUFFERING:
                return "BUFFERING";
            case Player.STATE_READY:
                return "READY";
            case Player.STATE_IDLE:
                return "IDLE";
            default:
                return "?";
        }
    }

    @Keep
    private static String getTimelineChangeReasonString(@Player.TimelineChangeReason int timelineChangeReason) {
        switch (timelineChangeReason) {
            case Player.TIMELINE_CHANGE_REASON_PLAYLIST_CHANGED:
                return "PLAYLIST_CHANGED";
            case Player.TIMELINE_CHANGE_REASON_SOURCE_UPDATE:
                return "SOURCE_UPDATE";
            default:
                return "?";
        }
    }

    @Keep
    private static String getTrackStatusString(boolean enabled) {
        // Marker used in tracksChanged lines: [X] for a selected track, [ ] otherwise.
        return enabled ? "[X]" : "[ ]";
    }

    /**
     * This override and the ones after it have empty bodies, so cues, device info, command,
     * seek-limit and frame-offset events produce no log line or timeline entry.
     */
    @Override
    @Keep
    public void onMaxSeekToPreviousPositionChanged(@NonNull EventTime eventTime, long maxSeekToPreviousPositionMs) {

    }

    @Override
    @Keep
    public void onCues(@NonNull EventTime eventTime, @NonNull CueGroup cueGroup) {

    }

    @Override
    @Keep
    public void onDeviceInfoChanged(@NonNull EventTime eventTime, @NonNull DeviceInfo deviceInfo) {

    }

    /**
     * Bandwidth estimates are received here but not logged or added to the timeline.
     */
    @Override
    @Keep
    public void onBandwidthEstimate(@NonNull EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {

    }

    @Override
    @Keep
    public void onAvailableCommandsChanged(@NonNull EventTime eventTime, @NonNull Player.Commands availableCommands) {

    }

    @Override
    @Keep
    public void onVideoFrameProcessingOffset(@NonNull EventTime eventTime, long totalProcessingOffsetUs, int frameCount) {

    }

    /**
     * Audio position advancing is also ignored, so the playout start time it reports is not
     * recorded.
     */
    @Override
    @Keep
    public void onAudioPositionAdvancing(@NonNull EventTime eventTime, long playoutStartSystemTimeMs) {

    }
}
