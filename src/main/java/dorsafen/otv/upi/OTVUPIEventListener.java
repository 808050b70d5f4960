package dorsafen.otv.upi;

import android.annotation.SuppressLint;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import dorsafen.otv.sdk.OTVLog;

/**
 * Notify the UI for playback events from UPI classes.<br/>
 * This class notifies UPI APP, about all playback events like Play, Pause,Stop, Error and additional
 * event specific information like bitrate change, resolution change.<br/>
 * The default implementations only log the received events.
 */

@SuppressLint("DefaultLocale")
@Keep
public abstract class OTVUPIEventListener implements IOTVUPIEventListener {

    /**
     * Event listener to receive playback progress of currently playing track <br/>
     *
     * @param currentTime the current time
     * @param currentPosition the playback position
     * @param playableDuration the buffered part of the seekable duration
     * @param seekableDuration the seekable range duration
     */
    @Keep
    @Override
    public void onProgress(final long currentTime, final int currentPosition, final int playableDuration, final int seekableDuration) {
        // The tag is a literal that equals the simple class name used by the other methods.
        // String.format uses the default locale, which the class-level DefaultLocale suppression
        // allows.
        OTVLog.d("OTVUPIEventListener",
                String.format("onProgress - currentTime: %d, currentPosition: %d, playableDuration: %d, " +
                              "seekableDuration: %d",
                        currentTime, currentPosition, playableDuration, seekableDuration));
    }

    /**
     * Event listener to receive statistics of currently playing track <br/>
     *
     * @param statistics      Different statistics of currently playing stream.
     * @param statisticsTypes Bit mask of the enabled statistics types.
     */
    @Keep
    @Override
    public void onStatisticsUpdate(final OTVUPIStatistics statistics, final int statisticsTypes) {
        // %02X prints the mask in hex, so a mask of 7 logs as "0x07" and 24 logs as "0x18".
        OTVLog.d(OTVUPIEventListener.class.getSimpleName(),
                String.format("onStatisticsUpdate: xEnabledStatistics = 0x%02X", statisticsTypes));

        // Mask bits: 1 is rendering, 2 is network, 4 is playback, 8 is event, 16 is DRM. They must
        // match the bits tested by the gather*Statistics methods in OTVUPIPlayer.
        boolean xRenderingEnabled = ((statisticsTypes & 1) != 0);
        OTVLog.d(OTVUPIEventListener.class.getSimpleName(),
                String.format("    Rendering: %s", xRenderingEnabled ? "enabled" : "disabled"));
        if (xRenderingEnabled) {
            // Rendering figures live under getPlayback(), even though they are controlled by bit 1
            // rather than the playback bit 4.
            OTVUPIStatistics.Rendering xRendering = statistics.getPlayback().getRendering();
            OTVLog.d(OTVUPIEventListener.class.getSimpleName(),
                    String.format("      FrameDrops: %d frames", xRendering.getFrameDrops()));
            OTVLog.d(OTVUPIEventListener.class.getSimpleName(),
                    String.format("      FrameDropsPerSecond: %d", xRendering.getFrameDropsPerSecond()));
            OTVLog.d(OTVUPIEventListener.class.getSimpleName(),
                    String.format("      FramesPerSecond: %d fps", xRendering.getFramesPerSecond()));
            OTVLog.d(OTVUPIEventListener.class.getSimpleName(),
                    String.format("      Nominal FPS: %d frames", xRendering.getFramesPerSecondNominal()));
        }

        boolean xNetworkEnabled = ((statisticsTypes & 2) != 0);
        OTVLog.d(OTVUPIEventListener.class.getSimpleName(),
                String.format("    Network: %s", xNetworkEnabled ? "enabled" : "disabled"));
        if (xNetworkEnabled) {
            OTVUPIStatistics.Network xNetwork = statistics.getNetwork();
            OTVLog.d(OTVUPIEventListener.class.getSimpleName(),
                    String.format("      AvailableBitrates: %d tracks", xNetwork.getAdaptiveStreaming().getAvailableBitrates().length));
            OTVLog.d(OTVUPIEventListener.class.getSimpleName(),
                    String.format("      SelectedBitrate: %d bps", xNetwork.getAdaptiveStreaming().getSelectedBitrate()));
            OTVLog.d(OTVUPIEventListener.class.getSimpleName(),
                    String.format("      BitrateSwitches: %d", xNetwork.getAdaptiveStreaming().getBitrateSwitches()));
            OTVLog.d(OTVUPIEventListener.class.getSimpleName(),
                    String.format("      BitrateDowngrades: %d", xNetwork.getAdaptiveStreaming().getBitrateDowngrades()));
            OTVLog.d(OTVUPIEventListener.class.getSimpleName(),
                    String.format("      AverageBitrate: %d bps", xNetwork.getAdaptiveStreaming().getAverageBitrate()));
            OTVLog.d(OTVUPIEventListener.class.getSimpleName(),
                    String.format("      BytesDownloaded: %d bytes", xNetwork.getNetworkUsage().getBytesDownloaded()));
            OTVLog.d(OTVUPIEventListener.class.getSimpleName(),
                    String.format("      DownloadBitrate: %d bps", xNetwork.getNetworkUsage().getDownloadBitrate()));
            OTVLog.d(OTVUPIEventListener.class.getSimpleName(),
                    String.format("      FinalIPAddress: '%s'", xNetwork.getContentServer().getFinalIPAddress()));
            OTVLog.d(OTVUPIEventListener.class.getSimpleName(),
                    String.format("      FinalURL: '%s'", xNetwork.getContentServer().getFinalURL()));
            OTVLog.d(OTVUPIEventListener.class.getSimpleName(),
                    String.format("      URL: '%s'", xNetwork.getContentServer().getURL()));
        }

        boolean xPlaybackEnabled = ((statisticsTypes & 4) != 0);
        OTVLog.d(OTVUPIEventListener.class.getSimpleName(),
                String.format("    Playback: %s", xPlaybackEnabled ? "enabled" : "disabled"));
        if (xPlaybackEnabled) {
            // Only bit 4 guards this. Rendering data in the same getPlayback() object is
            // controlled separately by bit 1.
            OTVUPIStatistics.Player xPlayer = statistics.getPlayback().getPlayer();
            OTVLog.d(OTVUPIEventListener.class.getSimpleName(),
                    String.format("      BufferedDuration: %d ms", xPlayer.getBufferedDurationMs()));
            // first is the width and second is the height. Each is unboxed for %d.
            OTVLog.d(OTVUPIEventListener.class.getSimpleName(),
                    String.format("      SelectedResolution: %dx%d", xPlayer.getSelectedResolution().first, xPlayer.getSelectedResolution().second));
            OTVLog.d(OTVUPIEventListener.class.getSimpleName(),
                    String.format("      StreamBitrate: %d bps", xPlayer.getStreamBitrate()));
        }
        // Event and DRM statistics are only reported as enabled or disabled; none of their values
        // are logged.
        boolean xEventEnabled = ((statisticsTypes & 8) != 0);
        OTVLog.d(OTVUPIEventListener.class.getSimpleName(),
                String.format("    Event: %s", xEventEnabled ? "enabled" : "disabled"));

        boolean xDRMEnabled = ((statisticsTypes & 16) != 0);
        OTVLog.d(OTVUPIEventListener.class.getSimpleName(),
                String.format("    DRM: %s", xDRMEnabled ? "enabled" : "disabled"));
    }

    /***
     * Notify the video started to play.
     */
    @Keep
    @Override
    public void onPlaying() {
        OTVLog.d(OTVUPIEventListener.class.getSimpleName(), "OnPlaying");
    }

    /***
     * Notify the video paused.
     */
    @Keep
    @Override
    public void onPaused() {
        OTVLog.d(OTVUPIEventListener.class.getSimpleName(), "OnPaused");
    }

    /***
     * Notify the video stopped.
     */
    @Keep
    @Override
    public void onStopped() {
        OTVLog.d(OTVUPIEventListener.class.getSimpleName(), "OnStopped");
    }

    /***
     * Notify an error occurred during video playback.
     *
     * @param error the error structure <br/>
     */
    @Keep
    @Override
    public void onError(@NonNull final OTVUPIError error) {
        // String concatenation calls OTVUPIError.toString, which writes out the code, what, extra
        // and message.
        OTVLog.e(OTVUPIEventListener.class.getSimpleName(), "onError " + error);
    }

    /**
     * Notify the selected bit rate changed.
     *
     * @param bitrate the selected bit rate (bps)
     */
    @Keep
    @Override
    public void onSelectedBitrateChanged(final int bitrate) {
        OTVLog.d(OTVUPIEventListener.class.getSimpleName(), "onSelectedBitrateChanged - bitrate: " + bitrate);
    }

    /**
     * Notify the download resolution changed.
     *
     * @param resolution the width and height of downloaded video
     */
    @Keep
    @Override
    public void onDownloadResolutionChanged(final Pair resolution) {
        // resolution is a raw androidx Pair. Its toString shows both components.
        OTVLog.d(OTVUPIEventListener.class.getSimpleName(), "onDownloadResolutionChanged - resolution: " + resolution);
    }

    @Keep
    @Override
    public void onThumbnailAvailable() {
        OTVLog.i(OTVUPIEventListener.class.getSimpleName(), "onThumbnailAvailable");
    }

    @Keep
    @Override
    public void onThumbnailNotAvailable() {
        OTVLog.i(OTVUPIEventListener.class.getSimpleName(), "onThumbnailNotAvailable");
    }
}
