package com.dalrera.labox.fullinfo.presentation.player;

import android.content.Intent;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dalrera.labox.R;
import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.Dialog;
import com.dalrera.labox.common.FastScroller.SectionTitleIndicator;
import com.dalrera.labox.common.FastScroller.VerticalRecyclerViewQuickScroller;
import com.dalrera.labox.common.PinDialog.PinPopupFragment;
import com.dalrera.labox.data.localdata.daoentity.GuideProgramAirings;
import com.dalrera.labox.fullinfo.adapter.PlayerQuickGuideAdapter;
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean;
import com.dalrera.labox.fullinfo.presentation.FullInfoActivity;
import com.dalrera.labox.fullinfo.presentation.FullInfoInterface;
import com.dalrera.labox.player.model.StartSessionControllerEntity;
import com.dalrera.labox.player.model.StopSessionControllerEntity;
import com.dalrera.labox.player.presentation.PlayerContract;
import com.dalrera.labox.settings.parentalcontrols.ParentalControlPresenter;
import com.dalrera.labox.util.NewVisualOnPlayer;
import com.dalrera.labox.util.Utils;
import com.orhanobut.logger.Logger;

import java.util.List;
import java.util.Timer;

public class PlayerFragment extends Fragment implements PlayerContract.View, VisualOnPlayerCallback {

    private int LIVE_STREAMING_TIMEOUT = 0;
    protected NewVisualOnPlayer voPlayer;
    protected boolean fullScreen;
    protected boolean isStreamPaused = false;
    protected boolean isPlayerOverlay = false;
    @BindView(R.id.fullInfo_iv_playerFullScreen)
    ImageView ivMinMax;
    @BindView(R.id.fullInfo_rl_playerContainer)
    RelativeLayout rlPlayer;
    @BindView(R.id.fullInfo_rl_headerControls)
    RelativeLayout fullInfoHeaderControls;
    @BindView(R.id.fullInfo_btn_setting)
    LinearLayout fullInfoSettingsBtn;
    @BindView(R.id.fullInfo_ll_btn_close)
    LinearLayout fullInfoCloseBtn;
    @BindView(R.id.fullInfo_btn_broadcast)
    LinearLayout fullInfoBroadcastBtn;
    @BindView(R.id.fullInfo_iv_play)
    ImageView fullInfoPlayerPlayBtn;
    @BindView(R.id.tv_program_blocked)
    TextView programBlockedText;
    @BindView(R.id.player_overlay)
    ImageView playerOverlay;
    @BindView(R.id.player_infobar)
    LinearLayout layoutInfoBar;
    @BindView(R.id.player_ll_btn_close)
    LinearLayout playerCloseButton;
    @BindView(R.id.fullInfo_iv_startover)
    ImageView fullInfoPlayerStartoverBtn;
    @BindView(R.id.player_btn_10s_back)
    ImageView btn10Back;
    @BindView(R.id.player_btn_30s_forward)
    ImageView btn30Forward;
    @BindView(R.id.player_btn_startover)
    ImageView btnPlayerStartOver;
    @BindView(R.id.player_btn_sap)
    ImageView btnSAP;
    @BindView(R.id.player_btn_cc)
    ImageView btnCC;
    @BindView(R.id.player_btn_play_pause)
    ImageView playPauseBtn;
    @BindView(R.id.player_btn_broadcast)
    LinearLayout playerCastButton;
    @BindView(R.id.player_btn_setting)
    LinearLayout playerSettings;
    @BindView(R.id.player_cc_icon)
    TextView playerCCIcon;
    @BindView(R.id.player_sap_icon)
    TextView playerSapIcon;
    @BindView(R.id.player_new_icon)
    TextView playerNewIcon;
    @BindView(R.id.player_hd_icon)
    TextView playerHDIcon;
    @BindView(R.id.player_programTime)
    TextView playerProgramTime;
    @BindView(R.id.player_program_title)
    TextView playerProgramTitle;
    @BindView(R.id.player_episode_no)
    TextView playerEpisodeNo;
    @BindView(R.id.player_channel_logo)
    ImageView playerChannelLogo;
    @BindView(R.id.player_episode_title)
    TextView playerEpisodeTitle;
    @BindView(R.id.player_quick_guide)
    RelativeLayout playerQuickGuide;
    @BindView(R.id.quickguide_loading)
    ProgressBar quickguideLoadingIndicator;
    @BindView(R.id.quickguide_rv_programgrid)
    RecyclerView quickGuideChannelList;
    @BindView(R.id.fast_scroller_section_title_indicator)
    SectionTitleIndicator sectionTitleIndicator;
    @BindView(R.id.fast_scroller)
    VerticalRecyclerViewQuickScroller fastScroller;
    public Animation mFadeoutAlphaAnimation;
    protected String mAnalyticsScreenTag = "Player";
    protected LinearMoreInfoBean moreInfoBean;
    boolean ffEnabled = true;
    private FullInfoInterface mListener;
    private String mModuleType;
    private NewDrmHelper mDrmHelper;
    private PlayerContract.Presenter mPresenter;
    private boolean isBlockedProgramOverlayDismiss;
    private LinearMoreInfoBean currentAiringInfoBean;
    private PlayerQuickGuideAdapter quickGuideAdapter;
    private boolean quickGuideVisible = false;
    private Dialog dialog = null;
    private boolean isLinearStreamStopped;
    private Timer mAlertDismissTimer = null;

    /**
     * Called on user activity or when the inactivity alert is confirmed. The dialog and its
     * dismiss timer go first, then the alarm is cleared before being rearmed, so at most one is
     * pending. A timeout of 0 or less leaves it cleared.
     */
    public void resetAlarm() {
        LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "User activity on player or Clicked yes to inactivity alert");
        if (dialog != null) {
            dialog.dismiss();
        }
        if (mAlertDismissTimer != null) {
            mAlertDismissTimer.cancel();
            mAlertDismissTimer = null;
        }
        if (mPresenter != null) {
            mPresenter.clearAlarm();
            if (LIVE_STREAMING_TIMEOUT > 0) {
                mPresenter.setAlarm(LIVE_STREAMING_TIMEOUT);
            }
        }
        Logger.i("Inactivity timer resetted" + LIVE_STREAMING_TIMEOUT);

    }

    /**
     * Hides the transport controls and shows the options overlay. CC/SAP buttons are then synced
     * from the shared Utils flags, and each sync writes the same value back.
     */
    public void onSettingsClicked() {
        LCrashlyticsManager.logAction(mAnalyticsScreenTag, "Settings clicked");
        Logger.i("FullInfoPlayer", "btnSettingsClicked");
        dismissPlayerOverlay();
        hidePlayerControls();
        isPlayerOverlay = true;
        showOptionsOverlay();
        if (getClosedCaptionSetting()) {
            enableClosedCaption();
        } else {
            disableClosedCaption();
        }
        if (getSapSetting()) {
            enableSap();
        } else {
            disableSap();
        }
    }

    private void enableClosedCaption() {
        btnCC.setSelected(true);
        Utils.isSettingsCcEnabled = true;
    }

    private void disableClosedCaption() {
        btnCC.setSelected(false);
        Utils.isSettingsCcEnabled = false;
    }

    private void enableSap() {
        btnSAP.setSelected(true);
        Utils.isSettingsSapEnabled = true;
    }

    private void disableSap() {
        btnSAP.setSelected(false);
        Utils.isSettingsSapEnabled = false;
    }

    /**
     * Reports SAP as off whenever there is no player, while the CC getter reads the flag alone.
     */
    public boolean getSapSetting() {
        return voPlayer != null && Utils.isSettingsSapEnabled;
    }

    public void setSapSetting(boolean on) {
        if (voPlayer != null) {
            Utils.isSettingsSapEnabled = on;
            voPlayer.setSapSetting(on);
        }
    }

    /**
     * Below API 19, or without a player, the call is ignored and the stored flag stays as it was.
     */
    public void setClosedCaption(boolean on) {
        if (Build.VERSION.SDK_INT >= 19 && voPlayer != null) {
            Utils.isSettingsCcEnabled = on;
            voPlayer.setClosedCaption(on);
        }
    }

    public boolean getClosedCaptionSetting() {
        return Utils.isSettingsCcEnabled;
    }

    /**
     * Shows the panel and its loader before the request; the loader is hidden when the data
     * arrives in showQuickGuideData.
     */
    public void fetchQuickGuideData() {
        LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "method: fetching quick guide data");
        dismissPlayerOverlay();
        quickGuideVisible = true;
        playerQuickGuide.setVisibility(View.VISIBLE);
        if (quickguideLoadingIndicator != null) {
            quickguideLoadingIndicator.setVisibility(View.VISIBLE);
        }
        if (mPresenter != null) {
            Logger.i("btnQuickGuideClicked ===>  fetchQuickGuideData");
            mPresenter.fetchQuickGuideData();
        }
    }

    /**
     * Finds the first row matching both call sign (ignoring case) and channel number. If the
     * airing call sign is empty, the channel number is 0 or no row matches, Utils.quickGuidePos
     * keeps its earlier value.
     */
    @Override
    public void showQuickGuideData(List<GuideProgramAirings> channelLogolists) {
        LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "method: show quick guide data");
        if (!TextUtils.isEmpty(Utils.airingCallSign) && Utils.airingChannelNo != 0) {
            for (int i = 0; i < channelLogolists.size(); i++) {
                if (Utils.airingCallSign.equalsIgnoreCase(channelLogolists.get(i).getCallsign())
                        && Utils.airingChannelNo == channelLogolists.get(i).getChannelnumber()) {
                    Utils.quickGuidePos = i;
                    break;
                }
            }
        }
        Logger.i("showQuickGuideData quickGuidePos " + String.valueOf(Utils.quickGuidePos));
        // Requires the host activity to be a FullInfoActivity; any other host makes this cast
        // throw. The row offset depends on the tab identifier.
        if (((FullInfoActivity) getActivity()).isTabIdentifierEnabled()) {
            // Scrolls a few rows above the current channel so it is not pinned to the top, e.g.
            // position 10 scrolls to 7 here and to 8 below.
            quickGuideChannelList.scrollToPosition(Utils.quickGuidePos - 3);
        } else {
            quickGuideChannelList.scrollToPosition(Utils.quickGuidePos - 2);
        }
        Logger.i("showQuickGuideData==In Fragment==>" + channelLogolists.size());
        quickGuideAdapter = new PlayerQuickGuideAdapter(getActivity().getApplicationContext(), channelLogolists, mListener);
        quickGuideChannelList.addOnScrollListener(fastScroller.getOnScrollListener());
        quickGuideChannelList.setAdapter(quickGuideAdapter);
        fastScroller.setRecyclerView(quickGuideChannelList);
        fastScroller.setSectionIndicator(sectionTitleIndicator);
        // The fast scroller is only made visible for lists longer than 50 channels; nothing here
        // hides it again.
        if (channelLogolists.size() > 50) {
            fastScroller.setVisibility(View.VISIBLE);
        }
        // Closes the loading state that fetchQuickGuideData opened before the request.
        if (quickguideLoadingIndicator != null) {
            quickguideLoadingIndicator.setVisibility(View.GONE);
        }
    }

    /**
     * Reapplies the dimension resources to the player views. Requires moreInfoBean to be non-null,
     * because it is read at the end for the parental check.
     */
    protected void resetDimensionValues() {
        //Small Buttons Width/Height
        LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(
                (int) getResources().getDimension(R.dimen.player_btn_width),
                (int) getResources().getDimension(R.dimen.player_btn_height));
        btnLp.setMarginEnd((int) getResources().getDimension(R.dimen.player_btn_margin));
        btnLp.setMarginStart((int) getResources().getDimension(R.dimen.player_btn_margin));
        btnLp.setMargins(
                (int) getResources().getDimension(R.dimen.player_btn_margin),
                0,
                (int) getResources().getDimension(R.dimen.player_btn_margin),
                0);
        // One LayoutParams instance is shared by the four buttons, so changing it later changes
        // all four.
        btn10Back.setLayoutParams(btnLp);
        btn30Forward.setLayoutParams(btnLp);
        playPauseBtn.setLayoutParams(btnLp);
        btnPlayerStartOver.setLayoutParams(btnLp);

        //Textviews Font size
        playerNewIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.full_info_icons_font_size));
        playerCCIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.full_info_icons_font_size));
        playerSapIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.full_info_icons_font_size));
        playerHDIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.full_info_icons_font_size));
        playerProgramTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.player_program_time_size));
        playerProgramTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.player_program_title_size));
        playerEpisodeNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.player_episode_no_size));
        playerEpisodeTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.player_episode_title_size));

        //ImageView Width/Height
        RelativeLayout.LayoutParams maxBtnLp = new RelativeLayout.LayoutParams(
                (int) getResources().getDimension(R.dimen.player_max_btn_width),
                (int) getResources().getDimension(R.dimen.player_max_btn_height));
        ivMinMax.setLayoutParams(maxBtnLp);
        LinearLayout.LayoutParams channelLogoLp = new LinearLayout.LayoutParams(
                (int) getResources().getDimension(R.dimen.player_channel_logo_width),
                (int) getResources().getDimension(R.dimen.player_channel_logo_height));
        channelLogoLp.gravity = Gravity.CENTER_VERTICAL;
        playerChannelLogo.setLayoutParams(channelLogoLp);

        //InnerInfoBar
        layoutInfoBar.getLayoutParams().height = (int) getResources().getDimension(R.dimen.player_view_infobar_height);
        //quickGuide Width
        quickGuideChannelList.getLayoutParams().width = (int) getResources().getDimension(R.dimen.miniguide_layout_width);

        // Only movie info carries an MPAA rating; other programs are checked with a null asset key
        // and their TV rating.
        String assetKey = moreInfoBean.getMovieInfo() != null ? moreInfoBean.getMovieInfo().getMpaaRating() : null;
        String showKey = moreInfoBean.getTvRating();
        // A blocked program forces the overlay flag on; nothing in this method clears it again.
        if (mListener != null && mListener.isProgramBlocked(moreInfoBean.getCallsign(), assetKey, showKey)) {
            isPlayerOverlay = true;
        }
        if (isPlayerOverlay) {
            playerOverlay.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            playerOverlay.setLayoutParams(lp);
        }

    }

    /**
     * Acts only while the player is running. For LINEAR content the stream is stopped as well as
     * paused, and isLinearStreamStopped records that so the boundary check does not stop it a
     * second time.
     */
    public void playerPauseRePlay() {
        if (voPlayer != null && !voPlayer.isPaused()) {
            Utils.isHeadPhoneUnplugged = true;
            Utils.isBatteryLow = true;
            playPauseBtn.setSelected(true);
            playerPause();
            isStreamPaused = true;
            startPauseTimeoutTimer();
            dismissOptionsOverlay();
            invokeInfoBarPresenter();
            showInfoBarAlways();
            // linear live pause
            if (mModuleType != null &&
                    "LINEAR".equalsIgnoreCase(mModuleType)) {
                isLinearStreamStopped = true;
                stopStream(false);
            }
        }
    }

    private void resumeOverlayAnimation() {
        setFadeoutAnimation(1.0f, 0.0f);
    }

    public LinearMoreInfoBean getCurrentAiringInfoBean() {
        return currentAiringInfoBean;
    }

    /**
     * Requires a non-null bean. A trick mode of "FF" turns fast forward off; nothing here sets
     * ffEnabled back to true.
     */
    public void setCurrentAiringInfoBean(LinearMoreInfoBean currentAiringInfoBean) {
        if ("FF".equalsIgnoreCase(currentAiringInfoBean.getTrickModes())) {
            ffEnabled = false;
        }
        this.currentAiringInfoBean = currentAiringInfoBean;
    }

    /**
     * Runs when a new airing starts in the session. A locked airing stops a LINEAR stream and asks
     * for the PIN, and an unlocked one starts DRM playback. Any exception is logged and swallowed.
     */
    public void checkParentalLockOnBoundaryChange(final StartSessionControllerEntity startSessionControllerEntity) {
        LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "method: check Parental Lock on Boundary Change");
        try {
            LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "Boundary change");
            if (startSessionControllerEntity.getmMoreInfoBean() != null) {
            /* parental control */
                final LinearMoreInfoBean moreInfoBean = startSessionControllerEntity.getmMoreInfoBean();
                setCurrentAiringInfoBean(moreInfoBean);
                if (moreInfoBean != null) {
                    String assetKey = moreInfoBean.getMovieInfo() != null ? moreInfoBean.getMovieInfo().getMpaaRating() : null;
                    String showKey = moreInfoBean.getTvRating();
                    if (ParentalControlPresenter.STATE != null &&
                            ParentalControlPresenter.STATE.isLocked(moreInfoBean.getCallsign(), assetKey, showKey)) {
                        Utils.isPinPopupEnabled = true;
                        //stop stream
                        if (mModuleType != null &&
                                "LINEAR".equalsIgnoreCase(mModuleType)) {
                            stopStream(false);
                        }
                        invokeInfoBarPresenter();
                        // Skips the PIN dialog while the parental control state reports one as
                        // visible, so dialogs are not stacked.
                        if (!ParentalControlPresenter.STATE.isVisible) {
                            PinPopupFragment.showPinDialog(new PinPopupFragment.PinListener() {
                                @Override
                                public void onAuthSuccess(Intent data) {
                                    // Unlocks the airing captured when the boundary was checked.
                                    mListener.onPinUnlocked(moreInfoBean);
                                    invokeInfoBarPresenter();
                                }
                            }, getActivity().getFragmentManager(),
                                    PinPopupFragment.Modes.AUTHENTICATE, null);
                        }
                    } else {
                        startLinearPlayback(startSessionControllerEntity);
                        invokeInfoBarPresenter();
                    }
                }
            }
        } catch (Exception e) {
            Logger.e("Exception in checkParentalLockOnBoundaryChange====>" + e.getMessage());
        }
    }

    /**
     * The linear variant stores the bean and module type on the fragment first, so later calls use
     * the new airing. The mModuleType parameter shadows the field.
     */
    public void checkParentalLockOnBoundaryChangeForLinear(final LinearMoreInfoBean moreInfoBean1, final String mModuleType) {
        LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "method: check Parental Lock on Boundary Change for linear");
        try {
            LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "Boundary change");
            if (moreInfoBean1 != null) {
                this.moreInfoBean = moreInfoBean1;
                this.mModuleType = mModuleType;
                /* parental control*/
                final LinearMoreInfoBean moreInfoBean = moreInfoBean1;
                setCurrentAiringInfoBean(moreInfoBean);
                if (currentAiringInfoBean != null) {
                    String assetKey = moreInfoBean.getMovieInfo() != null ? moreInfoBean.getMovieInfo().getMpaaRating() : null;
                    String showKey = moreInfoBean.getTvRating();
                    if (ParentalControlPresenter.STATE != null &&
                            ParentalControlPresenter.STATE.isLocked(moreInfoBean.getCallsign(), assetKey, showKey)) {
                        Utils.isPinPopupEnabled = true;
                        //stop stream
                        if (isPlaying()) {
                            playerPause();
                            playerStop();
                        }
                        // Stops the LINEAR stream only if a user pause has not already stopped it.
                        if (this.mModuleType != null &&
                                "LINEAR".equalsIgnoreCase(this.mModuleType) &&
                                !isLinearStreamStopped) {
                            stopStream(false);
                        }
                        invokeInfoBarPresenter();
                        // After a stream stopped by pausing, the paused flag is cleared, the
                        // surface is released and play/pause is hidden, so no resume is offered
                        // while locked.
                        if (isLinearStreamStopped) {
                            isStreamPaused = false;
                            if (voPlayer != null) {
                                voPlayer.surfaceDestroyed(null);
                            }
                            playPauseBtn.setVisibility(View.GONE);
                        }
                        if (!ParentalControlPresenter.STATE.isVisible) {
                            PinPopupFragment.showPinDialog(new PinPopupFragment.PinListener() {
                                @Override
                                public void onAuthSuccess(Intent data) {
                                    // Reads the field at the moment the PIN succeeds, not the bean
                                    // from when the dialog opened.
                                    mListener.onPinUnlocked(currentAiringInfoBean);
                                    invokeInfoBarPresenter();
                                }
                            }, getActivity().getFragmentManager(),
                                    PinPopupFragment.Modes.AUTHENTICATE, null);
                        }
                    } else if (voPlayer != null && !voPlayer.isPlaying() && !isStreamPaused) {
                        startPlayerStreaming(currentAiringInfoBean, mModuleType);
                    } else if (voPlayer != null && !voPlayer.isPlaying() && isStreamPaused) {
                        showFullInfoHeaderLayout();
                        ivMinMax.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (Exception e) {
            Logger.e("Exception in checkParentalLockOnBoundaryChange for linear====>" + e.getMessage());
        }
    }

    /**
     * Undoes the blocked-program UI. The buttons are restored using the module type carried by the
     * airing itself.
     */
    public void resetPinUI(LinearMoreInfoBean mCurrentAiringInfo) {
        Utils.isPinPopupEnabled = false;
        programBlockedText.setVisibility(View.GONE);
        showPlayerOverlayButtons(mCurrentAiringInfo, mCurrentAiringInfo.getModuleType());
        invokeInfoBarPresenter();
    }

    // Starts the DRM playback for a new linear session
    public void startLinearPlayback(StartSessionControllerEntity sessionControllerEntity) {
        // The session id is stored before the DRM call, so a later stop refers to this session.
        // mStopSessionControllerEntity must already be assigned, since it starts out null.
        mStopSessionControllerEntity.setSessionId(sessionControllerEntity.getSessionId());
        mDrmHelper.irdatoCall(
                sessionControllerEntity.getStreamingURL(),
                "0", sessionControllerEntity.getSessionId(),
                sessionControllerEntity.getmMoreInfoBean().getCallsign());
        isStreamPaused = false;
        Utils.isPinPopupEnabled = false;
        // Saved user CC/SAP choices are reapplied on every new session. The setters do nothing
        // without a player, and CC also needs API 19 or higher.
        if (Utils.isUserCcEnabled) {
            setClosedCaption(true);
        }
        if (Utils.isUserSapEnabled) {
            setSapSetting(true);
        }
    }

    public void invokeInfoBarPresenter() {
        if (mPresenter != null) {
            mPresenter.infoBarPresenter();
        }
    }

    /**
     * An alpha animation from 1.0 to 1.0 that repeats forever keeps the info bar fully visible;
     * resumeOverlayAnimation fades from 1.0 to 0.0 instead.
     */
    public void showInfoBarAlways() {
        isPlayerOverlay = true;
        setFadeoutAnimation(1.0f, 1.0f);
        if (mFadeoutAlphaAnimation != null) {
            mFadeoutAlphaAnimation.setRepeatCount(Animation.INFINITE);
        }
    }

    public void showBlockedControls(LinearMoreInfoBean mCurrentAiringInfo) {
        setUiForBlockedPrograms(mCurrentAiringInfo);
        showInfoBarAlways();
    }

    public void setUiForBlockedPrograms(LinearMoreInfoBean blockedAiringInfo) {
        layoutInfoBar.setVisibility(View.VISIBLE);
        programBlockedText.setVisibility(View.VISIBLE);
        fullInfoHeaderControls.setVisibility(View.VISIBLE);
        ivMinMax.setVisibility(View.VISIBLE);
        fullInfoBroadcastBtn.setVisibility(View.GONE);
        fullInfoSettingsBtn.setVisibility(View.GONE);
        playerCastButton.setVisibility(View.GONE);
        playerSettings.setVisibility(View.GONE);
        fullInfoPlayerPlayBtn.setVisibility(View.GONE);
        fullInfoPlayerStartoverBtn.setVisibility(View.GONE);
        playPauseBtn.setVisibility(View.GONE);
        hidePlayerControls();
        // Only one close button is shown: the player's in full screen, the full-info one
        // otherwise.
        if (fullScreen) {
            fullInfoCloseBtn.setVisibility(View.GONE);
            playerCloseButton.setVisibility(View.VISIBLE);
        } else {
            fullInfoCloseBtn.setVisibility(View.VISIBLE);
            playerCloseButton.setVisibility(View.GONE);
        }
        showSeekBarProgramTime(blockedAiringInfo, mModuleType);
        showInfoBarAlways();
    }

    protected void updateBlockedProgramUi(LinearMoreInfoBean mCurrentAiringInfo) {
        // While a PIN is pending, the blocked UI is shown unless its overlay was dismissed, in
        // which case only the full-screen buttons are hidden. Without a PIN, the header is shown
        // only in embedded mode with a player.
        if (Utils.isPinPopupEnabled) {
            if (!isBlockedProgramOverlayDismiss) {
                setUiForBlockedPrograms(mCurrentAiringInfo);
                if (isPlayerOverlay) {
                    showInfoBarAlways();
                }
            } else {
                playerCloseButton.setVisibility(View.GONE);
                playerCastButton.setVisibility(View.GONE);
                playerSettings.setVisibility(View.GONE);
            }
        } else {
            if (!fullScreen && voPlayer != null) {
                showFullInfoHeaderLayout();
            }
        }
    }

    @Override
    public void showBoundaryChangeDetails(LinearMoreInfoBean liveNowMoreInfo, String moduleType) {
        // A boundary change is handed to the listener to reload both views and is dropped if there
        // is none. Otherwise the same session keeps streaming with the new info.
        if (liveNowMoreInfo.isBoundaryChange()) {
            if (mListener != null) {
                mListener.reloadFullInfoAndPlayer(liveNowMoreInfo, moduleType);
            }
        } else {
            startPlayerStreaming(liveNowMoreInfo, moduleType);
        }
    }

    @Override
    public void dispatchPlayerView(MotionEvent event) {
        if (event != null && rlPlayer != null) {
            rlPlayer.dispatchTouchEvent(event);
        }
    }

    private void hidePlayerControls() {
        btn10Back.setVisibility(View.GONE);
        btn30Forward.setVisibility(View.GONE);
        btnPlayerStartOver.setVisibility(View.GONE);
        playPauseBtn.setVisibility(View.GONE);
    }

    StopSessionControllerEntity mStopSessionControllerEntity = null;

}
