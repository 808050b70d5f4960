package com.dalrera.labox.fullinfo.presentation.player;

import android.app.Activity;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.Unbinder;

import com.dalrera.labox.R;
import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.Dialog;
import com.dalrera.labox.common.stubs.MessageStub;
import com.dalrera.labox.data.localdata.daoentity.GuideProgramAirings;
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean;
import com.dalrera.labox.fullinfo.presentation.FullInfoInterface;
import com.dalrera.labox.player.model.StopSessionControllerEntity;
import com.dalrera.labox.player.model.StopSessionDVRPlaybackEntity;
import com.dalrera.labox.player.model.StopSessionVODPlaybackEntity;
import com.dalrera.labox.player.presentation.PlayerContract;
import com.dalrera.labox.util.BrandsUtils;
import com.dalrera.labox.util.NewVisualOnPlayer;
import com.dalrera.labox.util.Utils;
import com.orhanobut.logger.Logger;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * Player view for the full info screen. It runs the seek bar timer, stops the stream session for
 * each module type, shows the inactivity alert and fades out the player overlays.
 */
public class PlayerFragment extends Fragment implements PlayerContract.View, VisualOnPlayerCallback {


    /**
     * Flag to idenitfy full screen mode
     */
    protected boolean fullScreen;
    /**
     * The m analytics screen tag.
     */
    protected String mAnalyticsScreenTag = "Player";
    /**
     * Field to identify full info screen
     */
    protected LinearMoreInfoBean moreInfoBean;

    /**
     * Flag to identify Full info or Preview
     */
    protected boolean isPreview = false;


    /**
     * Visual ON player.
     */
    protected NewVisualOnPlayer voPlayer;

    
    /**
     * Flag to show player overlay
     */
    protected boolean isPlayerOverlay = false;

    boolean isRecentlyVisited;
    boolean ffEnabled = true;

    /*
    * Broadcast Button
    */
    @BindView(R.id.player_btn_broadcast)
    LinearLayout playerCastButton;

    /**
     * Header controls of the full info screen
     */
    @BindView(R.id.fullInfo_rl_headerControls)
    RelativeLayout fullInfoHeaderControls;
    @BindView(R.id.fullInfo_btn_setting)
    LinearLayout fullInfoSettingsBtn;
    @BindView(R.id.fullInfo_btn_broadcast)
    LinearLayout fullInfoBroadcastBtn;

    @BindView(R.id.player_infobar)
    LinearLayout layoutInfoBar;
    @BindView(R.id.player_header)
    RelativeLayout playerHeaderLayout;
    @BindView(R.id.player_options)
    RelativeLayout playerOptionsLayout;
    @BindView(R.id.player_overlay)
    ImageView playerOverlay;
    @BindView(R.id.player_seek_infobar)
    SeekBar playerSeekBar;


    /**
     * To show loading indicator while Streaming channels
     * and dismiss loading indicator after display stream.
     */
    @BindView(R.id.fullInfo_pb_playerProgress)
    ProgressBar streamLoadingIndicator;


    /**
     * Control Playback
     */
    @BindView(R.id.fullInfo_rl_playerContainer)
    RelativeLayout rlPlayer;

    /**
     * countDownTimer to update the SeekBar and program time
     */
    CountDownTimer countDownTimer;
    public Animation mFadeoutAlphaAnimation;
    private NativeDialogsReceiver dialogReceiver;
    private HeadphoneChangeReceiver headphoneChangeReceiver;
    private PlayerContract.Presenter mPresenter;
    private FullInfoInterface mListener;
    private NewDrmHelper mDrmHelper;
    StopSessionControllerEntity mStopSessionControllerEntity = null;
    StopSessionDVRPlaybackEntity mStopSessionDVRPlaybackEntity = null;
    StopSessionVODPlaybackEntity mStopSessionVODPlaybackEntity = null;
    private String mModuleType;
    /**
     * Milliseconds left on the seek bar, recomputed on each startSeekBarTimer call.
     */
    private long timeRemaining = 0;
    private boolean isTimerRunning = false;
    private boolean isseeking = true;
    /**
     * All three are seconds and are filled in by initializeAnimation(). Before that they are 0.
     */
    private int LIVE_STREAMING_TIMEOUT = 0;
    private int LIVE_STREAMING_MSG_TIMEOUT = 0;
    private int VIDEO_PLAYER_OVERLAY_TIMEOUT = 0;
    private LinearMoreInfoBean currentAiringInfoBean;
    private Dialog dialog = null;
    private boolean isPlaybackCompleted;
    private Timer mAlertDismissTimer = null;
    private Timer mDVRPauseTimer = null;
    private Unbinder mUnbinder;

    private void startSeekBarTimer(final String moduleType, final int maxVal) {
        LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "method: start seek bar timer");
        // Seek bar max and progress are seconds, so the gap is scaled to milliseconds. For
        // example, max 3600 and progress 600 give 3,000,000 ms. The 1000L keeps the product in
        // long arithmetic.
        timeRemaining = (playerSeekBar.getMax() - playerSeekBar.getProgress()) * 1000L;

        // Cancel any earlier timer so that two timers never tick on the same seek bar.
        if (isTimerRunning && countDownTimer != null) {
            countDownTimer.cancel();
        }

        // is live then start seek bar
        if (!Utils.inProgress) {
            startTimer(timeRemaining, moduleType, maxVal, playerSeekBar);
        } else {
            // if playing
            if (dvrPlayBack()) {
                startTimer(timeRemaining, moduleType, maxVal, playerSeekBar);
            }
        }
    }


    private void startTimer(long timeRemaining, final String moduleType, final int maxVal, final SeekBar playerSeekBar1) {
        LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "method: start timer");
        // Ticks once a second for the remaining seek bar time.
        countDownTimer = new CountDownTimer(timeRemaining, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // This becomes true on the first tick and false only in onFinish(). A cancel()
                // does not call onFinish(), so the flag stays true after a cancel.
                isTimerRunning = true;

                if ("DVR_RECORD".equalsIgnoreCase(moduleType)||
                        "STARTOVER".equalsIgnoreCase(moduleType)) {
                    // if live or start over current airings
                    if (Utils.inProgress || Utils.isStartOverCurrentAiring) {
                        Logger.d("..........szzzzz..........voplayer   " + Utils.dvrProgress);
                        if (dvrPlayBack()) {
                            showSeekBar(maxVal, (int) Utils.dvrProgress);
                            Logger.e("startTimer dvrprogress0","dvr"+Utils.dvrProgress);
                            showProgramTime(setDurationTextInUI(Utils.dvrProgress) + " (" + setDurationTextInUI(maxVal) + ")");
                            Logger.e("startTimer dvrprogress1","dvr"+Utils.dvrProgress);
                        } else {
                            // DVR playback has not started on this tick, so the timer stops
                            // itself. A later startSeekBarTimer call restarts it.
                            if (isTimerRunning && countDownTimer != null) {
                                countDownTimer.cancel();
                            }
                            if (Utils.inProgress && "DVR_RECORD".equalsIgnoreCase(moduleType)) {
                                showSeekBar(maxVal, (int) Utils.dvrProgress);
                                showProgramTime(setDurationTextInUI(Utils.dvrProgress) + " (" + setDurationTextInUI(maxVal) + ")");
                            }

                            if (moduleType != null && "STARTOVER".equalsIgnoreCase(moduleType)) {
                                // For start over, the seek bar position is copied back into the
                                // shared Utils.dvrProgress.
                                Utils.dvrProgress = playerSeekBar1.getProgress();
                                showSeekBar(maxVal, (int) Utils.dvrProgress);
                                Logger.d("...........szzzzz........... showProgramTime " + Utils.dvrProgress + "   " + setDurationTextInUI(Utils.dvrProgress) + " (" + setDurationTextInUI(maxVal) + ")");
                                // While ffEnabled is false the bar still moves, but the time text
                                // is left as it is.
                                if (ffEnabled) {
                                    showProgramTime(setDurationTextInUI(Utils.dvrProgress) + " (" + setDurationTextInUI(maxVal) + ")");
                                }
                            }
                        }
                    } else { // not a current airing: use the player position
                        if (voPlayer != null) {
                            // The player position is in milliseconds, and the seek bar works in
                            // seconds.
                            showSeekBar(maxVal, (int) voPlayer.getCurrentPosition() / 1000);
                            if(!TextUtils.isEmpty(moduleType)&&"STARTOVER".equalsIgnoreCase(moduleType)){
                                showProgramTime(setDurationTextInUI(voPlayer.getCurrentPosition()) + " (" + setDurationTextInUI(voPlayer.getContentDuration()) + ")");
                            }else {
                                // The airing duration is in seconds and is scaled to milliseconds
                                // for formatting.
                                showProgramTime(setDurationTextInUI(voPlayer.getCurrentPosition()) + " (" + setDurationTextInUI(currentAiringInfoBean.getDurationInSec() * 1000L) + ")");
                            }
                        }
                    }
                } else {
                    // other module types use the player position and content duration
                    if (voPlayer != null) {
                        showSeekBar(maxVal, (int) voPlayer.getCurrentPosition() / 1000);
                        showProgramTime(setDurationTextInUI(voPlayer.getCurrentPosition()) + " (" + setDurationTextInUI(voPlayer.getContentDuration()) + ")");
                    }
                }
            }

            @Override
            public void onFinish() {
                isTimerRunning = false;
            }
        };
        countDownTimer.start();

    }

    /**
     * Formats milliseconds as "mm:ss" below one hour and "h:mm:ss" from one hour on. For example,
     * 65,000 gives "01:05" and 3,725,000 gives "1:02:05". Negative values format like their
     * absolute value, and 0 gives "00:00".
     */
    private String setDurationTextInUI(long duration) {
        String text = "";
        int seconds = (int) (Math.abs(duration) / 1000) % 60;
        int minutes = (int) ((Math.abs(duration) / (1000 * 60)) % 60);
        int hours = (int) (Math.abs(duration) / (1000 * 60 * 60));

        if (hours < 1) {   // less than 1 hour
            text = (minutes < 10 ? "0" : "") + minutes + ":" + (seconds < 10 ? "0" : "") + seconds;

        } else {
            text = "" + hours + ":" + (minutes < 10 ? "0" : "") + minutes + ":" + (seconds < 10 ? "0" : "") + seconds;
        }
        return text;
    }


    @Override
    public void showInactivityAlert() {
        LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "showing inactivity alert");
        final Activity activity = getActivity();
        // The activity is captured here because the dismiss task runs later, off the UI thread.
        if (isAdded() && activity != null) {
            dialog = new Dialog(null,
                    MessageStub.getMessage(getActivity().getApplicationContext(),
                            "livestreaming_no_activity_timeout"),
                    null, getResources().getString(R.string.dvr_delete_confirmation_yes),
                    null, null,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Confirming the alert resets the inactivity alarm, so playback goes
                            // on.
                            resetAlarm();

                        }
                    }, null);

            dialog.show(getActivity(), true);

            // If nobody answers, the alert closes itself after LIVE_STREAMING_MSG_TIMEOUT seconds
            // (300 when the config gives 0 or less). The full screen player is closed as well.
            mAlertDismissTimer = new Timer();
            mAlertDismissTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Timer tasks run on a background thread, so the dialog and view work is
                    // posted to the UI thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (dialog != null) {
                                dialog.dismissAllowingStateLoss();
                            }
                            onFullScreenPlayerClosed();
                        }
                    });
                }
            }, TimeUnit.SECONDS.toMillis(LIVE_STREAMING_MSG_TIMEOUT));
        }
    }

    /**
     * We are showing the overlay for any playback failures
     */
    @Override
    public void showOverlayOnError() {
        // Clear the error flag first so that the next stream load starts without it.
        Utils.isStreamErrorOccured = false;
        // A screen reached from recent visits is left through back navigation instead of restoring
        // the idle full info layout.
        if (isRecentlyVisited) {
            getActivity().onBackPressed();
        } else {
            setUiOriginal();
            playerClearObjects();
            hidePlayerOverlayButtons();
            fullInfoSettingsBtn.setVisibility(View.GONE);
            fullInfoBroadcastBtn.setVisibility(View.GONE);
            playerCastButton.setVisibility(View.GONE);
            fullInfoHeaderControls.setVisibility(View.VISIBLE);
            showPlayerImage(mModuleType, moreInfoBean);
            playerControlRules(mModuleType, moreInfoBean);
        }
    }

    @Override
    public void checkLockStatusOfNextProgram(String moduleType, int amount, GuideProgramAirings program) {
        LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "method: check lock status for next program");
        LinearMoreInfoBean moreinfoBean = Utils.castEntityClass(program);
        if (mListener != null) {
            mListener.reloadFullInfoAndPlayer(moreinfoBean, moreinfoBean.getModuleType());
        }

    }

    /**
     * Used to call Presenter and Unsubscribe the timer subscription on detaching view
     */
    public void unsubscribeUpcomingProgramTimer() {
        if (mPresenter != null) {
            Logger.i("unsubscribeUpcomingProgramTimer");
            mPresenter.unsubscribeTimerSubscription();
        }
    }

    /**
     * This function over ride the stopStream for Casting
     */
    @Override
    public void stopStreamForCasting() {
        onFullInfoCloseClicked();
    }

    /**
     * This methods check module type and Invoke the correct stop Session API.
     */
    public void stopStream(boolean isForced) {
        LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "method: Stop strem");
        Logger.i("stopStream Invoked");
        try {
            // Bookmark rules: a live airing or a start over of the current airing uses
            // Utils.inProgreesBookmark. A completed playback sends 0 and clears the completed
            // flag. Any other case sends the current position in milliseconds, or 0 when there is
            // no player.
            long mbookmark = 0;
            // if live streaming and start over current airing then use inprogressbookmark
            if (Utils.inProgress || Utils.isStartOverCurrentAiring) {
                mbookmark = Utils.inProgreesBookmark;
                Logger.d(".........szzzzz...............mbookmark 111   " + mbookmark);
            } else {
                //if playback ended
                if (isPlaybackCompleted()) {
                    setPlaybackCompleted(false);
                    mbookmark = 0;
                } else {
                    mbookmark = getCurrentPosition();
                }
            }
            Logger.d(".........szzzzz...............mbookmark  2222   " + mbookmark);
            // Each module type calls its own stop session API, and only when its entity holds a
            // session id. After playerClearObjects() the entities are null, so a later call sends
            // nothing. LINEAR sends no bookmark.
            if (mPresenter != null && mModuleType != null) {
                if (mModuleType.equalsIgnoreCase("LINEAR")) {
                    if (mStopSessionControllerEntity != null && mStopSessionControllerEntity.getSessionId() != null) {
                        mPresenter.fetchStopSessionControllerApi(mStopSessionControllerEntity);
                    }

                } else if (mModuleType.equalsIgnoreCase("STARTOVER")) {
                    if (mStopSessionVODPlaybackEntity != null && mStopSessionVODPlaybackEntity.getSessionId() != null) {
                        // Bookmark is set to 0 just before terminating
                        // Also set dvrprogress 0 to disable dvr timer
                        mStopSessionVODPlaybackEntity.setBookmark("0");
                        // Resetting the shared DVR progress keeps the seek bar timer from reusing
                        // it on the next stream.
                        Utils.dvrProgress = 0;
                        mPresenter.fetchStopSessionStartOverStreamingApi(mStopSessionVODPlaybackEntity);
                    }

                } else if (mModuleType.equalsIgnoreCase("DVR_RECORD")) {
                    if (mStopSessionDVRPlaybackEntity != null && mStopSessionDVRPlaybackEntity.getSessionId()
                            != null) {
                        // Also set dvrprogress 0 to disable dvr timer
                        mStopSessionDVRPlaybackEntity.setBookmark(String.valueOf(mbookmark));
                        Utils.dvrProgress = 0;
                        mPresenter.fetchStopSessionDVRStreamingApi(mStopSessionDVRPlaybackEntity, isForced);
                    }
                } else if (mModuleType.equalsIgnoreCase("VOD")) {
                    if (mStopSessionVODPlaybackEntity != null && mStopSessionVODPlaybackEntity.getSessionId() != null) {
                        // A preview never stores a resume point.
                        if (isPreview) {
                            // If Preview bookmark should be 0
                            mStopSessionVODPlaybackEntity.setBookmark("0");
                        } else {
                            //If VOD
                            mStopSessionVODPlaybackEntity.setBookmark(String.valueOf(mbookmark));
                        }
                        mPresenter.fetchStopSessionVODStreamingApi(mStopSessionVODPlaybackEntity, isForced);
                    }

                }
            }
        } catch (Exception e) {
            Logger.e("Exception in - stopStream===> " + e.getMessage());
        }
    }

    /**
     * Method to pause the player(For Phone Call).
     */
    public void playerPause() {
        Logger.i("FullInfoPlayer", "playerPause");
        if (voPlayer != null) {
            voPlayer.pausePlayer();
        }
    }

    /**
     * Method to resume the player(Phone Call).
     */
    public void playerRestart() {
        if (voPlayer != null) {
            voPlayer.restartPlayer();
        }
    }

    /**
     * Method to stop the player(Phone Call).
     */
    public void playerStop() {
        Logger.i("FullInfoPlayer", "playerStop");
        if (voPlayer != null) {
            voPlayer.stopPlayer();
        }
    }


    public boolean isPlaying() {
        if (voPlayer != null) {
            return voPlayer.isPlaying();
        }
        return false;
    }

    /**
     * Used to get Current position in Player based for calculating VOD scrubbing.
     *
     * @return Position in milli seconds.
     */
    public long getCurrentPosition() {
        if (voPlayer != null) {
            return voPlayer.getCurrentPosition();
        }
        return 0;
    }


    /**
     * Used to show application progress while player starts streaming
     */
    @Override
    public void showLoadingIndicator() {
        if (streamLoadingIndicator != null) {
            streamLoadingIndicator.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Used to dismiss the loading indicator while the player starts streaming
     */
    @Override
    public void dismissLoadingIndicator() {
        // The touch listener is set up on both the success path and the error path.
        initializeTouchListener();
        if (streamLoadingIndicator != null) {
            streamLoadingIndicator.setVisibility(View.GONE);
        }
        if (!Utils.isStreamErrorOccured) {
            Utils.isStreamLoadingSuccess = true;
            invokeInfoBarPresenter();
        } else if (Utils.isStreamErrorOccured) {
            // On stream error we dismiss loading and show the overlays
            showOverlayOnError();
        }

    }

    public boolean isPlaybackCompleted() {
        return isPlaybackCompleted;
    }

    /**
     * We set the playbackcompleted to handle the backpress scenario.
     */
    @Override
    public void setPlaybackCompleted(boolean status) {
        /*
        isPlaybackCompleted is used to set the Playback completed for the players
         */
        isPlaybackCompleted = status;
    }

    public boolean dvrPlayBack() {
        if (voPlayer != null) {
            return voPlayer.dvrPlayBackStart();
        }
        return false;
    }


    @Override
    public void playerState(boolean b) {
        isseeking = b;
    }

    /**
     * This method is used to update dvr seekbar progress bar on dvrplayback trigger
     */
    @Override
    public void updateDvrProgress() {
        // A Thread may be started only once. The isAlive check keeps a running thread from being
        // started again.
        if (dvrTimerThread != null && !dvrTimerThread.isAlive()) {
            dvrTimerThread.start();
        }
    }

    /**
     * Resets the shared Utils playback flags, cancels timers and alarms, releases the player and
     * detaches receivers. After this, isPlaying() returns false and getCurrentPosition() returns
     * 0.
     */
    public void playerClearObjects() {
        // Resetting progress stream error occoured variable.
        Utils.isStreamErrorOccured = false;
        Utils.isStreamLoadingSuccess = false;
        // clearing headphone unplugged validation
        Utils.isHeadPhoneUnplugged = false;
        Utils.isBatteryLow = false;
        // An exception in any step, for example unregistering a receiver that is not registered,
        // skips the remaining steps and is only logged.
        try {
            Logger.i("onDestroy Clear Objects()");
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }

            if(mDVRPauseTimer != null){
                mDVRPauseTimer.cancel();
                mDVRPauseTimer = null;
            }

            if (mAlertDismissTimer != null) {
                mAlertDismissTimer.cancel();
                mAlertDismissTimer = null;
            }

            if (dialog != null) {
                dialog.dismiss();
            }
            if (mPresenter != null) {
                mPresenter.clearAlarm(); //clear any active alarms
            }

            if (voPlayer != null) {
                voPlayer.surfaceDestroyed(null);
                mDrmHelper = null;
            }

            if (mPresenter != null) {
                mPresenter.unsubscribe();
            }

            // With the entities cleared, stopStream() sends no stop session call until new
            // sessions are set.
            mStopSessionControllerEntity = null;
            mStopSessionDVRPlaybackEntity = null;
            mStopSessionVODPlaybackEntity = null;
            voPlayer = null;


            if (rlPlayer != null) {
                rlPlayer.setOnTouchListener(null);
            }

            if (headphoneChangeReceiver != null) {
                getActivity().unregisterReceiver(headphoneChangeReceiver);
            }

            if (dialogReceiver != null) {
                getActivity().unregisterReceiver(dialogReceiver);
            }

        } catch (Exception e) {
            Logger.e("Exception in - onDestroyViewPagerObjects " + e.getMessage());
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife unbinding clears the bound view fields. This is why view access elsewhere
        // checks for null.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    /**
     * Picks the streaming timeout for the current module type. An empty or unknown type keeps 0,
     * and DVR_SCHEDULE shares the DVR value.
     */
    private void initializeAnimation() {
        LIVE_STREAMING_TIMEOUT = 0;
        if (!TextUtils.isEmpty(mModuleType)) {
            if ("LINEAR".equalsIgnoreCase(mModuleType)) {
                LIVE_STREAMING_TIMEOUT = (Utils.parseInteger(BrandsUtils.getConfig().getStreaming_timeout_live()));
            } else if ("DVR_RECORD".equalsIgnoreCase(mModuleType) || "DVR_SCHEDULE".equalsIgnoreCase(mModuleType)) {
                LIVE_STREAMING_TIMEOUT = (Utils.parseInteger(BrandsUtils.getConfig().getStreaming_timeout_dvr()));
            } else if ("VOD".equalsIgnoreCase(mModuleType)) {
                LIVE_STREAMING_TIMEOUT = (Utils.parseInteger(BrandsUtils.getConfig().getStreaming_timeout_vod()));
            } else if("STARTOVER".equalsIgnoreCase(mModuleType)){
                LIVE_STREAMING_TIMEOUT = (Utils.parseInteger(BrandsUtils.getConfig().getStreaming_timeout_restart()));
            }
        }

        LIVE_STREAMING_MSG_TIMEOUT = Utils.parseInteger(BrandsUtils.getConfig().getStreaming_timeout_msg_duration());
        // A missing or non-positive config value falls back to 300 seconds.
        if (LIVE_STREAMING_MSG_TIMEOUT <= 0) {
            LIVE_STREAMING_MSG_TIMEOUT = 300;
        }

        VIDEO_PLAYER_OVERLAY_TIMEOUT = Utils.parseInteger(BrandsUtils.getConfig().getVideoplayer_overlay_dismiss_time());

        // A missing or non-positive config value falls back to 3 seconds.
        if (VIDEO_PLAYER_OVERLAY_TIMEOUT <= 0) {
            VIDEO_PLAYER_OVERLAY_TIMEOUT = 3;
        }

        Logger.i("Player timeout values: " + "LIVE_STREAMING_TIMEOUT: " + LIVE_STREAMING_TIMEOUT +
                " LIVE_STREAMING_MSG_TIMEOUT: " + LIVE_STREAMING_MSG_TIMEOUT +
                " VIDEO_PLAYER_OVERLAY_TIMEOUT: " + VIDEO_PLAYER_OVERLAY_TIMEOUT);
    }

    /**
     * Used to trigger a fade-out animation on the Player overlays feature used for
     * hiding the player overlays automatically within the specified time.we are using
     * alpha animation for fade out the player overlays.
     *
     * @param fromAlpha Animation Start value.
     * @param toAlpha   Animation End Value.
     */
    public void setFadeoutAnimation(float fromAlpha, float toAlpha) {
        // The overlays stay fully shown for T-1 seconds and then fade over the last second. The
        // duration is always 1 s. For example, T = 3 gives a 2 s offset and a 1 s fade.
        int startOffset = VIDEO_PLAYER_OVERLAY_TIMEOUT - 1;
        int duration = VIDEO_PLAYER_OVERLAY_TIMEOUT - startOffset;
        if (mFadeoutAlphaAnimation != null) {
            mFadeoutAlphaAnimation = null;
        }
        // One animation instance is shared by every overlay view, so its settings and listener
        // apply to all of them.
        mFadeoutAlphaAnimation = new AlphaAnimation(fromAlpha, toAlpha);
        playerOverlay.startAnimation(mFadeoutAlphaAnimation);

        // Only full screen mode shows the header, so only there is the header faded.
        if (fullScreen) {
            // This will trigger fade out animation
            playerHeaderLayout.startAnimation(mFadeoutAlphaAnimation);
            playerOptionsLayout.startAnimation(mFadeoutAlphaAnimation);
            layoutInfoBar.startAnimation(mFadeoutAlphaAnimation);
        } else {
            // This will trigger fade out animation
            playerOptionsLayout.startAnimation(mFadeoutAlphaAnimation);
            layoutInfoBar.startAnimation(mFadeoutAlphaAnimation);
        }
        mFadeoutAlphaAnimation.setDuration(TimeUnit.SECONDS.toMillis(duration));
        mFadeoutAlphaAnimation.setStartOffset(TimeUnit.SECONDS.toMillis(startOffset));
        mFadeoutAlphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hide the overlays once the fade out is done
                playerOverlay.setVisibility(View.GONE);
                isPlayerOverlay = false;
                if (fullScreen) {
                    playerHeaderLayout.setVisibility(View.INVISIBLE);
                    playerOptionsLayout.setVisibility(View.INVISIBLE);
                    layoutInfoBar.setVisibility(View.INVISIBLE);
                } else {
                    playerOptionsLayout.setVisibility(View.INVISIBLE);
                    layoutInfoBar.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

}
