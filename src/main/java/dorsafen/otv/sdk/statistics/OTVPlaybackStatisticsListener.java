package dorsafen.otv.sdk.statistics;

import androidx.annotation.Keep;

/** Told by OTVPlaybackStatistics when the stream bitrate, the resolution or the playback speed changes. */
@Keep
public interface OTVPlaybackStatisticsListener {
    @Keep
    void streamBitrateChanged(int bitrate);

    @Keep
    void resolutionChanged(int width, int height);

    @Keep
    void playbackSpeedChanged(float speed);
}
