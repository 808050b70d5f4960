/*
 * Ties an insight analytics agent to one video view at a time. The constructor settles the config.
 * startSession detaches from any previous view, starts a one-second progress timer, initialises
 * the shared agent with user info, attaches player-event, DRM-network and analytics listeners, and
 * sets content and live offset. stopSession tears these down. The timer thread only posts work to
 * a main-looper handler, so position and frame-drop reads run on the main thread.
 * setContentQuality, updateContent and addNetworkEvent dereference insightAgent, which is assigned
 * only in startSession.
 */
package dorsafen.insight.agent;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;

import androidx.annotation.Keep;

import com.dorsafen.insight.agent.InsightAgent;
import com.dorsafen.insight.agent.InsightConfig;
import com.dorsafen.insight.agent.api.ContentInformation;
import com.dorsafen.insight.agent.api.ContentQuality;
import com.dorsafen.insight.agent.api.UserInfo;
import com.dorsafen.insight.agent.api.enums.MediaType;
import com.dorsafen.insight.agent.api.enums.RequestType;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import dorsafen.insight.agent.utils.AgentUtil;
import dorsafen.insight.agent.utils.ContentInfoHolder;
import dorsafen.insight.agent.utils.UserInfoHolder;
import dorsafen.otv.sdk.OTVLog;
import dorsafen.otv.sdk.OTVVideoView;
import dorsafen.otv.sdk.drm.MediaDrmNetworkEventListener;
import dorsafen.otv.sdk.drm.OTVCommonMediaDrmCallback;
import dorsafen.otv.sdk.drm.OTVMediaDrmCallback;
import dorsafen.otv.sdk.statistics.InsightAnalyticsListener;

@Keep
public class Agent {

    @Keep
    private Context mContext;

    @Keep
    private Timer progressTimer;

    @Keep
    private Handler updateHandler;

    @Keep
    private OTVVideoView mVideoView;

    @Keep
    private com.dorsafen.insight.agent.Agent insightAgent;

    @Keep
    private InsightAnalyticsListener mAnalyticlistener;

    @Keep
    private PlayerEventsListeners eventsListeners;

    @Keep
    private AgentConfig wrapperConfig;

    @Keep
    private InsightConfig config;

    @Keep
    private boolean sessionStarted;

    /**
     * Passed to the agent on each startSession; starts at zero.
     */
    @Keep
    private Long mOffsetFromLive = 0L;



    @Keep
    public Agent(Context context, InsightConfig config) {
        this(context, config, null);
    }

    @Keep
    public Agent(Context context, InsightConfig config, AgentConfig wrapperConfig) {
        mContext = context;
        // A config without a device id is replaced by the result of AgentUtil.setDeviceIdInConfig;
        // one that already has an id is kept as given.
        this.config = config.getDeviceId() == null ? AgentUtil.setDeviceIdInConfig(context, config) : config;
        this.wrapperConfig = wrapperConfig;
        // Must run after config is assigned, because checkIntegrationMode reads and may replace
        // this.config.
        checkIntegrationMode();
    }

    @Keep
    public void startSession(OTVVideoView mVideoView, ContentInfoHolder contentHolder, UserInfoHolder userHolder) {
        insightAgent = InsightAgent.getInstance();
        // Detaches from the previous view before the field is overwritten, since both removals act
        // on this.mVideoView; on a first session no analytics listener exists, so this is skipped.
        if (this.mVideoView != null && mAnalyticlistener != null) {
            removeMediaDrmNetworkEventListener();
            this.mVideoView.removeAnalyticsListener(mAnalyticlistener);
        }
        this.mVideoView = mVideoView;
        // Does nothing while a timer is already running, so back-to-back sessions share one timer.
        initProgressReporting();
        UserInfo userInfo = AgentUtil.getUserInfo(userHolder);
        insightAgent.initialise(mContext, config, userInfo);
        // Stops the previous session's player-event listeners before new ones are built for the
        // new view.
        if (eventsListeners != null) {
            eventsListeners.stop();
        }
        eventsListeners = new PlayerEventsListeners(insightAgent, mVideoView, wrapperConfig);
        // Relies on mVideoView already holding the new view; with a null view no DRM or analytics
        // listener is attached.
        registerNetworkListeners();
        ContentInformation content = AgentUtil.getContent(contentHolder, wrapperConfig, config.getIntegrationMode());
        insightAgent.setContentInformation(content);
        insightAgent.setOffsetFromLive(mOffsetFromLive);
        // Boolean.TRUE.equals treats a null integration mode as false.
        boolean isIntegration = Boolean.TRUE.equals(config.getIntegrationMode());
        OTVLog.i("Agent", "Insight Agent Started with deviceId: " + config.getDeviceId() + " integration mode: " +isIntegration);
        sessionStarted = true;
    }

    @Keep
    public void stopSession() {
        releaseProgressReporting();
        if (eventsListeners != null) {
            eventsListeners.stop();
            eventsListeners = null;
        }
        // insightAgent is non-null only once startSession has run, so a stop before any start just
        // cancels the timer and clears the flag.
        if( insightAgent != null){
            removeMediaDrmNetworkEventListener();
            mVideoView.removeAnalyticsListener(mAnalyticlistener);
            insightAgent.stop();
        }
        sessionStarted = false;
    }

    @Keep
    public void addMediaPlayerError(MediaPlayer mp, int what, int extra) {
        AgentUtil.reportMediaPlayerError(insightAgent, mp, what, extra);
    }

    @Keep
    public void setContentQuality(ContentQuality contentQuality) {
        insightAgent.setContentQuality(contentQuality);
    }

    @Keep
    public void updateContent(ContentInfoHolder contentHolder) {
        ContentInformation content = AgentUtil.getContent(contentHolder, wrapperConfig, config.getIntegrationMode());
        insightAgent.setContentInformation(content);
    }

    /**
     * Cumulative frame-drop count last reported; reset to zero whenever a new timer is created.
     */
    @Keep
    private int lastFramedrops = 0;

    @Keep
    private void initProgressReporting() {
        if (progressTimer == null) {
            lastFramedrops = 0;
            // Bound to the main looper so the runnable below runs on the main thread, not the
            // Timer's thread.
            updateHandler = new Handler(mContext.getMainLooper());
            progressTimer = new Timer();
            Runnable progressRunnable = () -> {
                if (insightAgent != null && mVideoView != null) {
                    insightAgent.setPosition((long) mVideoView.getCurrentPosition());
                    // The renderer count is cumulative, so only the increase is sent: previous 5
                    // and current 8 adds 3 and stores 8, while a count that stays or falls, such
                    // as 8 then 0, reports nothing and keeps 8.
                    int frameDrops = mVideoView.getRenderingStatistics().getFrameDrops();
                    int previousFramedrops = lastFramedrops;
                    if(frameDrops > previousFramedrops ){
                        lastFramedrops = frameDrops;
                        insightAgent.addFramedrops(frameDrops - previousFramedrops);
                    }
                }
            };

            TimerTask timerTask = new TimerTask() {
                @Override
                @Keep
                public void run() {
                    // Reads the field once into a local so releaseProgressReporting nulling it
                    // between the check and the post cannot cause a null dereference.
                    Handler handler = updateHandler;
                    if ((handler != null)) {
                        handler.post(progressRunnable);
                    }
                }
            };
            // First tick after one second, then one tick per second until the timer is cancelled.
            progressTimer.schedule(timerTask, /* delay= */ 1000, /* period= */ 1000);
        }
    }

    @Keep
    private void releaseProgressReporting() {
        if (progressTimer != null) {
            progressTimer.cancel();
            // Clearing both fields lets the next initProgressReporting build a fresh timer and
            // handler.
            progressTimer = null;
            updateHandler = null;
        }
    }

    @Keep
    private final MediaDrmNetworkEventListener mDrmNetworkListener = new MediaDrmNetworkEventListener() {
        @Keep
        @Override
        public void onProvisionCompleted(Integer statusCode, String url, Map headers,
                                         long startTimeMs, long endTimeMs) {
            // Provisioning requests carry no specific request type, unlike key requests, which are
            // reported as LICENCE.
            addNetworkEvent(statusCode, url, headers, RequestType.UNKNOWN, MediaType.UNKNOWN,  startTimeMs,  endTimeMs);
        }

        @Keep
        @Override
        public void onKeyRequestCompleted(Integer statusCode, String url, Map headers,
                                          long startTimeMs, long endTimeMs) {
            addNetworkEvent(statusCode, url, headers, RequestType.LICENCE, MediaType.UNKNOWN,  startTimeMs,  endTimeMs);
        }
    };

    @Keep
    public void addNetworkEvent(Integer responseCode, String uri, Map responseHeaders,
                            RequestType requestType, MediaType mediaType, Long startTimestamp, Long endTimestamp) {
        insightAgent.addNetworkEvent(responseCode, uri, responseHeaders, requestType, mediaType, startTimestamp, endTimestamp);
    }

    @Keep
    public void addMediaDrmNetworkEventListener() {
        if( mVideoView != null ) {
            OTVMediaDrmCallback mediaDrmCallback = mVideoView.getMediaDrmCallback();
            // Only OTVCommonMediaDrmCallback accepts this listener; any other callback type is
            // skipped without error.
            if ((mediaDrmCallback != null) && (mediaDrmCallback instanceof OTVCommonMediaDrmCallback)) {
                ((OTVCommonMediaDrmCallback) mediaDrmCallback).addMediaDrmNetworkEventListener(mDrmNetworkListener);
            }
        }
    }

    @Keep
    public void removeMediaDrmNetworkEventListener() {
        if( mVideoView != null ) {
            OTVMediaDrmCallback mediaDrmCallback = mVideoView.getMediaDrmCallback();
            if ((mediaDrmCallback != null) && (mediaDrmCallback instanceof OTVCommonMediaDrmCallback)) {
                ((OTVCommonMediaDrmCallback) mediaDrmCallback).removeMediaDrmNetworkEventListener(mDrmNetworkListener);
            }
        }
    }

    @Keep
    private void registerNetworkListeners(){
        if(mVideoView != null) {
            addMediaDrmNetworkEventListener();
            // A new analytics listener holding this Agent is created per session and kept so
            // startSession or stopSession can remove it.
            mAnalyticlistener = new InsightAnalyticsListener(this);
            mVideoView.addAnalyticsListener(mAnalyticlistener);
        }
    }

    @Keep
    private void checkIntegrationMode(){
        // Integration mode is forced off when AgentUtil reports a non-integration build; a null
        // config or one already off is left unchanged.
        if (!AgentUtil.isIntegrationVersion()) {
            if (config != null) {
                if (Boolean.TRUE.equals(config.getIntegrationMode())) {
                    config =  AgentUtil.setIntegrationMode(config, false);
                }
            }
        }
    }
}
