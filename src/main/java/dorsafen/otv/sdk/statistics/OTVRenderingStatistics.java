/*
 * Tracks rendering rates for an attached OTVMediaPlayer by sampling its cumulative frame-drop and
 * frame-render counters once a second on a Timer thread. Each sample stores the difference from
 * the previous one. setMediaPlayer cancels any running timer and zeroes the counters through
 * reset, then starts a new timer only when a player is given. The per-second getters return the
 * last computed values, while the nominal frame rate and total drops are read straight from the
 * player. Every getter yields 0 once the weakly held player is gone.
 */
package dorsafen.otv.sdk.statistics;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import dorsafen.otv.sdk.OTVLog;
import dorsafen.otv.sdk.OTVMediaPlayer;

@Keep
public class OTVRenderingStatistics {

    @Keep
    private WeakReference mMediaPlayerWeakRef       = new WeakReference(null);
    @Keep
    private Timer mTimer                            = null;
    @Keep
    private RenderingStatisticsTimerTask mRenderingStatisticsTimerTask  = null;

    /* Rendering statistics */
    @Keep
    private int mLastFrameDropCount  = 0;
    @Keep
    private int mLastFrameRenderCount = 0;
    @Keep
    private int mFrameDropsPerSecond = 0;
    @Keep
    private int mFramesPerSecond     = 0;

    @Keep
    public OTVRenderingStatistics()
    {
    }

    @Keep
    public void setMediaPlayer( @Nullable OTVMediaPlayer mediaPlayer )
    {
        OTVLog.d( "OTVRenderingStatistics", "Enter" );

        // Cancelling the old timer first keeps only one sampling task writing the rate fields.
        reset();

        if( mediaPlayer != null )
        {
            mMediaPlayerWeakRef = new WeakReference( mediaPlayer );
        }
        else
        {
            mMediaPlayerWeakRef.clear();
        }

        if( mediaPlayer != null )
        {
            OTVLog.d( "OTVRenderingStatistics", "Player is not null, scheduling new rendering stats task" );
            mTimer = new Timer();
            mRenderingStatisticsTimerTask = new RenderingStatisticsTimerTask();
            // The first sample runs after 1000 ms and then every 1000 ms. Because the last counts
            // start at 0, the first sample equals the player's totals so far, e.g. 300 frames
            // already rendered gives 300.
            mTimer.schedule( mRenderingStatisticsTimerTask, 1000, 1000 );
        }

        OTVLog.d( "OTVRenderingStatistics", "Leave" );
    }

    @Keep
    private void reset()
    {
        OTVLog.d( "OTVRenderingStatistics", "Enter" );

        if( mRenderingStatisticsTimerTask != null )
        {
            // Cancelling the task stops its future runs. Timer.cancel ends the timer thread and
            // makes the Timer unusable, which is why setMediaPlayer always creates a new one.
            mRenderingStatisticsTimerTask.cancel();
        }

        if( mTimer != null )
        {
            mTimer.cancel();
            mTimer.purge();
        }

        mLastFrameDropCount   = 0;
        mLastFrameRenderCount = 0;
        mFrameDropsPerSecond  = 0;
        mFramesPerSecond      = 0;

        OTVLog.d( "OTVRenderingStatistics", "Leave" );
    }

    @Keep
    public int getFramesPerSecondNominal()
    {
        int result = 0;

        OTVMediaPlayer mediaPlayer = (OTVMediaPlayer)mMediaPlayerWeakRef.get();
        if( mediaPlayer != null )
        {
            int framesPerSecondNominal = mediaPlayer.getFramesPerSecondNominal();
            // A zero or negative value from the player is reported as 0.
            if( framesPerSecondNominal > 0 )
            {
                result = framesPerSecondNominal;
            }
        }

        return result;
    }

    @Keep
    public int getFramesPerSecond()
    {
        // Once the player is cleared or collected, the cached rate is zeroed instead of returning
        // the last sample.
        if( mMediaPlayerWeakRef.get() == null )
        {
            mFramesPerSecond = 0;
        }

        return mFramesPerSecond;
    }

    @Keep
    public int getFrameDrops()
    {
        int result = 0;

        OTVMediaPlayer mediaPlayer  = (OTVMediaPlayer)mMediaPlayerWeakRef.get();
        if( mediaPlayer != null )
        {
            // A cumulative count from the player, not a rate.
            result = mediaPlayer.getFrameDropCount();
        }

        return result;
    }

    @Keep
    public int getFrameDropsPerSecond()
    {
        if( mMediaPlayerWeakRef.get() == null )
        {
            mFrameDropsPerSecond = 0;
        }

        return mFrameDropsPerSecond;
    }

    @Keep
    private class RenderingStatisticsTimerTask    extends TimerTask
    {
        @Keep
        private RenderingStatisticsTimerTask()
        {
        }

        @Keep
        @Override
        public void run()
        {
            // Runs on the Timer's background thread, not the thread that calls the getters.
            OTVMediaPlayer mediaPlayer               = (OTVMediaPlayer)mMediaPlayerWeakRef.get();
            if( mediaPlayer != null )
            {
                int frameDropCount      = mediaPlayer.getFrameDropCount();

                // Rate is the growth since the previous tick, e.g. drop counts of 120 then 150 one
                // second later give 30.
                mFrameDropsPerSecond    = frameDropCount - mLastFrameDropCount;
                mLastFrameDropCount     = frameDropCount;

                int frameRenderCount    = mediaPlayer.getFrameRenderCount();
                mFramesPerSecond        = frameRenderCount - mLastFrameRenderCount;
                mLastFrameRenderCount   = frameRenderCount;
            }
        }
    }
}
