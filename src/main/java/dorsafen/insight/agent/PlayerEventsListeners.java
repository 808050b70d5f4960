/*
 * Bridges playback events from an OTVVideoView to an insight Agent. The constructor registers
 * media-player, playback, video-size and network-statistics listeners on the view, and each
 * listener turns its event into an Agent state call or metric. stop() unregisters them and drops
 * both references. The info and playback listeners share the isBuffering flag, so a pause reported
 * while buffering is ignored. The network listener keeps its own state, so the selected bitrate is
 * sent to the agent only on a URL change that follows a bitrate change.
 */
package dorsafen.insight.agent;

import android.media.MediaPlayer;

import androidx.annotation.Keep;

import com.dorsafen.insight.agent.Agent;
import com.dorsafen.insight.agent.api.ContentQuality;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import dorsafen.insight.agent.utils.AgentUtil;
import dorsafen.otv.sdk.OTVLog;
import dorsafen.otv.sdk.OTVVideoView;
import dorsafen.otv.sdk.statistics.HTTPProcessing;
import dorsafen.otv.sdk.statistics.OTVNetworkStatisticsListener;

@Keep
public class PlayerEventsListeners {
    /**
     * Set by the info listener between buffering start and end; the playback listener reads it to
     * suppress pause events raised while the player is buffering.
     */
    @Keep
    private boolean isBuffering = false;

    /**
     * Thresholds for the video-size listener: a height below 720 gives SD; otherwise the width
     * decides between HD, Q4K and Q8K.
     */
    @Keep
    private final static Integer HD_HEIGHT = 720;
    @Keep
    private final static Integer Q4K_WIDTH = 3840;
    @Keep
    private final static Integer Q8K_WIDTH = 7680;

    /**
     * Both references are cleared by stop(). The listeners copy them into locals first and log a
     * warning instead of reporting when one is null.
     */
    @Keep
    private Agent agent;
    @Keep
    private dorsafen.otv.sdk.OTVVideoView videoView;


    /**
     * Maps player info codes to agent states. Codes not in the switch take the default branch and
     * return without logging, and every path returns true.
     */
    @Keep
    private final MediaPlayer.OnInfoListener onInfoListener = (mp, what, extra) -> {

        OTVLog.d("PlaybackSession", "What: (onInfo) " + what + ",Extra: " + extra);

        final Agent currentAgent = this.agent;
        final dorsafen.otv.sdk.OTVVideoView currentVideoView  = this.videoView;

        if (currentAgent != null && currentVideoView != null) {
            switch (what){
                case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    currentAgent.playing();
                    OTVLog.d("PlaybackSession", "OnInfoListener:MEDIA_INFO_VIDEO_RENDERING_START");
                    break;
                // Buffering is marked before it is reported, so a pause arriving from the playback
                // listener during this stall is skipped.
                case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                    isBuffering = true;
                    currentAgent.buffering();
                    OTVLog.d("PlaybackSession", "OnInfoListener:MEDIA_INFO_BUFFERING_START");
                    break;
                case MediaPlayer.MEDIA_INFO_BUFFERING_END: {
                    isBuffering = false;
                    // At buffering end the agent goes back to playing or paused depending on
                    // whether the view is still playing, since the end of buffering alone does not
                    // say which state follows.
                    if (!currentVideoView.isPlaying()) {
                        this.agent.pause();
                    } else {
                        this.agent.playing();
                    }
                    OTVLog.d("PlaybackSession", "OnInfoListener:MEDIA_INFO_BUFFERING_END");
                    break;
                }
                // Numeric codes outside the MediaPlayer constants: 798 reports play, and 799
                // reports buffering but leaves isBuffering unchanged, so playback pauses still
                // reach the agent in that case.
                case 798:{
                    currentAgent.play();
                    OTVLog.d("PlaybackSession", "OnInfoListener:MEDIA_INFO_LOAD_START");
                    break;
                }
                case 799:{
                    currentAgent.buffering();
                    OTVLog.d("PlaybackSession", "OnInfoListener:MEDIA_INFO_STALLED");
                    break;
                }
                default:{
                   return true;
                }
            }
        } else if (currentAgent == null && currentVideoView == null) {
            OTVLog.w("PlaybackSession", "agent and videoView are null");
        } else if (currentAgent == null) {
            OTVLog.w("PlaybackSession", "agent is null");
        } else if (currentVideoView == null) {
                OTVLog.w("PlaybackSession", "videoView is null");
        }

        return true;
    };

    /**
     * Errors are forwarded with the raw what and extra codes, which AgentUtil joins into an error
     * id such as "1.-1004" for what 1 and extra -1004.
     */
    @Keep
    private final MediaPlayer.OnErrorListener onErrorListener = (mp, what, extra) -> {
       final  Agent currentAgent = this.agent;

        if (currentAgent != null) {
            AgentUtil.reportMediaPlayerError(currentAgent, mp, what, extra);
        }else {
            OTVLog.w("PlaybackSession","agent is null");
        }
        return true;
    };

    /**
     * End of stream is reported as a stop, the same agent call the playback listener makes for
     * code 103.
     */
    @Keep
    private final MediaPlayer.OnCompletionListener onCompletionListener = mp -> {
        OTVLog.d("PlaybackSession","onCompletion: ");
        Agent currentAgent = this.agent;

        if (currentAgent != null) {
            currentAgent.stop();
        } else {
            OTVLog.w("PlaybackSession","agent is null");
        }
    };

    @Keep
    private final MediaPlayer.OnSeekCompleteListener onSeekCompleteListener = mp -> {
        OTVLog.d("PlaybackSession","onSeekComplete: ");
        Agent currentAgent = this.agent;
        if (currentAgent != null) {
            // The agent receives the position after the seek, as MediaPlayer reports it, widened
            // to long.
            currentAgent.seekTo((long) mp.getCurrentPosition());
        } else {
            OTVLog.w("PlaybackSession","agent is null");
        }
    };

    /**
     * Playback codes 100 to 103 map to playing, pause, seeking and stop; any other code falls
     * through the switch and only logs.
     */
    @Keep
    private final OTVVideoView.OnPlaybackListener onPlaybackListener = new OTVVideoView.OnPlaybackListener() {
        @Keep
        @Override
        public boolean onPlayback(int what, int extra) {

            OTVLog.d("PlaybackSession",  "onInfo: " + "what: " + what + ", extra: " + extra);
            final  Agent currentAgent = PlayerEventsListeners.this.agent;
            if (currentAgent != null) {
                switch (what){
                    case 100: {
                        currentAgent.playing();
                        OTVLog.d("PlaybackSession","OnPlaybackListener:PLAYBACK_EVENT_PLAY");
                        break;
                    }
                    case 101: {
                        // The pause is skipped while the info listener has marked buffering, so
                        // the agent keeps the buffering state instead of switching to paused.
                        if (!isBuffering) {
                            currentAgent.pause();
                            OTVLog.d("PlaybackSession","OnPlaybackListener:PLAYBACK_EVENT_PAUSE");
                        }
                        break;
                    }
                    case 102:{
                       currentAgent.seeking();
                        OTVLog.d("PlaybackSession","OnPlaybackListener:PLAYBACK_EVENT_SEEKING");
                        break;
                    }
                    case 103:{
                        currentAgent.stop();
                        OTVLog.d("PlaybackSession","OnPlaybackListener:PLAYBACK_EVENT_ABORT");
                        break;
                    }
                }
            } else {
                OTVLog.w("PlaybackSession","agent is null");
            }
            return true;
        }

        @Override
        @Keep
        public void onPlaybackSpeedChanged(float newSpeed) {

        }
    };

    /**
     * Tracks adaptive bitrate changes. selectedBitrateChangedReceived and videoURL are written in
     * selectedBitrateChanged and read in urlChanged, which is where the bitrate is actually sent
     * to the agent.
     */
    @Keep
    private OTVNetworkStatisticsListener networkStatisticsListener = new OTVNetworkStatisticsListener() {
        @Keep
        private AtomicBoolean selectedBitrateChangedReceived = new AtomicBoolean();

         @Keep
         private String videoURL = "";
         @Keep
         private boolean sendEvent = false;

        @Override
        @Keep
        public void availableBitratesChanged(int[] bitrates) {
            List<Integer> bitrateList = new ArrayList<>();

            for (int bitrate: bitrates) {
                bitrateList.add(bitrate);
            }

            // Copies the primitive array into a boxed list for the agent; an empty array gives an
            // empty list.
            agent.setAvailableBitrates(bitrateList);
        }

        @Override
        @Keep
        public void selectedBitrateChanged(int bitrate) {


            // Only URLs containing ';' are remembered. Others leave videoURL at its previous
            // value, and the flag below is set either way.
            String url = videoView.getNetworkStatistics().getContentServer().getUrl();

            if (url != null) {
                if (url.contains(";")) {
                this.videoURL = url;
                }
            } else {
                OTVLog.d("OTVNetworkStatisticsListener", "selectedBitrateChanged: URL is NULL!");
            }
            selectedBitrateChangedReceived.set(true);
        }

        @Override
        @Keep
        public void urlChanged(String url, String finalUrl) {
                // a URL containing ';' that matches the one seen at the last bitrate change is not reported again

                if (url.contains(";")) {
                    // Example: a bitrate change seen while the server URL is "x;y" stores that
                    // URL. A following urlChanged("x;y", ...) sets sendEvent false, so the flag
                    // stays set. A later urlChanged with any other URL sends the bitrate and
                    // clears the flag.
                    if (videoURL.equals(url)) {
                        sendEvent = false;
                    }else {
                        sendEvent=true;
                    }
                } else {
                    sendEvent=true;
                }

                // report the selected bitrate once after each bitrate change
            if (selectedBitrateChangedReceived.get() && sendEvent) {
                // The bitrate is read from the view's statistics at this moment, not taken from
                // the value passed to selectedBitrateChanged.
                int bitrate = videoView.getNetworkStatistics().getAdaptiveStreaming().getSelectedBitrate();
                agent.setBitrate(bitrate);
                selectedBitrateChangedReceived.set(false);
            }
        }

        @Override
        @Keep
        public void errorChanged(int errorCode, String errorMessage) {
            OTVLog.d("OTVNetworkStatisticsListener","NetworkStatisticsListener:ERROR_CHANGED");
        }

        @Override
        @Keep
        public void httpProcessingError(HTTPProcessing httpProcessing) {
            OTVLog.d("OTVNetworkStatisticsListener","NetworkStatisticsListener:HTTP_PROCESSING_ERROR");
		}

    };

    /**
     * Decided once in the constructor; stop() reads it so that the size listener is removed only
     * when it was added.
     */
    @Keep
    private boolean autoSetContentQuality;

    /**
     * Registered only when autoSetContentQuality is true. For example, 640x480 gives SD, 1280x720
     * and 1920x1080 give HD, 3840x2160 gives Q4K and 7680x4320 gives Q8K. Height alone decides SD,
     * so 3840x600 is SD.
     */
    @Keep
    private MediaPlayer.OnVideoSizeChangedListener videoSizeListener = (mediaPlayer, width, height) -> {
        final  Agent currentAgent = this.agent;
        final dorsafen.otv.sdk.OTVVideoView currentVideoView = this.videoView;

        if (currentAgent != null && currentVideoView != null) {
            if (height < HD_HEIGHT) {
                agent.setContentQuality(ContentQuality.SD);
            } else {
                if (width < Q4K_WIDTH) {
                    agent.setContentQuality(ContentQuality.HD);
                } else {
                    if (width < Q8K_WIDTH) {
                        agent.setContentQuality(ContentQuality.Q4K);
                    } else {
                        if (width >= Q8K_WIDTH) {
                            agent.setContentQuality(ContentQuality.Q8K);
                        } else {
                            agent.setContentQuality(ContentQuality.UNKNOWN);
                        }
                    }
                }
            }
        } else if (currentAgent == null && currentVideoView == null) {
            OTVLog.w("PlaybackSession", "agent and videoView are null");
        } else if (currentAgent == null) {
            OTVLog.w("PlaybackSession", "agent is null");
        } else if (currentVideoView == null) {
            OTVLog.w("PlaybackSession", "videoView is null");
        }
    };


    @Keep
    public PlayerEventsListeners(Agent agent, OTVVideoView videoView, AgentConfig configInstance) {
        this.agent = agent;
        this.videoView = videoView;

        // A null config or a null auto-quality value leaves autoSetContentQuality false.
        if (configInstance != null) {
            this.autoSetContentQuality = Boolean.TRUE.equals(configInstance.getAutoSetContentQuality());
        }

        // event types: 1 info, 2 error, 3 completion, 4 seek completion, 5 playback
        videoView.addEventListener(1, onInfoListener);
        videoView.addEventListener(2, onErrorListener);
        videoView.addEventListener(3, onCompletionListener);
        videoView.addEventListener(4, onSeekCompleteListener);
        videoView.addEventListener(5, onPlaybackListener);

        if (this.autoSetContentQuality) {
            videoView.addOnVideoSizeChangedListener(videoSizeListener);
        }

        // Statistics may be absent on the view; in that case no bitrate or URL events are
        // received.
        if (videoView.getNetworkStatistics() != null) {
            videoView.getNetworkStatistics().addNetworkStatisticsListener(networkStatisticsListener);
        }
    }

    /**
     * Removes what the constructor registered, then clears agent and videoView. After that the
     * info, error, completion, seek, playback and size listeners log a null warning instead of
     * reporting.
     */
    @Keep
    public void stop() {
        final OTVVideoView videoView = this.videoView;

        if (videoView != null) {
            if (videoView.getNetworkStatistics() != null) {
                videoView.getNetworkStatistics().removeNetworkStatisticsListener(networkStatisticsListener);
            }

            videoView.removeEventListener(1, onInfoListener);
            videoView.removeEventListener(2, onErrorListener);
            videoView.removeEventListener(3, onCompletionListener);
            videoView.removeEventListener(4, onSeekCompleteListener);
            videoView.removeEventListener(5, onPlaybackListener);

            if (autoSetContentQuality) {
                videoView.removeOnVideoSizeChangedListener(this.videoSizeListener);
            }
        } else {
            OTVLog.w("PlaybackSession", "Error while stopping, videoView is null");
        }

        // The references are cleared even when videoView was already null, so a second stop() only
        // logs the warning.
        agent = null;
        this.videoView = null;
    }

}
