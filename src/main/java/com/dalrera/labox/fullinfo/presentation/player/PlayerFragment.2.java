package com.dalrera.labox.fullinfo.presentation.player;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.dalrera.labox.R;
import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.data.db.LaboxDataHandler;
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean;
import com.dalrera.labox.fullinfo.presentation.FullInfoInterface;
import com.dalrera.labox.player.presentation.PlayerContract;
import com.dalrera.labox.search.presentation.adapter.OnSwipeTouchListener;
import com.dalrera.labox.util.BrandsUtils;
import com.dalrera.labox.util.NewVisualOnPlayer;
import com.dalrera.labox.util.OmnitureData;
import com.dalrera.labox.util.Utils;
import com.orhanobut.logger.Logger;
import com.visualon.OSMPUtils.voSurfaceView;

/**
 * Fragment that shows a program's player inline on the full-info screen and in full screen, as
 * tracked by fullScreen. It decides which play, start-over and cast controls to show, and which
 * gestures and overlays apply in each mode.
 */
public class PlayerFragment extends Fragment implements PlayerContract.View, VisualOnPlayerCallback {

    protected boolean fullScreen;

    @BindView(R.id.player_seek_infobar)
    SeekBar playerSeekBar;
    @BindView(R.id.player_infobar)
    LinearLayout layoutInfoBar;
    @BindView(R.id.player_ll_btn_close)
    LinearLayout playerCloseButton;
    @BindView(R.id.player_btn_setting)
    LinearLayout playerSettings;
    @BindView(R.id.player_header)
    RelativeLayout playerHeaderLayout;
    @BindView(R.id.player_options)
    RelativeLayout playerOptionsLayout;
    @BindView(R.id.player_settings)
    RelativeLayout playerViewSetting;
    @BindView(R.id.player_btn_broadcast)
    LinearLayout playerCastButton;
    @BindView(R.id.player_btn_play_pause)
    ImageView playPauseBtn;
    @BindView(R.id.fullInfo_voSv_player)
    voSurfaceView voSvPlayer;
    @BindView(R.id.tv_program_blocked)
    TextView programBlockedText;
    @BindView(R.id.fullInfo_iv_play)
    ImageView fullInfoPlayerPlayBtn;
    @BindView(R.id.fullInfo_rl_playerContainer)
    RelativeLayout rlPlayer;
    @BindView(R.id.player_quick_guide)
    RelativeLayout playerQuickGuide;
    @BindView(R.id.player_overlay)
    ImageView playerOverlay;
    @BindView(R.id.iv_player_image)
    ImageView playerImage;
    @BindView(R.id.fullInfo_iv_startover)
    ImageView fullInfoPlayerStartoverBtn;
    @BindView(R.id.fullInfo_rl_headerControls)
    RelativeLayout fullInfoHeaderControls;
    @BindView(R.id.fullInfo_btn_broadcast)
    LinearLayout fullInfoBroadcastBtn;
    @BindView(R.id.fullInfo_btn_setting)
    LinearLayout fullInfoSettingsBtn;
    @BindView(R.id.fullInfo_ll_btn_close)
    LinearLayout fullInfoCloseBtn;
    @BindView(R.id.fullInfo_pb_playerProgress)
    ProgressBar streamLoadingIndicator;

    protected boolean isStreamPaused = false;
    protected boolean isPlayerOverlay = false;
    protected boolean optionsOverlayVisible = false;
    private boolean isBlockedProgramOverlayDismiss;

    protected LinearMoreInfoBean moreInfoBean;
    protected NewVisualOnPlayer voPlayer;

    private FullInfoInterface mListener;
    private String mModuleType;
    private boolean isMostPopular;
    protected String mAnalyticsScreenTag = "Player";

    private boolean quickGuideVisible = false;
    private boolean isLinearStreamStopped;
    private ScaleGestureDetector scaleGestureDetector;
    private boolean playerStarted = false;

    /**
     * Touch handler for the player container. Pinch-zoom events reach the scale detector only in
     * full screen and only while no overlay, quick guide or options panel is showing.
     */
    private class OnPlayerTouchListener extends OnSwipeTouchListener {
        public OnPlayerTouchListener(Context ctx) {
            super(ctx);
        }

        @Override
        public boolean onDoubleTap(MotionEvent event) {
            super.onDoubleTap(event);

            // Double taps also go to the scale detector, under the same full-screen, no-overlay
            // condition as plain touches.
            if (fullScreen && !isPlayerOverlay && !quickGuideVisible &&
                    !optionsOverlayVisible) {
                scaleGestureDetector.onTouchEvent(event);
            }

            return true;
        }

        @Override
        public boolean onTouch(View v, MotionEvent touchEvent) {

            if (fullScreen && !isPlayerOverlay && !quickGuideVisible &&
                    !optionsOverlayVisible) {
                scaleGestureDetector.onTouchEvent(touchEvent);
            }
            return super.onTouch(v, touchEvent);
        }
    }

    public void initializeTouchListener() {

        if (rlPlayer != null) {
            // The scale detector is created once and reused if the touch listener is installed
            // again.
            if (scaleGestureDetector == null) {
                scaleGestureDetector = new ScaleGestureDetector(getActivity(), new PlayerScaleListener());
            }
            rlPlayer.setOnTouchListener(new OnPlayerTouchListener(getActivity()) {
                @Override
                public void onTwiceTap(MotionEvent event) {
                    super.onDoubleTap(event);
                    LCrashlyticsManager.logAction(mAnalyticsScreenTag, "Double tap layout");

                    float deviceWidth = Utils.getDeviceWidth(getActivity());

                    // The width is split into thirds at 40% and 60%. On a 1080 px screen, x <= 432
                    // counts as left, 432 < x <= 648 as center, and x > 648 as right.
                    float centerStart = 0.4f * deviceWidth;
                    float centerEnd = (0.2f * deviceWidth) + centerStart;
                    String modType = Utils.mapModuleType(mModuleType);
                    String[] contextDataVal;
                    // The context key depends on where the tap happened: "infobar" in full screen,
                    // "full_info" inline.
                    if (fullScreen) {
                        contextDataVal = new String[]{"infobar", "asset.type"};
                    } else {
                        contextDataVal = new String[]{"full_info",
                                "asset.type"};
                    }
                    if (event.getX() <= centerStart) {
                        OmnitureData.trackPlayerActionWithContextData("asset_actiontype", contextDataVal,
                                new String[]{"double_tap_left", modType},
                                OmnitureData.getChannelGlobalContextData());

                    } else if ((event.getX() > centerStart) && (event.getX() <= centerEnd)) {
                        OmnitureData.trackPlayerActionWithContextData("asset_actiontype", contextDataVal,
                                new String[]{"double_tap_center", modType},
                                OmnitureData.getChannelGlobalContextData());

                    } else if (event.getX() > centerEnd) {
                        OmnitureData.trackPlayerActionWithContextData("asset_actiontype", contextDataVal,
                                new String[]{"double_tap_right", modType},
                                OmnitureData.getChannelGlobalContextData());
                    }
                }


                @Override
                public void onTouch() {
                    super.onTouch();
                    // A tap handles only the topmost layer, in this order: options panel, quick
                    // guide, player overlay, paused state, then the info bar. The flag is true
                    // only after a tap that dismissed the player overlay.
                    isBlockedProgramOverlayDismiss = false;
                    if (optionsOverlayVisible)
                        dismissOptionsOverlay();
                    else if (quickGuideVisible)
                        dismissQuickGuideView();
                    else if (isPlayerOverlay) {
                        isBlockedProgramOverlayDismiss = true;
                        dismissPlayerOverlay();
                    } else if (isStreamPaused) {
                        showInfoBarAlways();
                        showPlayerOverlayButtons(moreInfoBean, mModuleType);
                    } else {
                        invokeInfoBarPresenter();

                        // While a linear stream is stopped and the PIN popup is enabled, the
                        // play/pause button stays hidden even after the info bar is shown.
                        if (isLinearStreamStopped && Utils.isPinPopupEnabled) {
                            playPauseBtn.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onSwipeRight() {
                    super.onSwipeRight();
                    LCrashlyticsManager.logAction(mAnalyticsScreenTag, "Swipe right");
                    // The quick guide opens only from the full-screen overlay, and only for LINEAR
                    // or STARTOVER modules. These names are matched ignoring case.
                    if (!TextUtils.isEmpty(mModuleType) && isPlayerOverlay && fullScreen &&
                            ("LINEAR".equalsIgnoreCase(mModuleType) ||
                                    "STARTOVER".equalsIgnoreCase(mModuleType))) {
                        fetchQuickGuideData();
                    }
                }

                @Override
                public void onSwipeLeft() {
                    super.onSwipeLeft();
                    LCrashlyticsManager.logAction(mAnalyticsScreenTag, "Swipe left");
                    // A left swipe only closes the quick guide and never opens anything.
                    if (quickGuideVisible) {
                        dismissQuickGuideView();
                    }
                }
            });
        }
    }

    /**
     * Hides the overlay views with INVISIBLE, so they keep their layout space. The header is
     * hidden only in full screen; inline, its visibility is left as it was.
     */
    protected void dismissPlayerOverlay() {
        //UI update
        LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "player overlay dismissed");
        playerOverlay.setVisibility(View.GONE);
        playerOverlay.clearAnimation();
        isPlayerOverlay = false;

        if (fullScreen) {
            playerHeaderLayout.setVisibility(View.INVISIBLE);
            playerOptionsLayout.setVisibility(View.INVISIBLE);
            layoutInfoBar.setVisibility(View.INVISIBLE);

            playerHeaderLayout.clearAnimation();
            playerOptionsLayout.clearAnimation();
            layoutInfoBar.clearAnimation();

        } else {
            playerOptionsLayout.setVisibility(View.INVISIBLE);
            layoutInfoBar.setVisibility(View.INVISIBLE);

            playerOptionsLayout.clearAnimation();
            layoutInfoBar.clearAnimation();
        }
    }

    /**
     * Clears the flag that onTouch checks, so the next tap falls through to the player overlay or
     * the info bar.
     */
    public void dismissQuickGuideView() {
        LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "Quick guide view dismissed");
        playerQuickGuide.setVisibility(View.GONE);
        quickGuideVisible = false;
    }

    private void showOptionsOverlay() {
        LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "Options overlay displayed");
        playerViewSetting.setVisibility(View.VISIBLE);
        optionsOverlayVisible = true;

        isPlayerOverlay = false;

        // The full-info header buttons lie under the options panel. They stay unclickable until
        // dismissOptionsOverlay turns them back on.
        fullInfoCloseBtn.setClickable(false);
        fullInfoBroadcastBtn.setClickable(false);
        fullInfoSettingsBtn.setClickable(false);
    }

    protected void dismissOptionsOverlay() {
        LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "Options overlay dismissed");
        playerViewSetting.setVisibility(View.GONE);
        optionsOverlayVisible = false;

        fullInfoCloseBtn.setClickable(true);
        fullInfoBroadcastBtn.setClickable(true);
        fullInfoSettingsBtn.setClickable(true);
    }

    private void dismissPlayerHeaderLayout() {
        LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "Full info header layout dismissed");
        playerHeaderLayout.setVisibility(View.GONE);
        playerCastButton.setVisibility(View.GONE);
        playerCloseButton.setVisibility(View.GONE);
        playerSettings.setVisibility(View.GONE);
    }

    private void showFullInfoHeaderLayout() {
        LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "Full info header layout displayed");
        fullInfoHeaderControls.setVisibility(View.VISIBLE);
        showFullInfoBroadcastButton();
        fullInfoCloseBtn.setVisibility(View.VISIBLE);
        fullInfoSettingsBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Sets play, start-over and cast visibility for the module type, then applies the parental
     * lock UI. The lock UI is applied even when the type is empty or the bean is null and the
     * switch is skipped.
     */
    public void playerControlRules(String moduleType, LinearMoreInfoBean moreInfoBean) {
        LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "method: player control rules, showing for module: " + moduleType);
        Logger.d("FullInfoPlayer", "Method playerControlRules isCurrentProgram()---->" + moreInfoBean.isCurrentProgram() +
                "-----> infoBean.playStreamableChannel()-->" + moreInfoBean.playStreamableChannel() +
                "---->infoBean.isPastProgram()-->" + moreInfoBean.isStartOverPeriodElapsed() +
                "---->infoBean.isFutureProgram()-->" + moreInfoBean.isFutureProgram() +
                "---->infoBean.isPVVChannel()-->" + moreInfoBean.isPVVChannel() +
                "---->infoBean.isRestartSection()-->" + moreInfoBean.isRestartSection() +
                "---->infoBean.isAuthorizedChannel()-->" + moreInfoBean.isAuthorizedChannel() +
                "---->infoBean.getStartOverable()-->" + moreInfoBean.getStartOverable()
        );
        this.moreInfoBean = moreInfoBean;

        // A restartable program is always treated as STARTOVER, whatever module type the caller
        // passed.
        mModuleType = ((this.moreInfoBean != null) && (this.moreInfoBean.isRestartable())) ? "STARTOVER" : moduleType;

        if (!TextUtils.isEmpty(mModuleType) && moreInfoBean != null) {

            // The switch on a String matches case-sensitively, unlike the equalsIgnoreCase checks
            // used for swipes. A type in any other case falls to default and hides play.
            switch (mModuleType) {

                case "LINEAR":
                    // At home, an authorized, current, streamable, non-PVV program shows play and
                    // cast. An authorized current program that is not streamable shows cast only
                    // and leaves play untouched.
                    if (Utils.isUserInHome()) {

                        //Need to show options only to entitled channel and for on going program
                        if (moreInfoBean.isAuthorizedChannel() && moreInfoBean.playStreamableChannel() &&
                                !moreInfoBean.isPVVChannel() && !moreInfoBean.isFutureProgram() && moreInfoBean.isCurrentProgram()) {
                            fullInfoPlayerPlayBtn.setVisibility(View.VISIBLE);
                            showFullInfoBroadcastButton();
                        } else if (moreInfoBean.isFutureProgram() ||
                                moreInfoBean.isCurrentProgram() || moreInfoBean.isPVVChannel()) {
                            // Past programs on non-PVV channels leave the controls unchanged
                            if (moreInfoBean.isAuthorizedChannel() && !moreInfoBean.playStreamableChannel() &&
                                    !moreInfoBean.isPVVChannel() && !moreInfoBean.isFutureProgram() && moreInfoBean.isCurrentProgram()) {
                                showFullInfoBroadcastButton();
                            } else {
                                fullInfoPlayerPlayBtn.setVisibility(View.GONE);
                            }
                        }
                        //Need to show options only to entitled channel
                    } else {
                        // Out of home, play needs all five conditions. Cast visibility is not
                        // changed here.
                        if (moreInfoBean.isAuthorizedChannel() && moreInfoBean.isCurrentProgram() && moreInfoBean.playStreamableChannel()
                                && !moreInfoBean.isPVVChannel() && !moreInfoBean.isFutureProgram()) {
                            fullInfoPlayerPlayBtn.setVisibility(View.VISIBLE);
                        } else {
                            fullInfoPlayerPlayBtn.setVisibility(View.GONE);
                        }
                    }
                    break;
                case "STARTOVER":
                    if (Utils.isUserInHome()) {

                        // At home, start-over covers a current program or a restartable one whose
                        // start-over period has elapsed.
                        if (moreInfoBean.isAuthorizedChannel() && moreInfoBean.playStreamableChannel() && !moreInfoBean.isPVVChannel() &&
                                !moreInfoBean.isFutureProgram() && (moreInfoBean.isCurrentProgram() ||
                                (moreInfoBean.isStartOverPeriodElapsed() && moreInfoBean.isRestartable()))) {
                            if (moreInfoBean.isCurrentProgram() && moreInfoBean.isRestartable()) {
                                // A current program that is also a past program gets start-over
                                // only, with no live play button.
                                if (moreInfoBean.isPastProgram()) {
                                    fullInfoPlayerStartoverBtn.setVisibility(View.VISIBLE);
                                    // Live button should not be shown
                                    fullInfoPlayerPlayBtn.setVisibility(View.GONE);
                                } else {
                                    fullInfoPlayerStartoverBtn.setVisibility(View.VISIBLE);
                                    fullInfoPlayerPlayBtn.setVisibility(View.VISIBLE);
                                }

                            } else if (moreInfoBean.isStartOverPeriodElapsed() && moreInfoBean.isRestartable() && !moreInfoBean.isCurrentProgram()) {
                                fullInfoPlayerStartoverBtn.setVisibility(View.VISIBLE);
                                // Live button should not be shown
                                fullInfoPlayerPlayBtn.setVisibility(View.GONE);
                            }
                            // Cast is shown for every program that passes the outer check. This
                            // includes a current, non-restartable one, whose play and start-over
                            // buttons are left untouched.
                            showFullInfoBroadcastButton();
                        } else if (moreInfoBean.isAuthorizedChannel() && !moreInfoBean.playStreamableChannel() &&
                                !moreInfoBean.isPVVChannel() && !moreInfoBean.isFutureProgram() && moreInfoBean.isCurrentProgram()) {
                            showFullInfoBroadcastButton();
                        } else {
                            fullInfoPlayerStartoverBtn.setVisibility(View.GONE);
                            fullInfoPlayerPlayBtn.setVisibility(View.GONE);
                        }
                    } else {
                        if (moreInfoBean.isAuthorizedChannel() && moreInfoBean.isCurrentProgram() && moreInfoBean.playStreamableChannel()
                                && !moreInfoBean.isPVVChannel() && !moreInfoBean.isFutureProgram()) {
                            fullInfoPlayerPlayBtn.setVisibility(View.VISIBLE);
                            fullInfoPlayerStartoverBtn.setVisibility(View.VISIBLE);
                        } else {
                            fullInfoPlayerPlayBtn.setVisibility(View.GONE);
                            fullInfoPlayerStartoverBtn.setVisibility(View.GONE);
                        }
                    }
                    break;

                case "DVR_RECORD":

                    // Recordings without ABR playback never show play, whatever the location.
                    if (moreInfoBean.isAbrPlayBack()) {
                        if (Utils.isUserInHome()) {
                            // No entitlements check required.
                            fullInfoPlayerPlayBtn.setVisibility(View.VISIBLE);
                            showFullInfoBroadcastButton();
                        } else {
                            // Out of home, a recording plays only if the channel's out-of-home
                            // status allows it and the brand config flag dvr_ooh_enabled is
                            // "true".
                            if (checkOOHDVRStreamable(moreInfoBean) &&
                                    "true".equalsIgnoreCase(BrandsUtils.getConfig().getDvr_ooh_enabled())) {
                                fullInfoPlayerPlayBtn.setVisibility(View.VISIBLE);
                            } else {
                                fullInfoPlayerPlayBtn.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        fullInfoPlayerPlayBtn.setVisibility(View.GONE);
                    }

                    break;

                case "VOD":

                    if (Utils.isUserInHome()) {
                        if (moreInfoBean.isVodPlayable()) {
                            fullInfoPlayerPlayBtn.setVisibility(View.VISIBLE);
                            showFullInfoBroadcastButton();
                        } else if (moreInfoBean.isPlaySTB()) {
                            showFullInfoBroadcastButton();
                            fullInfoPlayerPlayBtn.setVisibility(View.GONE);
                        } else {
                            fullInfoPlayerPlayBtn.setVisibility(View.GONE);
                        }

                    } else
                        fullInfoPlayerPlayBtn.setVisibility(View.GONE);

                    break;

                case "DVR_SCHEDULE":
                    fullInfoPlayerPlayBtn.setVisibility(View.GONE);
                    break;

                default:
                    fullInfoPlayerPlayBtn.setVisibility(View.GONE);
                    break;
            }
        }

        checkParentalLockUI(this.moreInfoBean, mModuleType);
    }

    // Whether the channel allows out-of-home playback of this recording
    private boolean checkOOHDVRStreamable(LinearMoreInfoBean moreInfoBean) {
        // A current program is allowed out of home only when the channel status is "InProgress".
        // Other programs are also allowed with "completed". Any other value, including null,
        // returns false, matched ignoring case.
        String dvrOOHEnable = LaboxDataHandler.get(getContext()).fetchChannelByCallsign(moreInfoBean.getCallsign()).
                getIsDVROOHStreamable();
        if (moreInfoBean.isCurrentProgram()) {
            if ("InProgress".equalsIgnoreCase(dvrOOHEnable))
                return true;
            else
                return false;
        } else {
            if ("InProgress".equalsIgnoreCase(dvrOOHEnable))
                return true;
            else if ("No".equalsIgnoreCase(dvrOOHEnable))
                return false;
            else if ("completed".equalsIgnoreCase(dvrOOHEnable))
                return true;
            else
                return false;
        }
    }

    private void hideFullInfoPlayerControl() {
        LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "Hide player control");
        // Play is made INVISIBLE so it keeps its space, while start-over is removed with GONE.
        // Clearing the drawable drops the player image.
        fullInfoPlayerPlayBtn.setVisibility(View.INVISIBLE);
        fullInfoPlayerStartoverBtn.setVisibility(View.GONE);
        voSvPlayer.setBackgroundColor(getResources().getColor(R.color.blackB3opacity));
        programBlockedText.setVisibility(View.GONE);
        playerImage.setVisibility(View.GONE);
        playerImage.setImageDrawable(null);

    }

    /**
     * With no player, a new one is built from the stored bean and module type. A paused player is
     * resumed by the play/pause toggle. A playing one is left alone.
     */
    public void startPlayback(boolean isMostPopular) {
        this.isMostPopular = isMostPopular;
        if (voPlayer == null) {
            Log.d("FullInfoPlayer", "Initializing player for playback");
            playBackStart(moreInfoBean, mModuleType, false);
        } else if (voPlayer != null && isStreamPaused) {
            Log.d("FullInfoPlayer", "Player in paused state, re-playing");
            Logger.i("FullInfoPlayer", "Player paused...");
            btnPlayPauseClicked();
        } else {
            Log.d("FullInfoPlayer", "Player is already playing");
        }
    }

    public void showFullInfoBroadcastButton() {
        LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "Showing full info broadcast button");
        // Out of home, the cast button keeps its current visibility. At home it shows only when
        // boxes exist and the remote feature is enabled.
        if (Utils.isUserInHome()) {
            if (Utils.hasBoxes() && Utils.hasRemoteFeature())
                fullInfoBroadcastBtn.setVisibility(View.VISIBLE);
            else {
                fullInfoBroadcastBtn.setVisibility(View.GONE);
            }

        }
    }

    public void showPlayerBroadcastButton() {
        LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "Showing player broadcast button");
        // Same rule as the full-info cast button, applied to the full-screen player's cast button.
        if (Utils.isUserInHome()) {
            if (Utils.hasBoxes() && Utils.hasRemoteFeature()) {
                playerCastButton.setVisibility(View.VISIBLE);
            } else {
                playerCastButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onFullScreenPlayerClosed() {
        LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "method: Full screen player closed");
        try {
            // The MPAA rating stays null for programs without movie info. Both ratings go to the
            // block check.
            String mpaaRating = null;

            if (moreInfoBean.getMovieInfo() != null) {
                mpaaRating = moreInfoBean.getMovieInfo().getMpaaRating();
            }

            String tvRating = moreInfoBean.getTvRating();

            if (streamLoadingIndicator != null) {
                streamLoadingIndicator.setVisibility(View.GONE);
            }

            // For a blocked program, the layout returns to inline with blocked controls. The
            // stream is not stopped and the player objects are kept.
            if (mListener != null && mListener.isProgramBlocked(moreInfoBean.getCallsign(), mpaaRating, tvRating)) {
                setUiOriginal();
                showBlockedControls(moreInfoBean);

            } else {
                dismissPlayerOverlay();
                isStreamPaused = false;
                playerStarted = false;
                setUiOriginal();

                // The header is shown with settings and cast hidden. playerControlRules below may
                // show cast again.
                fullInfoHeaderControls.setVisibility(View.VISIBLE);
                fullInfoSettingsBtn.setVisibility(View.GONE);
                fullInfoBroadcastBtn.setVisibility(View.GONE);
                playerCastButton.setVisibility(View.GONE);

                if (playerSeekBar != null) {
                    // The seek position is saved as the bookmark before the player is stopped and
                    // cleared.
                    Utils.inProgreesBookmark = playerSeekBar.getProgress();
                    Logger.d(".......szzzz.............inProgreesBookmark   " + Utils.inProgreesBookmark);
                }

                // A linear stream that is already stopped is not stopped again.
                if (voPlayer != null && !isLinearStreamStopped) {
                    stopStream(false);
                    setClosedCaption(false);
                }

                // Player objects are cleared only after the stream stops. The image is shown and
                // the control rules reapplied for the same module type and bean.
                playerClearObjects();
                showPlayerImage(mModuleType, moreInfoBean);
                playerControlRules(mModuleType, moreInfoBean);
                resetUserCcAndSap();

                dismissOptionsOverlay();
            }

        } catch (Exception e) {
            Logger.e("FullInfoPlayer", "Exception in onFullScreenPlayerClosed");
            // Any failure while closing is logged and swallowed, so closing full screen never
            // throws to the caller.
            LCrashlyticsManager.logException(e);
        }
    }

}
