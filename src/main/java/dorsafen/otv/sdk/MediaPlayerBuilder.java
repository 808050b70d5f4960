/*
 * Assembles an ExoPlayer-backed OTVMediaPlayer from an OTVPlayerConfiguration and optional DRM
 * inputs. The inputs are collected through chained setters before a single build() call. build()
 * creates the track selector, load control, live speed control and bandwidth meter from
 * configuration sections and wraps them in an ExoPlayer.Builder; it then prepares a DRM session
 * manager only when a DRM callback or an offline key set id was given. The DRM scheme comes from
 * the callback's type name, looked up in a static name-to-UUID table, and a shared provider lambda
 * creates the FrameworkMediaDrm and applies the callback's properties and listeners to it.
 * Exceptions never escape build(): an unsupported DRM scheme goes to the error listener, other
 * errors are logged, and null is returned.
 */
package dorsafen.otv.sdk;

import android.content.Context;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Keep;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLivePlaybackSpeedControl;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SeekParameters;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.util.Clock;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import dorsafen.otv.sdk.drm.OTVMediaDrmCallback;
import dorsafen.otv.sdk.utility.Utils;

/**
 * The setters do no validation, and the create methods read mConfiguration and mContext directly,
 * so both must be set before build().
 */
@Keep
final class MediaPlayerBuilder {

    private static final String TAG = "MediaPlayerBuilder";

    @Keep private Context mContext;
    @Keep private OTVMediaDrmCallback mMediaDrmCallback;
    @Keep private OTVPlayerConfiguration mConfiguration;
    /**
     * When non-null, forces the Widevine scheme and puts the session manager into playback mode
     * with this key set id, even if a DRM callback names another type.
     */
    @Keep private byte[] mOfflineKeySetId = null;
    /**
     * Raw list whose elements are cast to AnalyticsListener one by one, and buildOTVMediaPlayer
     * iterates it without a null check, so it has to be set before build(); an element of another
     * type throws ClassCastException there, and the build returns null.
     */
    @Keep private List mAnalyticsListenerList;
    @Keep private MediaPlayer.OnErrorListener mErrorListener;

    @Keep private ExoMediaDrm.OnKeyStatusChangeListener mKeyStatusChangeListener;
    @Keep private PlaybackSpeedChangedListener mLiveSpeedListener;
    @Keep private ExoMediaDrm.OnExpirationUpdateListener mExpirationUpdateListener;
    /**
     * Pins both the player's application looper and the DRM event handler's looper to the main
     * thread instead of the calling thread's looper.
     */
    @Keep private boolean mForceUseMainLooper = false;

    @Keep
    public MediaPlayerBuilder() {
    }

    @Keep
    public MediaPlayerBuilder setContext(Context pContext) {
        mContext = pContext;
        return this;
    }

    @Keep
    public MediaPlayerBuilder setConfiguration(OTVPlayerConfiguration pConfiguration) {
        mConfiguration = pConfiguration;
        return this;
    }

    @Keep
    public MediaPlayerBuilder setMediaDrmCallback(OTVMediaDrmCallback pMediaDrmCallback) {
        mMediaDrmCallback = pMediaDrmCallback;
        return this;
    }

    @Keep
    public MediaPlayerBuilder setErrorListener(MediaPlayer.OnErrorListener pErrorListener) {
        mErrorListener = pErrorListener;
        return this;
    }

    @Keep
    public MediaPlayerBuilder setAnalyticsListeners(List pAnalyticsListeners) {
        mAnalyticsListenerList = pAnalyticsListeners;
        return this;
    }

    @Keep
    public MediaPlayerBuilder setPlaybackSpeedChangedListener(PlaybackSpeedChangedListener pPlaybackSpeedChangedListener) {
        mLiveSpeedListener = pPlaybackSpeedChangedListener;
        return this;
    }

    @Keep
    public MediaPlayerBuilder setOnKeyStatusChangeListener(ExoMediaDrm.OnKeyStatusChangeListener pOnKeyStatusChangeListener) {
        mKeyStatusChangeListener = pOnKeyStatusChangeListener;
        return this;
    }

    @Keep
    public MediaPlayerBuilder setOnExpirationUpdateListener(ExoMediaDrm.OnExpirationUpdateListener pOnExpirationUpdateListener) {
        mExpirationUpdateListener = pOnExpirationUpdateListener;
        return this;
    }

    @Keep
    public MediaPlayerBuilder setOfflineKeySetId(byte[] keySetId) {
        mOfflineKeySetId = keySetId;
        return this;
    }

    @Keep
    public MediaPlayerBuilder setForceUseMainLooper(boolean pForceUseMainLooper) {
        mForceUseMainLooper = pForceUseMainLooper;
        return this;
    }

    /**
     * Components are created first, so the DRM step, which can throw from createDrmSessionManager,
     * fails before any ExoPlayer is built and leaves nothing to release. UnsupportedDrmException
     * (an unknown type or a provider failure during prepare) is passed to the error listener as
     * what -1356, extra 0, with a null MediaPlayer. Any other exception is only logged, and in
     * both cases the caller gets null.
     */
    @Keep
    public OTVMediaPlayer build() {
        OTVMediaPlayer mediaPlayer = null;
        try {
            DefaultTrackSelector trackSelector = createTrackSelector();
            DefaultLoadControl loadControl = createLoadControl();
            DefaultLivePlaybackSpeedControl liveSpeedControl = createLivePlaybackSpeedControl();
            // The listener goes onto the speed control before the control is handed to the
            // ExoPlayer builder.
            // The served speed control has no listener: speed changes reach the statistics through
            // the player's onPlaybackParametersChanged (EventListener).
            ExoPlayer.Builder builder = createBuilder(trackSelector, loadControl, liveSpeedControl, createBandwidthMeter());
            DrmSessionManager drmSessionManager = createDrmSessionManager();
            mediaPlayer = buildOTVMediaPlayer(builder, drmSessionManager);
        } catch (UnsupportedDrmException e) {
            if (null != mErrorListener) {
                mErrorListener.onError(null, -1356, 0);
            }
        } catch (Exception e) {
            OTVLog.e(TAG, "create OTVMediaPlayer failed: " + e.getMessage());
        }
        return mediaPlayer;
    }

    @Keep
    private OTVMediaPlayer buildOTVMediaPlayer(ExoPlayer.Builder pBuilder, DrmSessionManager pDrmSessionManager) {
        OTVMediaPlayer mediaPlayer = null;
        ExoPlayer player = null;
        try {
            // setLooper only counts if applied before build(); without it ExoPlayer takes the
            // calling thread's looper, or the main looper when the thread has none.
            if (mForceUseMainLooper) {
                pBuilder.setLooper(Looper.getMainLooper());
            }

            player = pBuilder.build();
            // CLOSEST_SYNC makes seeks land on the nearest sync frame rather than on the exact
            // requested position.
            player.setSeekParameters(SeekParameters.CLOSEST_SYNC);

            for (Object analyticsListener : mAnalyticsListenerList) {
                player.addAnalyticsListener((AnalyticsListener)analyticsListener);
            }
            mediaPlayer = new OTVMediaPlayer(mContext, player);
            // A null manager means clear content, so no DRM wiring is done. Otherwise the event
            // handler runs on getLooper(), which repeats the looper choice made for the player, so
            // DRM session events arrive on the player's application thread.
            if (null != pDrmSessionManager) {
                mediaPlayer.setDrmSessionManager(pDrmSessionManager);
                DrmSessionEventListenerImp drmSessionEventListener = new DrmSessionEventListenerImp(mediaPlayer);
                drmSessionEventListener.setOnErrorListener(mErrorListener);
                Handler handler = new Handler(getLooper());
                mediaPlayer.setDrmEventListener(handler, drmSessionEventListener);
            }
        } catch (Exception e) {
            // Releases whatever was already created: the player, if pBuilder.build() succeeded,
            // and the session manager, which createDrmSessionManager had already prepared.
            OTVLog.e(TAG, "create OTVMediaPlayer failed: ", e);
            mediaPlayer = null;
            if (null != player) {
                player.release();
            }
            if (null != pDrmSessionManager) {
                pDrmSessionManager.release();
            }
        }
        return mediaPlayer;
    }

    /**
     * The forced flag wins; otherwise the calling thread's looper is used, and a thread without
     * one falls back to the main looper.
     */
    @Keep
    private Looper getLooper() {
        Looper looper = Looper.myLooper();
        if (mForceUseMainLooper) {
            looper = Looper.getMainLooper();
        } else if (looper == null) {
            OTVLog.i(TAG, "No looper associated with the current thread - defaulting to application looper");
            looper = Looper.getMainLooper();
        }
        return looper;
    }
    /**
     * Adaptive switching timings and the bandwidth fraction come from mConfiguration.abr. The hard
     * video and audio limits and the language preferences from mConfiguration.trackSelector are
     * layered onto the selector's default parameters.
     */
    @Keep
    private DefaultTrackSelector createTrackSelector() {
        AdaptiveTrackSelection.Factory trackSelectionFactory =
                new AdaptiveTrackSelection.Factory(
                        mConfiguration.abr.minDurationForQualityIncreaseMs,
                        mConfiguration.abr.maxDurationForQualityDecreaseMs,
                        mConfiguration.abr.minDurationToRetainAfterDiscardMs,
                        mConfiguration.abr.bandwidthFraction,
                        mConfiguration.abr.bufferedFractionToLiveEdgeForQualityIncrease,
                        Clock.DEFAULT);
        DefaultTrackSelector trackSelector =
                new DefaultTrackSelector(mContext, trackSelectionFactory);
        DefaultTrackSelector.Parameters.Builder paramsBuilder =
                trackSelector
                        .buildUponParameters()
                        .setMaxVideoSize(mConfiguration.trackSelector.maxVideoWidth, mConfiguration.trackSelector.maxVideoHeight)
                        .setMinVideoSize(mConfiguration.trackSelector.minVideoWidth, mConfiguration.trackSelector.minVideoHeight)
                        .setMaxVideoFrameRate(mConfiguration.trackSelector.maxVideoFrameRate)
                        .setMinVideoFrameRate(mConfiguration.trackSelector.minVideoFrameRate)
                        .setMaxVideoBitrate(mConfiguration.trackSelector.maxVideoBitrate)
                        .setMinVideoBitrate(mConfiguration.trackSelector.minVideoBitrate)
                        .setMaxAudioChannelCount(mConfiguration.trackSelector.maxAudioChannelCount)
                        .setMaxAudioBitrate(mConfiguration.trackSelector.maxAudioBitrate)
                        .setExceedAudioConstraintsIfNecessary(mConfiguration.trackSelector.exceedAudioConstraintsIfNecessary)
                        .setConstrainAudioChannelCountToDeviceCapabilities(mConfiguration.trackSelector.constrainAudioChannelCountToDeviceCapabilities)
                        .setAllowAudioMixedMimeTypeAdaptiveness(mConfiguration.trackSelector.allowAudioMixedMimeTypeAdaptiveness)
                        .setAllowAudioMixedSampleRateAdaptiveness(mConfiguration.trackSelector.allowAudioMixedSampleRateAdaptiveness)
                        .setAllowAudioMixedChannelCountAdaptiveness(mConfiguration.trackSelector.allowAudioMixedChannelCountAdaptiveness)
                        .setTunnelingEnabled(mConfiguration.trackSelector.tunnelingEnabled)
                        .setPreferredAudioLanguage(mConfiguration.trackSelector.preferredAudioLanguage)
                        .setPreferredTextLanguage(mConfiguration.trackSelector.preferredTextLanguage);

        // The display size is only logged. The selector keeps its default viewport unless both
        // configured dimensions differ from the sentinel Integer.MIN_VALUE + 1; for example, a
        // width of 1280 with the height left at the sentinel skips setViewportSize entirely.
        Point displaySize = Utils.getCurrentDisplaySize(mContext);
        OTVLog.i(TAG, "The system default viewport size : " + displaySize.x + " x " + displaySize.y);
        if ((mConfiguration.trackSelector.viewportWidth != Integer.MIN_VALUE +1 ) &&
                (mConfiguration.trackSelector.viewportHeight != Integer.MIN_VALUE + 1)) {
            paramsBuilder.setViewportSize(mConfiguration.trackSelector.viewportWidth, mConfiguration.trackSelector.viewportHeight, mConfiguration.trackSelector.viewportOrientationChange);
            OTVLog.i(TAG, "The new viewport size after configuration : " + mConfiguration.trackSelector.viewportWidth + " x " + mConfiguration.trackSelector.viewportHeight);
        }
        // The chained builder above changes nothing by itself; the parameters take effect only
        // through this call.
        trackSelector.setParameters(paramsBuilder);
        return trackSelector;
    }

    /**
     * Fallback speeds, update interval and controller tuning come from livePlaybackSpeedControl. A
     * LiveConfiguration built from liveConfiguration offsets and speeds is then handed straight to
     * the control before any player exists.
     */
    @Keep
    private DefaultLivePlaybackSpeedControl createLivePlaybackSpeedControl() {
        DefaultLivePlaybackSpeedControl.Builder builder = new DefaultLivePlaybackSpeedControl.Builder()
                .setFallbackMinPlaybackSpeed(mConfiguration.livePlaybackSpeedControl.fallbackMinPlaybackSpeed)
                .setFallbackMaxPlaybackSpeed(mConfiguration.livePlaybackSpeedControl.fallbackMaxPlaybackSpeed)
                .setMinUpdateIntervalMs(mConfiguration.livePlaybackSpeedControl.minUpdateIntervalMs)
                .setProportionalControlFactor(mConfiguration.livePlaybackSpeedControl.proportionalControlFactor)
                .setMaxLiveOffsetErrorMsForUnitSpeed(mConfiguration.livePlaybackSpeedControl.maxLiveOffsetErrorMsForUnitSpeed)
                .setTargetLiveOffsetIncrementOnRebufferMs(mConfiguration.livePlaybackSpeedControl.targetLiveOffsetIncrementOnRebufferMs)
                .setMinPossibleLiveOffsetSmoothingFactor(mConfiguration.livePlaybackSpeedControl.minPossibleLiveOffsetSmoothingFactor);
        DefaultLivePlaybackSpeedControl defaultLivePlaybackSpeedControl = builder.build();

        //config live edge playback
        MediaItem.LiveConfiguration liveConfiguration = new MediaItem.LiveConfiguration.Builder()
                .setMaxPlaybackSpeed(mConfiguration.liveConfiguration.liveMaxPlaybackSpeed)
                .setMinPlaybackSpeed(mConfiguration.liveConfiguration.liveMinPlaybackSpeed)
                .setMaxOffsetMs(mConfiguration.liveConfiguration.liveMaxOffsetMs)
                .setMinOffsetMs(mConfiguration.liveConfiguration.liveMinOffsetMs)
                .setTargetOffsetMs(mConfiguration.liveConfiguration.liveTargetOffsetMs)
                .build();
        defaultLivePlaybackSpeedControl.setLiveConfiguration(liveConfiguration);

        return defaultLivePlaybackSpeedControl;
    }
    /**
     * The four buffer thresholds pass through unchanged. DefaultLoadControl.Builder checks how
     * they relate (for example, maxBufferMs must not be below minBufferMs), so an inconsistent
     * configuration throws here and build() logs the error and returns null.
     */
    @Keep
    private DefaultLoadControl createLoadControl() {
        DefaultLoadControl.Builder builder = new DefaultLoadControl.Builder();

        builder.setBufferDurationsMs(mConfiguration.bufferingControl.minBufferMs, mConfiguration.bufferingControl.maxBufferMs,
                mConfiguration.bufferingControl.bufferForPlaybackMs, mConfiguration.bufferingControl.bufferForPlaybackAfterRebufferMs);
        return builder.build();
    }
    /**
     * An initialAbrStrategy of 0 shares the process-wide singleton meter and its accumulated
     * estimate. A value of 1 starts a fresh meter at an estimate of 0, so the first selection
     * favours the lowest bitrate, and 2 uses Long.MAX_VALUE, so it favours the highest allowed
     * one. Any other value gives a fresh meter with the library's default initial estimate.
     */
    @Keep
    private BandwidthMeter createBandwidthMeter() {

        if (mConfiguration.abr.initialAbrStrategy == 0) {
            return DefaultBandwidthMeter.getSingletonInstance(mContext);
        } else {
            DefaultBandwidthMeter.Builder builder =  new DefaultBandwidthMeter.Builder(mContext);
            if (1 == mConfiguration.abr.initialAbrStrategy) {
                builder.setInitialBitrateEstimate(0L);
            } else if (2 == mConfiguration.abr.initialAbrStrategy) {
                builder.setInitialBitrateEstimate(Long.MAX_VALUE);
            }
            return builder.build();
        }
    }
    /**
     * Extension renderers are disabled, so only the built-in renderers are used, and platform
     * diagnostics are off. The builder is returned unbuilt so buildOTVMediaPlayer can still set
     * the looper.
     */
    @Keep
    private ExoPlayer.Builder createBuilder(DefaultTrackSelector trackSelector,
                                          DefaultLoadControl loadControl,
                                          DefaultLivePlaybackSpeedControl defaultLivePlaybackSpeedControl,
                                          BandwidthMeter bandwidthMeter) {
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(mContext);
        renderersFactory.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF);
        ExoPlayer.Builder builder = new ExoPlayer.Builder(mContext, renderersFactory);
        builder.setLoadControl(loadControl)
                .setLivePlaybackSpeedControl(defaultLivePlaybackSpeedControl)
                .setTrackSelector(trackSelector).setUsePlatformDiagnostics(false).setBandwidthMeter(bandwidthMeter);
        return builder;
    }

    /**
     * Keys are the names accepted from getDrmType() and are matched exactly, case included, so
     * "widevine" in lower case is not found.
     */
    @Keep
    private static final Map UUID_MAP = new HashMap();
    @Keep private static final java.util.UUID PRM_UUID = dorsafen.otv.sdk.drm.DrmSchemeUuids.PRM_UUID;
    @Keep private static final java.util.UUID WISEPLAY_UUID = dorsafen.otv.sdk.drm.DrmSchemeUuids.WISEPLAY_UUID;
    static {
        UUID_MAP.put("Widevine", C.WIDEVINE_UUID);
        UUID_MAP.put("PlayReady", C.PLAYREADY_UUID);
        UUID_MAP.put("Connect", PRM_UUID);
        UUID_MAP.put("Wiseplay", WISEPLAY_UUID);
    }

    /**
     * Invoked by the session manager whenever it needs an ExoMediaDrm for the chosen UUID, first
     * during prepare(). Callback-supplied byte-array properties are applied, then string
     * properties, each only when the callback and its map are non-null.
     */
    @Keep
    private final ExoMediaDrm.Provider mExoMediaDrmProvider = uuid -> {
        try {
            OTVLog.i(TAG, "UUID = " + uuid);
            FrameworkMediaDrm mediaDrm = FrameworkMediaDrm.newInstance(uuid);
            if (PRM_UUID.equals(uuid)) {
                // Only the Connect scheme gets the plugin version query and the log-level
                // property, and both happen before the callback's properties are applied.
                OTVLog.always(TAG, "Connect Plugin Version: " + mediaDrm.getPropertyString("version"));// Plugin version
                mediaDrm.setPropertyString("dorsafenLogLevel", Utils.getConnectLogConfig());// Change Log levels
            }

            if (null != mMediaDrmCallback && null != mMediaDrmCallback.getDrmPropertyByteArray()) {
                Set<Map.Entry<String, byte[]>> set = mMediaDrmCallback.getDrmPropertyByteArray().entrySet();
                Iterator<Map.Entry<String, byte[]>> iterator = set.iterator();

                while (iterator.hasNext()) {
                    Map.Entry<String, byte[]> mapEntry = iterator.next();
                    mediaDrm.setPropertyByteArray(mapEntry.getKey(), mapEntry.getValue());
                }
            }
            if (null != mMediaDrmCallback && null != mMediaDrmCallback.getDrmPropertyStrings()) {
                Set<Map.Entry<String, String>> set = mMediaDrmCallback.getDrmPropertyStrings().entrySet();
                Iterator<Map.Entry<String, String>> iterator = set.iterator();

                while (iterator.hasNext()) {
                    Map.Entry<String, String> mapEntry = iterator.next();
                    OTVLog.d(TAG, mapEntry.getKey() + " = " + mapEntry.getValue());
                    mediaDrm.setPropertyString(mapEntry.getKey(), mapEntry.getValue());
                }
            }

            // Key status callbacks are wired only on API 23 and above and only for Widevine,
            // PlayReady and Connect, so Wiseplay never gets one; expiration updates are wired for
            // Connect alone.
            if ((C.WIDEVINE_UUID.equals(uuid) || C.PLAYREADY_UUID.equals(uuid) || PRM_UUID.equals(uuid)) &&
                    Utils.getSystemSDKVersion() >=23) {
                mediaDrm.setOnKeyStatusChangeListener(mKeyStatusChangeListener);

                if (PRM_UUID.equals(uuid)) {
                    mediaDrm.setOnExpirationUpdateListener(mExpirationUpdateListener);
                }
            }

            return mediaDrm;
        } catch (UnsupportedDrmException e) {
            OTVLog.e(TAG, "Failed to instantiate a FrameworkMediaDrm for uuid: " + uuid + ".");
            // The null result makes DefaultDrmSessionManager.prepare() throw NullPointerException
            // when it uses the missing ExoMediaDrm; the catch around prepare() turns that into an
            // unsupported scheme.
            return null;
        }
    };

    @Keep
    private DrmSessionManager createDrmSessionManager() throws UnsupportedDrmException {
        // Returns null only when both DRM inputs are absent, and buildOTVMediaPlayer treats that
        // as clear content. For example, the callback type "PlayReady" maps to C.PLAYREADY_UUID
        // and yields a prepared manager, while an unlisted name stays at CLEARKEY_UUID and throws.
        if (mMediaDrmCallback == null && mOfflineKeySetId == null) {
            return null;
        } else {
            String drm = mOfflineKeySetId != null ? "Widevine" : mMediaDrmCallback.getDrmType();
            UUID drmSchemeUuid = C.CLEARKEY_UUID;
            if (UUID_MAP.containsKey(drm)) {
                drmSchemeUuid = (UUID)UUID_MAP.get(drm);
            }
            // Unknown DRM types fall back to ClearKey, which is not supported here
            if (C.CLEARKEY_UUID.equals(drmSchemeUuid)) {
                OTVLog.w(TAG, "Could not create a DRM session manager for callback of type " + drm);
                throw new UnsupportedDrmException(UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME);
            } else {
                DefaultDrmSessionManager.Builder drmSessionManagerBuilder = createDrmSessionManagerBuilder(drmSchemeUuid);
                DefaultDrmSessionManager drmSessionManager = drmSessionManagerBuilder.build(mMediaDrmCallback);

                try {
                    // prepare() acquires the ExoMediaDrm through mExoMediaDrmProvider at once, so
                    // an unavailable scheme fails here inside build() rather than at first
                    // playback.
                    drmSessionManager.prepare();
                } catch (NullPointerException e) {
                    throw new UnsupportedDrmException(UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME);
                }

                // setMode comes after prepare and before any session is acquired. With
                // MODE_PLAYBACK and a key set id, the stored offline license is restored instead
                // of a new one being requested.
                if (null != mOfflineKeySetId) {
                    drmSessionManager.setMode(DefaultDrmSessionManager.MODE_PLAYBACK, mOfflineKeySetId);
                }
                return drmSessionManager;
            }
        }
    }
    /**
     * Multi-session mode and key request parameters come only from the callback; with an offline
     * key set and no callback, the builder keeps its defaults for both.
     */
    @Keep
    private DefaultDrmSessionManager.Builder createDrmSessionManagerBuilder(UUID drmSchemeUuid) {
        DefaultDrmSessionManager.Builder builder = new DefaultDrmSessionManager.Builder();
        builder.setUuidAndExoMediaDrmProvider(drmSchemeUuid, mExoMediaDrmProvider);

        if (mMediaDrmCallback != null) {
            builder.setMultiSession(mMediaDrmCallback.isMultiSession());
            OTVLog.i(TAG, "multiple session support is " + mMediaDrmCallback.isMultiSession());
            HashMap<String, String> keyRequestParameters = mMediaDrmCallback.getKeyRequestOptions();
            if (C.WIDEVINE_UUID.equals(drmSchemeUuid)) {
                if (keyRequestParameters == null) {
                    keyRequestParameters = new HashMap<String, String>();
                }

                // A caller-supplied deviceUniqueId is kept; otherwise the Widevine device id is
                // added, and the put goes into the map returned by getKeyRequestOptions when that
                // map was non-null. For other schemes the callback's map passes through unchanged,
                // and nothing is set when it is null.
                if (!keyRequestParameters.containsKey("deviceUniqueId")) {
                    OTVLog.i(TAG, "Setting optional parameter device unique ID for widevine license request");
                    keyRequestParameters.put("deviceUniqueId", Utils.getWidevineDeviceId());
                }
            }

            if (keyRequestParameters != null) {
                builder.setKeyRequestParameters(keyRequestParameters);
            }
        }
        return builder;
    }
}
