package dorsafen.otv.upi;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.core.util.Pair;

/**
 * Notify the UI for playback events from UPI classes.<br/>
 * This class notifies UPI APP, about all playback events like Play, Pause,Stop, Error and additional
 * event specific information like bitrate change, resolution change.
 */
@Keep
public interface IOTVUPIEventListener {

    /**
     * Event listener to receive error events from UPI Player <br/>
     *
     * @param error error code & error details.
     */
    @Keep
    void onError(@NonNull final OTVUPIError error);

    /**
     * Event listener to receive playing events from UPI Player <br/>
     */
    @Keep
    void onPlaying();

    /**
     * Event listener to receive pause events from UPI Player <br/>
     */
    @Keep
    void onPaused();

    /**
     * Event listener to receive stop events from UPI Player <br/>
     */
    @Keep
    void onStopped();

    /**
     * Event listener to receive selected bitrate changes from UPI Player <br/>
     *
     * @param bitrate Selected bitrate of currently playing playlist in bits per second
     */
    @Keep
    void onSelectedBitrateChanged(final int bitrate);

    /**
     * Event listener to receive selected resolution changes from UPI Player <br/>
     *
     * @param resolution Current playing playlist width and height
     */
    @Keep
    void onDownloadResolutionChanged(final Pair resolution);

    /**
     * Event listener to receive playback progress of currently playing track <br/>
     *
     * @param currentTime        Current time; for live streams the window start time plus the playback position.
     * @param currentPosition    Current playback position of the video player.
     * @param playableDuration   Buffered part of the seekable duration.
     * @param seekableDuration   Seekable range duration.
     */
    @Keep
    void onProgress(final long currentTime, final int currentPosition, final int playableDuration, final int seekableDuration);

    /**
     * Event listener to receive statistics of currently playing track <br/>
     *
     * @param statistics      Different statistics of currently playing stream.
     * @param statisticsTypes Statistics types defined to identify the type of statistics.
     */
    @Keep
    void onStatisticsUpdate(final OTVUPIStatistics statistics, final int statisticsTypes);


    /**
     * Signals that a thumbnail is available. The default in OTVUPIEventListener only logs this at
     * info level, so override it to react.
     */
    @Keep
    void onThumbnailAvailable();

    /**
     * Counterpart of onThumbnailAvailable. The default implementation also only logs at info
     * level.
     */
    @Keep
    void onThumbnailNotAvailable();

    /**
     * A class declared inside an interface is implicitly public and static. Keep stops the
     * shrinker from removing or renaming it.
     */
    @Keep
    class TrackInfo {

        /**
         * Builder sits inside a class, not the interface, so it is package-private and only
         * reachable from dorsafen.otv.upi.
         */
        @Keep
        static class Builder {

        }
    }

    /**
     * Data object describing the natural "video width" and "video height" of a piece of video content.
     */
    @Keep
    class NaturalSize {

    }
}
