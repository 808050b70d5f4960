package com.dalrera.labox.fullinfo.presentation.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.dalrera.labox.R;
import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.Dialog;
import com.dalrera.labox.common.stubs.MessageStub;
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean;
import com.dalrera.labox.player.model.LogSessionDVRPlaybackEntity;
import com.dalrera.labox.player.model.StopSessionDVRPlaybackEntity;
import com.dalrera.labox.player.presentation.PlayerContract;
import com.dalrera.labox.player.presentation.TouchListener.PinchScaleListener;
import com.dalrera.labox.search.presentation.adapter.OnSwipeTouchListener;
import com.dalrera.labox.util.NewVisualOnPlayer;
import com.dalrera.labox.util.OmnitureData;
import com.dalrera.labox.util.Utils;
import com.orhanobut.logger.Logger;
import java.util.concurrent.TimeUnit;

/**
 * Inline and full-screen video player for the full-info screen. It handles pinch stretch, seek
 * rules and pausing on calls or headphone removal.
 */
public class PlayerFragment extends Fragment implements PlayerContract.View, VisualOnPlayerCallback {

    protected boolean fullScreen;
    protected OnFullScreenChangeListener fullScreenChangeListener;
    protected boolean isStreamPaused = false;
    protected boolean isPlayerOverlay = false;
    boolean ffEnabled = true;
    StopSessionDVRPlaybackEntity mStopSessionDVRPlaybackEntity = null;
    private long timeRemaining = 0;
    private boolean isTimerRunning = false;
    private int seekBarMaxValue = 0;
    private int initialSeekBarValue = 0;
    protected boolean optionsOverlayVisible = false;
    private boolean quickGuideVisible = false;
    boolean isRecentlyVisited;
    private boolean firstTime = true;
    public Animation mFadeoutAlphaAnimation;
    protected NewVisualOnPlayer voPlayer;

    protected boolean isPortrait() {
        return Configuration.ORIENTATION_PORTRAIT == getActivity().getResources().getConfiguration().orientation;
    }

    protected boolean isLandscape() {
        return Configuration.ORIENTATION_LANDSCAPE == getActivity().getResources().getConfiguration().orientation;
    }

    private ScaleGestureDetector scaleGestureDetector;
    private boolean isVideoPlayerStretched = false;
    private float startScale = 0.0f, endScale = 0.0f;
    private LinearMoreInfoBean currentAiringInfoBean;
    @BindView(R.id.player_btn_play_pause)
    ImageView playPauseBtn;
    @BindView(R.id.player_header)
    RelativeLayout playerHeaderLayout;
    @BindView(R.id.player_seek_infobar)
    SeekBar playerSeekBar;
    @BindView(R.id.player_programTime)
    TextView playerProgramTime;
    @BindView(R.id.player_infobar)
    LinearLayout layoutInfoBar;
    @BindView(R.id.player_options)
    RelativeLayout playerOptionsLayout;
    @BindView(R.id.fullInfo_iv_play)
    ImageView fullInfoPlayerPlayBtn;
    @BindView(R.id.fullInfo_iv_startover)
    ImageView fullInfoPlayerStartoverBtn;
    protected String mAnalyticsScreenTag = "Player";
    CountDownTimer countDownTimer;
    private String mModuleType;
    private PlayerContract.Presenter mPresenter;

    private void resetUserCcAndSap() {
        // The user CC and SAP flags are reloaded from saved settings, dropping any per-session
        // change.
        Utils.isUserCcEnabled = Utils.isClosedCaptionEnabled(getActivity());
        Utils.isUserSapEnabled = Utils.getSettingsSapStatus();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        LCrashlyticsManager.logAction(mAnalyticsScreenTag, "Orientation changed, config:" + newConfig.orientation);
        super.onConfigurationChanged(newConfig);

        // Rotating to portrait while stretched restores the normal layout first.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (isVideoPlayerStretched) {
                setUiWhenPlayerIsNotStretched();
            }
        }
    }

    public void setUiWhenPlayerIsNotStretched() {
        // Small and normal screens go back to the inline player locked to sensor portrait. Larger
        // screens stay in landscape full info via the listener. Recently visited content is left
        // unchanged in both cases.
        if ((getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) <= Configuration.SCREENLAYOUT_SIZE_NORMAL) {
            if (isRecentlyVisited) {
                Log.d("Pinch in", "Recently visited is pinched in. Dont do anything");
            } else {
                setUiOriginal();

                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
        } else {
            if (isRecentlyVisited) {
                Log.d("Pinch out", "Recently visited is pinched in. Dont do anything");
            } else {

                setUiOriginal();
                fullScreenChangeListener.onSwitchedToLandScapeFullInfoPlayer();
            }
        }

    }

    private void showCellularStreamingAlert(final String playbackType) {
        // The manual-play analytics flag is cleared before asking, whatever the user answers.
        Utils.isManualplayforOmniture = false;
        String description = MessageStub.getMessage(getActivity().getApplicationContext(), "player_cellstream_confirmation");
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.turnOnCellularStreaming(getContext());
                OmnitureData.trackActionWithContextData("managesetting", "managesetting", "cell_streaming_msg_on", "settings");
                // Matching ignores case. Any other playbackType only turns cellular streaming on
                // and starts nothing.
                if (playbackType.equalsIgnoreCase("startOver")) {
                    btnStartOverClicked();
                } else if (playbackType.equalsIgnoreCase("play")) {
                    onPlayClicked();

                }

            }
        };
        Dialog dialog = new Dialog(getActivity().getResources().getString(R.string.tvtogo_popup_btn_color)
                , getActivity().getResources().getString(R.string.cellularStreaming_alert_header)
                , description
                , getActivity().getResources().getString(R.string.tvtogo_popup_btn_cancel)
                , getActivity().getResources().getString(R.string.cellularStreaming_turn_on)
                , null
                , onClickListener);
        dialog.show(getActivity());
    }

    //for showing play btn if broadcast-progrma is reminded in past.

    public void showPlayBtnOnReminderFullInfo(LinearMoreInfoBean airingInfoBean) {
        // Start over is offered only for restartable airings, and Play always.
        if (airingInfoBean.isRestartable()) {
            fullInfoPlayerStartoverBtn.setVisibility(View.VISIBLE);
        }
        fullInfoPlayerPlayBtn.setVisibility(View.VISIBLE);
        showFullInfoBroadcastButton();
    }

    public void updateRecentlyViewedChannels(String assetId, int resumePoint) {
        // Silently does nothing before a presenter exists.
        if (mPresenter != null) {
            mPresenter.updateRecentlyViewedChannels(assetId, resumePoint);
        }
    }

    public void fetchLogSessionDVRStreamingApi(String error, String message) {

        long bookMark;
        long inProgreesBookmark = Utils.inProgreesBookmark;
        long dvrProgress = Utils.dvrProgress;

        // In-progress and start-over sessions bookmark from inProgreesBookmark, and other playback
        // uses dvrProgress.
        if (Utils.inProgress || Utils.isStartOverCurrentAiring) {
            bookMark = inProgreesBookmark;
        } else {
            bookMark = dvrProgress;
        }


        // Requires mStopSessionDVRPlaybackEntity and mPresenter to be set. Neither is checked
        // here, unlike updateRecentlyViewedChannels.
        LogSessionDVRPlaybackEntity mStopSessionDVRPlaybackEntityRequest = new LogSessionDVRPlaybackEntity();
        mStopSessionDVRPlaybackEntityRequest.setAssetId(mStopSessionDVRPlaybackEntity.getAssetId());
        mStopSessionDVRPlaybackEntityRequest.setBookmarkValue(String.valueOf(bookMark));

        mStopSessionDVRPlaybackEntityRequest.setError(error, message);

        mStopSessionDVRPlaybackEntityRequest.setRsdvrssid(mStopSessionDVRPlaybackEntity.getRsdvrssid());
        mStopSessionDVRPlaybackEntityRequest.setSessionId(mStopSessionDVRPlaybackEntity.getSessionId());
        mPresenter.fetchLogSessionDVRStreamingApi(mStopSessionDVRPlaybackEntityRequest);
    }


    @Override
    public boolean isOverlay() {
        return false;
    }

    @Override
    public void playerInitialized(boolean settingsChanged) {
    }

    @Override
    public void setPresenter(PlayerContract.Presenter presenter) {
    }

    /**
     * Callbacks to the host for moving between inline, portrait and landscape full-info layouts.
     */
    public interface OnFullScreenChangeListener {

        void onSwitchedToFullScreenPlayer();

        void onSwitchedToPortraitFullInfoPlayer();

        void onSwitchedToLandScapeFullInfoPlayer();

        void setFlagToScrollFullInfo();

        void scrollUpFullInfoTillPlayButton();

    }

    /**
     * Pinch handling that compares the scale factor of the last onScale event with the one at the
     * end.
     */
    private class PlayerScaleListener extends PinchScaleListener {

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // You ~must~ return true here, or you will never get any further
            // messages
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            startScale = detector.getScaleFactor();
            // Factors in [0.99, 1.04) are snapped to 1 so finger jitter does not register as a
            // pinch. startScale keeps the factor of the last onScale event, not of the gesture
            // start.
            if (startScale >= .99f & startScale < 1.04f) {
                startScale = 1;
            }
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            endScale = detector.getScaleFactor();
            // A factor that grew by the end first undoes a stretch. If the video was not
            // stretched, it leaves full screen. Equal factors fall through to the log-only branch.
            if (startScale < endScale) {
                String module_type = Utils.mapModuleType(mModuleType);
                OmnitureData.trackPlayerActionWithContextData("asset_actiontype", new String[]{"infobar", "asset.type"},
                        new String[]{"pinch_in", module_type},
                        OmnitureData.getChannelGlobalContextData());
                // Check whether video is stretched or not.
                if (isVideoPlayerStretched) {
                    Logger.i("Pinch gesture detected - Check whether video is stretched or not.");
                    voPlayer.setDefaultScreen();
                    isVideoPlayerStretched = false;
                } else {
                    //Return the player to normal UI.
                    Logger.i("Pinch gesture detected - Return the player to normal UI.");
                    setUiWhenPlayerIsNotStretched();
                }


            } else if (startScale > endScale & getResources().getConfiguration().orientation !=
                    Configuration.ORIENTATION_PORTRAIT) {
                // Not in portrait mode - stretch the video.

                String module_type = Utils.mapModuleType(mModuleType);

                OmnitureData.trackPlayerActionWithContextData("asset_actiontype", new String[]{"infobar", "asset.type"},
                        new String[]{"pinch_out", module_type},
                        OmnitureData.getChannelGlobalContextData());

                Logger.i("Pinch gesture detected Check if device is in portrait mode or not - Stretch the video.");
                // The flag takes the player's result, so it stays false if setFullScreen reports
                // failure.
                isVideoPlayerStretched = voPlayer.setFullScreen();


            } else {
                Logger.i("Pinch properly");
            }

        }
    }


    private class OnPlayerTouchListener extends OnSwipeTouchListener {

        public OnPlayerTouchListener(Context context) {
            super(context);
        }

        public boolean onTouch(View v, MotionEvent event) {

            // Pinch is read only in full screen with no overlay, quick guide or options panel.
            // super.onTouch still runs so swipes keep working.
            if (fullScreen & !isPlayerOverlay) {
                if (!quickGuideVisible && !optionsOverlayVisible) {
                    scaleGestureDetector.onTouchEvent(event);

                }
            }
            return super.onTouch(v, event);
        }

        /**
         * Double taps are fed to the scale detector under the same conditions and are always
         * consumed.
         */
        public boolean onDoubleTap(MotionEvent e) {
            super.onDoubleTap(e);

            if (fullScreen & !isPlayerOverlay) {
                if (!quickGuideVisible && !optionsOverlayVisible) {
                    scaleGestureDetector.onTouchEvent(e);

                }
            }
            return true;
        }

    }

    class NativeDialogsReceiver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String phoneState = intent.getStringExtra("state");
            // Both the action and a non-empty "state" extra are required. A battery-low intent is
            // acted on only when it also carries that extra.
            if (!TextUtils.isEmpty(action) && !TextUtils.isEmpty(phoneState)) {
                if (Intent.ACTION_BATTERY_LOW.equalsIgnoreCase(action) ||
                        TelephonyManager.EXTRA_STATE_RINGING.equalsIgnoreCase(phoneState)) {
                    playerPauseRePlay();
                    return;
                } else {
                    return;
                }
            }
        }
    }


    /**
     * Used for HeadPhones Removal Using Listener
     */
    class HeadphoneChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.i("FullInfoPlayer", "Intent Extras :\n state == " + intent.getIntExtra("state", -1) +
                    "\n name == " + intent.getStringExtra("name"));

            // The first broadcast is ignored
            if(firstTime){
                firstTime =false;
                return;}

            //Look for Intent Extras for Headphones plug and unplug events
            boolean headphoneUnplugged = intent.getIntExtra("state", -1) == 0;

            //Look for Intent Actions for Bluetooth headset events
            headphoneUnplugged = headphoneUnplugged || (("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED".equals(intent.getAction()) ||
                    "android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED".equals(intent.getAction()))
                    && intent.getIntExtra("android.bluetooth.profile.extra.STATE", 0) == 0);

            if (headphoneUnplugged) {
                Logger.i("FullInfoPlayer", "HeadPhone Removed");
				playerPauseRePlay();
            }
        }
    }

    /**
     * Applies the seek rules per playback mode. Fast-forward can be disabled, and in-progress and
     * start-over content seeks by negative offsets.
     */
    private class SeekProgressListener implements SeekBar.OnSeekBarChangeListener {


        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Falls back to 0 when no player exists yet.
            long totalVideoDuration = voPlayer != null ? voPlayer.getContentDuration() : 0;
            if (fromUser) {

                playerState(false);
                if (ffEnabled)
                {
                    // The countdown is stopped while the user drags. onStopTrackingTouch restarts
                    // it.
                    if (isTimerRunning)
                        if (countDownTimer != null)
                            countDownTimer.cancel();

                    // In in-progress and start-over modes, progress and seekBarMaxValue are passed
                    // unscaled, unlike the seconds-based branches below.
                    if (Utils.inProgress) {
                        if (playerProgramTime != null)
                            playerProgramTime.setText(setDurationTextInUI(progress) + " " + "(" + setDurationTextInUI(seekBarMaxValue) + ")");
                    } else if (Utils.isStartOverCurrentAiring) {
                        if (playerProgramTime != null)
                            playerProgramTime.setText(setDurationTextInUI(progress) + " " + "(" + setDurationTextInUI(seekBarMaxValue) + ")");
                    } else if ("DVR_RECORD".equalsIgnoreCase(mModuleType)) {
                        // The bar is in seconds here, and the duration comes in seconds, so both
                        // are multiplied by 1000. 1000L keeps the product in long. For example,
                        // 5400 s gives 5400000.
                        if (playerProgramTime != null)
                            playerProgramTime.setText(setDurationTextInUI(seekBar.getProgress()* 1000) + " " + "(" + setDurationTextInUI(currentAiringInfoBean.getDurationInSec() * 1000L) + ")");
                    } else {
                        if (playerProgramTime != null)
                            playerProgramTime.setText(setDurationTextInUI(seekBar.getProgress()*1000) + " " + "(" + setDurationTextInUI(totalVideoDuration) + ")");
                    }

                } else {

                    // With ffEnabled off, the label only follows drags that go backward from where
                    // the touch began. Forward drags are reverted in onStopTrackingTouch.
                    if (progress < initialSeekBarValue) {
                        if (isTimerRunning)
                            if (countDownTimer != null)
                                countDownTimer.cancel();
                        if (Utils.inProgress) {
                            if (playerProgramTime != null)
                                playerProgramTime.setText(setDurationTextInUI(progress) + " " + "(" + setDurationTextInUI(seekBarMaxValue) + ")");
                        } else if (mModuleType != null && mModuleType.equalsIgnoreCase("STARTOVER") && Utils.isStartOverCurrentAiring) {
                            if (playerProgramTime != null)
                                playerProgramTime.setText(setDurationTextInUI(progress) + " " + "(" + setDurationTextInUI(seekBarMaxValue) + ")");

                        } else if ("DVR_RECORD".equalsIgnoreCase(mModuleType)) {
                            if (playerProgramTime != null)
                                playerProgramTime.setText(setDurationTextInUI(seekBar.getProgress()* 1000) + " " + "(" + setDurationTextInUI(currentAiringInfoBean.getDurationInSec() * 1000L) + ")");
                        } else {
                            if (playerProgramTime != null)
                                playerProgramTime.setText(setDurationTextInUI(seekBar.getProgress()*1000) + " " + "(" + setDurationTextInUI(totalVideoDuration) + ")");
                        }
                    }
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

            LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "Seekbar start tracking touch");

            // This value is the fast-forward limit when ffEnabled is false, so it must be captured
            // before any onProgressChanged of this drag.
            initialSeekBarValue = seekBar.getProgress();
            setFadeoutAnimation(1, 1);
            // One animation instance drives all three layouts so they stay in step. Infinite
            // repeat holds them until resumeOverlayAnimation on release.
            if (mFadeoutAlphaAnimation != null) {
                mFadeoutAlphaAnimation.setRepeatCount(Animation.INFINITE);
                playerHeaderLayout.startAnimation(mFadeoutAlphaAnimation);
                playerOptionsLayout.startAnimation(mFadeoutAlphaAnimation);
                layoutInfoBar.startAnimation(mFadeoutAlphaAnimation);
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "Seekbar stop tracking touch");
            if (seekBar == null) {
                return;
            } else {
                // The old timer is cancelled before startTimer, so two countdowns never run at
                // once.
                if (isTimerRunning)
                    if (countDownTimer != null)
                        countDownTimer.cancel();
                startTimer(timeRemaining, mModuleType, seekBarMaxValue, seekBar);
                resumeOverlayAnimation();
                Logger.d("..........sz...............seekBar.getProgress()  " + seekBar.getProgress());
                if (ffEnabled) {
                    int seekProgress = seekBar.getProgress();
                    if (!Utils.inProgress && !Utils.isStartOverCurrentAiring) {

                        playPauseBtn.setSelected(false);
                        isStreamPaused = false;
                        // In this branch the bar holds seconds, so it is converted to milliseconds
                        // for the player. For example, progress 90 seeks to 90000.
                        seekPlayer(TimeUnit.SECONDS.toMillis(seekBar.getProgress()));
                        if ("DVR_RECORD".equalsIgnoreCase(mModuleType)) {

                            if (playerProgramTime != null && voPlayer != null)
                                playerProgramTime.setText(setDurationTextInUI(getCurrentPosition()) + " " + "(" + setDurationTextInUI(currentAiringInfoBean.getDurationInSec() * 1000L) + ")");

                        } else {

                            if (playerProgramTime != null && voPlayer != null)
                                playerProgramTime.setText(setDurationTextInUI(getCurrentPosition()) + " " + "(" + setDurationTextInUI(voPlayer.getContentDuration()) + ")");
                        }
                    } else {
                        // In in-progress and start-over playback, seek positions are offsets up to
                        // 0, with getMinPosition() as the lower end. The bar value maps to
                        // minPosition + progress, and any result at or above 0 is clamped to 0.
                        // For example, min -3600 and progress 3000 seek to -600, while progress
                        // 4000 exceeds pos 3600, so it seeks to 0 and the bar snaps to 3600.
                        int pos = -(int) voPlayer.getMinPosition();
                        if (seekProgress > pos) {
                            seekPlayer(0L);
                            if (playerSeekBar != null)
                                playerSeekBar.setProgress(pos);
                        } else {
                            long seekpos = voPlayer.getMinPosition();
                            long minusVal = seekpos + seekBar.getProgress();
                            if (minusVal >= 0) {
                                seekPlayer(0L);
                                if (playerSeekBar != null)
                                    playerSeekBar.setProgress(pos);
                            } else {
                                seekPlayer(minusVal);
                                if (playerSeekBar != null)
                                    playerSeekBar.setProgress(seekProgress);
                            }
                        }
                        // Stores the bar position after clamping. fetchLogSessionDVRStreamingApi
                        // reads dvrProgress as the bookmark outside in-progress and start-over
                        // playback.
                        if (playerSeekBar != null)
                            Utils.dvrProgress = playerSeekBar.getProgress();
                    }
                } else {
                    int seekProgress = seekBar.getProgress();

                    if (!Utils.inProgress && !Utils.isStartOverCurrentAiring) {

                        // Without fast-forward, a release ahead of the touch-start value snaps
                        // back and does not seek.
                        if (seekProgress > initialSeekBarValue) {
                            if (playerSeekBar != null)
                                playerSeekBar.setProgress(initialSeekBarValue);
                        } else {
                            setFadeoutAnimation(1, 0);
                            playPauseBtn.setSelected(false);
                            isStreamPaused = false;
                            setInProgressSeek(seekBar);

                        }

                    } else {
                        long seekPosition = voPlayer.getMinPosition();
                        long seekPos = seekPosition + seekBar.getProgress();
                        // Unlike the VOD branch, which uses '>', here releasing at the starting
                        // value also reverts and skips the seek.
                        if (seekProgress >= initialSeekBarValue) {
                            if (playerSeekBar != null)
                                playerSeekBar.setProgress(initialSeekBarValue);
                        } else {
                            seekPlayer(seekPos);
                            if (playerSeekBar != null)
                                playerSeekBar.setProgress(seekProgress);
                        }

                        if (Utils.inProgress) {
                            if (playerSeekBar != null)
                                Utils.dvrProgress = (playerSeekBar.getProgress());
                        }
                    }
                }
            }
        }
    }

}
