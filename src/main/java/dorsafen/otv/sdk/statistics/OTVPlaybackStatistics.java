/*
 * Holds the last reported stream bitrate, resolution and playback speed, and forwards a value to
 * the registered listeners only when it differs from the stored one. Buffered duration is instead
 * read live from an attached OTVMediaPlayer. The player is held through a weak reference, so these
 * statistics do not keep it alive. setMediaPlayer first resets the cached values to their
 * defaults, so values from a previous player are not reported for a new one. Listeners are called
 * synchronously, in the order they were added, on whatever thread calls a *Changed method.
 */
package dorsafen.otv.sdk.statistics;

import android.util.Pair;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import dorsafen.otv.sdk.OTVLog;
import dorsafen.otv.sdk.OTVMediaPlayer;
import dorsafen.otv.sdk.utility.Utils;

@Keep
public class OTVPlaybackStatistics {
    @Keep
    private int mStreamBitrate      = 0;
    @Keep
    private int mWidth              = 0;
    @Keep
    private int mHeight             = 0;
    @Keep
    private float mPlaybackSpeed    = 1.0f;

    /**
     * Starts as an empty weak reference rather than null, so get() can be called before any player
     * is attached and simply returns null.
     */
    @Keep
    private WeakReference mOtvMediaPlayerWeak   = new WeakReference(null);
    /**
     * Created once in the constructor and never emptied by setMediaPlayer or reset, so listeners
     * stay registered across player changes.
     */
    @Keep
    private final ArrayList mPlaybackStatisticsListenersList;

    @Keep
    public OTVPlaybackStatistics()
    {
        OTVLog.i( "OTVPlaybackStatistics", "Enter" );
        mPlaybackStatisticsListenersList = new ArrayList();
        // Passing null only sets the defaults; no listener is added.
        initPlaybackStatistics( null );
        OTVLog.i( "OTVPlaybackStatistics", "Leave" );
    }

    /**
     * Sets the same defaults as reset and these are the baseline the *Changed methods compare
     * against, so a first bitrate report of 0 or a first speed of 1.0 dispatches nothing.
     */
    @Keep
    private void initPlaybackStatistics( @Nullable OTVPlaybackStatisticsListener listener )
    {
        OTVLog.d( "OTVPlaybackStatistics", "Enter" );
        mStreamBitrate  = 0;
        mWidth          = 0;
        mHeight         = 0;
        mPlaybackSpeed  = 1.0f;

        if( listener != null )
        {
            addPlaybackStatisticsListener( listener );
        }
        OTVLog.d( "OTVPlaybackStatistics", "Leave" );
    }

    @Keep
    public long getBufferedDuration()
    {
        long result                 = 0;
        // get() yields null after setMediaPlayer(null) has cleared the reference or once the
        // player has been garbage collected.
        OTVMediaPlayer mediaPlayer  = (OTVMediaPlayer)mOtvMediaPlayerWeak.get();

        if( mediaPlayer != null )
        {
            result = mediaPlayer.getBufferedDuration();
        }
        else
        {
            OTVLog.w( "OTVPlaybackStatistics", "Attempting to fetch playback statistics value with no player attached." );
        }

        // Returns 0 whenever no player is attached.
        return result;
    }

    @Keep
    public int getStreamBitrate()
    {
        return mStreamBitrate;
    }

    @Keep
    public Pair getResolution()
    {
        // Gives (0, 0) until resolutionChanged has reported a size.
        return Utils.createPair( mWidth, mHeight );
    }

    @Keep
    public void addPlaybackStatisticsListener( @NonNull OTVPlaybackStatisticsListener playbackStatisticsListener )
    {
        OTVLog.i( "OTVPlaybackStatistics", "Enter" );
        // contains compares with equals, so adding the same listener twice leaves one entry and it
        // is notified once per change.
        if( !mPlaybackStatisticsListenersList.contains( playbackStatisticsListener ) )
        {
            mPlaybackStatisticsListenersList.add( playbackStatisticsListener );
        }
        OTVLog.i( "OTVPlaybackStatistics", "Leave" );
    }

    @Keep
    public void setMediaPlayer( @Nullable OTVMediaPlayer mediaPlayer )
    {
        // Resetting before attaching means the new player starts from the defaults, but listeners
        // are not told about this reset.
        reset();
        if( mediaPlayer != null )
        {
            // A fresh WeakReference is created because the referent of an existing one cannot be
            // reassigned.
            mOtvMediaPlayerWeak = new WeakReference( mediaPlayer );
        }
        else
        {
            // Clearing the current reference detaches the player, after which getBufferedDuration
            // returns 0 and logs a warning.
            mOtvMediaPlayerWeak.clear();
        }
    }

    @Keep
    public void streamBitrateChanged( int streamBitrate )
    {
        // Repeated reports of the same bitrate are dropped, so listeners only see real changes.
        if( streamBitrate != mStreamBitrate )
        {
            mStreamBitrate = streamBitrate;
            dispatchStreamBitrateChanged( streamBitrate );
        }
    }

    @Keep
    public void resolutionChanged( int width, int height )
    {
        // A change in either dimension triggers one dispatch carrying both values, e.g. going from
        // 1280x720 to 1280x1080 dispatches (1280, 1080).
        if( ( mWidth != width ) || ( mHeight != height ) )
        {

            mWidth  = width;
            mHeight = height;

            dispatchResolutionChanged( width, height );
        }
    }

    @Keep
    public void playbackSpeedChanged( float playbackSpeed )
    {
        // Exact float comparison: any different value, however close, counts as a change.
        if( mPlaybackSpeed != playbackSpeed )
        {
            OTVLog.i( "OTVPlaybackStatistics","new playback speed: " + playbackSpeed );
            mPlaybackSpeed = playbackSpeed;
            dispatchPlaybackSpeedChanged( playbackSpeed );
        }
    }

    @Keep
    private void dispatchStreamBitrateChanged( int streamBitrate )
    {
        // The unchecked cast only lets the loop use the typed listener; the raw list holds only
        // what addPlaybackStatisticsListener added.
        for( OTVPlaybackStatisticsListener playbackStatisticsListener : (ArrayList<OTVPlaybackStatisticsListener>)mPlaybackStatisticsListenersList )
        {
            playbackStatisticsListener.streamBitrateChanged( streamBitrate );
        }
    }

    @Keep
    private void dispatchResolutionChanged( int width, int height )
    {
        for( OTVPlaybackStatisticsListener playbackStatisticsListener : (ArrayList<OTVPlaybackStatisticsListener>)mPlaybackStatisticsListenersList )
        {
            playbackStatisticsListener.resolutionChanged( width, height );
        }
    }

    @Keep
    private void dispatchPlaybackSpeedChanged( float playbackSpeed )
    {
        for( OTVPlaybackStatisticsListener playbackStatisticsListener : (ArrayList<OTVPlaybackStatisticsListener>)mPlaybackStatisticsListenersList )
        {
            playbackStatisticsListener.playbackSpeedChanged( playbackSpeed );
        }
    }

    /**
     * Only resets the fields; it sends no notifications and leaves the listener list unchanged.
     */
    @Keep
    private void reset()
    {
        mStreamBitrate  = 0;
        mWidth          = 0;
        mHeight         = 0;
        mPlaybackSpeed  = 1.0f;
    }
}
