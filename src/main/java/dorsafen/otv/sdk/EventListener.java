/*
 * Adapts ExoPlayer Player.Listener callbacks for an OTVMediaPlayer into the MediaPlayer-style and
 * OTVVideoView listener calls an application registers through the setters. Each listener is
 * optional, and a null one simply skips its event. Four flags carry state between callbacks: the
 * prepared and first-frame events fire once per instance, and completion fires once until the
 * player is ready again. A seek recorded in onPositionDiscontinuity is reported as seek complete
 * on the next ready state. Playback errors go back to the player.
 */
package dorsafen.otv.sdk;

import android.media.MediaPlayer;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.video.VideoSize;

import dorsafen.otv.sdk.statistics.OTVEventTimeline;
import dorsafen.otv.sdk.utility.Utils;

/**
 * OTV event listener for the player.
 */
@Keep final class EventListener implements Player.Listener {
    /**
     * Passed as the source argument of every MediaPlayer-style callback, and used for manifest,
     * track and error handling.
     */
    @Keep private final OTVMediaPlayer mMediaPlayer;

    @Keep private OTVVideoView.OnCuesListener mOnCuesListener;
    @Keep private MediaPlayer.OnPreparedListener mOnPreparedListener;
    @Keep private MediaPlayer.OnCompletionListener mOnCompletionListener;
    @Keep private MediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener;
    @Keep private MediaPlayer.OnInfoListener mOnInfoListener;
    @Keep private OTVVideoView.MetadataListener mMetadataListener;
    @Keep private OTVVideoView.OnPlaybackListener mPlaybackListener;
    @Keep private OTVVideoView.OnMetadataOutput mOnMetadataOutput;
    @Keep private MediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener;

    @Keep private boolean mFirstFrameEventFired = false;
    /**
     * Set after onPrepared fires and never reset here, so returning to ready after buffering or a
     * seek does not fire onPrepared again. It stays false while no prepared listener is set, so a
     * listener set later still receives the next ready state.
     */
    @Keep private boolean mPreparedEventFired = false;
    /**
     * Marks a seek discontinuity not yet reported as seek complete. It is raised in
     * onPositionDiscontinuity and cleared only when onSeekComplete fires, so it stays pending
     * while no seek listener is set.
     */
    @Keep private boolean mSeekProcessedFired = false;
    /**
     * Stops repeated onCompletion calls while the player stays ended; it is reset on every ready
     * state, so playing again after a seek or replay can complete again.
     */
    @Keep private boolean mCompletionEventFired = false;

    @Keep EventListener(OTVMediaPlayer player) {
        OTVLog.i("OTVEventListener", "Enter");
        mMediaPlayer = player;
        OTVLog.i("OTVEventListener", "Leave");
    }

    @Keep void setOnCuesListener(OTVVideoView.OnCuesListener listener) {
        mOnCuesListener = listener;
    }

    @Keep void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    @Keep void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    @Keep void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    @Keep void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    @Keep void setMetadataListener(OTVVideoView.MetadataListener listener) {
        mMetadataListener = listener;
    }

    @Keep void setPlaybackListener(OTVVideoView.OnPlaybackListener listener) {
        mPlaybackListener = listener;
    }

    @Keep void setOnVideoSizeChangedListener(MediaPlayer.OnVideoSizeChangedListener listener) {
        mOnVideoSizeChangedListener = listener;
    }

    @Keep void setOnMetadataOutput(OTVVideoView.OnMetadataOutput listener) {
        mOnMetadataOutput = listener;
    }

    @Override
    @Keep
    public void onTimelineChanged(@NonNull Timeline timeline, int reason) {
        OTVLog.d("OTVEventListener", "Enter");
        // Only source updates fetch the manifest and forward it; other timeline change reasons are
        // ignored. The manifest is fetched before the listener check, and whatever the player
        // returns, null included, is passed on.
        if (reason == Player.TIMELINE_CHANGE_REASON_SOURCE_UPDATE) {
            Object manifest = mMediaPlayer.getManifest();
            if (mMetadataListener != null) {
                mMetadataListener.onMetadataChanged(manifest);
            }
        }
        OTVLog.d("OTVEventListener", "Leave");
    }

    @Override
    @Keep public void onTracksChanged(@NonNull Tracks tracks) {
        OTVLog.i("OTVEventListener", "Enter");

        // The player's tracks are updated before the info event fires, so the METADATA_UPDATE
        // notification, sent with extra 1, follows the new track state.
        mMediaPlayer.updateTracks(tracks);

        if (mOnInfoListener != null) {
            mOnInfoListener.onInfo(mMediaPlayer, MediaPlayer.MEDIA_INFO_METADATA_UPDATE, 1);
        }

        OTVLog.i("OTVEventListener", "Leave");
    }

    @Override
    @SuppressWarnings("deprecation")
    @Keep public void onIsLoadingChanged(boolean isLoading) {
        OTVLog.d("OTVEventListener", "Enter & Leave");
    }

    @Override
    @Keep public void onPlaybackStateChanged(int playbackState) {
        OTVLog.i("OTVEventListener", "Enter with playbackState = " + Utils.playbackStateString(playbackState));
        // STATE_IDLE has no case and fires nothing. Every ready state sends BUFFERING_END, whether
        // or not a BUFFERING_START came before it.
        switch (playbackState) {
            case Player.STATE_BUFFERING:
            if (mOnInfoListener != null) {
                OTVLog.i("OTVEventListener", "fire event MEDIA_INFO_BUFFERING_START.");
                mOnInfoListener.onInfo(mMediaPlayer, MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
            }
            break;
            case Player.STATE_READY:
                if (mOnPreparedListener != null && !mPreparedEventFired) {
                    OTVLog.i("OTVEventListener", "fire event onPrepared.");
                    mOnPreparedListener.onPrepared(mMediaPlayer);
                    mPreparedEventFired = true;
                    OTVEventTimeline.addToTimeline("PLAYBACK", "prepared", null);
                }
                // set completion event fired to false when player is ready
                mCompletionEventFired = false;

                // A seek is reported only once the player is ready at the new position, not when
                // the discontinuity arrives.
                if (mOnSeekCompleteListener != null && mSeekProcessedFired) {
                    OTVLog.i("OTVEventListener", "fire event onSeekComplete.");
                    mOnSeekCompleteListener.onSeekComplete(mMediaPlayer);
                    mSeekProcessedFired = false;
                }

                if (mOnInfoListener != null) {
                    OTVLog.i("OTVEventListener", "fire event MEDIA_INFO_BUFFERING_END.");
                    mOnInfoListener.onInfo(mMediaPlayer, MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
                }
                break;
            case Player.STATE_ENDED:
                if (mOnCompletionListener != null && !mCompletionEventFired) {
                    OTVLog.i("OTVEventListener", "fire event onCompletion.");
                    mOnCompletionListener.onCompletion(mMediaPlayer);
                    mCompletionEventFired = true;
                }
                break;
        }

        OTVLog.i("OTVEventListener", "Leave");
    }

    @Override
    @Keep
    public void onPlayerError(PlaybackException error) {
        OTVLog.w("OTVEventListener", "Enter with error = " + error.getMessage() + ",errorCode = " + error.getErrorCodeName());
        if (error instanceof ExoPlaybackException) {
            // The player's handler takes an ExoPlaybackException, so any other PlaybackException
            // is only logged and not passed on.
            mMediaPlayer.handlePlaybackError(((ExoPlaybackException) error));
        } else {
            OTVLog.w("OTVEventListener", "error object is not an instance of ExoPlaybackException");
        }
        OTVLog.w("OTVEventListener", "Leave");
    }

    @Override
    @SuppressWarnings("deprecation")
    @Keep public void onPlaybackParametersChanged(@NonNull PlaybackParameters playbackParameters) {
        OTVLog.i("OTVEventListener", "Enter");
        if (mPlaybackListener != null) {
            // Only the speed is forwarded, so a change of pitch alone still triggers a call
            // carrying an unchanged speed.
            mPlaybackListener.onPlaybackSpeedChanged(playbackParameters.speed);
        }
        OTVLog.i("OTVEventListener", "Leave");
    }

    @Override
    @Keep
    public void onCues(@NonNull CueGroup cueGroup) {
        if (mOnCuesListener != null) {
            mOnCuesListener.onCues(cueGroup);
        }
    }

    @Override
    @Keep
    public void onMetadata(@NonNull Metadata metadata) {
        if (mOnMetadataOutput != null) {
            mOnMetadataOutput.onMetadata(metadata);
        }
    }

    @Override
    @Keep
    public void onPositionDiscontinuity(@NonNull Player.PositionInfo oldPosition, @NonNull Player.PositionInfo newPosition, int reason) {
        OTVLog.i("OTVEventListener", "Enter");
        // Only seek discontinuities mark a pending seek; automatic transitions, ad insertions and
        // other reasons leave the flag as it is and never produce onSeekComplete.
        if (reason == Player.DISCONTINUITY_REASON_SEEK) {
            // set seekProcessed to true
            mSeekProcessedFired = true;
        }
        OTVLog.i("OTVEventListener", "Leave");
    }

    @Override
    @SuppressWarnings("deprecation")
    @Keep public void onIsPlayingChanged(boolean isPlaying) {
        OTVLog.i("OTVEventListener", "Enter with: " + isPlaying);
        // Sends 100 when playback starts and 101 when it stops, both with 0 as the second
        // argument. The latest error is cleared inside the listener check, so it is cleared only
        // while a playback listener is set.
        if (mPlaybackListener != null) {
            if (isPlaying) {
                mPlaybackListener.onPlayback(100, 0);
                mMediaPlayer.setLatestError(null);
            } else {
                mPlaybackListener.onPlayback(101, 0);
            }
        }
        OTVLog.i("OTVEventListener", "Leave");
    }

    @Override
    @Keep public void onVideoSizeChanged(VideoSize videoSize) {
        OTVLog.i("OTVEventListener", "Enter with video width = " + videoSize.width
          + ", height = " + videoSize.height
          + ", pixelWidthHeightRatio: " + videoSize.pixelWidthHeightRatio);

        if (mOnVideoSizeChangedListener != null) {
            // We need to take into account the pixel aspect ratio when videoSize is passed to app
            float videoWidth = videoSize.width * videoSize.pixelWidthHeightRatio;
            // The reported width is the stored width scaled by the pixel ratio and truncated by
            // the int cast, while the height is kept. For example, 1280 by 1080 with a ratio of
            // 1.5 is reported as 1920 by 1080, and a ratio of 1.0 leaves the width unchanged.
            mOnVideoSizeChangedListener.onVideoSizeChanged(mMediaPlayer, (int) videoWidth, videoSize.height);
        }
        OTVLog.i("OTVEventListener", "Leave");
    }

    @Override
    @Keep public void onRenderedFirstFrame() {
        OTVLog.i("OTVEventListener", "Enter");
        // While no info listener is set the flag stays false, so the first frame after a listener
        // is added is still reported once.
        if (mOnInfoListener != null && !mFirstFrameEventFired) {
            mOnInfoListener.onInfo(mMediaPlayer, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            // set this flag to true so we will not send this event again
            mFirstFrameEventFired = true;
        }
        OTVLog.i("OTVEventListener", "Leave");
    }
}
