/*
 * Turns OTVVideoView playback events into UPI listener callbacks. Event 100 maps to onPlaying, 101
 * to onPaused and 103 to onStopped, and any other code is only logged. Speed changes are stored in
 * the player's mPlaybackRate and are not forwarded to the listener.
 */
package dorsafen.otv.upi;

import androidx.annotation.Keep;

import dorsafen.otv.sdk.OTVLog;
import dorsafen.otv.sdk.OTVVideoView;

@Keep
class PlaybackEventListener implements OTVVideoView.OnPlaybackListener {

    @Keep
    OTVUPIPlayer mPlayer;

    @Keep
    @Override
    public boolean onPlayback(int event, int extra){
        OTVLog.i("OTVUPIPlayer", "onPlayback event:" + event + ", extra: " + extra);
        // 100: playing, 101: paused, 103: stopped
        switch(event) {
            case 100: {
                OTVLog.i("OTVUPIPlayer", "onPlayback play detected.");
                // Each callback is skipped when no listener is registered, so events that arrive
                // before a listener is set are lost.
                if(null != mPlayer.mEventListener) {
                    mPlayer.mEventListener.onPlaying();
                }
            } break;
            case 101: {
                OTVLog.i("OTVUPIPlayer", "onPlayback paused detected.");
                if(null != mPlayer.mEventListener) {
                    mPlayer.mEventListener.onPaused();
                }
            } break;
            case 103: {
                OTVLog.i("OTVUPIPlayer", "onPlayback stop detected.");
                if(null != mPlayer.mEventListener) {
                    mPlayer.mEventListener.onStopped();
                }
            } break;
        }
        // Returns true for every event, including codes that did not match.
        return true;
    }

    @Keep
    @Override
    public void onPlaybackSpeedChanged(float speed){
        OTVLog.i("OTVUPIPlayer", "onPlaybackSpeedChanged");
        mPlayer.mPlaybackRate = speed;
    }
}
