/*
 * Timer task that refreshes mStatistics with the player's three gather methods, then passes that
 * object and the configured type mask to onStatisticsUpdate. It does nothing without a listener.
 */
package dorsafen.otv.upi;

import androidx.annotation.Keep;

import java.util.TimerTask;

@Keep
class StatisticsTask extends TimerTask{

    @Keep
    OTVUPIPlayer mPlayer;

    @Keep
    @Override
    public void run(){
        if (null != mPlayer.mEventListener) {
            // The gather calls must come before the update so that the listener sees current
            // values.
            mPlayer.gatherPlaybackStatistics();
            mPlayer.gatherNetworkStatistics();
            mPlayer.gatherRenderingStatistics();
            mPlayer.mEventListener.onStatisticsUpdate(mPlayer.mStatistics, mPlayer.mStatisticsConfig.getStatisticsTypes());
        }
    }
}
