package dorsafen.otv.sdk;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import dorsafen.otv.sdk.offline.OTVDownloadItem;
import dorsafen.otv.sdk.offline.impl.DownloadManagerImpl;
import dorsafen.otv.sdk.utility.PlaybackExceptionHelper;
import dorsafen.otv.sdk.utility.PsshUtil;
import dorsafen.otv.sdk.utility.Utils;

import okhttp3.OkHttpClient;

@Keep
public class OTVMediaPlayer extends MediaPlayer
{
    // #region Class fields
    @Keep private final Context mContext;
    @Keep private final ExoPlayer mExoPlayer;
    @Keep private final EventListener mExoPlayerEventListener;
    @Keep private final MediaSourceEventListenerImp mExoMediaSourceListener;
    @Keep private final DefaultBandwidthMeter mBandwidthMeter;
    @Keep private MediaSource mMediaSource;
    @Keep private com.google.android.exoplayer2.drm.DrmSessionEventListener mDrmEventListener;
    @Keep private Handler mDrmEventHandler;
    @Keep private MediaSource.Factory mMediaSourceFactory;
    @Keep private Pair latestError = null;
    @Keep private SimpleCache mSimpleCache;
    @Keep private SurfaceView mSurfaceView = null;
    @Keep private boolean mPlayOwnsCache = false;
    @Keep private OTVTrackInfo[] mTracks = null;
    @Keep private MediaPlayer.OnErrorListener mOnErrorListener = null;
    @Keep private OTVVideoView.OnNetworkStatisticsListener mInternalNetworkStatisticsListener;
    @Keep private int mSourceState = 0;
    @Keep private OTVDownloadItem mDownloadItem = null;
    @Keep private int mCCTrackInfo = 0; // Closed caption selection: 1 = CEA-608, 2 = CEA-708, 3 = both
    @Keep private int mContentType = -1;
    @Keep private List mKeyList = new ArrayList<byte[]>();
    @Keep private boolean mActiveVideoTrackNoKey = false;
    @Keep private boolean mNeedReprepareWhenTrackSelection = false;
    @Keep private OkHttpClient mOkHttpClient = null;
    @Keep private SSLSocketFactory mSslSocketFactory = null;
    @Keep private DrmSessionManager mDrmSessionManager = null;
    // The application's info listener
    @Keep private MediaPlayer.OnInfoListener mInfoListener = null;
    @Keep private OTVPlayerConfiguration mConfiguration = new OTVPlayerConfiguration.Builder().build();
    // #endregion

    /**
     * Constructor with ExoPlayer injection.
     */
    @Keep
    public OTVMediaPlayer(Context context, @NonNull ExoPlayer player)
    {
        OTVLog.i(TAG, "Enter");

        mContext       = context;
        mExoPlayer     = player;
        mExoPlayerEventListener = new EventListener(this);
        mExoMediaSourceListener = new MediaSourceEventListenerImp(this);

        mBandwidthMeter = new DefaultBandwidthMeter.Builder(context).build();

        // Listeners stay registered for the player's lifetime and are removed only in dispose.
        addEventListeners();

        OTVLog.i(TAG, "Leave");
    }

    @Keep
    public void setLatestError(@Nullable Pair error)
    {
        this.latestError = error;
    }

    @Keep
    public Pair getLatestError()
    {
        return latestError;
    }

    /**
     * Closes OTVMediaPlayer and ExopPlayer. Player cannot be re-used and re-instantiated
     */
    @Keep
    void dispose()
    {
        OTVLog.i(TAG, "Enter");

        // The DRM manager is released before the player so no session outlives it.
        if (mDrmSessionManager != null)
            mDrmSessionManager.release();

        // Listeners are removed before stop and release, so no callbacks reach this object during
        // teardown.
        removeEventListeners();

        mExoPlayer.stop();
        mExoPlayer.release();

        if(mSimpleCache != null)
        {
            // The cache is released by whichever side owns it. If the player does not own it and
            // there is no download item, the reference is only dropped.
            if(mPlayOwnsCache)
            {
                mSimpleCache.release();

            }
            else if(mDownloadItem != null)
            {
                // player does not own the cache, so the download manager releases it.
                DownloadManagerImpl.gGetInstance(mContext).releaseSimpleCache(mDownloadItem);
            }

            mSimpleCache = null;
        }
        // This must run before the surface view is cleared, because it only acts while
        // mSurfaceView is set.
        updateSurfaceScreenWake(false);
        mSurfaceView = null;

        OTVLog.i(TAG, "Leave");
    }

    /**
     * Returns and creates the appropriate Media Source Factory for current content type.
     * @param contentType The content type (0 = HLS, 1 = DASH, 2 = MP4).
     * @return the media source factory, null if the content type is unknown
     */
    @Keep
    private MediaSource.Factory createMediaSourceFactory(int contentType)
    {
        OTVLog.i(TAG, "Enter - contentType: " + contentType);

        MediaSource.Factory factory = null;
        switch(contentType)
        {
            case 1: // DASH
                OTVLog.i(TAG, "Creating DASH source factory");
                // DASH gets one data source factory for segment chunks and a separate one for the
                // manifest. Both carry the same user agent and transfer listener.
                DefaultDashChunkSource.Factory dataSourceFactory = new DefaultDashChunkSource.Factory(createHttpDataSourceFactory());
                final DashMediaSource.Factory dashFactory = new DashMediaSource.Factory(dataSourceFactory, createHttpDataSourceFactory());
                OTVLog.i(TAG, "DASH live PresentationDelayMs: "
                        + mConfiguration.dashLiveStart.livePresentationDelayMs + " , "
                        + "DASH live PresentationDelayOverridesManifest : " + mConfiguration.dashLiveStart.livePresentationDelayOverridesManifest);

                dashFactory.setFallbackTargetLiveOffsetMs(mConfiguration.dashLiveStart.livePresentationDelayMs);
                factory = dashFactory;
                break;

            case 0: // HLS
                OTVLog.i(TAG, "Creating HLS source factory");
                final HlsMediaSource.Factory hlsFactory = new HlsMediaSource.Factory(createHttpDataSourceFactory());
                // Chunkless preparation is off, so HLS preparation loads media segments to learn
                // track formats instead of relying on the playlist alone.
                hlsFactory.setAllowChunklessPreparation(false);
                OTVLog.i(TAG, "HLS live startSegmentIndex: " + mConfiguration.hlsLiveStart.startSegmentIndex);
                factory = hlsFactory;
                break;
            case 2: // MP4
                OTVLog.i(TAG, "Creating MP4 source factory");
                factory = new ProgressiveMediaSource.Factory(createHttpDataSourceFactory());
                break;

            default:
                OTVLog.e(TAG, "Content type unknown");
                // factory stays null
                break;
        }

        OTVLog.i(TAG, "Leave");
        return factory;
    }

    @Keep
    public void setSource(Uri videoSource, int contentType)
    {
        OTVLog.i(TAG, "Enter - URI: " + videoSource.toString() + ", contentType: " + contentType);

        // supported content types: 0 = HLS, 1 = DASH, 2 = MP4
        if (contentType != 0 && contentType != 1 && contentType != 2)
        {
            OTVLog.w(TAG, "The content type is not supported: " + contentType);
            // inform there is unsupported format error
            if(mOnErrorListener != null)
            {
                mOnErrorListener.onError(this, MediaPlayer.MEDIA_ERROR_UNKNOWN, -1007);
            }
        }
        else
        {
            // The factory reads the configuration, OkHttp client, SSL factory and DRM manager at
            // this point. Setters called after setSource do not affect the current source.
            mMediaSourceFactory = createMediaSourceFactory(contentType);
            configMediaSourceFactory();
            mContentType = contentType;

            createMediaSource(createMediaItem(videoSource));

        }

        OTVLog.i(TAG, "Leave");
    }

    @Keep
    private void createMediaSource(MediaItem mediaItem)
    {
        if(mMediaSourceFactory != null)
        {
            mMediaSource = mMediaSourceFactory.createMediaSource(mediaItem);
            // Media source events are delivered on the main thread.
            mMediaSource.addEventListener(getHandler(), mExoMediaSourceListener);
            if (mDrmEventListener != null) mMediaSource.addDrmEventListener(mDrmEventHandler, mDrmEventListener);
            mExoPlayer.setMediaSource(mMediaSource);
            mExoPlayer.prepare();
        }
    }

    @Keep
    private MediaItem createMediaItem(Uri videoSource)
    {
        long liveTargetOffsetMs = mConfiguration.liveConfiguration.liveTargetOffsetMs;
        // The DASH presentation delay becomes the live target offset only when it is marked to
        // override the manifest and no explicit target offset is set. Example: an unset target
        // with a delay of 30000 gives a target of 30000 ms.
        if (mConfiguration.dashLiveStart.livePresentationDelayOverridesManifest
                 && liveTargetOffsetMs == C.TIME_UNSET)
        {
            liveTargetOffsetMs = mConfiguration.dashLiveStart.livePresentationDelayMs;
        }

        MediaItem.LiveConfiguration liveConfiguration = new MediaItem.LiveConfiguration.Builder()
                .setTargetOffsetMs(liveTargetOffsetMs)
                .setMinOffsetMs(mConfiguration.liveConfiguration.liveMinOffsetMs)
                .setMaxOffsetMs(mConfiguration.liveConfiguration.liveMaxOffsetMs)
                .setMinPlaybackSpeed(mConfiguration.liveConfiguration.liveMinPlaybackSpeed)
                .setMaxPlaybackSpeed(mConfiguration.liveConfiguration.liveMaxPlaybackSpeed)
                .build();

        return new MediaItem.Builder()
                .setUri(videoSource)
                .setLiveConfiguration(liveConfiguration)
                .build();
    }

    /**
     * Sets the SurfaceView used by ExoPlayer for video output.
     *
     * @param surfaceView - the surface view
     */
    @Keep
    public void setVideoSurfaceView(SurfaceView surfaceView)
    {
        OTVLog.i(TAG, "Enter");

        mSurfaceView = surfaceView;
        mExoPlayer.setVideoSurfaceView(surfaceView);

        OTVLog.i(TAG, "Leave");
    }

    /**
     * Returns the timeline of the media.
     *
     * @return The timeline.
     */
    @Keep
    Timeline getCurrentTimeline() {return mExoPlayer.getCurrentTimeline(); }

    // ********* MediaPlayer Interface overrides **********
    /**
     * Overrides the <code>MediaPlayer.setSurface</code>
     *
     * Attaches the given surface to ExoPlayer as video output.
     * This will overwrite the video surface which is set from <code>setVideoSurfaceView</code>.
     * @param surface - surface got from Host App
     */
    @Override
    @Keep
    public void setSurface(Surface surface)
    {
        OTVLog.i(TAG, "Enter");

        // mSurfaceView is not updated here, so keep-screen-on still follows the last SurfaceView
        // even after this surface replaces it.
        mExoPlayer.setVideoSurface(surface);

        OTVLog.i(TAG, "Leave");
    }

    /**
     * Starts playback.
     */
    @Keep
    public void play()
    {
        OTVLog.i(TAG, "Enter");

        // Keep-screen-on is turned on before playback starts and turned off after it stops in
        // pause.
        updateSurfaceScreenWake(true);

        mExoPlayer.setPlayWhenReady(true);

        OTVLog.i(TAG, "Leave");
    }

    /**
     * Overrides the <code>MediaPlayer.pause</code>
     */
    @Override
    @Keep
    public void pause()
    {
        OTVLog.i(TAG, "Enter");

        mExoPlayer.setPlayWhenReady(false);
        updateSurfaceScreenWake(false);
        long liveOffset = mExoPlayer.getCurrentLiveOffset();
        OTVLog.i(TAG, "current live actual offset: " + liveOffset);

        OTVLog.i(TAG, "Leave");
    }

    /**
     * Overrides the <code>MediaPlayer.seekTo</code>
     */
    @Override
    @Keep
    public void seekTo(int seekToMsec)
    {
        OTVLog.i(TAG, "Enter - location: " + seekToMsec);

        mExoPlayer.seekTo(seekToMsec);
        // With live or unknown duration getDuration returns -1, so this check never fires for
        // those.
        int duration = getDuration();
        // with a known duration, seeking to the end of the asset triggers the completion event.
        if(duration >= 0 && duration <= seekToMsec )
        {
            mExoPlayerEventListener.onPlaybackStateChanged(Player.STATE_ENDED);
        }

        OTVLog.i(TAG, "Leave");
    }

    /**
     * Returns the media track information built on the last track update.
     * @return OTVTrackInfo - Clone OTVTrackInfo[] of track.
     */
    @Keep
    public OTVTrackInfo[] getOTVTrackInfo()
    {
        // return the clone of mTracks instead of the member itself against cross thread access
        OTVTrackInfo[] tracks = mTracks;
        // The field is read once into a local, so the null check and the clone see the same array
        // even if updateTracks replaces it meanwhile.
        return tracks != null ? tracks.clone() : null;
    }

    /**
     * Return the current playback position.
     * Return the current position in milliseconds.
     *
     * @return the current position in milliseconds.
     */
    @Override
    @Keep
    public int getCurrentPosition()
    {
        int currentPosition = -1;
        if (mExoPlayer != null)
        {
            currentPosition = (int)mExoPlayer.getCurrentPosition();
        }
        OTVLog.d(TAG, "current position: " + currentPosition);
        return currentPosition;
    }

    /**
     * Returns the duration of the video.
     * Returns the video duration in milliseconds.
     *
     * @return the video duration in milliseconds, -1 for live or unknown duration.
     */
    @Override
    @Keep
    public int getDuration()
    {
        long duration = -1;
        // Live content always reports -1, even when ExoPlayer knows a window duration.
        if(!isLive())
        {
            duration = mExoPlayer.getDuration();
            if(duration == C.TIME_UNSET)
            {
                OTVLog.w(TAG, "duration is unset yet");
                duration = -1;
            }
        }
        OTVLog.d(TAG, "duration: " + duration);
        // The cast to int keeps exact values only up to Integer.MAX_VALUE milliseconds, about 24.8
        // days.
        return (int)duration;
    }

    @Keep
    private boolean isLive()
    {
        return mExoPlayer.isCurrentMediaItemLive();
    }

    /**
     * Returns the seekable time range in milliseconds.
     *
     * @return [0, duration] when the duration is known, otherwise null.
     */

    @Keep
    public long[] getSeekableRangeInfo()
    {
        // Unlike getDuration, this does not check for live content. Any known duration gives [0,
        // duration].
        long duration = mExoPlayer.getDuration();
        if(duration != C.TIME_UNSET)
            return new long[]{0L, duration};

        return  null;
    }

    /**
     * Sets the player to be looping or non-looping.
     *
     * @param looping - whether the player is looping or not.
     */
    @Override
    @Keep
    public void setLooping(boolean looping)
    {
        mExoPlayer.setRepeatMode(looping ? Player.REPEAT_MODE_ALL : Player.REPEAT_MODE_OFF);
    }

    /**
     * Returns true if looping is enabled, otherwise false.
     *
     * @return true if looping is enabled.
     */
    @Override
    @Keep
    public boolean isLooping()
    {
        return mExoPlayer.getRepeatMode() == Player.REPEAT_MODE_ALL;
    }

    /**
     * Sets the media volume of left and right.
     *
     * @param leftVolume - the volume on the left.
     * @param rightVolume - the volume on the right.
     */
    @Override
    @Keep
    public void setVolume(float leftVolume, float rightVolume)
    {
        // ExoPlayer volume is between 0 (silence) and 1 (unity gain); use the clamped average of both channels.
        float volume = (float)Math.max(0.0, Math.min(1.0, (leftVolume + rightVolume) / 2.0f));

        mExoPlayer.setVolume(volume);
    }

    /**
     * Returns the video width.
     * The output is 0 if there is no video output.
     *
     * @return the video width if there is one, otherwise return 0.
     */
    @Override
    @Keep
    public int getVideoWidth()
    {
        int videoWidth = 0;

        if(mExoPlayer.getVideoFormat() != null)
        {
            videoWidth = mExoPlayer.getVideoFormat().width;
            OTVLog.i(TAG, "width: " + videoWidth);
        }

        return videoWidth;
    }

    /**
     * Returns the video height.
     * Returns 0 if there is no video output.
     *
     * @return the video height if there is one, otherwise 0
     */
    @Override
    @Keep
    public int getVideoHeight()
    {
        int videoHeight = 0;

        if(mExoPlayer.getVideoFormat() != null)
        {
            videoHeight = mExoPlayer.getVideoFormat().height;
            OTVLog.i(TAG, "height: " + videoHeight);
        }
        return videoHeight;
    }

    @Keep
    private DataSource.Factory createHttpDataSourceFactory()
    {
        String userAgent = OTVSDK.getUserAgent();
        OTVLog.i(TAG, "current user agent: " + userAgent);

        // With an OkHttp client set, timeouts, redirect policy and the SSL factory come from that
        // client. Without one, a mutual authentication factory needs an OkHttp client of its own,
        // as the default HTTP path takes no SSL factory; that client gets the configured values.
        OkHttpClient okHttpClient = mOkHttpClient;
        if (okHttpClient == null && mSslSocketFactory != null)
        {
            try
            {
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustManagerFactory.init((KeyStore) null);
                okHttpClient = new OkHttpClient.Builder()
                        .sslSocketFactory(mSslSocketFactory, (X509TrustManager) trustManagerFactory.getTrustManagers()[0])
                        .connectTimeout(mConfiguration.httpDataSource.connectTimeoutMillis, TimeUnit.MILLISECONDS)
                        .readTimeout(mConfiguration.httpDataSource.readTimeoutMillis, TimeUnit.MILLISECONDS)
                        .followSslRedirects(mConfiguration.httpDataSource.allowCrossProtocolRedirects)
                        .build();
            }
            catch (GeneralSecurityException e)
            {
                OTVLog.e(TAG, "mutual authentication not applied", e);
            }
        }
        return okHttpClient != null ? new OkHttpDataSource.Factory(okHttpClient)
                                                        .setUserAgent(userAgent)
                                                        .setTransferListener(mBandwidthMeter.getTransferListener())
                                     : new DefaultHttpDataSource.Factory()
                                                        .setUserAgent(userAgent)
                                                        .setTransferListener(mBandwidthMeter.getTransferListener())
                                                        .setConnectTimeoutMs(mConfiguration.httpDataSource.connectTimeoutMillis)
                                                        .setReadTimeoutMs(mConfiguration.httpDataSource.readTimeoutMillis)
                                                        .setAllowCrossProtocolRedirects(mConfiguration.httpDataSource.allowCrossProtocolRedirects);
    }

    @Keep
    private void configMediaSourceFactory()
    {
        if (mMediaSourceFactory != null)
        {
            mMediaSourceFactory.setLoadErrorHandlingPolicy(new LoadErrorHandlingPolicyImp(mConfiguration.httpDataSource.minimumLoadableRetryCount,
                                                                                          mConfiguration.trackSelector.disableLoadingIFrameOnlyTracks));
            // The DRM provider is attached only if setDrmSessionManager ran before setSource.
            // Otherwise the factory keeps its default DRM handling.
            if (mDrmSessionManager != null)
                mMediaSourceFactory.setDrmSessionManagerProvider(mediaItem -> mDrmSessionManager);
        }
    }

    /**
     * Returns a handler on the main looper
     * @return main thread handler
     */
    @Keep
    private Handler getHandler()
    {
        // A new handler is created on each call. Callbacks registered with it always run on the
        // main thread.
        return new Handler(Looper.getMainLooper());
    }


    /**
     * Returns whether the player is playing
     * @return true for playing, false otherwise
     */
    @Override
    @Keep
    public boolean isPlaying()
    {
        return mExoPlayer != null && mExoPlayer.isPlaying();
    }

    // ******** OTV Specific member function ******** //
    @Keep
    private void updateSurfaceScreenWake(boolean isPlaying)
    {
        // Nothing is done when the application controls keep-screen-on itself. Nothing is done
        // either when the surface came from setSurface, since that path never sets mSurfaceView.
        if(!mConfiguration.overrideKeepScreenOn && mSurfaceView != null)
        {
            SurfaceHolder surfaceHolder = mSurfaceView.getHolder();
            if(surfaceHolder != null)
            {
                mSurfaceView.getHolder().setKeepScreenOn(isPlaying);
            }
        }
    }

    @Keep
    private void addEventListeners()
    {
        mExoPlayer.addListener(mExoPlayerEventListener);
        mBandwidthMeter.addEventListener(getHandler(), mBandwidthListener);
    }

    @Keep
    private void removeEventListeners()
    {
        mExoPlayer.removeListener(mExoPlayerEventListener);
        mBandwidthMeter.removeEventListener(mBandwidthListener);
    }

    /**
     * Returns the buffered percentage.
     *
     * @return the buffer percentage.
     */
    @Keep
    public int getBufferPercentage()
    {
        OTVLog.d(TAG, "Enter and Leave");

        return mExoPlayer.getBufferedPercentage();
    }

    @Keep
    public long getBufferedDuration() {
        // ExoPlayer reports milliseconds and this returns whole seconds. Example: 12500 ms gives
        // 12.
        return mExoPlayer.getTotalBufferedDuration() / 1000L;
    }

    @Keep
    public void setMaxBandwidth(int bandwidth)
    {
        OTVLog.i(TAG, "Enter - bandwidth: " + bandwidth);

        TrackSelectionParameters newParameters = mExoPlayer.getTrackSelectionParameters()
                                                                  .buildUpon()
                                                                  .setMaxVideoBitrate(bandwidth > 0 ? bandwidth : Integer.MAX_VALUE)
                                                                  .build();
        mExoPlayer.setTrackSelectionParameters(newParameters);

        OTVLog.i(TAG, "Leave");
    }

    @Keep
    public void setMaxResolution(int videoWidth, int videoHeight)
    {
        OTVLog.i(TAG, "Enter - max resolution: " + videoWidth + "x" + videoHeight);

        TrackSelectionParameters.Builder builder =  mExoPlayer.getTrackSelectionParameters().buildUpon();

        // Both sides must be positive and below Integer.MAX_VALUE to set a cap. Anything else
        // clears the size limits.
        if(videoWidth > 0 && videoHeight > 0 && videoWidth != Integer.MAX_VALUE && videoHeight != Integer.MAX_VALUE)
        {
            builder.setMaxVideoSize(videoWidth, videoHeight);
        }
        else
        {
            builder.clearVideoSizeConstraints();
        }
        mExoPlayer.setTrackSelectionParameters(builder.build());
        OTVLog.i(TAG, "Leave");
    }

    @Keep
    public int getFramesPerSecondNominal()
    {
        int framesPerSecond = 0;
        final Format videoFormat = mExoPlayer.getVideoFormat();
        if (videoFormat != null)
        {
            framesPerSecond = (int)videoFormat.frameRate;
        }

        return framesPerSecond;
    }

    @Keep
    public int getFrameRenderCount()
    {
        int frameRenderCount = 0;
        final DecoderCounters decoderCounters = mExoPlayer.getVideoDecoderCounters();
        if (decoderCounters != null)
        {
            frameRenderCount = decoderCounters.renderedOutputBufferCount;
        }

        return frameRenderCount;
    }

    @Keep
    public int getFrameDropCount()
    {
        int frameDropCount = 0;
        final DecoderCounters decoderCounters = mExoPlayer.getVideoDecoderCounters();
        if (decoderCounters != null)
        {
            frameDropCount = decoderCounters.droppedBufferCount;
        }

        return frameDropCount;
    }
    // ******** OTV SDK's Listeners ******** //
    /**
     * Register a callback to be invoked when the media file is loaded and ready to play.
     *
     * @param listener - implementation of {@link MediaPlayer.OnPreparedListener} description will explain
     */
    @Override
    @Keep
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener)
    {
        mExoPlayerEventListener.setOnPreparedListener(listener);
    }

    /**
     * Register a callback to be invoked when the end of a media file has reached.
     *
     * @param listener - implementation of {@link MediaPlayer.OnCompletionListener} description will explain
     */
    @Override
    @Keep
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener)
    {
        mExoPlayerEventListener.setOnCompletionListener(listener);
    }

    /**
     * Register a callback to be invoked when the size of the video changes.
     *
     * @param listener - implementation of {@link MediaPlayer.OnVideoSizeChangedListener} description will explain
     */
    @Override
    @Keep
    public void setOnVideoSizeChangedListener(MediaPlayer.OnVideoSizeChangedListener listener)
    {
        mExoPlayerEventListener.setOnVideoSizeChangedListener(listener);
    }

    /**
     * Register a callback to be invoked when a seek operation has been completed
     *
     * @param listener - implementation of {@link MediaPlayer.OnSeekCompleteListener} description will explain
     */
    @Override
    @Keep
    public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener listener)
    {
        mExoPlayerEventListener.setOnSeekCompleteListener(listener);
    }

    /**
     * Register a callback to be invoked when an error has happened while these specified actions were being processed
     *
     * @param listener - implementation of {@link MediaPlayer.OnErrorListener} description will explain
     */
    @Override
    @Keep
    public void setOnErrorListener(MediaPlayer.OnErrorListener listener)
    {
        mOnErrorListener = listener;
    }

    /**
     * Register a callback to be invoked when the currently playing source has information to report.
     *
     * @param listener - implementation of {@link MediaPlayer.OnInfoListener} description will explain
     */
    @Override
    @Keep
    public void setOnInfoListener(MediaPlayer.OnInfoListener listener)
    {
        // player events are dispatched by the ExoPlayer event listener
        mExoPlayerEventListener.setOnInfoListener(listener);
        // media source events are dispatched by the media source event listener
        mExoMediaSourceListener.setOnInfoListener(listener);
        // Kept here too, because updateTrackWithValidKeys reports track availability changes
        // through it directly.
        mInfoListener = listener;
    }

    @Keep
    public void setOnCuesListener(OTVVideoView.OnCuesListener listener)
    {
        mExoPlayerEventListener.setOnCuesListener(listener);
    }

    @Keep
    public void setMetadataListener(OTVVideoView.MetadataListener listener)
    {
        mExoPlayerEventListener.setMetadataListener(listener);
    }

    @Keep
    void setSourceBitrateChangedListener(SourceBitrateChangedListener listener)
    {
        mExoMediaSourceListener.setSourceBitrateChangedListener(listener);
    }

    @Keep
    void setOnNetworkStatisticsListener(OTVVideoView.OnNetworkStatisticsListener listener)
    {
        mExoMediaSourceListener.setNetworkStatisticsListener(listener);
        // Kept here too, for the available bitrate list in updateNetworkStatisticInfo and for the
        // bandwidth meter callback.
        mInternalNetworkStatisticsListener = listener;
    }

    @Keep
    void setOnPlaybackListener(OTVVideoView.OnPlaybackListener listener)
    {
        mExoPlayerEventListener.setPlaybackListener(listener);
    }

    /** DRM session events of each media source go to this listener, on the handler's thread. */
    @Keep
    void setDrmEventListener(Handler handler, com.google.android.exoplayer2.drm.DrmSessionEventListener listener)
    {
        mDrmEventHandler = handler;
        mDrmEventListener = listener;
    }

    @Keep
    public interface SourceBitrateChangedListener{
        /**
         * The callback to inform to application of source selection change by pushing active track bitrate information
         * @param bitrate of active video track
         */
        @Keep void onBitrateChanged(int bitrate);
    }

    @Keep
    void updateTrackWithValidKeys(List<byte[]> keyList)
    {
        OTVLog.i(TAG, "Enter");

        // Keeps the new key list for later filtering. mTracks must already be built, because its
        // old length is read before the rebuild. A change in that length is the only sign that
        // some video track gained or lost a usable key.
        mKeyList = keyList;
        // after license update, number of active track with valid crypto may change.
        int oldTrackCount = mTracks.length;
        // The flag is cleared before the rebuild because exoTrackGroupToOtvTrackInfo only ever
        // sets it. Without the reset, a stale true from an earlier license would trigger another
        // track switch or error.
        mActiveVideoTrackNoKey = false;
        updateTracks(mExoPlayer.getCurrentTracks());
        if(oldTrackCount != mTracks.length)
        {
            if(mInfoListener != null)
            {
                // video track availability changed after key license processing
                mInfoListener.onInfo(this, MediaPlayer.MEDIA_INFO_METADATA_UPDATE, 1);
            }
            // The selected video group was dropped for lacking a key. Either another video track
            // is picked now, or a reprepare is deferred until the application picks one through
            // selectTrack.
            if(mActiveVideoTrackNoKey)
            {
                if(mConfiguration.trackSelector.autoVideoTrackSwitch)
                    selectNextAvailableVideoTrack();
                else
                {
                    // selectTrack reads this and clears it on the next video selection, then
                    // reprepares. handlePlaybackError also skips its no-key recovery while it is
                    // set.
                    mNeedReprepareWhenTrackSelection = true;
                    if(mOnErrorListener != null)
                    {
                        mOnErrorListener.onError(this, -1362, 0);
                    }
                }
            }
        }

        OTVLog.i(TAG, "Leave");
    }

    @Keep
    synchronized void updateTracks(Tracks tracks)
    {
        OTVLog.i(TAG, "Enter");

        if (tracks == null)
            return;

        List<OTVTrackInfo> otvTracks = new ArrayList<>();

        List<Tracks.Group> trackGroups = tracks.getGroups();

        for(int i  = 0; i < trackGroups.size(); i++)
        {
            Tracks.Group trackGroup = trackGroups.get(i);
            for (int trackIndex = 0; trackIndex < trackGroup.getMediaTrackGroup().length; trackIndex++)
            {
                OTVTrackInfo track = exoTrackGroupToOtvTrackInfo(trackGroup, trackIndex);
                if(track != null)
                {
                    otvTracks.add(track);
                    if(isActiveVideoTrack(track))
                    {
                        // Available bitrates are pushed only for the group of the active video
                        // track. This runs during the rebuild, so the listener can fire from any
                        // caller of updateTracks.
                        updateNetworkStatisticInfo(trackGroup);
                    }

                    // closed caption groups report each track, other groups report one track
                    if(!isCCEncodeType(track.getTrackType(), track.getEncodeType()))
                        break;
                }
            }

        }

        // A new array is assigned rather than filled in place. Readers that copied the old
        // reference, such as getOTVTrackInfo, still see a consistent snapshot.
        mTracks = otvTracks.toArray(new OTVTrackInfo[0]);
        OTVLog.i(TAG, "Leave");
    }

    @Keep
    private boolean isActiveVideoTrack(OTVTrackInfo track)
    {
        // track type 1 is video
        return track.getTrackType() == 1 && track.isActive();
    }

    // #region Checking the validity of the available video track

    @Keep
    private boolean isKeyInLicense(byte[] keyid)
    {
        for(byte[] key : (List<byte[]>)mKeyList)
        {
            // Key ids are compared by content, because byte arrays use identity for equals.
            if(Arrays.equals(keyid, key))
                return true;
        }

        return false;
    }

    @Keep
    private boolean checkKeyAvailable(Format format)
    {
        // a format without key ids is treated as playable
        List<byte[]> keysInManifestOrSidx =  PsshUtil.getKeyIdsFromFormat(format);

        // Every key id of the format must appear in the license. A single missing one makes the
        // whole format unplayable.
        if(!keysInManifestOrSidx.isEmpty())
        {
            for(byte[] key : keysInManifestOrSidx)
            {
                if(isKeyInLicense(key))
                {
                    OTVLog.d(TAG, "The key is in the license: key id = " + Utils.byteToHexString(key));
                }
                else
                {
                    OTVLog.w(TAG, "The key is not in the license, key id = " + Utils.byteToHexString(key));
                    return false;
                }
            }

            return true;
        }
        else
        {
            // no key id found in the format. So proceed to play
            return true;
        }
    }

    @Keep
    private boolean isVideoTrackWithoutKey(Tracks.Group trackGroup, Format format)
    {
        // Filter out the video track whose keyid is not in license if it is a dash stream.
        // Skip this check for download stream.
        return trackGroup.getType() == C.TRACK_TYPE_VIDEO && mContentType == 1
                && mDownloadItem == null
                && !mKeyList.isEmpty()
                && !checkKeyAvailable(format);
    }
    // #endregion

    /**
     * Converts one track of an ExoPlayer track group to OTV track information
     * @param trackGroup from current to be extracted
     * @param trackIndex index of the track in the group
     * @return created OTVTrackInfo, null if the track is filtered out
     */
    @Keep
    private OTVTrackInfo exoTrackGroupToOtvTrackInfo(Tracks.Group trackGroup, int trackIndex)
    {
        // Audio tracks the device cannot decode are dropped. Unsupported tracks of other types
        // stay in the list.
        if(trackGroup.getType() == C.TRACK_TYPE_AUDIO && !trackGroup.isTrackSupported(trackIndex))
            return null;

        final Format trackFormat = trackGroup.getTrackFormat(trackIndex);
        if(isVideoTrackWithoutKey(trackGroup, trackFormat))
        {
            // The key of this video track is not in the license, so this video track cannot be picked.
            OTVLog.w(TAG, "Filter out this video track because Keyid is not in license.");

            // The flag is set only if the dropped group is the one currently selected. Dropping an
            // inactive group needs no recovery.
            if(trackGroup.isSelected())
            {
                mActiveVideoTrackNoKey = true;
            }

            return null;
        }

        final @C.TrackType int exoTrackType = trackGroup.getType();
        TrackGroup exoTrackGroup = trackGroup.getMediaTrackGroup();
        List<OTVVideoTrackInfo> videoTrackInfos;

        int otvTrackType = Utils.convertTrackType(exoTrackType);

        if(!isTrackValid(otvTrackType, trackFormat))
        {
            return null;
        }

        int otvEncodeType = Utils.convertTrackEncodeType(trackFormat);
        // Caption entries take their active state from their own track. Other entries take it from
        // the group, because one entry stands for the whole group.
        boolean isSelected = isCCEncodeType(otvTrackType, otvEncodeType) ? trackGroup.isTrackSelected(trackIndex)
                                                                         : trackGroup.isSelected();

        String language = trackFormat.language;
        if (language == null)
        {
            // Audio and subtitle tracks without a language get "und". Video and other types get an
            // empty string.
            language = getDefaultTrackLanguage(otvTrackType);
        }

        final String role = Utils.translateRoleFlags(trackFormat.roleFlags);

        videoTrackInfos = null;
        if(otvTrackType == 1) // video
        {
            videoTrackInfos = extractVideoTrackInfos(trackGroup);
        }

        String deliveryName = Utils.convertTrackName(trackFormat);

        // handling OTVTrackInfo creation
        OTVTrackInfo newTrackInfo = new OTVTrackInfo.Builder().setTrackType(otvTrackType)
                                                              .setEncodeType(otvEncodeType)
                                                              .setName(deliveryName)
                                                              .setLanguage(language)
                                                              .setCharacteristics(role)
                                                              .setVideoTrackInfos(videoTrackInfos)
                                                              .setActive(isSelected)
                                                              .setSampleMimeType(trackFormat.sampleMimeType)
                                                              .setAudioChannelCount(trackFormat.channelCount).build();

        OTVLog.i(TAG, "New Track Info : " + newTrackInfo.toString());
        // The group and index are kept so selectTrack and deselectTrack can build overrides
        // against this group later.
        newTrackInfo.setExoTrackGroup(exoTrackGroup, trackIndex);

        return newTrackInfo;
    }

    @Keep
    private List extractVideoTrackInfos(Tracks.Group trackGroup)
    {
        List<OTVVideoTrackInfo> videoTrackInfos = new ArrayList<>();
        TrackGroup exoTrackGroup = trackGroup.getMediaTrackGroup();
        for (int j = 0; j < exoTrackGroup.length; j++)
        {
            final Format format = exoTrackGroup.getFormat(j);
            // Formats the device cannot decode are left out, so this list can be shorter than the
            // group or even empty.
            if (trackGroup.isTrackSupported(j))
            {
                videoTrackInfos.add(new OTVVideoTrackInfo(format.bitrate,
                        format.width,
                        format.height,
                        format.frameRate,
                        format.codecs,
                        format.pixelWidthHeightRatio
                ));
            }
        }

        return videoTrackInfos;
    }

    @Keep
    private void updateNetworkStatisticInfo(Tracks.Group trackGroup)
    {
        TrackGroup exoTrackGroup = trackGroup.getMediaTrackGroup();
        int[] supportedBitrates = new int[0];
        if(exoTrackGroup != null)
        {
            supportedBitrates = new int[exoTrackGroup.length];
            int bitrateIndex = -1;
            for (int j = 0; j < exoTrackGroup.length; j++)
            {
                final Format format = exoTrackGroup.getFormat(j);
                if (trackGroup.isTrackSupported(j))
                {
                    OTVLog.d(TAG, "Available video bitrate: " + format.bitrate);
                    // Only supported formats are written, packed from index 0. bitrateIndex ends
                    // at the last written slot, or -1 if none was written.
                    supportedBitrates[++bitrateIndex] = format.bitrate;
                }
                else
                {
                    OTVLog.i(TAG, "unsupported bitrate: " + format.bitrate);
                }
            }

            // trim the array to the number of supported tracks
            if(supportedBitrates.length > ++bitrateIndex)
            {
                supportedBitrates = Arrays.copyOf(supportedBitrates, bitrateIndex);
            }
        }

        if(mInternalNetworkStatisticsListener != null)
        {
            mInternalNetworkStatisticsListener.onAvailableBitrateChange(supportedBitrates);
        }
    }

    @Keep
    void setCCTrackInfo(int trackInformation)
    {
        if(trackInformation != mCCTrackInfo)
        {
            mCCTrackInfo = trackInformation;
            if(mTracks != null && mTracks.length > 0)
            {
                // The rebuild is needed because isTrackValid depends on mCCTrackInfo. It is
                // skipped while no tracks exist, since the first track update will apply the new
                // value anyway.
                updateTracks(mExoPlayer.getCurrentTracks());
                // inform to application callback the track information has changed.
                mExoPlayerEventListener.onTracksChanged(mExoPlayer.getCurrentTracks());
            }
        }
    }

    @Keep
    private boolean isTrackValid(int trackType, @NonNull Format format)
    {
        // only video (1), audio (2) and subtitle (3) tracks are valid
        if(trackType != 2 && trackType != 1 &&
           trackType != 3)
            return false;

        int roleFlags = format.roleFlags;
        boolean isTrickPlayTrack = (roleFlags & C.ROLE_FLAG_TRICK_PLAY) != 0;
        // filter trick-play tracks
        if(isTrickPlayTrack)
            return false;

        // Caption filtering applies to HLS only. A mCCTrackInfo of 0, or any value other than 1, 2
        // or 3, hides both CEA-608 and CEA-708 tracks. Other mime types always pass.
        if(format.sampleMimeType != null && mContentType == 0)
        {
            boolean cc608SelectionFlag = format.sampleMimeType.equals("application/cea-608") && mCCTrackInfo != 1 && mCCTrackInfo != 3;
            boolean cc708SelectionFlag = format.sampleMimeType.equals("application/cea-708") && mCCTrackInfo != 2 && mCCTrackInfo != 3;

            return !cc608SelectionFlag && !cc708SelectionFlag;
        }

        return true;
    }

    /**
     * Select a track.
     *
     * @param index - the index of the track to be selected. The valid range of the index
     * is 0..total number of track - 1. The total number of tracks are got from OTVTrackInfo length.
     */
    @Override
    @Keep
    public void selectTrack(int index)
    {
        OTVLog.i(TAG, "Enter with index = " + index);
        if(mTracks != null && index >= 0 && index < mTracks.length)
        {
            OTVTrackInfo track = mTracks[index];
            OTVLog.i(TAG, "Select track: " + track.toString());
            if(track.isActive())
            {
                OTVLog.i(TAG, "The track has been activated. return directly");
                return;
            }

            TrackSelectionOverride selectionOverride = null;
            // A caption override names only the chosen channel. Other tracks get every index of
            // their group so adaptive selection within the group continues. The override replaces
            // any earlier override for the same track type.
            if(isCCEncodeType(track.getTrackType(), track.getEncodeType()))
            {
                List<Integer> trackIndices = new ArrayList<>();
                trackIndices.add(track.getExoTrackIndex());
                selectionOverride = new TrackSelectionOverride(track.getExoTrackGroup(), trackIndices);
            }
            else
            {
                List<Integer> trackIndices = new ArrayList<>();
                for(int i  = 0; i < track.getExoTrackGroup().length; i++)
                    trackIndices.add(i);
                selectionOverride = new TrackSelectionOverride(track.getExoTrackGroup(), trackIndices);
            }

            TrackSelectionParameters newParameters = mExoPlayer.getTrackSelectionParameters()
                                                               .buildUpon()
                                                               .setOverrideForType(selectionOverride)
                                                               .build();
            mExoPlayer.setTrackSelectionParameters(newParameters);

            // The reprepare waits until the override has been set. This way prepare picks up the
            // newly chosen video group instead of the one without a key.
            if(mNeedReprepareWhenTrackSelection && track.getTrackType() == 1)
            {
                mNeedReprepareWhenTrackSelection = false;
                recoverPlayback(true);
            }
        }
        else
        {
            OTVLog.w(TAG, "The index is invalid");
        }

        OTVLog.i(TAG, "Leave");
    }

    @Override
    @Keep
    public void deselectTrack(int index)
    {
        OTVLog.i(TAG, "Enter with index = " + index);
        if(mTracks != null && index >= 0 && index < mTracks.length)
        {
            OTVTrackInfo track = mTracks[index];
            OTVLog.i(TAG, "Select track: " + track.toString());
            if(!track.isActive())
            {
                OTVLog.i(TAG, "The track has NOT been activated. return directly");
                return;
            }

            TrackSelectionOverride selectionOverride = null;

            // An empty index list selects no track from this group, which turns off output for its
            // type until another override replaces it.
            List<Integer> trackIndices = new ArrayList<>();
            selectionOverride = new TrackSelectionOverride(track.getExoTrackGroup(), trackIndices);

            TrackSelectionParameters newParameters = mExoPlayer.getTrackSelectionParameters()
                                                               .buildUpon()
                                                               .setOverrideForType(selectionOverride)
                                                               .build();
            mExoPlayer.setTrackSelectionParameters(newParameters);

        } else {
            OTVLog.w(TAG, "The index is invalid");
        }

        OTVLog.i(TAG, "Leave");
    }

    /**
     * Returns the audio session id of the ExoPlayer instance.
     * @return sessionID of ExoPlayer instance, 0 if there is none
     */
    @Override
    @Keep
    public int getAudioSessionId()
    {
        int sessionId = 0;

        if(mExoPlayer != null)
            sessionId = mExoPlayer.getAudioSessionId();

        return sessionId;
    }

    /**
     * Handles a playback exception to recover playback or report the error.
     *
     * @param playbackException - ExoPlayer playback exception
     */
    @Keep
    void handlePlaybackError(@NonNull ExoPlaybackException playbackException)
    {
        OTVLog.w(TAG, "Enter with playbackException.type = " + playbackException.type + ", message = " + playbackException.getMessage());
        // Checks run in order. Recoverable errors reprepare first. A missing-key crypto error on
        // the active video is then absorbed, and only reprepares if no application track choice is
        // pending. Everything else is reported.
        if(PlaybackExceptionHelper.isRecoverableException(playbackException))
        {
            recoverPlayback(true);
        }
        else if(mActiveVideoTrackNoKey && PlaybackExceptionHelper.isNoKeyCryptoException(playbackException))
        {
            if(!mNeedReprepareWhenTrackSelection)
            {
                recoverPlayback(true);
            }
        }
        else
        {
            // inform OnErrorListener now.
            PlaybackExceptionHelper.fireErrorEvents(this, mOnErrorListener, playbackException);

            if(PlaybackExceptionHelper.isSourceException(playbackException))
            {
                // The value stays in mSourceState, returned by getSourceState, until
                // recoverPlayback resets it to 0.
                mSourceState = -1004;
            }
        }

        OTVLog.w(TAG, "Leave");
    }

    /**
     * Selects the video track whose highest bitrate is the largest.
     */
    @Keep
    private void selectNextAvailableVideoTrack()
    {
        int indexWithAvailableKey = -1;
        int maxBitrate = 0;
        // loop all the tracks and select the video track whose bitrate is the highest one.
        for(int i = 0; i < mTracks.length; i ++)
        {
            OTVTrackInfo otvTrack = mTracks[i];
            if(otvTrack.getTrackType() == 1 && otvTrack.getVideoTrackInfos() != null
                    && !otvTrack.getVideoTrackInfos().isEmpty())
            {
                // Picks the video entry whose highest bitrate is largest. Since maxBitrate starts
                // at 0, entries whose bitrates are all 0 are never chosen. Collections.max needs
                // the list to hold at least one entry.
                OTVVideoTrackInfo maxBitrateVideoTrack = Collections.max(otvTrack.getVideoTrackInfos(), Utils::compareVideoTrackInfo);
                // A strict greater-than means the first entry wins on equal bitrates.
                if(maxBitrateVideoTrack.getBitrate() > maxBitrate)
                {
                    maxBitrate = maxBitrateVideoTrack.getBitrate();
                    indexWithAvailableKey = i;
                }
            }
        }

        if(indexWithAvailableKey >= 0)
        {
            selectTrack(indexWithAvailableKey);
        }
    }

    @Keep
    void recoverPlayback(boolean cleanError)
    {
        OTVLog.i(TAG, "Enter reset Position: " + cleanError);

        // Reprepares the existing media source without rebuilding it. With cleanError the position
        // returns to the default position first, which is the live edge for live streams.
        mSourceState = 0;

        // re-try to play with same mediaSource
        if(cleanError)
        {
            mExoPlayer.seekToDefaultPosition();
        }

        mExoPlayer.prepare();

        OTVLog.i(TAG, "Leave");
    }

    @Keep
    private boolean isCCEncodeType(int trackType, int encodeType)
    {
        // subtitle track (3) with CEA-608 (1) or CEA-708 (2) encoding
        return (trackType == 3) &&
                (encodeType == 1 || encodeType == 2);
    }

    @NonNull
    @Keep
    private String getDefaultTrackLanguage(int otvTrackType)
    {
        if(2 == otvTrackType || 3 == otvTrackType)
            return "und"; // default to be undetermined
        else
            return "";
    }

    @Keep
    void setDrmSessionManager(DrmSessionManager drmSessionManager)
    {
        mDrmSessionManager = drmSessionManager;
    }

    @Keep
    Object getManifest() {return mExoPlayer.getCurrentManifest();}

    @Keep
    int getSourceState() {return mSourceState;}

    @Keep
    void setConfiguration(OTVPlayerConfiguration configuration)
    {
        mConfiguration = configuration;
    }

    @Keep
    public void setMutualAuthentication(SSLSocketFactory sslSocketFactory)
    {
        mSslSocketFactory = sslSocketFactory;
    }

    @Keep
    public void setOkHttpClient(OkHttpClient okHttpClient)
    {
        mOkHttpClient = okHttpClient;
    }

    @Keep
    class LoadErrorHandlingPolicyImp extends DefaultLoadErrorHandlingPolicy
    {
        @Keep private final boolean disableIFrameOnlyTracks;

        @Keep
        public LoadErrorHandlingPolicyImp(int minimumLoadableRetryCount, boolean disableIFrameOnlyTracks)
        {
            // The retry count goes to the default policy. The I-frame flag is returned unchanged
            // through the override below.
            super(minimumLoadableRetryCount);
            this.disableIFrameOnlyTracks = disableIFrameOnlyTracks;
        }

        @Keep
        public boolean isDisableLoadingIFrameOnlyTracks() { return disableIFrameOnlyTracks; }
    }

   // ******** OTV SDK's Private Listeners ******** //
    @Keep private final BandwidthMeter.EventListener mBandwidthListener = (elapsedMs, bytes, bitrateEstimate) ->
    {
        // The field is read once so a concurrent listener change cannot turn it null between the
        // check and the call. The byte count and estimate are narrowed to int.
        OTVVideoView.OnNetworkStatisticsListener listener = mInternalNetworkStatisticsListener;
        if(listener != null)
        {
            listener.onBandwidthChange((int)bytes, (int)bitrateEstimate);
        }
    };

    @Keep private static final String TAG = "OTVMediaPlayer";
}
