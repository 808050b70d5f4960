/*
 * Passes stream bitrate and resolution changes from the SDK's playback statistics on to the
 * player's event listener. Speed changes are dropped here.
 */
package dorsafen.otv.upi;

import androidx.annotation.Keep;
import androidx.core.util.Pair;

import dorsafen.otv.sdk.statistics.OTVPlaybackStatisticsListener;

@Keep
class PlaybackStatisticsListener implements OTVPlaybackStatisticsListener {

    @Keep
    OTVUPIPlayer mPlayer;

    @Keep
    @Override
    public void playbackSpeedChanged(float speed){
        //Do nothing
    }

    @Keep
    @Override
    public void streamBitrateChanged(int bitrate){
        mPlayer.mEventListener.onSelectedBitrateChanged(bitrate);
    }
    @Keep
    @Override
    public void resolutionChanged(int xResolution, int yResolution){
        // Width becomes first and height becomes second, wrapped in the androidx Pair that
        // onDownloadResolutionChanged takes.
        Pair<Integer, Integer> resolution = new Pair<>(xResolution, yResolution);
        mPlayer.mEventListener.onDownloadResolutionChanged(resolution);
    }
}
