/*
 * A RelativeLayout that plays video through an OTVMediaPlayer and exposes
 * MediaController.MediaPlayerControl, plus track, bandwidth, scaling, thumbnail, volume-gain, DRM
 * and statistics controls. Setting a URI adds a timeline event and stops any current player. It
 * then builds a new player from the stored configuration and DRM callback, attaches the private
 * listener fields, and sets the source directly or after an asynchronous content-type query.
 * Player callbacks update the shared statistics, caption, thumbnail and loudness state, then fan
 * out to client listeners kept per event type in mEventMap. Configuration, DRM callback, SSL
 * factory, OkHttp client and thumbnail listener are only read when the next player is built or
 * source set, so they must be set before setVideoPath or setVideoURI.
 */
package dorsafen.otv.sdk;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.audiofx.LoudnessEnhancer;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.widget.MediaController;
import android.widget.RelativeLayout;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.DefaultLivePlaybackSpeedControl;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.source.hls.HlsManifest;
import com.google.android.exoplayer2.text.CueGroup;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

import dorsafen.otv.sdk.caption.CaptionRenderer;
import dorsafen.otv.sdk.drm.OTVLicenseHelper;
import dorsafen.otv.sdk.drm.OTVMediaDrmCallback;
import dorsafen.otv.sdk.drm.OTVSSMHttpMediaDrmCallback;
import dorsafen.otv.sdk.drm.SSMErrorListener;
import dorsafen.otv.sdk.hls.PRMDecryptorFactory;
import dorsafen.otv.sdk.statistics.HTTPProcessing;
import dorsafen.otv.sdk.statistics.OTVAnalyticsListener;
import dorsafen.otv.sdk.statistics.OTVEvent;
import dorsafen.otv.sdk.statistics.OTVEventTimeline;
import dorsafen.otv.sdk.statistics.OTVNetworkStatistics;
import dorsafen.otv.sdk.statistics.OTVPlaybackStatistics;
import dorsafen.otv.sdk.statistics.OTVRenderingStatistics;
import dorsafen.otv.sdk.thumbnail.DashThumbnailParser;
import dorsafen.otv.sdk.thumbnail.IFrameThumbnailViewModel;
import dorsafen.otv.sdk.thumbnail.IFrameTrackThumbnailParser;
import dorsafen.otv.sdk.thumbnail.IOTVThumbnailListener;
import dorsafen.otv.sdk.thumbnail.OTVIFrameThumbnailView;
import dorsafen.otv.sdk.thumbnail.OTVThumbnailView;
import dorsafen.otv.sdk.utility.ContentTypeHelper;
import dorsafen.otv.sdk.utility.QueryStreamTypeTask;
import dorsafen.otv.sdk.utility.Utils;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class OTVVideoView extends RelativeLayout implements MediaController.MediaPlayerControl, OTVPlayerInterface
{
    private final static String LOG_TAG = "OTVVideoView";
    // variables for player related
    @Keep
    private String mCurrentUri;
    /**
     * Volatile, so a write made by setupMediaPlayer or stopPlayback on one thread is visible to
     * reads on other threads. It is null before the first URI is set and after stopPlayback, and
     * the public accessors then return a fixed default instead of calling through.
     */
    @Keep
    private volatile OTVMediaPlayer mPlayer = null;
    /**
     * Created once in initVideoView, inserted as child 0 and marked secure. setupExistingPlayer
     * removes it from the layout when an external surface has been supplied.
     */
    @Keep
    private VideoSurfaceView mSurfaceView = null;
    /**
     * Read only when a player is built and when stopPlayback runs. Its DRM type decides whether
     * the license helper is initialised, and an SSM callback also gets an error bridge and a
     * teardown on stop.
     */
    @Keep
    private OTVMediaDrmCallback mMediaDrmCallback = null;
    @Keep
    private MediaController mMediaController = null;
    @Keep
    private CaptionRenderer mCaptionRenderer = null;
    @Keep
    private IntegrationLogo mIntegrationLogo;
    @Keep
    private NetworkConnectionStateMonitor mNetworkMonitor;
    /**
     * Bound to the context's main looper, so runOnUiThread always lands on the main thread
     * whichever thread calls it.
     */
    @Keep
    private Handler mUiThreadHandler = null;
    /**
     * A new instance is created for each player built and removed from the analytics list in
     * stopPlayback, so the list holds at most one of them at a time.
     */
    @Keep
    private OTVAnalyticsListener mOtvAnalyticsListener;

    // variables for playback state
    @Keep
    private boolean mCanPause = true;
    @Keep
    private boolean mCanSeekBack = true;
    @Keep
    private boolean mCanSeekForward = true;
    /**
     * Set when playback completes so the next start() seeks to 0 before playing. It is cleared by
     * that seek, by any completed seek and by setupMediaPlayer.
     */
    @Keep
    private boolean mNeedResetPos = false;
    /**
     * Wall-clock milliseconds at the start of setupMediaPlayer, paired with
     * mTimeFirstFrameRendered in getTimeToVideoStart.
     */
    @Keep
    private long mTimeSetUrl;
    /**
     * Set by the info listener on the first rendered frame. It is 0 until the first frame of the
     * first stream.
     */
    @Keep
    private long mTimeFirstFrameRendered;

    /**
     * Event type (see the key list above setOnPreparedListener) mapped to an ArrayList of listener
     * objects; dispatchers cast each entry to the interface matching its key.
     */
    @Keep
    private final Map mEventMap = new HashMap<Integer, ArrayList<Object>>();
    /**
     * Set only for CI test runs and passed to the player builder.
     */
    @Keep
    private  boolean mForceUseMainLooper = false;
    /**
     * A value of 0 means no client cap; setupExistingPlayer then uses the matching limit from the
     * configuration's track selector.
     */
    @Keep
    private int mMaxVideoBandwidth = 0;
    @Keep
    private int mMaxVideoWidth = 0;
    @Keep
    private int mMaxVideoHeight = 0;

    // 1 = scale to fit
    @Keep
    private int mScalingMode = 1;

    //Statistic info and utility classes
    @Keep
    private OTVPlaybackStatistics mPlaybackStatistics = new OTVPlaybackStatistics();
    @Keep
    private final OTVRenderingStatistics mRenderingStatistics = new OTVRenderingStatistics();
    @Keep
    private OTVNetworkStatistics mNetworkStatistics = new OTVNetworkStatistics();
    /**
     * Each entry receives the manifest string from notifyMetadataChanged, in list order.
     */
    @Keep
    private final ArrayList mMetadataListenersList = new ArrayList<OTVMetadataListener>();

    /**
     * Handed to the DASH thumbnail parser. It stays -1 until a bandwidth is given to the
     * two-argument setThumbnailListener; the one-argument overload keeps the current value.
     */
    @Keep
    private int mThumbnailBandwidth = -1;
    @Keep
    private DashThumbnailParser mThumbnailParser;
    @Keep
    private IOTVThumbnailListener mThumbnailListener;
    /**
     * Starts as whatever an empty Builder produces and is replaced by setPlayerConfiguration. It
     * is read at player build and setup and by the thumbnail parser and key-status listener.
     */
    @Keep
    private OTVPlayerConfiguration mConfiguration = (new OTVPlayerConfiguration.Builder()).build();

    //IFrameThumbnail
    @Keep
    private IFrameThumbnailViewModel mIFrameThumbnailViewModel = null;
    @Keep
    private IFrameTrackThumbnailParser mIFrameTrackThumbnailParser;
    @Keep
    private String mThumbnailUri;

    /**
     * External render target. When non-null, the player draws to it instead of mSurfaceView, both
     * at build time and in setupExistingPlayer.
     */
    @Keep
    private Surface mSurface = null;

    /**
     * Records that an HLS source created a decryptor factory instance, so stopPlayback calls
     * release once for each creation.
     */
    @Keep
    private boolean mDecryptorCreated = false;
    /**
     * Null until setVideoGain sets it, so no loudness effect is created for a view whose gain was
     * never set; getVolumeGain reports 1 in that case.
     */
    @Keep
    private Integer mVolumeGain = null;
    /**
     * Tracks the player's audio renderer state through mAudioEnabledDisabledListener. Gain is
     * applied only while this is true, because the enhancer needs a live audio session.
     */
    @Keep
    private boolean mAudioEnabled = false;
    @Keep
    private LoudnessEnhancer mLoudnessEnhancer;
    @Keep
    private OTVLicenseHelper mLicenseHelper = new OTVLicenseHelper();
    /**
     * Handed to the builder in setupMediaPlayer. It holds this view's own two listeners and any
     * client listeners, without duplicates.
     */
    @Keep
    private final ArrayList mAnalyticListenerList = new ArrayList<AnalyticsListener>();
    @Keep
    private SSLSocketFactory mSslSocketFactory;
    @Keep
    private OkHttpClient mOkHttpClient = null;

    /**
     * Layout-inflation constructor; all setup is delegated to initVideoView.
     */
    @Keep
    public OTVVideoView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        OTVLog.i(LOG_TAG, "Enter");
        initVideoView(context, attrs);
        OTVLog.i(LOG_TAG, "Leave");
    }

    @Keep
    private void initVideoView(Context context, AttributeSet attrs)
    {
        OTVLog.d(LOG_TAG, "Enter");
        OTVSDK.outputDeviceInfo();

        // The main-thread handler must exist before anything can call runOnUiThread, which
        // stopPlayback does.
        mUiThreadHandler = new Handler(context.getMainLooper());

        // Init surface view related operations
        setBackgroundColor(Color.BLACK);
        // RelativeLayout's default params are RelativeLayout.LayoutParams, so the cast holds; the
        // surface is sized to fill this view and centred in it.
        LayoutParams params = (LayoutParams) generateDefaultLayoutParams();
        if (params != null) {
            params.width = LayoutParams.FILL_PARENT;
            params.height = LayoutParams.FILL_PARENT;
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
        }

        if (mSurfaceView == null) {
            mSurfaceView = new VideoSurfaceView(context, attrs);
        }
        mSurfaceView.setLayoutParams(params);
        // Surface lifecycle events are only logged by mSHCallback; the player attaches to the
        // surface through setVideoSurfaceView, not through these callbacks.
        if (mSurfaceView.getHolder() != null) {
            OTVLog.i(LOG_TAG, "Register a callback with SurfaceHolder.");
            mSurfaceView.getHolder().addCallback(mSHCallback);
        }
        // turn on DRM content protection.
        mSurfaceView.setSecure(true);
        // Index 0 keeps the video surface below any children added to this layout later.
        addView(mSurfaceView, 0);

        //init caption
        if(mCaptionRenderer == null) {
            mCaptionRenderer = new CaptionRenderer(context, this);
        }

        // CI runs force the player onto the main looper through the builder flag.
        if(Utils.isCITest()) {
            mForceUseMainLooper = true;
        }

        // Starts empty rather than null, so the equals checks in the stream-type and redirect
        // callbacks never meet null.
        mCurrentUri = "";
        mPlaybackStatistics = new OTVPlaybackStatistics();
        if (mIntegrationLogo == null) {
            mIntegrationLogo = new IntegrationLogo();
        }
        // these functional modules are not enabled when running in unit tests.
        if (!isRunInUT()) {
            // The monitor receives this view and is switched on in setupMediaPlayer and off in
            // stopPlayback; under unit tests it stays null and those calls are skipped.
            mNetworkMonitor = new NetworkConnectionStateMonitor(context, this);
            mIntegrationLogo.display(this);
        }
        OTVLog.d(LOG_TAG, "Leave");
    }

    // Do not enable modules that is irrelevant with the logic tests
    // in unit test.
    @Keep
    private boolean isRunInUT() {
        return Utils.isUTTest();
    }

    /**
     * Returns null when no player exists. notifyMetadataChanged passes this timeline to the DASH
     * thumbnail parser.
     */
    @Keep
    public Timeline getCurrentTimeline() {
        Timeline timeline = null;
        if (mPlayer != null) {
            timeline = mPlayer.getCurrentTimeline();
        }
        return timeline;
    }

    @Override
    @Keep
    @NonNull
    public String toString() {
        return "Dorsafen OTVVideoView - super = " + super.toString();
    }

    @Keep
    public OTVPlaybackStatistics getPlaybackStatistics(){
        OTVLog.d(LOG_TAG, "Enter & Leave");
        return mPlaybackStatistics;
    }

    @Keep
    public OTVNetworkStatistics getNetworkStatistics(){
        OTVLog.d(LOG_TAG, "Enter & Leave");
        return mNetworkStatistics;
    }

    @Keep
    public OTVRenderingStatistics getRenderingStatistics(){
        OTVLog.d(LOG_TAG, "Enter & Leave");
        return mRenderingStatistics;
    }

    @Keep
    public OTVLicenseHelper getLicenseHelper() {
        return mLicenseHelper;
    }

    @Keep
    public void setMediaDrmCallback(OTVMediaDrmCallback mediaDrmCallback)
    {
        OTVLog.i(LOG_TAG, "Enter");
        mMediaDrmCallback = mediaDrmCallback;
        OTVLog.i(LOG_TAG, "Leave");
    }

    @Keep
    public OTVMediaDrmCallback getMediaDrmCallback() {
        OTVLog.d(LOG_TAG, "Enter & Leave");
        return mMediaDrmCallback;
    }

    /**
     * No type is given here, so the content type is always worked out from the URL string.
     */
    @Keep
    public void setVideoPath(@NonNull String url)
    {
        OTVLog.i(LOG_TAG, "Enter with path:" + url);
        setVideoURI(Uri.parse(url));
        OTVLog.i(LOG_TAG, "Leave");
    }

    /**
     * The type is passed as forced, so setVideoURI keeps it unless it is -1, in which case
     * detection from the URL still runs.
     */
    @Keep
    public void setVideoPath(@NonNull String url, int type)
    {
        OTVLog.i(LOG_TAG, "Enter with path:" + url + " with content type: " + type);
        setVideoURI(Uri.parse(url), type, true);
        OTVLog.i(LOG_TAG, "Leave");
    }

    /**
     * Passes -1 and not forced, so detection from the URL always runs.
     */
    @Keep
    public void setVideoURI(@NonNull Uri uri)
    {
        OTVLog.i(LOG_TAG, "Enter");
        setVideoURI(uri, -1, false);
        OTVLog.i(LOG_TAG, "Leave");
    }

    /**
     * Stored so later players also get it. A running player switches to it at once, and the next
     * setupExistingPlayer removes mSurfaceView from the layout if the surface is non-null.
     */
    @Keep
    public void setAndroidTVPreviewSurface(@Nullable  Surface surface) {
        mSurface = surface;
        if (mPlayer != null) {
            mPlayer.setSurface(mSurface);
        }
    }

    // type -1 means the content type is unknown
    @Keep
    private void setVideoURI(@NonNull Uri uri, int type, boolean isForceUseSupportedType)
    {
        OTVLog.i(LOG_TAG, "Enter with uri: " + uri.toString() + " with type: " + type
                +" isForcedType: "+ isForceUseSupportedType);
        // Updated before any async query starts, because the query callback drops any result whose
        // path no longer equals this value.
        mCurrentUri = uri.toString();
        generateSetUrlTimelineEvent(uri.toString());
        // Rebuilds playback before the source is set. Outside unit tests an existing player is
        // stopped and disposed first, so the source below always goes to a freshly built player.
        setupMediaPlayer(null);
        // Unforced calls always consult ContentTypeHelper; forced calls keep the given type unless
        // it is -1. For example, (1, forced) keeps 1, while (1, unforced) and (-1, forced) both
        // use the helper's answer.
        if (type == -1 || isForceUseSupportedType == false) {
            type = ContentTypeHelper.getContentType(uri.toString());
        }
        // After detection, -1 means the URL did not reveal the type, so the type is fetched over
        // the network and the source is set when the answer arrives.
        if (type != -1) {
            setPlayerSource(uri, type);
        } else {
            // The listener calls setPlayerSource later, against whatever player exists when the
            // query completes, unless another URI has been set meanwhile.
            requestContentTypeAndSetPlayerSourceAsync(uri.toString());
        }
        OTVLog.i(LOG_TAG, "Leave");
    }

    /**
     * The thumbnail parser is prepared even without a player. The decryptor and the source are
     * applied only when one exists, and the decryptor is created before the source so HLS content
     * can use it.
     */
    @Keep
    private void setPlayerSource(@NonNull Uri uri, int type) {
        setupThumbnailParser(type);
        if (mPlayer != null) {
            createDecryptorIfNeeded(type);
            mPlayer.setSource(uri, type);
        }
    }

    /**
     * Only HLS (type 0) creates a decryptor factory instance. The flag lets stopPlayback release
     * it once when the player is torn down.
     */
    @Keep
    private void createDecryptorIfNeeded(int contentType) {
        // 0 = HLS
        if (contentType == 0) {
            PRMDecryptorFactory.createInstance();
            mDecryptorCreated = true;
        }
    }

    /**
     * Does nothing unless a thumbnail listener was registered before the source was set. DASH (1)
     * gets a manifest parser configured from mConfiguration and mThumbnailBandwidth, used by
     * notifyMetadataChanged. HLS (0) gets an I-frame track parser, used by notifyMetadataChanged
     * and on the first rendered frame. Under unit tests construction is skipped, and whatever
     * parser is already in the field is configured.
     */
    @Keep
    private void setupThumbnailParser(int type){
        if (mThumbnailListener != null) {
            // 1 = DASH
            if (type == 1) {
                if (!isRunInUT()) {
                    mThumbnailParser = new DashThumbnailParser(getContext());
                }
                mThumbnailParser.setThumbnailsPerMinute(mConfiguration.thumbnailsPerMinute);
                mThumbnailParser.setKeepThumbnailsSpaced(mConfiguration.keepThumbnailsSpaced);
                mThumbnailParser.setThumbnailsMaximumMemory(mConfiguration.thumbnailsMaximumMemoryMB);
                mThumbnailParser.setBandwidth(mThumbnailBandwidth);
            } else {
                // 0 = HLS
                if (type == 0) {
                    if (!isRunInUT()) {
                        mIFrameTrackThumbnailParser = new IFrameTrackThumbnailParser();
                    }
                }
            }
        }
    }

    /**
     * Runs QueryStreamTypeTask on the URL; its answer comes back through
     * mOnStreamTypeReportedListener.
     */
    @Keep
    private void requestContentTypeAndSetPlayerSourceAsync(String url) {
        OTVLog.i(LOG_TAG, "Enter");
        QueryStreamTypeTask queryStreamTask = new QueryStreamTypeTask(mOnStreamTypeReportedListener);
        queryStreamTask.execute(url);
        OTVLog.i(LOG_TAG, "Leave");
    }

    /**
     * The extra is a JSON object with a "url" key. If put throws, the warning is logged and the
     * event is still added with the extra as it stands.
     */
    @Keep
    private void generateSetUrlTimelineEvent(String url){
        JSONObject extra = new JSONObject();
        try {
            extra.put("url", url);
        } catch (JSONException e) {
        OTVLog.w(LOG_TAG, "No URI path info added to timeline extra: "+e.getMessage());
        }
        OTVEventTimeline.addToTimeline("PLAYBACK", "seturl", extra.toString());
    }


    /**
     * Applies the queried type only if the reported path still equals mCurrentUri. An answer for a
     * URI that has since been replaced by another setVideoURI call is dropped, and the source is
     * set on whichever player exists at that moment.
     */
    @Keep
    private final QueryStreamTypeTask.OnStreamTypeReportedListener mOnStreamTypeReportedListener =
            data -> {
                if (data.getPath().equals(mCurrentUri)) {
                    setPlayerSource(Uri.parse(data.getPath()), data.getStreamType());
                }
            };

    /**
     * offlineKeySetId is forwarded to the builder; setVideoURI always passes null.
     */
    @Keep
    private void setupMediaPlayer(@Nullable byte[] offlineKeySetId) {
        OTVLog.i(LOG_TAG, "Enter");
        // Start point for getTimeToVideoStart, taken before the old player is torn down, so
        // teardown time is counted.
        mTimeSetUrl = System.currentTimeMillis();
        // Under unit tests an existing player is kept rather than stopped, and only
        // setupExistingPlayer runs again on it.
        if ((mPlayer != null) && !isRunInUT()) {
            OTVLog.i(LOG_TAG, "Call Stopping playback before setting new stream");
            stopPlayback();
        }

        if(mPlayer == null)
        {
            OTVLog.i(LOG_TAG, "OTVMediaPlayer object is null! Create OTVMediaPlayer.");

            // A fresh analytics listener is needed per player, because stopPlayback removed the
            // previous one. The audio listener is added every time, but the duplicate check keeps
            // a single copy.
            mOtvAnalyticsListener = new OTVAnalyticsListener();
            addAnalyticsListener(mOtvAnalyticsListener);
            addAnalyticsListener(mAudioEnabledDisabledListener);
            MediaPlayerBuilder builder = new MediaPlayerBuilder()
                    .setContext(getContext())
                    // parameters from client
                    .setConfiguration(mConfiguration)
                    .setMediaDrmCallback(mMediaDrmCallback)
                    // parameter from OTVvideoView for exo events
                    .setErrorListener(mErrorListener)
                    .setAnalyticsListeners(mAnalyticListenerList)
                    .setPlaybackSpeedChangedListener(mPlaybackSpeedChangedListener)
                    .setOnKeyStatusChangeListener(mKeyStatusChangeListener)
                    .setForceUseMainLooper(mForceUseMainLooper)
                    .setOfflineKeySetId(offlineKeySetId);
            // The license helper and its expiration listener are wired only for a DRM callback
            // whose type equals "Connect", ignoring case, and when Utils.getSystemSDKVersion() is
            // at least 23.
            if (mMediaDrmCallback != null
                    && mMediaDrmCallback.getDrmType().equalsIgnoreCase("Connect")
                    && Utils.getSystemSDKVersion() >= 23) {
                mLicenseHelper.initialize(mMediaDrmCallback);
                builder.setOnExpirationUpdateListener(mLicenseHelper.getExoExpirationUpdateListener());
            }
            mPlayer = builder.build();
            // Applies any preview surface to the new player immediately; setupExistingPlayer
            // applies it again with the other settings.
            if (mPlayer != null) {
                mPlayer.setSurface(mSurface);
            }
        }

        // Runs for both a newly built player and one kept under unit tests, so both receive the
        // current settings and listeners.
        if(mPlayer != null) {
            setupExistingPlayer();
        } else {
            OTVLog.e(LOG_TAG, "MediaPlayerBuilder builds player failure - OTVMediaPlayer object is null!");
        }
        // A new stream must not inherit a seek-to-0 pending from the previous stream's completion.
        mNeedResetPos = false;
        // enable network monitor
        if (mNetworkMonitor != null) {
            // The monitor and caption renderer are started here and stopped in stopPlayback, so
            // the two calls stay paired across streams.
            mNetworkMonitor.enable();
        }
        // start caption renderer
        if (mCaptionRenderer != null) {
            mCaptionRenderer.start();
        }
        OTVLog.i(LOG_TAG, "Leave");
    }

    /**
     * Copies the view's current state into the player: configuration, render target, all event
     * listeners, bandwidth and resolution limits, SSM error routing, statistics binding, TLS
     * factory and HTTP client. It runs on every setupMediaPlayer, so settings changed since the
     * last URI reach the new player.
     */
    @Keep
    private void setupExistingPlayer() {
        mPlayer.setConfiguration(mConfiguration);
        // Without an external surface the player renders into mSurfaceView; with one, the surface
        // view is removed so it does not sit over the layout unused.
        if (mSurface == null) {
            mPlayer.setVideoSurfaceView(mSurfaceView);
        } else {
            removeView(mSurfaceView);
            mPlayer.setSurface(mSurface);
        }
        mPlayer.setOnPreparedListener(mPreparedListener);
        mPlayer.setOnCompletionListener(mCompletionListener);
        mPlayer.setOnErrorListener(mErrorListener);
        mPlayer.setOnInfoListener(mInfoListener);
        mPlayer.setOnVideoSizeChangedListener(mVideoSizeChangedListener);
        mPlayer.setOnSeekCompleteListener(mSeekCompleteListener);
        mPlayer.setOnCuesListener(mSubtitleListener);

        mPlayer.setMetadataListener(mMetadataListener);
        mPlayer.setSourceBitrateChangedListener(mSourceBitrateChangedListener);
        mPlayer.setOnNetworkStatisticsListener(mOnNetworkStatisticsListener);

        mPlayer.setOnPlaybackListener(mPlaybackListener);
        // A positive client cap wins; otherwise the configuration limit applies. For example,
        // mMaxVideoBandwidth 0 with a configured maxVideoBitrate of 3000000 gives 3000000, while
        // 1500000 gives 1500000. Width and height are chosen the same way, each on its own.
        mPlayer.setMaxBandwidth(mMaxVideoBandwidth > 0 ? mMaxVideoBandwidth : mConfiguration.trackSelector.maxVideoBitrate);
        mPlayer.setMaxResolution(
                mMaxVideoWidth > 0 ? mMaxVideoWidth : mConfiguration.trackSelector.maxVideoWidth,
                mMaxVideoHeight > 0 ? mMaxVideoHeight : mConfiguration.trackSelector.maxVideoHeight
        );

        // SSM callbacks get an error listener bound to this player, which forwards to
        // mErrorListener, so SSM failures reach clients as error events of type 2.
        if (mMediaDrmCallback instanceof OTVSSMHttpMediaDrmCallback) {
            SSMErrorListener ssmErrorListener = new SSMErrorListener(mPlayer);
            ssmErrorListener.setErrorListener(mErrorListener);
            ((OTVSSMHttpMediaDrmCallback) mMediaDrmCallback).setOnErrorListener(ssmErrorListener);
        }

        // The statistics objects read from the current player; stopPlayback unbinds them before
        // disposing it.
        mPlaybackStatistics.setMediaPlayer(mPlayer);
        mRenderingStatistics.setMediaPlayer(mPlayer);

        // The SSL factory is passed even when null, whereas the OkHttp client is passed only when
        // one was set.
        mPlayer.setMutualAuthentication(mSslSocketFactory);

        if (mOkHttpClient != null) {
            mPlayer.setOkHttpClient(mOkHttpClient);
        }
    }

    /**
     * After completion, start() seeks to 0 first, so play resumes from the beginning rather than
     * from the end.
     */
    @Override
    @Keep
    public void start()
    {
        OTVLog.i(LOG_TAG, "Enter");
        if (mPlayer != null) {
            OTVEventTimeline.addToTimeline("PLAYBACK", "start", null);
            if (mNeedResetPos) {
                OTVLog.i(LOG_TAG, "seek to 0");
                seekTo(0);
                mNeedResetPos = false;
            }
            mPlayer.play();
        }
        OTVLog.i(LOG_TAG, "Leave");
    }

    @Override
    @Keep
    public void pause() {
        OTVLog.i(LOG_TAG, "Enter");
        if (mPlayer != null) {
            mPlayer.pause();
        }
        OTVLog.i(LOG_TAG, "Leave");
    }

    /**
     * Can be called with no player: the player block is skipped, but SSM teardown, caption
     * clearing and stop, monitor disable and network statistics reset still run.
     */
    @Keep
    public void stopPlayback()
    {
        OTVLog.i(LOG_TAG, "Enter");
        if (mPlayer != null) {
            OTVEventTimeline.addToTimeline("PLAYBACK", "stop", null);
            // Reset current player statistics objects
            mPlaybackStatistics.setMediaPlayer(null);
            mRenderingStatistics.setMediaPlayer(null);

            mPlayer.dispose();
            mPlayer = null;
            // The I-frame view model and parser are dropped together. The next HLS stream then
            // creates a new parser, and fireIFrameThumbnailPrepared creates a new model.
            if(mIFrameThumbnailViewModel != null) {
                mIFrameThumbnailViewModel.dispose();
                mIFrameThumbnailViewModel = null;
                mIFrameTrackThumbnailParser = null;
            }
            // Under unit tests the DASH parser is left in place rather than cancelled.
            if(mThumbnailParser != null && !isRunInUT()) {
                mThumbnailParser.cancelParse();
                mThumbnailParser = null;
            }
            // Clients registered under type 5 receive event 103 after the player is gone.
            mPlaybackListener.onPlayback(103, 0);
            // Removed so the next setupMediaPlayer can add its own new analytics listener without
            // leaving the old one in the list.
            removeAnalyticsListener(mOtvAnalyticsListener);
            // Releases the decryptor only if createDecryptorIfNeeded made one, and clears the flag
            // so the next stop does not release twice.
            if (mDecryptorCreated) {
                PRMDecryptorFactory.release();
                mDecryptorCreated = false;
            }
            mLicenseHelper.reset();
        }

        // SSM teardown runs for any SSM callback, even when no player existed; a false result is
        // only logged.
        if (mMediaDrmCallback instanceof OTVSSMHttpMediaDrmCallback) {
            boolean result = ((OTVSSMHttpMediaDrmCallback) mMediaDrmCallback).tearDown();
            if (result == false) {
                OTVLog.e(LOG_TAG, "SSM teardown operation failed");
            }
        }

        // stop caption renderer
        if (mCaptionRenderer != null) {
            // The empty caption render is posted, so it runs on the main thread after this call
            // returns, independent of the stop() that follows on the calling thread.
            runOnUiThread(() -> mCaptionRenderer.renderCaption(null));
            mCaptionRenderer.stop();
        }

        // disable network monitor
        if (mNetworkMonitor != null) {
            mNetworkMonitor.disable();
        }

        // Network statistics are reset on every stop, so values do not carry over between streams.
        mNetworkStatistics.reset();
        OTVLog.i(LOG_TAG, "Leave");
    }

    /**
     * Always posts, even when already on the main thread, so the runnable runs after the current
     * message finishes.
     */
    @Keep
    private void runOnUiThread(Runnable runnable) {
        mUiThreadHandler.post(runnable);
    }

    /**
     * Returns null without a player. The log line reads elements 0 and 1, so a non-null result is
     * treated as at least a start and an end.
     */
    @Keep
    public long[] getSeekableRangeInfo() {
        OTVLog.i(LOG_TAG, "Enter");
        long[] seekInfo = null;
        if (mPlayer != null) {
            seekInfo = mPlayer.getSeekableRangeInfo();
        }
        OTVLog.i(LOG_TAG, "Leave - seekable range: " + (seekInfo == null ? "null" : ("[" + seekInfo[0] + ", " + seekInfo[1] + "]")));
        return seekInfo;
    }

    /**
     * Returns -1 without a player; onPrepared treats 0 or less, together with no seekable range,
     * as unseekable.
     */
    @Override
    @Keep
    public int getDuration()
    {
        OTVLog.d(LOG_TAG, "Enter");
        int duration = -1;
        if (mPlayer != null) {
            duration = mPlayer.getDuration();
        }
        OTVLog.d(LOG_TAG, "Leave");
        return duration;
    }

    /**
     * Returns 0 without a player.
     */
    @Override
    @Keep
    public int getCurrentPosition()
    {
        OTVLog.d(LOG_TAG, "Enter");
        int currentPos = 0;
        if (mPlayer != null) {
            currentPos = mPlayer.getCurrentPosition();
        }
        OTVLog.d(LOG_TAG, "Leave");
        return currentPos;
    }

    @Override
    @Keep
    public int getBufferPercentage()
    {
        OTVLog.i(LOG_TAG, "Enter and Leave");
        int bufferPercentage = 0;
        if (mPlayer != null) {
            bufferPercentage = mPlayer.getBufferPercentage();
        }
        return bufferPercentage;
    }

    /**
     * Ignored when no player exists. Otherwise it records seek_start with the msec value, starts
     * the seek, and at once reports playback event 102 to type-5 listeners, before the seek
     * completes. Completion arrives separately through mSeekCompleteListener.
     */
    @Override
    @Keep
    public void seekTo(int msec)
    {
        OTVLog.i(LOG_TAG, "Enter with msec : " + msec);
        if(mPlayer != null) {
            OTVEventTimeline.addToTimeline("PLAYBACK", "seek_start", OTVEvent.buildEventExtraJson(
                  new AbstractMap.SimpleImmutableEntry<String, String>("msec", Integer.toString(msec)), null));
            mPlayer.seekTo(msec);
            mPlaybackListener.onPlayback(102, 0);
        }
        OTVLog.i(LOG_TAG, "Leave");
    }

    @Keep
    public void selectTrack(int index) {
        OTVLog.i(LOG_TAG, "Enter - select track : " + index);
        if (mPlayer != null) {
            mPlayer.selectTrack(index);
        }
        OTVLog.i(LOG_TAG, "Leave");
    }

    @Keep
    public void deselectTrack(int index) {
        OTVLog.i(LOG_TAG, "Enter - deselect track : " + index);
        if (mPlayer != null) {
            mPlayer.deselectTrack(index);
        }
        OTVLog.i(LOG_TAG, "Leave");
    }

    /**
     * Returns null without a player. containMultiVideoTracks reads the same player method to count
     * video tracks.
     */
    @Keep
    public OTVTrackInfo[] getOTVTrackInfo() {
        OTVLog.i(LOG_TAG, "Enter");
        OTVTrackInfo[] otvTrackInfoList = null;
        if (mPlayer != null) {
            otvTrackInfoList = mPlayer.getOTVTrackInfo();
        }
        OTVLog.i(LOG_TAG, "Leave");

        return otvTrackInfoList;
    }

    // Event types used as keys of mEventMap:
    // 1 info, 2 error, 3 completion, 4 seek complete, 5 playback,
    // 6 prepared, 7 video size changed, 8 scaling mode changed
    @Keep
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l)
    {
        OTVLog.i(LOG_TAG, "Enter");
        // addEventListener adds rather than replaces: registering a second listener keeps both,
        // and registering the same object twice stores it once.
        addEventListener(6, l);
        OTVLog.i(LOG_TAG, "Leave");
    }

    @Keep
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l)
    {
        OTVLog.i(LOG_TAG, "Enter");
        addEventListener(3, l);
        OTVLog.i(LOG_TAG, "Leave");
    }

    @Keep
    public void setOnInfoListener(MediaPlayer.OnInfoListener l)
    {
        OTVLog.i(LOG_TAG, "Enter");
        addEventListener(1, l);
        OTVLog.i(LOG_TAG, "Leave");
    }

    @Keep
    public void setOnErrorListener(MediaPlayer.OnErrorListener l)
    {
        OTVLog.i(LOG_TAG, "Enter");
        addEventListener(2, l);
        OTVLog.i(LOG_TAG, "Leave");
    }

    @Keep
    public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener l)
    {
        OTVLog.i(LOG_TAG, "Enter");
        addEventListener(4, l);
        OTVLog.i(LOG_TAG, "Leave");
    }

    @Keep
    public void addOnVideoSizeChangedListener(MediaPlayer.OnVideoSizeChangedListener l)
    {
        OTVLog.i(LOG_TAG, "Enter");
        addEventListener(7, l);
        OTVLog.i(LOG_TAG, "Leave");
    }

    @Keep
    public void removeOnVideoSizeChangedListener(MediaPlayer.OnVideoSizeChangedListener l)
    {
        OTVLog.i(LOG_TAG, "Enter");
        removeEventListener(7, l);
        OTVLog.i(LOG_TAG, "Leave");
    }

    @Override
    @Keep
    public boolean isPlaying()
    {
        OTVLog.d(LOG_TAG, "Enter");
        boolean isPlaying = mPlayer != null && mPlayer.isPlaying();
        OTVLog.d(LOG_TAG, "Leave with " + isPlaying);
        return isPlaying;
    }

    /**
     * These flags start true and are recomputed on every prepare, so before the first prepare the
     * controller sees all actions allowed.
     */
    @Override
    @Keep
    public boolean canPause()
    {
        OTVLog.d(LOG_TAG, "Enter & Leave");
        return mCanPause;
    }

    @Override
    @Keep
    public boolean canSeekBackward()
    {
        OTVLog.d(LOG_TAG, "Enter & Leave");
        return mCanSeekBack;
    }

    @Override
    @Keep
    public boolean canSeekForward()
    {
        OTVLog.d(LOG_TAG, "Enter");
        OTVLog.d(LOG_TAG, "Leave - can seek forward = " + mCanSeekForward);
        return mCanSeekForward;
    }

    /**
     * Returns 0 without a player. applyVolumeGain builds the LoudnessEnhancer on the player's
     * session id.
     */
    @Override
    @Keep
    public int getAudioSessionId()
    {
        OTVLog.i(LOG_TAG, "Enter");
        int audioSessionId = 0;
        if(mPlayer != null) {
            audioSessionId = mPlayer.getAudioSessionId();
        }
        OTVLog.i(LOG_TAG, "Leave - audio session id = " + audioSessionId);
        return audioSessionId;
    }

    /**
     * For example, a URL set at 1000 ms whose first frame renders at 2500 ms gives 1500. Before
     * the first frame of the first stream the render time is 0, so the result is negative.
     */
    @Keep
    public long getTimeToVideoStart() {
        OTVLog.i(LOG_TAG, "Enter");
        long ret = mTimeFirstFrameRendered - mTimeSetUrl;
        OTVLog.i(LOG_TAG, "Leave - time to video start = " + ret + " ms");
        return ret;
    }

    /**
     * Returns only the client cap, where 0 means none; the limit actually used may come from the
     * configuration instead.
     */
    @Keep
    public int getMaxBandwidth() {
        OTVLog.i(LOG_TAG, "Enter");
        OTVLog.i(LOG_TAG, "Leave - max bandwidth = " + mMaxVideoBandwidth);
        return mMaxVideoBandwidth;
    }

    /**
     * Always returns 0.
     */
    @Keep
    public int getBufferSize() {
        OTVLog.d(LOG_TAG, "No implementation for getBufferSize");
        return 0;
    }

    /**
     * Always returns 0, and setSourceTimeout stores nothing.
     */
    @Keep
    public int getSourceTimeout() {
        OTVLog.d(LOG_TAG, "No implementation for getSourceTimeout");
        return 0;
    }

    /**
     * Negative values are clamped to 0, meaning no client cap. A running player gets
     * Integer.MAX_VALUE for 0, so -5 stores 0 and lifts the limit. When the next player is set up,
     * a stored 0 falls back to the configuration limit in setupExistingPlayer.
     */
    @Keep
    public void setMaxBandwidth(int bitrate) {
        OTVLog.i(LOG_TAG, "Enter with bandwidth "+bitrate);
        mMaxVideoBandwidth = Math.max(bitrate, 0);
        if (mPlayer != null) {
            mPlayer.setMaxBandwidth(mMaxVideoBandwidth > 0? mMaxVideoBandwidth: Integer.MAX_VALUE);
        }
        OTVLog.i(LOG_TAG, "Leave");
    }

    /**
     * The timeout value is not stored or forwarded.
     */
    @Keep
    public void setSourceTimeout(int timeout) {
        OTVLog.d(LOG_TAG, "Enter & Leave");
    }

    /**
     * Hides the previous controller before replacing it. The new controller is only stored;
     * nothing here attaches or shows it.
     */
    @Keep
    public void setMediaController(MediaController controller) {
        OTVLog.i(LOG_TAG, "Enter");
        if (mMediaController != null) {
            mMediaController.hide();
        }
        mMediaController = controller;
        OTVLog.i(LOG_TAG, "Leave");
    }

    /**
     * Counts tracks whose type is 1 (video) and reports whether there are at least two. A null
     * track list counts as zero. It calls mPlayer directly, so it expects a player to exist.
     */
    @Keep
    private boolean containMultiVideoTracks() {
        OTVTrackInfo[] trackInfos = mPlayer.getOTVTrackInfo();
        int videoTrackCount = 0;
        if (trackInfos != null) {
            for (OTVTrackInfo otvTrackInfo: mPlayer.getOTVTrackInfo()) {
                // 1 = video track
                if (otvTrackInfo.getTrackType() == 1) {
                    videoTrackCount++;
                }
            }
        }
        return videoTrackCount > 1;
    }

    /**
     * True only when a DRM callback is set and reports multi-session.
     */
    @Keep
    private boolean isMultiSessionEnabled() {
        return mMediaDrmCallback != null && mMediaDrmCallback.isMultiSession();
    }

    /**
     * Builds the I-frame thumbnail view model at most once per stream, since stopPlayback resets
     * it. It picks the I-frame URI and aspect ratio matching the current stream bitrate, then
     * passes the model's view to the client through mLocalThumbnailListener.
     * mSourceBitrateChangedListener later swaps the URI when the bitrate changes.
     */
    @Keep
    private void fireIFrameThumbnailPrepared() {

        if(mIFrameThumbnailViewModel == null)
        {
            mIFrameThumbnailViewModel = new IFrameThumbnailViewModel(getContext());
            mThumbnailUri = mIFrameTrackThumbnailParser.getThumbnailUri(mPlaybackStatistics.getStreamBitrate());
            mIFrameThumbnailViewModel.setSource(mThumbnailUri);
            mIFrameThumbnailViewModel.setThumbnailDimension(mIFrameTrackThumbnailParser.getAspectRatio(mPlaybackStatistics.getStreamBitrate()));
            mLocalThumbnailListener.prepared(mIFrameThumbnailViewModel.getThumbnailView());
        }
    }

    /**
     * Caption layout depends on the view size, so the renderer recomputes its display area on
     * every resize.
     */
    @Override
    @Keep
    protected void onSizeChanged(int w, int h, int oldWidth, int oldHeight)
    {
        super.onSizeChanged(w, h, oldWidth, oldHeight);

        OTVLog.i(LOG_TAG, "surface w " + w + ", h" + h + ", oldw " + oldWidth + ", oldh " + oldHeight);

        if (mCaptionRenderer != null) {
            mCaptionRenderer.updateVideoDisplayArea();
        }
    }

    /**
     * Dispatches to a copy of the listener list, so listeners can add or remove themselves without
     * a ConcurrentModificationException. Only types 6, 2, 3, 4 and 1 are cast and called, and null
     * entries are skipped. Any other type logs one warning per listener.
     */
    @Keep
    private void fireEvents(int event, MediaPlayer mp, int what, int extra) {
        if (mEventMap.containsKey(event))
        {
            ArrayList<Object> listeners= new ArrayList<>((ArrayList<Object>)mEventMap.get(event));

            for(Object listener : listeners) {
                if (listener == null) {
                    continue;
                }
                switch (event)
                {
                    case 6:
                        ((MediaPlayer.OnPreparedListener)listener).onPrepared(mp);
                        break;
                    case 2:
                        ((MediaPlayer.OnErrorListener)listener).onError(mp, what, extra);
                        break;
                    case 3:
                        ((MediaPlayer.OnCompletionListener)listener).onCompletion(mp);
                        break;
                    case 4:
                        ((MediaPlayer.OnSeekCompleteListener)listener).onSeekComplete(mp);
                        break;
                    case 1:
                        ((MediaPlayer.OnInfoListener)listener).onInfo(mp, what, extra);
                        break;
                    default:
                        OTVLog.w(LOG_TAG, "The event type is not supported");
                        break;
                }
            }
        }
    }

    /**
     * Duplicate checks use equals through ArrayList.contains, and a list is created on the first
     * registration for a type.
     */
    @Keep
    public void addEventListener(int eventType, Object listener) {
        OTVLog.i(LOG_TAG, "Enter with event type: " + eventType);
        if (mEventMap.containsKey(eventType))
        {
            if (!((ArrayList<Object>) mEventMap.get(eventType)).contains(listener))
            {
                ((ArrayList<Object>) mEventMap.get(eventType)).add(listener);
            }
            else
            {
                OTVLog.i(LOG_TAG, "The listener already exists");
            }
        }
        else
        {
            ArrayList<Object> tempList = new ArrayList<>();
            tempList.add(listener);
            mEventMap.put(eventType, tempList);
        }
       OTVLog.i(LOG_TAG, "Leave");
    }

    /**
     * Removes the first equal entry. The list stays in the map even when empty, so containsKey
     * checks in the dispatchers stay true and simply find nothing to call.
     */
    @Keep
    public void removeEventListener(int eventType, Object listener) {
        OTVLog.i(LOG_TAG, "Enter with event type: " + eventType);
        if (mEventMap.containsKey(eventType))
        {
            ((ArrayList<Object>) mEventMap.get(eventType)).remove(listener);
        }
        OTVLog.i(LOG_TAG, "Leave");
    }

    /**
     * Returns the client values only, where 0 means unset; the configuration limits used in their
     * place are not reflected here.
     */
    @Keep
    public Pair<Integer, Integer> getMaxResolution() {
        OTVLog.i(LOG_TAG, "Enter");
        OTVLog.i(LOG_TAG, "Leave - max resolution = " + mMaxVideoWidth + "x" + mMaxVideoHeight);
        return Utils.createPair(mMaxVideoWidth, mMaxVideoHeight);
    }

    @Keep
    public interface OnMetadataOutput {
        @Keep
        void onMetadata(Metadata metadata);
    }

    /**
     * Clients register under event type 5. This view itself reports 102 after seekTo and 103 after
     * stopPlayback. The fan-out ignores the boolean each client returns.
     */
    @Keep
    public interface OnPlaybackListener {
        @Keep
        boolean onPlayback(int what, int extra);

        @Keep
        void onPlaybackSpeedChanged(float playbackSpeed);
    }

    /**
     * Clients register under event type 8 and are called by notifyScalingModeChanged.
     */
    @Keep
    public interface OnScalingModeChangedListener {
        @Keep
        void onScalingModeChanged(int mode);
    }

    // mode 1 = scale to fit, 2 = scale to fit with cropping
    @Keep
    public void setVideoScalingMode(int mode) {
        OTVLog.i(LOG_TAG, "Enter,mode: " + mode);
        // Any other mode throws IllegalArgumentException and changes nothing. A valid mode updates
        // the surface, then the captions, then the listeners, in that order.
        if ((mode == 1) || (mode == 2)) {
            mScalingMode = mode;
            if (mSurfaceView != null) {
                mSurfaceView.setVideoScalingMode(mode);
            }

            if (mCaptionRenderer != null) {
                mCaptionRenderer.setVideoScalingMode(mScalingMode);
            }

            notifyScalingModeChanged();
            OTVLog.i(LOG_TAG, "Leave");
        } else {
            throw new IllegalArgumentException("Scaling mode " + mode  + " is not supported");
        }
    }

    /**
     * Returns 1 until a valid mode is set.
     */
    @Keep
    public int getVideoScalingMode() {
        return mScalingMode;
    }

    /**
     * Listeners are told only while the surface view is visible; a change made while it is hidden
     * is stored but never announced.
     */
    @Keep
    private void notifyScalingModeChanged() {
        OTVLog.i(LOG_TAG, "Enter");
        if ((mEventMap.containsKey(8)) && (mSurfaceView.getVisibility() == VISIBLE)) {
            ArrayList<Object> listeners = new ArrayList<>((ArrayList<Object>) mEventMap.get(8));
            for (Object listener : listeners) {
                ((OnScalingModeChangedListener) listener).onScalingModeChanged(mScalingMode);
            }
        }
        OTVLog.i(LOG_TAG, "Leave");
    }

    /**
     * Asks the player to recover only when its source state equals -1004; in any other state, or
     * with no player, nothing happens.
     */
    @Keep
    void recoverPlayback() {
        if ((mPlayer != null) && (mPlayer.getSourceState() == -1004)) {
            mPlayer.recoverPlayback(false);
        }
    }

    /**
     * Receives the manifest object from the player. A DASH manifest may start thumbnail parsing
     * and yields an empty string. An HLS manifest yields its multivariant playlist text and may
     * start I-frame parsing. Any other object also yields an empty string. Every metadata listener
     * then gets that string.
     */
    @Keep
    private void notifyMetadataChanged(Object manifest) {
        OTVLog.d(LOG_TAG, "Got metadata changed event");

        String manifestStr = "";

        // For a dynamic DASH manifest only the presentation delay, time-shift depth and current
        // position are logged.
        if (manifest instanceof DashManifest) {
            DashManifest dashManifest = (DashManifest) manifest;
            // The served ExoPlayer keeps no raw manifest text: DASH listeners get an empty string.

            if (dashManifest.dynamic) {
                OTVLog.d(LOG_TAG, "Stream manifest info\n[suggestedPresentationDelayMs: " + dashManifest.suggestedPresentationDelayMs + "\n" + " timeShiftBufferDepthMs: " + dashManifest.timeShiftBufferDepthMs + "]");
                OTVLog.i(LOG_TAG, "currentPositionMs: " + getCurrentPosition());
            }
            // Parsing runs on every DASH manifest update while a parser and client listener exist,
            // so a refreshed live manifest can add thumbnails.
            if (mThumbnailParser != null && mThumbnailListener != null) {
                OTVLog.d(LOG_TAG, "Using metadata to look for thumbnails");
                mThumbnailParser.parse(mCurrentUri, manifestStr, mLocalThumbnailListener, getCurrentTimeline());
            }
        }
        else if (manifest instanceof HlsManifest) {
            HlsManifest hlsManifest = (HlsManifest) manifest;
            manifestStr = hlsManifest.multivariantPlaylist.toString();
            // I-frame parsing stops once the view model exists, so later playlist refreshes do not
            // parse again within a stream.
            if (mIFrameTrackThumbnailParser != null && mThumbnailListener != null && mIFrameThumbnailViewModel == null) {
                OTVLog.d(LOG_TAG, "Parsing for IFrame tracks to show thumbnails");
                mIFrameTrackThumbnailParser.parse(manifest, mLocalThumbnailListener);
            }
        }

        // An index loop over the list calls each listener in turn.
        for (int i = 0; i < mMetadataListenersList.size(); i++) {
            ((OTVMetadataListener)mMetadataListenersList.get(i)).onMetadataChanged(manifestStr);
        }
    }

    /**
     * Takes effect only for sources set afterwards, because setupThumbnailParser reads the
     * listener when the source is applied.
     */
    @Keep
    public void setThumbnailListener(IOTVThumbnailListener listener, int bandwidth) {
        OTVLog.i(LOG_TAG, "Enter & Leave,Bandwidth: " + bandwidth);
        mThumbnailListener = listener;
        mThumbnailBandwidth = bandwidth;
    }

    /**
     * Keeps the current bandwidth, which is -1 if none was ever given.
     */
    @Keep
    public void setThumbnailListener(IOTVThumbnailListener listener) {
        OTVLog.i(LOG_TAG, "Enter");
        setThumbnailListener(listener, mThumbnailBandwidth);
        OTVLog.i(LOG_TAG, "Leave");
    }

    /**
     * Stored only; the running player keeps its configuration until the next setVideoPath or
     * setVideoURI builds a new one.
     */
    @Keep
    public void setPlayerConfiguration(@NonNull OTVPlayerConfiguration config) {
        OTVLog.i(LOG_TAG, "Enter");
        mConfiguration = config;
        OTVLog.i(LOG_TAG, "Leave");
    }

    @Keep
    public OTVPlayerConfiguration getPlayerConfiguration() {
        OTVLog.i(LOG_TAG, "Enter & Leave");
        return mConfiguration;
    }

    /**
     * Stored only and passed to the player, null included, on the next setupExistingPlayer.
     */
    @Keep
    public void setMutualAuthentication(SSLSocketFactory sslSocketFactory) {
        mSslSocketFactory = sslSocketFactory;
    }

    /**
     * Duplicates are ignored. The list is handed to the builder in setupMediaPlayer, so a listener
     * added before a URI is set is in place when the player is built.
     */
    @Keep
    public void addAnalyticsListener(@NonNull AnalyticsListener analyticsListener){
        OTVLog.d(LOG_TAG, "Enter");
        if(!mAnalyticListenerList.contains(analyticsListener)) {
            mAnalyticListenerList.add(analyticsListener);
        }
        OTVLog.d(LOG_TAG, "Leave");
    }

    @Keep
    public void removeAnalyticsListener(@NonNull AnalyticsListener analyticsListener){
        OTVLog.d(LOG_TAG, "Enter");
        mAnalyticListenerList.remove(analyticsListener);
        OTVLog.d(LOG_TAG, "Leave");
    }

    /**
     * The gain is clamped to 1..8 and applied at once if audio is enabled; otherwise it waits for
     * onAudioEnabled. For example, 0 becomes 1 and 10 becomes 8.
     */
    @Keep
    public void setVolumeGain(int value) {
        OTVLog.d(LOG_TAG, "Enter - value: " + value);
        int gainValue;
        if (value < 1) {
            OTVLog.d(LOG_TAG, "Gain is below the minimum allowed, setting to 1");
            gainValue = 1;
        } else if (value > 8) {
            OTVLog.d(LOG_TAG, "Gain is above the maximum allowed, setting to 8");
            gainValue = 8;
        } else {
            gainValue = value;
        }

        mVolumeGain = gainValue;
        applyVolumeGain();

        OTVLog.d(LOG_TAG, "Leave");
    }

    /**
     * Reports 1 while no gain has been set.
     */
    @Keep
    public int getVolumeGain() {
        return mVolumeGain == null ? 1 : mVolumeGain;
    }

    /**
     * Each gain step above 1 adds 1000 millibels, which is 10 dB. For example, 3 gives (3 - 1) *
     * 1000 = 2000 mB, and 1 gives 0 mB, which leaves loudness unchanged. Any failure, such as the
     * enhancer rejecting the session, is caught and logged, and playback goes on.
     */
    @Keep
    private void applyVolumeGain() {
        try {
            if (mVolumeGain != null && mAudioEnabled) {
                // Created lazily on the player's current audio session. The audio listener
                // releases it whenever audio is enabled or disabled, so a new session gets a new
                // enhancer.
                if (mLoudnessEnhancer == null) {
                    OTVLog.i(LOG_TAG, "Create loudness Enhancer.");
                    mLoudnessEnhancer = new LoudnessEnhancer(mPlayer.getAudioSessionId());
                }

                if (!mLoudnessEnhancer.getEnabled()) {
                    mLoudnessEnhancer.setEnabled(true);
                }

                int gainInMB = (mVolumeGain - 1) * 1000;
                OTVLog.i(LOG_TAG, "Setting target gain to " + gainInMB + "mB");
                mLoudnessEnhancer.setTargetGain(gainInMB);
            }
        }catch (Exception e){
            OTVLog.w(LOG_TAG, "apply volume gain failed: "+ e.getMessage());
        }
    }

    /**
     * Stored only and passed to the player in the next setupExistingPlayer.
     */
    @Keep
    public void setOkHttpClient(OkHttpClient okHttpClient) {
        OTVLog.i(LOG_TAG, "Setting okhttp client to video view");
        mOkHttpClient = okHttpClient;
    }

    //region Listeners

    @Keep
    private final OnPlaybackListener mPlaybackListener = new OnPlaybackListener() {
        // Sends each playback event to every type-5 client in registration order and always
        // returns true.
        @Override
        @Keep
        public boolean onPlayback(int type, int msec) {
            OTVLog.i(LOG_TAG, "Enter with what = " + type + ", extra = " + msec);
            if (mEventMap.containsKey(5))
            {
                ArrayList<Object> listeners= new ArrayList<>((ArrayList<Object>)mEventMap.get(5));
                for(Object listener : listeners) {
                    ((OnPlaybackListener)listener).onPlayback(type,msec);
                }
            }

            OTVLog.i(LOG_TAG, "Leave");
            return true;
        }

        // Speed changes go to the playback statistics only, not to the type-5 clients.
        @Override
        @Keep
        public void onPlaybackSpeedChanged(float speed) {
            OTVLog.i(LOG_TAG, "Enter");
            mPlaybackStatistics.playbackSpeedChanged(speed);
            OTVLog.i(LOG_TAG, "Leave");
        }
    };

    /**
     * Recomputes the controller flags on every prepare: all three are false only when the duration
     * is 0 or less and no seekable range exists. For example, a duration of -1 with a null range
     * disables them, while -1 with a non-null range enables them.
     */
    @Keep
    private final MediaPlayer.OnPreparedListener mPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        @Keep
        public void onPrepared(MediaPlayer mp) {
            OTVLog.i(LOG_TAG, "Enter OnPrepared");
            if (mMediaDrmCallback != null) {
                OTVLog.w(LOG_TAG, "Current DRM type: " + mMediaDrmCallback);
            }
            if (getDuration() <= 0 && getSeekableRangeInfo() == null) {
                mCanPause = mCanSeekBack = mCanSeekForward = false;
            } else {
                mCanPause = mCanSeekBack = mCanSeekForward = true;
            }
            fireEvents(6, mp, 0, 0);
            OTVLog.i(LOG_TAG, "Leave");
        }
    };

    @Keep
    private final MediaPlayer.OnCompletionListener mCompletionListener =
            new MediaPlayer.OnCompletionListener() {
                @Override
                @Keep
                public void onCompletion(MediaPlayer mp) {
                    OTVLog.i(LOG_TAG, "Enter OnCompletion");

                    // Pause at the end; the next start() seeks back to position 0.
                    pause();
                    // Clients run before mNeedResetPos is set, so a completion listener that calls
                    // start() immediately resumes without the seek to 0.
                    fireEvents(3, mp, 0, 0);
                    mNeedResetPos = true;
                    OTVLog.i(LOG_TAG, "Leave");
                }
            };

    /**
     * Records the first-frame time and, when the HLS parser found I-frame tracks, prepares the
     * I-frame thumbnails. Every info event is then forwarded to type-1 clients unchanged.
     */
    @Keep
    private final MediaPlayer.OnInfoListener mInfoListener =
            new MediaPlayer.OnInfoListener() {
                @Override
                @Keep
                public boolean onInfo(MediaPlayer mp, int what, int extra)
                {
                    OTVLog.i(LOG_TAG, "Enter OnInfo with what = " + what + ", extra = " + extra);

                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        mTimeFirstFrameRendered = System.currentTimeMillis();
                        if(mIFrameTrackThumbnailParser != null && mIFrameTrackThumbnailParser.hasIFrameTracks()) {
                            fireIFrameThumbnailPrepared();
                        }
                    }

                    fireEvents(1, mp, what, extra);
                    OTVLog.i(LOG_TAG, "Leave");
                    return true;
                }
            };

    /**
     * Also receives SSM errors through SSMErrorListener; every error goes to type-2 clients
     * unchanged, and true is returned.
     */
    @Keep
    private final MediaPlayer.OnErrorListener mErrorListener =
            new MediaPlayer.OnErrorListener() {
                @Override
                @Keep
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    OTVLog.i(LOG_TAG, "Enter OnError with what = " + what + ", extra = " + extra);

                    fireEvents(2, mp, what, extra);
                    OTVLog.i(LOG_TAG, "Leave");
                    return true;
                }
            };

    /**
     * The new size goes to the surface, the caption area and the statistics before type-7 clients
     * hear of it, so a client reading those sees the new size.
     */
    @Keep
    private final MediaPlayer.OnVideoSizeChangedListener mVideoSizeChangedListener =
            new MediaPlayer.OnVideoSizeChangedListener() {
                @Override
                @Keep
                public void onVideoSizeChanged(MediaPlayer mp, int width, int height)
                {
                    OTVLog.i(LOG_TAG, "Enter with width = " + width + " height = " + height);

                    mSurfaceView.setVideoSize(width, height);
                    mCaptionRenderer.updateVideoDisplayArea(width, height);
                    if (mPlaybackStatistics != null) {
                        mPlaybackStatistics.resolutionChanged(width, height);
                    }

                    if (mEventMap.containsKey(7))
                    {
                        ArrayList<Object> listeners = new ArrayList<>((ArrayList<Object>) mEventMap.get(7));
                        for (Object listener : listeners) {
                            ((MediaPlayer.OnVideoSizeChangedListener) listener).onVideoSizeChanged(mp, width, height);
                        }
                    }
                    OTVLog.i(LOG_TAG, "Leave");
                }
            };

    /**
     * The speed-change path wired into the builder: it updates statistics only, as
     * mPlaybackListener does.
     */
    @Keep
    private final PlaybackSpeedChangedListener mPlaybackSpeedChangedListener
            = speed -> mPlaybackStatistics.playbackSpeedChanged(speed);

    @Keep
    private final MediaPlayer.OnSeekCompleteListener mSeekCompleteListener =
            new MediaPlayer.OnSeekCompleteListener() {
                @Override
                @Keep
                public void onSeekComplete(MediaPlayer mp) {
                    OTVLog.i(LOG_TAG, "Enter OnSeekComplete");
                    OTVEventTimeline.addToTimeline("PLAYBACK", "seek_complete", null);

                    fireEvents(4, mp, 0, 0);
                    // Any completed seek cancels a pending reset, so completion, then
                    // seekTo(5000), then start() plays from 5000, not from 0.
                    mNeedResetPos = false;
                    OTVLog.i(LOG_TAG, "Leave");
                }
            };

    /**
     * Keeps the loudness effect tied to a live audio session: on enable the old enhancer is
     * released and a new one is made from the player's current session; on disable it is released.
     */
    @Keep
    private final AnalyticsListener mAudioEnabledDisabledListener = new AnalyticsListener() {
        @Override
        @Keep
        public void onAudioEnabled(@NonNull EventTime eventTime, @NonNull DecoderCounters counters) {
            OTVLog.i(LOG_TAG, "Enter");
            // Set before applyVolumeGain, which applies nothing while audio is disabled.
            mAudioEnabled = true;
            releaseLoudnessEnhancer();
            applyVolumeGain();
            OTVLog.i(LOG_TAG, "Leave");
        }

        @Override
        @Keep
        public void onAudioDisabled(@NonNull EventTime eventTime, @NonNull DecoderCounters counters) {
            OTVLog.i(LOG_TAG, "Enter");
            releaseLoudnessEnhancer();
            mAudioEnabled = false;
            OTVLog.i(LOG_TAG, "Leave");
        }

        // The field is cleared even when release throws, so the next applyVolumeGain builds a new
        // enhancer instead of reusing a broken one.
        @Keep
        private void releaseLoudnessEnhancer() {
            try {
                if (mLoudnessEnhancer != null) {
                    OTVLog.i(LOG_TAG, "Releasing LoudnessEnhancer");
                    mLoudnessEnhancer.release();
                    mLoudnessEnhancer = null;
                }
            }catch (Exception e)
            {
                OTVLog.w(LOG_TAG, "Release loudness enhancer failed. "+ e.getMessage());
                mLoudnessEnhancer = null;
            }
        }
    };

    /**
     * Feeds the statistics, which fireIFrameThumbnailPrepared reads for its bitrate. Once an
     * I-frame view model exists, the URI and aspect ratio for the new bitrate are looked up, and
     * the source is swapped only when the URI differs, ignoring case.
     */
    @Keep
    private final OTVMediaPlayer.SourceBitrateChangedListener mSourceBitrateChangedListener = new OTVMediaPlayer.SourceBitrateChangedListener() {
        @Override
        @Keep
        public void onBitrateChanged(int bitrateNew) {
            mPlaybackStatistics.streamBitrateChanged(bitrateNew);
            OTVLog.i(LOG_TAG, "Video bitrate changes to: " + bitrateNew);

            if(mIFrameThumbnailViewModel != null) {
                String thumbnailUri = mIFrameTrackThumbnailParser.getThumbnailUri(bitrateNew);
                if(!thumbnailUri.equalsIgnoreCase(mThumbnailUri)) {
                    mThumbnailUri = thumbnailUri;
                    mIFrameThumbnailViewModel.setSource(thumbnailUri);
                    mIFrameThumbnailViewModel.setThumbnailDimension(mIFrameTrackThumbnailParser.getAspectRatio(bitrateNew));
                }
            }
        }
    };

    /**
     * Acts only when the stream has more than one video track. It collects the IDs of keys with
     * status 0 and passes them to the player to update its tracks. When multi-session DRM and
     * automatic video track switching are both on, it only logs a warning and still proceeds.
     */
    @Keep
    private final ExoMediaDrm.OnKeyStatusChangeListener mKeyStatusChangeListener = (mediaDrm, sessionId, keyInfo, hasNewUsableKey) -> {
        if(containMultiVideoTracks()) {
            if (isMultiSessionEnabled() && mConfiguration.trackSelector.autoVideoTrackSwitch) {
                OTVLog.w(LOG_TAG, "multiple drm session is turned on when auto video track is enabled.");
            }
            List<byte[]> validKeys = new ArrayList<>();
            for (ExoMediaDrm.KeyStatus keyStatus : keyInfo) {
                OTVLog.d(LOG_TAG, "Key ID = " + Utils.byteToHexString(keyStatus.getKeyId()) + ", status code = " + keyStatus.getStatusCode());
                // 0 = key usable
                if (keyStatus.getStatusCode() == 0) {
                    validKeys.add(keyStatus.getKeyId());
                }
            }
            mPlayer.updateTrackWithValidKeys(validKeys);
        }
    };

    /**
     * Only logs surface events. The player receives the surface through setVideoSurfaceView or
     * setSurface in setupExistingPlayer.
     */
    @Keep
    private final SurfaceHolder.Callback mSHCallback = new SurfaceHolder.Callback() {
        @Override
        @Keep
        public void surfaceCreated(SurfaceHolder holder) { OTVLog.d(LOG_TAG, "Got surface created event."); }
        @Override
        @Keep
        public void surfaceChanged(SurfaceHolder holder,
                                   int format, int width, int height) { OTVLog.d(LOG_TAG, "Got surface changed event."); }
        @Override
        @Keep
        public void surfaceDestroyed(SurfaceHolder holder) { OTVLog.d(LOG_TAG, "Got surface destroyed event."); }
    };

    /**
     * Entry point for manifest updates from the player, passed to notifyMetadataChanged.
     */
    @Keep
    private final MetadataListener mMetadataListener = new MetadataListener() {
        @Override
        @Keep
        public void onMetadataChanged(Object metadata) {
            notifyMetadataChanged(metadata);
        }
    };

    /**
     * Sits between the thumbnail parsers and the client. It checks mThumbnailListener on every
     * call, so events after the client listener is cleared or replaced go to the current one or
     * nowhere.
     */
    @Keep
    private final IOTVThumbnailListener mLocalThumbnailListener = new IOTVThumbnailListener() {
        @Override
        @Keep
        public void noThumbnails() {
            OTVLog.i(LOG_TAG, "Enter");
            if (mThumbnailListener != null) {
                mThumbnailListener.noThumbnails();
            }
            OTVLog.i(LOG_TAG, "Leave");
        }

        @Override
        @Keep
        public void preparing() {
            OTVLog.i(LOG_TAG, "Enter");
            if (mThumbnailListener != null) {
                mThumbnailListener.preparing();
            }
            OTVLog.i(LOG_TAG, "Leave");
        }

        @Override
        @Keep
        public void prepared(@NonNull OTVThumbnailView thumbnailView) {
            OTVLog.i(LOG_TAG, "Enter");
            if (mThumbnailListener != null) {
                mThumbnailListener.prepared(thumbnailView);
            }
            OTVLog.i(LOG_TAG, "Leave");
        }
        @Override
        @Keep
        public void prepared(@NonNull OTVIFrameThumbnailView iframeThumbnailView) {
            OTVLog.i(LOG_TAG, "Enter");
            if (mThumbnailListener != null) {
                mThumbnailListener.prepared(iframeThumbnailView);
            }

            OTVLog.i(LOG_TAG, "Leave");
        }
        @Override
        @Keep
        public void error(int reason) {
            OTVLog.i(LOG_TAG, "Enter,reason: " + reason);
            if (mThumbnailListener != null) {
                mThumbnailListener.error(reason);
            }
            OTVLog.i(LOG_TAG, "Leave");
        }

        @Override
        @Keep
        public void thumbnailsUpdate(@NonNull List thumbnails, int removeCount) {
            OTVLog.i(LOG_TAG, "Enter");
            if (mThumbnailListener != null) {
                mThumbnailListener.thumbnailsUpdate(thumbnails, removeCount);
            }
            OTVLog.i(LOG_TAG, "Leave");
        }
    };

    /**
     * Takes an untyped manifest, because notifyMetadataChanged handles DASH and HLS manifests and
     * any other object.
     */
    @Keep
    interface MetadataListener {
        @Keep
        void onMetadataChanged(Object metadata);
    }


    /**
     * Turns player network callbacks into updates of mNetworkStatistics. A redirect of the current
     * URI also updates mCurrentUri.
     */
    @Keep
    private final OnNetworkStatisticsListener mOnNetworkStatisticsListener = new OnNetworkStatisticsListener() {
        @Override
        @Keep
        public void onUrlChanged(String url, String redirectUrl) {
            OTVLog.d(LOG_TAG, "Enter");
            // mCurrentUri follows a redirect only when the reported original matches it and the
            // target differs. For example, a URL A redirected to B sets mCurrentUri to B, and a
            // later report for B to B changes nothing.
            if (mCurrentUri.equals(url) && !url.equals(redirectUrl)) {
                mCurrentUri = redirectUrl;
                OTVLog.i(LOG_TAG, "Redirect happened. original url: " + url + ", final url: " + redirectUrl);
            }
            // update redirect url to native new statics object
            mNetworkStatistics.urlChanged(url, redirectUrl);
            OTVLog.d(LOG_TAG, "Leave");
        }

        @Override
        @Keep
        public void onHttpError(int httpStatus, String url) {
            OTVLog.i(LOG_TAG, "Enter");
            mNetworkStatistics.httpErrorChanged(httpStatus, url);
            OTVLog.i(LOG_TAG, "Leave");
        }

        @Override
        @Keep
        public void onSelectedBitrateChange(int streamBitrate) {
            OTVLog.i(LOG_TAG, "Enter");
            mNetworkStatistics.getAdaptiveStreaming().setSelectedBitrate(streamBitrate);
            OTVLog.i(LOG_TAG, "Leave");
        }

        @Override
        @Keep
        public void onAvailableBitrateChange(int[] availableBitrate) {
            OTVLog.i(LOG_TAG, "Enter");
            mNetworkStatistics.getAdaptiveStreaming().setAvailableBitrates(availableBitrate);
            OTVLog.i(LOG_TAG, "Leave");
        }

        @Override
        @Keep
        public void onBandwidthChange(int bytesDownloaded, int bitrateEstimate) {
            OTVLog.d(LOG_TAG, "Enter");
            // Update signal to native new statics object
            mNetworkStatistics.getUsage().setBytesDownloaded(bytesDownloaded);
            mNetworkStatistics.getUsage().setDownloadBitrate(bitrateEstimate);
            OTVLog.d(LOG_TAG, "Leave");
        }

        @Override
        @Keep
        public void onHttpProcessingError(HTTPProcessing httpProcessing) {
            OTVLog.i(LOG_TAG, "Enter");
            // Update signal to native new statics object
            mNetworkStatistics.httpProcessingError(httpProcessing);
            OTVLog.i(LOG_TAG, "Leave");
        }
    };

    /**
     * The callbacks that the player reports into mOnNetworkStatisticsListener.
     */
    @Keep
    interface OnNetworkStatisticsListener {
        @Keep
        void onUrlChanged(String originalUrl, String redirectUrl);

        @Keep
        void onHttpError(int httpStatus, String url);

        @Keep
        void onSelectedBitrateChange(int streamBitrate);

        @Keep
        void onAvailableBitrateChange(int[] availableBitrate);

        @Keep
        void onHttpProcessingError(HTTPProcessing httpProcessing);

        @Keep
        void onBandwidthChange(int bytesDownloaded, int bitrateEstimate);
    }

    /**
     * Subtitle cue callback from the player, implemented by mSubtitleListener.
     */
    @Keep
    interface OnCuesListener {
        @Keep
        void onCues(CueGroup cues);
    }

    /**
     * Each cue group is rendered at once by the caption renderer; stopPlayback clears the captions
     * by rendering null.
     */
    @Keep
    private final OnCuesListener mSubtitleListener = new OnCuesListener() {
        @Override
        @Keep
        public void onCues(CueGroup cues){
            OTVLog.d(LOG_TAG, "Enter");
            if(mCaptionRenderer != null) {
                mCaptionRenderer.renderCaption(cues.cues);
            }
            OTVLog.d(LOG_TAG, "Leave");
        }
    };

    //endregion

}
