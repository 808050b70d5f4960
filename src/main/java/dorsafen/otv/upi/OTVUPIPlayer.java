/*
 * Plays video through an OTVVideoView and turns its timeline and statistics into UPI values.
 * setVideoViewWithPath picks the plain or DRM-flagged path call, getLiveCurrentTime works out an
 * absolute time for live streams, and the three gather methods copy the view's network, playback
 * and rendering figures into the shared mStatistics object. Each gather method acts only when its
 * bit is set in mStatisticsConfig's type mask: 1 for rendering, 2 for network, 4 for playback. The
 * package-private fields are read and written directly by the listeners and timer tasks in this
 * package. The gather methods update mStatistics in place, so they must run before that object is
 * handed to a listener.
 */
package dorsafen.otv.upi;

import android.util.Pair;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.android.exoplayer2.Timeline;

import dorsafen.otv.sdk.OTVLog;
import dorsafen.otv.sdk.OTVVideoView;
import dorsafen.otv.sdk.drm.OTVCommonMediaDrmCallback;
import dorsafen.otv.sdk.statistics.OTVNetworkStatistics;
import dorsafen.otv.sdk.statistics.OTVPlaybackStatistics;
import dorsafen.otv.sdk.statistics.OTVRenderingStatistics;

/**
 * The implementation of UPI Player.<br/>
 * This class uses an <code>OTVVideoView</code> to play & control the video.
 */
@Keep
public class OTVUPIPlayer implements IOTVUPIPlayer {

    /**
     * A drmFlags value of -1 selects the one-argument setVideoPath; any other value, such as the
     * contentType passed on after the opVault fetch, goes to the overload that takes flags.
     */
    @Keep
    final void setVideoViewWithPath(@NonNull final String srcPath, final int drmFlags) {
        // Set the video location
        if (-1 == drmFlags) {
            mOTVVideoView.setVideoPath(srcPath);
        } else {
            mOTVVideoView.setVideoPath(srcPath, drmFlags);
        }
    }

    /**
     * Adds the view's current position to the start time of the timeline's single window; for
     * example, a window starting at 1,000,000 ms with the position at 5,000 ms gives 1,005,000.
     * The method returns 0 when there is no timeline or when there is more than one window, so 0
     * here means the time could not be worked out.
     */
    @Keep
    final long getLiveCurrentTime() {
        long retTime = 0;
        Timeline timeline = mOTVVideoView.getCurrentTimeline();
        if (null != timeline) {
            if (timeline.getWindowCount() == 1) {
                // getWindow fills in this caller-supplied Window, and only window 0 is read
                // because the single-window case has already been checked.
                Timeline.Window window = new Timeline.Window();
                timeline.getWindow(0, window);
                retTime = mOTVVideoView.getCurrentPosition() + window.windowStartTimeMs;
            } else {
                OTVLog.d("OTVUPIPlayer", "Can not get current time as window count is great than 1.");
            }
        } else {
            OTVLog.w("OTVUPIPlayer", "The timeline is invalid");
        }
        return retTime;
    }

    /**
     * Copies three groups from the view's network statistics: the adaptive-streaming counters, the
     * network usage (bytes downloaded taken as a long) and the content-server address and URLs.
     */
    @Keep
    final void gatherNetworkStatistics() {
        // 2: network statistics
        if ((mStatisticsConfig.getStatisticsTypes() & 2) != 0) {
            OTVUPIStatistics.AdaptiveStreaming outAdaptiveStreaming = mStatistics.getNetwork().getAdaptiveStreaming();
            OTVNetworkStatistics.AdaptiveStreaming inAdaptiveStreaming = mOTVVideoView.getNetworkStatistics().getAdaptiveStreaming();
            outAdaptiveStreaming.setAvailableBitrates(inAdaptiveStreaming.getAvailableBitrates());
            outAdaptiveStreaming.setSelectedBitrate(inAdaptiveStreaming.getSelectedBitrate());
            outAdaptiveStreaming.setBitrateSwitches(inAdaptiveStreaming.getBitrateSwitches());
            outAdaptiveStreaming.setBitrateDowngrades(inAdaptiveStreaming.getBitrateDowngrades());
            outAdaptiveStreaming.setAverageBitrate(inAdaptiveStreaming.getAverageBitrate());

            OTVUPIStatistics.NetworkUsage outNetworkUsage = mStatistics.getNetwork().getNetworkUsage();
            OTVNetworkStatistics.NetworkUsage inNetworkUsage = mOTVVideoView.getNetworkStatistics().getUsage();
            outNetworkUsage.setBytesDownloaded(inNetworkUsage.getBytesDownloadedLong());
            outNetworkUsage.setDownloadBitrate(inNetworkUsage.getDownloadBitrate());
            outNetworkUsage.setDownloadBitrateAverage(inNetworkUsage.getDownloadBitrateAverage());

            OTVUPIStatistics.ContentServer outContentServer = mStatistics.getNetwork().getContentServer();
            OTVNetworkStatistics.ContentServer inContentServer = mOTVVideoView.getNetworkStatistics().getContentServer();
            outContentServer.setFinalIPAddress(inContentServer.getFinalIPAddress());
            outContentServer.setFinalURL(inContentServer.getFinalUrl());
            outContentServer.setURL(inContentServer.getUrl());
        }
    }

    /**
     * Copies the selected resolution, the stream bitrate and the buffered duration from the view's
     * playback statistics.
     */
    @Keep
    final void gatherPlaybackStatistics() {
        // 4: playback statistics
        if ((mStatisticsConfig.getStatisticsTypes() & 4) != 0) {
            OTVUPIStatistics.Player
                    outPlayer = mStatistics.getPlayback().getPlayer();
            OTVPlaybackStatistics inStatistics = mOTVVideoView.getPlaybackStatistics();
            Pair inResolution = inStatistics.getResolution();
            // The view reports an android.util.Pair but UPI statistics hold an androidx Pair, so
            // both elements are cast to Integer and wrapped again.
            outPlayer.setSelectedResolution(new androidx.core.util.Pair<>((Integer) inResolution.first, (Integer) inResolution.second));
            outPlayer.setStreamBitrate(inStatistics.getStreamBitrate());
            outPlayer.setBufferedDurationMs(inStatistics.getBufferedDuration());
        }
    }

    /**
     * Copies the frame-drop and frame-rate counters from the view's rendering statistics.
     */
    @Keep
    final void gatherRenderingStatistics() {
        // 1: rendering statistics
        if ((mStatisticsConfig.getStatisticsTypes() & 1) != 0) {
            OTVUPIStatistics.Rendering outRendering = mStatistics.getPlayback().getRendering();
            OTVRenderingStatistics inRendering = mOTVVideoView.getRenderingStatistics();
            outRendering.setFrameDrops(inRendering.getFrameDrops());
            outRendering.setFrameDropsPerSecond(inRendering.getFrameDropsPerSecond());
            outRendering.setFramesPerSecond(inRendering.getFramesPerSecond());
            outRendering.setFramesPerSecondNominal(inRendering.getFramesPerSecondNominal());
        }
    }

    @Keep
    OTVUPISource mSource;

    @Keep
    IOTVUPIEventListener mEventListener;

    /**
     * Written by PlaybackEventListener whenever the view reports a speed change.
     */
    @Keep
    float mPlaybackRate;

    @Keep
    OTVVideoView mOTVVideoView;

    @Keep
    OTVUPIStatisticsConfig mStatisticsConfig;

    /**
     * Reused across updates: the gather methods overwrite its sections instead of creating a new
     * object.
     */
    @Keep
    OTVUPIStatistics mStatistics;

    /**
     * Receives the opVault bytes as a DRM property before the video path is set.
     */
    @Keep
    OTVCommonMediaDrmCallback mMediaDrmCallback;
}
