package com.dalrera.labox.fullinfo.presentation.player;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalrera.labox.R;
import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.PinDialog.PinPopupFragment;
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean;
import com.dalrera.labox.fullinfo.presentation.FullInfoInterface;
import com.dalrera.labox.player.presentation.PlayerContract;
import com.dalrera.labox.settings.parentalcontrols.ParentalControlPresenter;
import com.dalrera.labox.util.BrandsUtils;
import com.dalrera.labox.util.NewVisualOnPlayer;
import com.dalrera.labox.util.OmnitureData;
import com.dalrera.labox.util.Utils;
import com.orhanobut.logger.Logger;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * Player controls for the full-info screen and the full-screen player: play/pause, jumps, start
 * over, SAP, CC and the seek bar. fullScreen decides whether analytics report actions as infobar
 * or full_info.
 */
public class PlayerFragment extends Fragment implements PlayerContract.View, VisualOnPlayerCallback {

    protected LinearMoreInfoBean moreInfoBean;
    protected NewVisualOnPlayer voPlayer;
    protected boolean fullScreen;

    @BindView(R.id.player_seek_infobar)
    SeekBar playerSeekBar;
    @BindView(R.id.player_programTime)
    TextView playerProgramTime;
    @BindView(R.id.player_btn_play_pause)
    ImageView playPauseBtn;
    @BindView(R.id.player_btn_sap)
    ImageView btnSAP;
    protected String mAnalyticsScreenTag = "Player";
    CountDownTimer countDownTimer;
    protected boolean isStreamPaused = false;
    private boolean isTimerRunning = false;
    /**
     * Units follow the module type, as set in showSeekBarProgramTime. ffRewindInprogress uses it
     * for the total in the time label.
     */
    private int seekBarMaxValue = 0;
    private int initialSeekBarValue = 0;
    /**
     * Non-null only while a pause timeout is armed; resume cancels and nulls it.
     */
    private Timer mDVRPauseTimer = null;
    private FullInfoInterface mListener;
    private String mModuleType;
    boolean isRecentlyVisited;
    /**
     * Consuming the touch (returning true) keeps the user from dragging the bar while mModuleType
     * is LINEAR. mModuleType must be non-null before any touch arrives.
     */
    private View.OnTouchListener seekbarTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (mModuleType.equalsIgnoreCase("LINEAR")) {
                return true;
            }
            return false;
        }
    };

    @OnClick(R.id.player_btn_play_pause)
    public void btnPlayPauseClicked() {
        LCrashlyticsManager.logAction(mAnalyticsScreenTag, "Play pause clicked");
        Logger.i("FullInfoPlayer","btnPlayPauseClicked===>"+mModuleType);
        hidePlayerOverlayButtons();
        invokeInfoBarPresenter();
        Utils.isManualplayforOmniture = true;
        // On a live stream interrupted by unplugged headphones or low battery, the play/pause
        // button is hidden. In every case both flags are cleared before the toggle below.
        if ((Utils.isHeadPhoneUnplugged || Utils.isBatteryLow) && "LINEAR".equalsIgnoreCase(mModuleType)) {
            playPauseBtn.setVisibility(View.GONE);
            Utils.isHeadPhoneUnplugged = false;
            Utils.isBatteryLow = false;
        } else if (Utils.isHeadPhoneUnplugged || Utils.isBatteryLow) {
            Utils.isHeadPhoneUnplugged = false;
            Utils.isBatteryLow = false;
        }
        if ((Utils.isBatteryLow || Utils.isHeadPhoneUnplugged) && "LINEAR".equalsIgnoreCase(mModuleType)) {
            playBackStart(moreInfoBean, mModuleType, false);
        } else {
            // isStreamPaused true means this click resumes. playerPause() is called in both
            // directions, so the flag, not the call, tells which way the click went.
            if (isStreamPaused) {
                playPauseBtn.setSelected(false);
                playerPause();
                isStreamPaused = false;
                // A live program that cannot be started over is also restarted through
                // playBackStart on resume.
                if ("LINEAR".equalsIgnoreCase(mModuleType) && !moreInfoBean.getStartOverable()) {
                    playBackStart(moreInfoBean, mModuleType, false);
                }

                // Resuming disarms the pause timeout so it cannot close the player later.
                if(mDVRPauseTimer != null){
                    mDVRPauseTimer.cancel();
                    mDVRPauseTimer = null;
                }
                String module = Utils.mapModuleType(mModuleType);
                if (fullScreen) {
                    OmnitureData.setOperationType("infobar");
                    OmnitureData.trackPlayerActionWithContextData("asset_actiontype", new String[]{"infobar", "asset.type"},
                            new String[]{"play", module}, OmnitureData.getChannelGlobalContextData());
                } else {
                    OmnitureData.setOperationType("full_info");
                    OmnitureData.trackPlayerActionWithContextData("asset_actiontype", new String[]{"full_info", "asset.type"},
                            new String[]{"play", module}, OmnitureData.getChannelGlobalContextData());
                }
                OmnitureData.setPlayerAction("play");
                setFadeoutAnimation(1.0f, 0.0f);
            } else {
                playPauseBtn.setSelected(true);
                playerPause();
                isStreamPaused = true;
                // Pausing arms the timeout that closes the player if playback is not resumed in
                // time.
                startPauseTimeoutTimer();
                String module = Utils.mapModuleType(mModuleType);
                if (fullScreen) {
                    OmnitureData.trackPlayerActionWithContextData("asset_actiontype", new String[]{"infobar", "asset.type"},
                            new String[]{"pause", module}, OmnitureData.getChannelGlobalContextData());
                } else {
                    OmnitureData.trackPlayerActionWithContextData("asset_actiontype", new String[]{"full_info", "asset.type"},
                            new String[]{"pause", module}, OmnitureData.getChannelGlobalContextData());
                }
                // On pause the info bar is kept up, while resume fades the controls out instead.
                showInfoBarAlways();
            }
        }
    }

    private void startPauseTimeoutTimer(){
        LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "method: start pause timeout timer");
        // The pause timeout is in seconds and comes from brand config. Zero or negative values
        // fall back to 300 s, which is 300000 ms.
        int duration = Utils.parseInteger(BrandsUtils.getConfig().getStream_paused_duration());
        if(duration <= 0){
            duration = 300;
        }

        Logger.i("DVR | Startover pausetimeout: "+ duration);

        // Only one pause timeout runs at a time. Pausing again while one is armed keeps the first
        // deadline.
        if(mDVRPauseTimer == null){
            mDVRPauseTimer = new Timer();
            // java.util.Timer fires on its own background thread, so closing the player is posted
            // to the UI thread.
            mDVRPauseTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Logger.i("DVR || StartOver pause timer hit");
                    Utils.isStreamErrorOccured=false;
                    Utils.isStreamLoadingSuccess=false;
                    Utils.isHeadPhoneUnplugged = false;
                    Utils.isBatteryLow = false;
                    Utils.player_close_btn_selected = true;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onFullScreenPlayerClosed();
                        }
                    });
                }
            },TimeUnit.SECONDS.toMillis(duration));
        }
    }

    @OnClick(R.id.player_btn_10Back)
    public void btn10BackClicked() {
        LCrashlyticsManager.logAction(mAnalyticsScreenTag, "10sec back clicked");
        Logger.i("FullInfoPlayer","btn10BackClicked");
        playPauseBtn.setSelected(false);
        isStreamPaused = false;
        Utils.isHeadPhoneUnplugged = false;
        Utils.isBatteryLow = false;
        setFadeoutAnimation(1.0f, 0.0f);
        // In-progress recordings and current-airing start-over move through the seek bar
        // arithmetic in ffRewindInprogress. Other content uses the player's own step via
        // quePlayer.
        if (Utils.inProgress || Utils.isStartOverCurrentAiring) {
           // 10000 ms is 10 seconds; the seek bar counts milliseconds in these modes.
           ffRewindInprogress(10000, false);
        } else {
            if (voPlayer != null) {
                voPlayer.quePlayer(false);
            }
        }
        String module = Utils.mapModuleType(mModuleType);
        if (fullScreen) {
            OmnitureData.trackPlayerActionWithContextData("asset_actiontype", new String[]{"infobar", "asset.type"},
                    new String[]{"jump_back_10s", module}, OmnitureData.getChannelGlobalContextData());
        } else {
            OmnitureData.trackPlayerActionWithContextData("asset_actiontype", new String[]{"full_info", "asset.type"},
                    new String[]{"jump_back_10s", module}, OmnitureData.getChannelGlobalContextData());
        }
    }

    @OnClick(R.id.player_btn_30Forward)
    public void btn30ForwardClicked() {
        LCrashlyticsManager.logAction(mAnalyticsScreenTag, "30sec forward clicked");
        Logger.i("FullInfoPlayer","btn30ForwardClicked");
        playPauseBtn.setSelected(false);
        isStreamPaused = false;
        Utils.isHeadPhoneUnplugged = false;
        Utils.isBatteryLow = false;
        setFadeoutAnimation(1.0f, 0.0f);

        // 30000 ms is 30 seconds forward.
        if (Utils.inProgress || Utils.isStartOverCurrentAiring) {
            ffRewindInprogress(30000, true);
        } else {
            if (voPlayer != null) {
                voPlayer.quePlayer(true);
            }
        }
        String module = Utils.mapModuleType(mModuleType);
        if (fullScreen) {
            OmnitureData.trackPlayerActionWithContextData("asset_actiontype", new String[]{"infobar", "asset.type"},
                    new String[]{"jump_fwd_30s", module}, OmnitureData.getChannelGlobalContextData());
        } else {
            OmnitureData.trackPlayerActionWithContextData("asset_actiontype", new String[]{"full_info", "asset.type"},
                    new String[]{"jump_fwd_30s", module}, OmnitureData.getChannelGlobalContextData());
        }
    }

    @OnClick(R.id.full_info_btn_start_over)
    public void btnStartOverClick() {
        btnStartOverClicked();
    }

    @OnClick(R.id.player_btn_start_over)
    public void btnStartOverClicked() {
        LCrashlyticsManager.logAction(mAnalyticsScreenTag, "Start over clicked");
        Logger.i("FullInfoPlayer","btnStartOverClicked");
        Utils.isManualplayforOmniture = true;
        String module = Utils.mapModuleType(mModuleType);

        // Restart is tracked as an infobar or full_info action when a player exists, and as an
        // action_button action otherwise.
        if (voPlayer != null) {
            if (fullScreen) {
                OmnitureData.setOperationType("infobar");
                OmnitureData.trackPlayerActionWithContextData("asset_actiontype", new String[]{"infobar", "asset.type"},
                        new String[]{"restart", module}, OmnitureData.getChannelGlobalContextData());
            } else {
                OmnitureData.setOperationType("full_info");
                OmnitureData.trackPlayerActionWithContextData("asset_actiontype", new String[]{"full_info", "asset.type"},
                        new String[]{"restart", module}, OmnitureData.getChannelGlobalContextData());
            }

        } else {
            OmnitureData.trackPlayerActionWithContextData("action_button", new String[]{"asset.actiontype", "asset.type"},
                    new String[]{"restart", module}, OmnitureData.getChannelGlobalContextData());
            OmnitureData.setOperationType("asset.actiontype");
        }
        OmnitureData.setPlayerAction("restart");

        dismissPlayerOverlay();
        if (mListener != null)
            mListener.releaseBackgroundMusic();

        playPauseBtn.setSelected(false);
        isStreamPaused = false;
        // On cellular data with cellular streaming off in settings, only the alert is shown. The
        // overlay is already dismissed and the play state reset by then.
        if (Utils.isCellularData(getContext()) && !Utils.isCellularDataOnInSettings(getContext())) {
            Logger.d("OnCellularData","CellularStreamingOFF");
            showCellularStreamingAlert("startOver");
        } else {
            // A start-overable live program stops its stream and restarts as STARTOVER. The bean
            // carries the new module type into the bundle built by playBackStart.
            if (mModuleType != null && "LINEAR".equalsIgnoreCase(mModuleType) && moreInfoBean.getStartOverable()) {
                Utils.dvrProgress = 0;
                stopStream(false);
                // mModuleType is switched before the parental check because playBackStart reads
                // the field, not its argument, to decide whether to update recently visited
                // channels. A switch from LINEAR to STARTOVER therefore skips that update.
                mModuleType = "STARTOVER";
                moreInfoBean.setModuleType(mModuleType);
                checkParentalLockForStartOver(moreInfoBean, "STARTOVER");
            } else if (mModuleType != null && "STARTOVER".equalsIgnoreCase(mModuleType) && moreInfoBean.getStartOverable()) {
                Utils.dvrProgress = 0;
                if (voPlayer != null) {
                    voPlayer.setPosition(voPlayer.getMinPosition());
                    playerSeekBar.setProgress(initialSeekBarValue);
                } else {
                    checkParentalLockForStartOver(moreInfoBean, "STARTOVER");
                }

            } else if ((Utils.inProgress || Utils.isStartOverCurrentAiring)) {
                if (voPlayer != null)
                    voPlayer.setPosition(voPlayer.getMinPosition());
                Utils.dvrProgress = 0;
            } else {
                playerRestart();
            }
            Utils.isHeadPhoneUnplugged = false;
            Utils.isBatteryLow = false;
            initializeAnimation();
            resetAlarm();
            // Captions are set again after the restart if the user has them on.
            if (Utils.isUserCcEnabled) {
                setClosedCaption(true);
            }
        }
    }


    @OnClick(R.id.full_info_btn_settings)
    public void btnFullInfoSettingsClicked() {
        onSettingsClicked();
    }


    @OnClick(R.id.player_btn_settings)
    public void btnPlayerSettingsClicked() {
        onSettingsClicked();
    }

    @OnClick(R.id.player_btn_sap)
    public void btnSAPClicked() {
        LCrashlyticsManager.logAction(mAnalyticsScreenTag, "SAP clicked");
        // isUserSapEnabled is flipped on its own. The button state and setSapSetting follow
        // isSettingsSapEnabled, which is flipped below.
        Utils.isUserSapEnabled = !Utils.isUserSapEnabled;
        String module = Utils.mapModuleType(mModuleType);

        if (fullScreen) {
            OmnitureData.trackPlayerActionWithContextData("asset_actiontype", new String[]{"infobar", "asset.type"},
                    new String[]{"sap/video_description", module}, OmnitureData.getChannelGlobalContextData());
        } else {
            OmnitureData.trackPlayerActionWithContextData("asset_actiontype", new String[]{"full_info", "asset.type"},
                    new String[]{"sap/video_description", module}, OmnitureData.getChannelGlobalContextData());
        }
        if (Utils.isSettingsSapEnabled) {
            Logger.i("sap off");
            btnSAP.setSelected(false);
            Utils.isSettingsSapEnabled = false;
        } else {
            Logger.i("sap on");
            btnSAP.setSelected(true);
            Utils.isSettingsSapEnabled = true;
        }
        setSapSetting(Utils.isSettingsSapEnabled);

    }

    @OnClick(R.id.player_btn_cc)
    public void btnCCClicked() {
        LCrashlyticsManager.logAction(mAnalyticsScreenTag, "CC clicked");
        Utils.isUserCcEnabled = !Utils.isUserCcEnabled;
        String module = Utils.mapModuleType(mModuleType);

        if (fullScreen) {
            OmnitureData.trackPlayerActionWithContextData("asset_actiontype", new String[]{"infobar", "asset.type"},
                    new String[]{"cc", module}, OmnitureData.getChannelGlobalContextData());
        } else {
            OmnitureData.trackPlayerActionWithContextData("asset_actiontype", new String[]{"full_info", "asset.type"},
                    new String[]{"cc", module}, OmnitureData.getChannelGlobalContextData());
        }
        if (Utils.isSettingsCcEnabled) {
            disableClosedCaption();
        } else {
            enableClosedCaption();
        }

        // setClosedCaption reads isSettingsCcEnabled after the enable or disable call, so it gets
        // whatever value that call left.
        setClosedCaption(Utils.isSettingsCcEnabled);
    }

    @OnClick(R.id.player_btn_quick_guide)
    public void btnQuickGuideClicked() {
        LCrashlyticsManager.logAction(mAnalyticsScreenTag, "Quick guide clicked");
        String module = Utils.mapModuleType(mModuleType);
        OmnitureData.trackPlayerActionWithContextData("asset_actiontype", new String[]{"infobar", "asset.type"},
                new String[]{"quick_guide", module}, OmnitureData.getChannelGlobalContextData());
        Logger.i("FullInfoPlayer","btnQuickGuideClicked");
        fetchQuickGuideData();
    }


    /**
     * Null airings does nothing. With no parental state or an unlocked rating, playback starts at
     * once. A locked rating asks for the PIN and, on success, hands the airing to the listener
     * instead of playing here.
     */
    public void checkParentalLockForStartOver(final LinearMoreInfoBean airings, final String moduleType) {
        LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "method: check parental lock for start over");
        if (airings != null) {

            Logger.i("checkParentalLockStatus ==Title==>" + airings.getTitle() + "--airings.getId()--" + airings.getId() +
                    "--isBoundaryChange()--->" + airings.isBoundaryChange());
            String movieRating = null;
            if (airings.getMovieInfo() != null) {
                movieRating = airings.getMovieInfo().getMpaaRating();
            }
            String tvRating = airings.getTvRating();
            if ((ParentalControlPresenter.STATE != null) && ParentalControlPresenter.STATE.isLocked(airings.getCallsign(), movieRating, tvRating)) {
                // The manual-play analytics flag is cleared while the PIN is pending and set when
                // playback starts directly.
                Utils.isManualplayforOmniture = false;
                PinPopupFragment.showPinDialog(new PinPopupFragment.PinListener() {
                            @Override
                            public void onAuthSuccess(Intent data) {
                                mListener.onPinUnlocked(airings);
                            }

                        },
                        getActivity().getFragmentManager(), PinPopupFragment.Modes.AUTHENTICATE, null
                );
            } else {
                Utils.isManualplayforOmniture = true;
                playBackStart(airings, moduleType, false);
            }
        }
    }


    /**
     * Records the bean as current in all cases. Only a locked rating changes the UI, showing the
     * overlay buttons and the blocked-program view.
     */
    private void checkParentalLockUI(final LinearMoreInfoBean localFullInfoBean, final String moduleType) {
        LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "method: check parental lock for start over");
        if (localFullInfoBean != null) {
            setCurrentAiringInfoBean(localFullInfoBean);
            Logger.i("checkParentalLockStatus ==Title==>" + localFullInfoBean.getTitle() + "--airings.getId()--" + localFullInfoBean.getId() +
                    "--isBoundaryChange()--->" + localFullInfoBean.isBoundaryChange());
            String movieRating = null;
            if (localFullInfoBean.getMovieInfo() != null) {
                movieRating = localFullInfoBean.getMovieInfo().getMpaaRating();
            }
            String tvRating = localFullInfoBean.getTvRating();
            if ((ParentalControlPresenter.STATE != null) && ParentalControlPresenter.STATE.isLocked(localFullInfoBean.getCallsign(), movieRating, tvRating)) {
                showPlayerOverlayButtons(localFullInfoBean, moduleType);
                updateBlockedProgramUi(localFullInfoBean);
            }
        }
    }


    /**
     * airings must be non-null. The previous surface is torn down and the flags and countdown
     * cleared before the new player is set up. SAP and CC are read from the current settings into
     * the bundle so the new session starts with them.
     */
    public void playBackStart(LinearMoreInfoBean airings, String moduleType, boolean isVodPreview) {
        LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "method: play back start");

        if (voPlayer != null) {
            voPlayer.surfaceDestroyed(null);
        }
        Utils.isHeadPhoneUnplugged = false;
        Utils.isBatteryLow = false;
        Utils.isStartOverCurrentAiring = false;
        if (isTimerRunning && countDownTimer != null)
            countDownTimer.cancel();
        Bundle playerFragmentBundle = new Bundle();
        playerFragmentBundle.putString("programType", airings.getProgramType());
        playerFragmentBundle.putParcelable("fullinfoBean", airings);
        playerFragmentBundle.putString("moduleType", moduleType);
        playerFragmentBundle.putBoolean("sapCurrentSessionValue", getSapSetting());
        playerFragmentBundle.putBoolean("ccCurrentValue", getClosedCaptionSetting());
        playerFragmentBundle.putBoolean("vodpreview", isVodPreview);
        playerFragmentBundle.putBoolean("isRecentlyVisited", isRecentlyVisited);
        initializeBundleValues(playerFragmentBundle);
        initializePlayer();
        hideFullInfoPlayerControl();
        // The check reads the field mModuleType, not the moduleType argument.
        if (mModuleType != null && "LINEAR".equalsIgnoreCase(mModuleType)) {
            updateRecentlyVisitedChannel();
        }
        startPlayerStreaming(airings, moduleType);
    }

    /**
     * Moves the in-progress seek bar by secondsDelta, which is in milliseconds (callers pass 10000
     * and 30000). The bar maps to player positions as player = bar - minProgress, so bar 0 is
     * getMinPosition() and bar minProgress is player position 0.
     */
    public void ffRewindInprogress(int secondsDelta, boolean isFwd) {
        int maxProgress = playerSeekBar.getProgress();
        // minProgress is the negated minimum position, or 0 with no player. Example: a
        // getMinPosition() of -600000 gives a minProgress of 600000.
        int minProgress = -(voPlayer != null ? ((int) voPlayer.getMinPosition()) : 0);


        if (isFwd) {
            maxProgress += secondsDelta;
        } else {
            maxProgress -= secondsDelta;
        }


        // A target past minProgress is pinned to minProgress and the player is sought to 0. Only a
        // rewind in current-airing start-over keeps the raw target on the bar.
        if (maxProgress > minProgress) {
            //If in startover current airing
            if(mModuleType.equalsIgnoreCase("STARTOVER") && !isFwd && Utils.isStartOverCurrentAiring){
                Utils.dvrProgress = maxProgress;
                playerSeekBar.setProgress(maxProgress);
                seekPlayer(0L);
            }else {
                Utils.dvrProgress = minProgress;
                playerSeekBar.setProgress(minProgress);
                seekPlayer(0L);
            }
        } else {
            // A target at or below 0 is clamped to bar 0 and the player is sought to
            // getMinPosition().
            if (maxProgress <= 0) {
                maxProgress = 0;
                Utils.dvrProgress = maxProgress;
                playerSeekBar.setProgress(maxProgress);
                seekPlayer(-(minProgress));
            } else {
                // Example: a bar at 300000 rewound by 10000 gives 290000. With minProgress 600000
                // the player is sought to 290000 - 600000 = -310000.
                long newSeekPos = (long) maxProgress - minProgress;
                if (newSeekPos > 0) {
                    Utils.dvrProgress = minProgress;
                    playerSeekBar.setProgress(minProgress);
                    seekPlayer(0L);
                } else {
                    Utils.dvrProgress = maxProgress;
                    if (playerProgramTime != null)
                        playerProgramTime.setText(setDurationTextInUI(maxProgress) + " (" + setDurationTextInUI(seekBarMaxValue) + ")");
                    Logger.e("dvrprogress", "dvr" + Utils.dvrProgress);
                    playerSeekBar.setProgress(maxProgress);
                    seekPlayer(newSeekPos);
                }
            }
        }
    }


    public void seekPlayer(long position) {
        if (voPlayer != null) {
            voPlayer.seekPlayer(position);
        }
    }

    /**
     * Sets seek bar range, position and time label per module type, in different units. LINEAR
     * uses the bean's values as given. VOD, completed DVR and past start-over use seconds.
     * In-progress DVR and current-airing start-over use milliseconds.
     */
    private void showSeekBarProgramTime(LinearMoreInfoBean localFullInfoBean, String moduleType) {
        LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "method: show seek bar program time");
        int seekBarProgress = 0;
        String programTime = null;
        // Both flags are cleared first and set again only by the branch that applies.
        Utils.isStartOverCurrentAiring = false;
        Utils.inProgress = false;
        long duration = 0;
        long currentPosition = 0;
        if (voPlayer != null) {
            duration = voPlayer.getContentDuration();
            currentPosition = voPlayer.getCurrentPosition();
            Logger.i("showSeekBarProgramTime in player getContentDuration=====> " + voPlayer.getContentDuration() + "----getCurrentPosition-->" + voPlayer.getCurrentPosition());
        }
        // Non-live content gets the change listener. The touch listener is attached in both cases
        // but blocks touches only for LINEAR.
        if (!moduleType.equalsIgnoreCase("LINEAR") && playerSeekBar!=null) {
            playerSeekBar.setOnSeekBarChangeListener(new SeekProgressListener());
            playerSeekBar.setOnTouchListener(seekbarTouchListener);
        }
        if (moduleType.equalsIgnoreCase("LINEAR")) {
            seekBarMaxValue = localFullInfoBean.getDuration();
            seekBarProgress = localFullInfoBean.getProgress();
            programTime = localFullInfoBean.getProgramTime();
            if(playerSeekBar!=null)
            playerSeekBar.setOnTouchListener(seekbarTouchListener);
        } else if (moduleType.equalsIgnoreCase("VOD")) {
            // Player durations are in milliseconds, so 5400000 ms becomes a max of 5400.
            seekBarMaxValue = (int) Math.abs(duration) / 1000;
            seekBarProgress = ((int)currentPosition) / 1000;
            programTime = setDurationTextInUI((int) currentPosition) + " (" + setDurationTextInUI((int) duration) + ")";
        } else if (moduleType.equalsIgnoreCase("DVR_RECORD")) {
            //For in progress seekbar setting max value and current position
            if ((int) duration <= 0) {
                Utils.inProgress = true;
                seekBarMaxValue = (int) Math.abs(localFullInfoBean.getDurationInSec() * 1000L);
                seekBarProgress = (int) Utils.dvrProgress;
                programTime = setDurationTextInUI(seekBarProgress) + " (" + setDurationTextInUI(seekBarMaxValue) + ")";

            } else {
                Utils.inProgress = false;
                seekBarMaxValue = (int) (localFullInfoBean.getDurationInSec());
                seekBarProgress = ((int)currentPosition) / 1000;
                programTime = setDurationTextInUI((int) currentPosition) + " (" + setDurationTextInUI(localFullInfoBean.getDurationInSec() * 1000L) + ")";
            }
        } else if (moduleType.equalsIgnoreCase("STARTOVER")) {

            if (localFullInfoBean.isCurrentProgram()) {
                Utils.isStartOverCurrentAiring = true;
                long minDuration = Utils.dvrProgress ;
                // getDuration() is in minutes here: a 30-minute program gives 30 * 60 * 1000 =
                // 1800000.
                seekBarMaxValue = (int) Math.abs(localFullInfoBean.getDuration() * 60 * 1000L);
                seekBarProgress =  (int) minDuration;
                programTime = setDurationTextInUI(seekBarProgress) + " (" + setDurationTextInUI(seekBarMaxValue) + ")";
            } else {
                Utils.isStartOverCurrentAiring = false;
                seekBarMaxValue = (int) Math.abs(duration) / 1000;
                seekBarProgress = ((int)currentPosition) / 1000;
                programTime = setDurationTextInUI((int) currentPosition) + " (" + setDurationTextInUI((int) duration) + ")";
            }
        }
        showSeekBar(seekBarMaxValue, seekBarProgress);
        showProgramTime(programTime);
        // Only non-live content gets the periodic seek bar timer.
        if (!moduleType.equalsIgnoreCase("LINEAR")) {
            startSeekBarTimer(moduleType, seekBarMaxValue);
        }

    }

    private void showSeekBar(int seekBarMax, int seekBarProgress) {
        if (playerSeekBar != null) {
            playerSeekBar.setVisibility(View.VISIBLE);
            playerSeekBar.setMax(seekBarMax);
            playerSeekBar.setProgress(seekBarProgress);
        }

    }

    private void showProgramTime(String programTime) {
        if (playerProgramTime != null) {
            playerProgramTime.setVisibility(View.VISIBLE);
            playerProgramTime.setText(programTime);
        }
    }

    /**
     * Treats the bar's progress as seconds: progress 90 seeks to 90000 ms.
     */
    private void setInProgressSeek(SeekBar seekBar) {
        //Seek the player to the seek bar's position and refresh the shown time
        long position = seekBar.getProgress();
        position = TimeUnit.SECONDS.toMillis(position);
        seekPlayer(position);
        if (playerProgramTime != null && voPlayer != null) {
            playerProgramTime.setText(setDurationTextInUI(getCurrentPosition()) + " ("+ setDurationTextInUI(voPlayer.getContentDuration()) + ")");
        }
    }

}
