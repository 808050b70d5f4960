package com.dalrera.labox.fullinfo.presentation.player;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalrera.labox.R;
import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.data.imageloader.ImageLoader;
import com.dalrera.labox.data.imageloader.ImageLoaderCallback;
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean;
import com.dalrera.labox.fullinfo.presentation.FullInfoInterface;
import com.dalrera.labox.global.LaBoxConstants;
import com.dalrera.labox.player.presentation.PlayerContract;
import com.dalrera.labox.settings.parentalcontrols.ParentalControlPresenter;
import com.dalrera.labox.settings.parentalcontrols.model.ParentalControlState;
import com.dalrera.labox.stbPicker.STBPickerFragment;
import com.dalrera.labox.util.NewVisualOnPlayer;
import com.dalrera.labox.util.OmnitureData;
import com.dalrera.labox.util.Utils;
import com.orhanobut.logger.Logger;

/**
 * Fragment that fills the player info bar and overlay controls, both full screen and inside the
 * full info page. It also reports play, close and cast actions to analytics.
 */
public class PlayerFragment extends Fragment implements PlayerContract.View, VisualOnPlayerCallback {

    protected String mAnalyticsScreenTag = "Player";
    protected LinearMoreInfoBean moreInfoBean;
    protected boolean isPreview = false;
    boolean isRecentlyVisited, ffEnabled = true;
    private boolean isMostPopular, isLinearStreamStopped, playerStarted = false;
    protected NewVisualOnPlayer voPlayer;
    protected boolean isPlayerOverlay = false;
    protected boolean fullScreen;
    private String mModuleType;
    private PlayerContract.Presenter mPresenter;
    @BindView(R.id.player_channel_logo)
    ImageView playerChannelLogo;
    @BindView(R.id.callsign_view)
    TextView callSignView;
    @BindView(R.id.player_linear_item1)
    LinearLayout playerInfoQualifiersLayout;
    @BindView(R.id.player_header)
    RelativeLayout playerHeaderLayout;
    @BindView(R.id.player_new_icon)
    TextView playerNewIcon;
    @BindView(R.id.player_cc_icon)
    TextView playerCCIcon;
    @BindView(R.id.player_hd_icon)
    TextView playerHDIcon;
    @BindView(R.id.iv_player_recording_icon)
    ImageView playerRecordingIcon;
    @BindView(R.id.player_sap_icon)
    TextView playerSapIcon;
    @BindView(R.id.fullInfo_ll_btn_close)
    LinearLayout fullInfoCloseBtn;
    @BindView(R.id.fullInfo_btn_setting)
    LinearLayout fullInfoSettingsBtn;
    @BindView(R.id.fullInfo_rl_headerControls)
    RelativeLayout fullInfoHeaderControls;
    @BindView(R.id.player_btn_guide)
    ImageView ivQuickGuide;
    @BindView(R.id.fullInfo_iv_playerFullScreen)
    ImageView ivMinMax;
    @BindView(R.id.player_program_title)
    TextView playerProgramTitle;
    @BindView(R.id.player_episode_no)
    TextView playerEpisodeNo;
    @BindView(R.id.player_episode_title)
    TextView playerEpisodeTitle;
    @BindView(R.id.player_overlay)
    ImageView playerOverlay;
    @BindView(R.id.player_options)
    RelativeLayout playerOptionsLayout;
    @BindView(R.id.player_infobar_item2)
    LinearLayout playerInfoBarTitleLayout;
    @BindView(R.id.player_btn_10s_back)
    ImageView btn10Back;
    @BindView(R.id.player_btn_startover)
    ImageView btnPlayerStartOver;
    @BindView(R.id.player_btn_30s_forward)
    ImageView btn30Forward;
    @BindView(R.id.player_btn_setting)
    LinearLayout playerSettings;
    @BindView(R.id.player_infobar)
    LinearLayout layoutInfoBar;
    @BindView(R.id.player_btn_play_pause)
    ImageView playPauseBtn;
    @BindView(R.id.player_seek_infobar)
    SeekBar playerSeekBar;
    private FullInfoInterface mListener;

    /**
     * Method sets the context bean to the info bar
     *
     * @param broadcastObjectBean info bean
     */
    @Override
    public void setPlayerInfoBar(LinearMoreInfoBean broadcastObjectBean, String streamType) {
        LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "method: setting player info bar");
        Logger.i("setPlayerInfoBar in player Fragment=====> " + streamType + "----isBoundaryChange()--->" + broadcastObjectBean.isBoundaryChange());
        setFadeoutAnimation(1f, 0.0f);
        // The bean counts as "no data" only when the title is empty and there are no qualifiers. A
        // bean with qualifiers but no title still takes the full path below.
        if (TextUtils.isEmpty(broadcastObjectBean.getTitle()) && (broadcastObjectBean.getQualifiers() == null || broadcastObjectBean.getQualifiers().isEmpty())) {
            setDataNotAvailable();
        } else {
            setCurrentAiringInfoBean(broadcastObjectBean);
            showSeekBarProgramTime(broadcastObjectBean, streamType);
            showPlayerOverlayButtons(broadcastObjectBean, streamType);
            // Reset the three qualifier icons first, because the loop only turns icons on.
            // Otherwise icons from the previous bean would stay visible.
            playerNewIcon.setVisibility(View.GONE);
            playerCCIcon.setVisibility(View.GONE);
            playerHDIcon.setVisibility(View.GONE);
            if (broadcastObjectBean.getQualifiers() != null) {
                // Matching is case-insensitive, and unknown or repeated qualifiers are harmless.
                // Each entry must be non-null, since equalsIgnoreCase is called on it.
                for (String str : broadcastObjectBean.getQualifiers()) {
                    if (str.equalsIgnoreCase("NEW")) {
                        playerNewIcon.setVisibility(View.VISIBLE);
                    } else if (str.equalsIgnoreCase("CC")) {
                        playerCCIcon.setVisibility(View.VISIBLE);
                    } else if (str.equalsIgnoreCase("HDTV")) {
                        playerHDIcon.setVisibility(View.VISIBLE);
                    }
                }
            }
            if (!TextUtils.isEmpty(broadcastObjectBean.getSapLanguage()))
                playerSapIcon.setVisibility(View.VISIBLE);
            else
                playerSapIcon.setVisibility(View.GONE);

            // The recording icon needs all five conditions; if any one fails, it is hidden.
            if (broadcastObjectBean.isRecording() && broadcastObjectBean.isCurrentProgram() && Utils.isDvrSubscribed() && Utils.isDvrEnabled() && Utils.hasBoxes()) {
                playerRecordingIcon.setVisibility(View.VISIBLE);
            } else {
                playerRecordingIcon.setVisibility(View.GONE);
            }
            playerProgramTitle.setVisibility(View.VISIBLE);
            // block stays null when ParentalControlPresenter.STATE is null. The title text is then
            // left as it was, and the episode branch below hides the episode title, because null
            // is not Block.None.
            ParentalControlState.Block block = null;
            if (ParentalControlPresenter.STATE != null) {
                String movieRating = null;
                if (broadcastObjectBean.getMovieInfo() != null) {
                    movieRating = broadcastObjectBean.getMovieInfo().getMpaaRating();
                }
                // movieRating is null when there is no movie info, so only the call sign and TV
                // rating have real values in that case.
                block = ParentalControlPresenter.STATE.checkBlocked(broadcastObjectBean.getCallsign(), movieRating, broadcastObjectBean.getTvRating());
                if (block == ParentalControlState.Block.Title) {
                    playerProgramTitle.setText(getActivity().getResources().getString(R.string.title_locked));
                } else if (!TextUtils.isEmpty(broadcastObjectBean.getTitle())) {
                    playerProgramTitle.setText(Utils.setPlayerEllipsize(broadcastObjectBean.getTitle()));
                }
            }
            // A null call sign hides both the logo and the call sign text. An empty call sign, or
            // a null playerChannelLogo, leaves both views as they were.
            if (broadcastObjectBean.getCallsign() != null) {
                final String callSign = broadcastObjectBean.getCallsign();
                if (!TextUtils.isEmpty(callSign)) {
                    if (playerChannelLogo != null) {
                        // The call sign is appended as a path segment, e.g. "ABC" becomes "/ABC".
                        String channelLogoUrl = Utils.formChannelLogoApi(getActivity(), LaBoxConstants.CHANNELLOGO_DARK_BGND, "/" + callSign);
                        Logger.i("channelLogoUrl in player = " + channelLogoUrl);
                        // Visibility of the logo and the call sign text is decided only in this
                        // callback. On a load error the call sign text takes the logo's place.
                        ImageLoader.getInstance().imageLoaderWithCallback(getActivity(), channelLogoUrl, 1, "", "",
                                playerChannelLogo, new ImageLoaderCallback() {
                                    @Override
                                    public void imageLoadSuccess() {
                                        callSignView.setVisibility(View.GONE);
                                        playerChannelLogo.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void imageLoadError() {
                                        playerChannelLogo.setVisibility(View.GONE);
                                        callSignView.setVisibility(View.VISIBLE);
                                        callSignView.setText(callSign);

                                    }
                                });
                    }
                }
            } else {
                playerChannelLogo.setVisibility(View.GONE);
                callSignView.setVisibility(View.GONE);
            }

            // Movie release year wins over episode info, and a year of 0 counts as absent. The
            // leading "" makes this string concatenation: 1999 gives "(1999)". Without it, '(' +
            // year would be int addition.
            if (broadcastObjectBean.getMovieInfo() != null && broadcastObjectBean.getMovieInfo().getReleaseYear() != 0) {
                playerEpisodeNo.setVisibility(View.GONE);
                playerEpisodeTitle.setText("" + '(' + broadcastObjectBean.getMovieInfo().getReleaseYear() + ')');
                playerEpisodeTitle.setVisibility(View.VISIBLE);
            } else if (broadcastObjectBean.getEpisodeInfo() != null) {
                if (!TextUtils.isEmpty(broadcastObjectBean.getEpisodeInfo().getSeasonEpisodeNumber())) {
                    playerEpisodeNo.setVisibility(View.VISIBLE);
                    playerEpisodeNo.setText(broadcastObjectBean.getEpisodeInfo().getSeasonEpisodeNumber());
                } else playerEpisodeNo.setVisibility(View.GONE);
                // The episode title shows only when parental control explicitly reports no block.
                if (ParentalControlState.Block.None == block) {
                    if (!TextUtils.isEmpty(broadcastObjectBean.getEpisodeInfo().getTitle())) {
                        playerEpisodeTitle.setVisibility(View.VISIBLE);
                        playerEpisodeTitle.setText(broadcastObjectBean.getEpisodeInfo().getTitle());
                    } else
                        playerEpisodeTitle.setVisibility(View.GONE);
                } else {
                    playerEpisodeTitle.setVisibility(View.GONE);
                }
            } else {
                playerEpisodeNo.setVisibility(View.GONE);
                playerEpisodeTitle.setVisibility(View.GONE);
            }
        }
    }

    public void clearPendingImageRequest() {
        ImageLoader.getInstance().clearRequest(playerChannelLogo);
    }

    /**
     * Sets isPlayerOverlay, which onPlayerCastClicked requires. currentState must be non-null. A
     * state other than the four handled here leaves the transport buttons as they were.
     */
    private void showPlayerOverlayButtons(LinearMoreInfoBean userBroadcastObjectBean, String currentState) {

        LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "method: showing player overlay buttons");
        isPlayerOverlay = true;
        playerOverlay.setVisibility(View.VISIBLE);
        if (isPreview) {
            ivMinMax.setVisibility(View.GONE);
        } else {
            ivMinMax.setVisibility(View.VISIBLE);
        }

        playerOptionsLayout.setVisibility(View.VISIBLE);
        layoutInfoBar.setVisibility(View.VISIBLE);
        // Full screen shows the player bar controls; otherwise the full info header controls show.
        // The full info settings button appears only once voPlayer exists.
        if (fullScreen) {
            playerSettings.setVisibility(View.VISIBLE);
            showPlayerBroadcastButton();
            playerInfoQualifiersLayout.setVisibility(View.VISIBLE);
            playerInfoBarTitleLayout.setVisibility(View.VISIBLE);
            playerSettings.setVisibility(View.VISIBLE);
        } else {
            showFullInfoBroadcastButton();
            fullInfoCloseBtn.setVisibility(View.VISIBLE);
            fullInfoHeaderControls.setVisibility(View.VISIBLE);
            if (null != voPlayer) {
                fullInfoSettingsBtn.setVisibility(View.VISIBLE);
            }
        }
        Logger.i("showPlayerOverlayButtons=====> " + currentState);
        // While the PIN popup is enabled, the blocked-program UI is applied. The STARTOVER and
        // LINEAR branches below also keep start-over controls hidden in that case.
        if (Utils.isPinPopupEnabled) {
            updateBlockedProgramUi(userBroadcastObjectBean);
        }
        if (currentState.equalsIgnoreCase("DVR_RECORD")) {
            playPauseBtn.setVisibility(View.VISIBLE);
            btn10Back.setVisibility(View.VISIBLE);
            btn30Forward.setVisibility(View.VISIBLE);
            btnPlayerStartOver.setVisibility(View.GONE);
        } else if (currentState.equalsIgnoreCase("VOD")) {
            playPauseBtn.setVisibility(View.VISIBLE);
            btn10Back.setVisibility(View.VISIBLE);
            btn30Forward.setVisibility(View.VISIBLE);
            btnPlayerStartOver.setVisibility(View.GONE);
            // Fast-forward disabled swaps in the disabled image and also disables the button
            // itself.
            if (!ffEnabled) {
                btn30Forward.setImageResource(R.drawable.player_btn_30s_disable);
                btn30Forward.setEnabled(false);
            }
        } else if (currentState.equalsIgnoreCase("STARTOVER")) {
            // If the start-over period has not elapsed, or the PIN popup is up, these buttons keep
            // their previous visibility.
            if (userBroadcastObjectBean.isStartOverPeriodElapsed() && !Utils.isPinPopupEnabled) {
                playPauseBtn.setVisibility(View.VISIBLE);
                btn10Back.setVisibility(View.VISIBLE);
                btn30Forward.setVisibility(View.VISIBLE);
                btnPlayerStartOver.setVisibility(View.VISIBLE);
                if (ffEnabled) {
                    btn30Forward.setEnabled(true);
                } else {
                    btn30Forward.setImageResource(R.drawable.player_btn_30s_disable);
                    btn30Forward.setEnabled(false);
                }
            }
        } else if (currentState.equalsIgnoreCase("LINEAR")) {
            if (userBroadcastObjectBean.getStartOverable() && !Utils.isPinPopupEnabled) {
                btnPlayerStartOver.setVisibility(View.VISIBLE);
            } else btnPlayerStartOver.setVisibility(View.GONE);
            playPauseBtn.setVisibility(View.GONE);
            btn10Back.setVisibility(View.GONE);
            btn30Forward.setVisibility(View.GONE);
        }

        // This runs last so it wins over the LINEAR branch. After a headphone unplug or low
        // battery, play/pause is always reachable.
        if (Utils.isHeadPhoneUnplugged || Utils.isBatteryLow) {
            playPauseBtn.setVisibility(View.VISIBLE);
        }
    }

    public void hidePlayerOverlayButtons() {
        LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "method: hide player overlay");
        try {
            // Posted to the UI thread so callers on other threads can use this. Any exception,
            // such as getActivity() returning null after detach, is logged instead of thrown.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    playerOverlay.setVisibility(View.GONE);
                    fullInfoHeaderControls.setVisibility(View.GONE);
                    playerHeaderLayout.setVisibility(View.GONE);
                    dismissQuickGuideView();
                    playerSettings.setVisibility(View.GONE);
                    playerOptionsLayout.setVisibility(View.GONE);
                    layoutInfoBar.setVisibility(View.GONE);
                    ivMinMax.setVisibility(View.GONE);
                    playerInfoBarTitleLayout.setVisibility(View.GONE);
                    // INVISIBLE rather than GONE keeps the qualifiers layout's space in the info
                    // bar.
                    playerInfoQualifiersLayout.setVisibility(View.INVISIBLE);
                }
            });
        } catch (Exception e) {
            LCrashlyticsManager.logException(e);
        }
    } //end hidePlayerOverlayButtons

    protected void showQuickGuideMenu() {
        LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "method: show quick guide menu");
        // The quick guide is offered only for LINEAR and STARTOVER. mModuleType must be set before
        // this is called.
        if (mModuleType.equalsIgnoreCase("LINEAR") || mModuleType.equalsIgnoreCase("STARTOVER")) {
            ivQuickGuide.setVisibility(View.VISIBLE);
        }
    }

    protected void hideQuickGuideMenu() {
        LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "method: hide quick guide menu");
        ivQuickGuide.setVisibility(View.GONE);
    }

    private void updateRecentlyVisitedChannel() {
        LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "method: update recently visited channel");
        // lcn stays 0 when there is no call sign or no positions. For positions [502, 2, 1002] the
        // loop picks 2.
        int lcn = 0;
        // use the lowest channel position of the current channel
        if (moreInfoBean.getCallsign() != null && moreInfoBean.getChannelPositions() != null && moreInfoBean.getChannelPositions().size() > 0) {
            lcn = moreInfoBean.getChannelPositions().get(0);
            for (int i = 0; i < moreInfoBean.getChannelPositions().size(); i++) {
                if (moreInfoBean.getChannelPositions().get(i) < lcn) {
                    lcn = moreInfoBean.getChannelPositions().get(i);
                }
            }
        }
        if(mPresenter != null){
            mPresenter.updateRecentlyViewedChannels(moreInfoBean.getCallsign(), lcn);
        }
    }

    @OnClick(R.id.player_btn_play_pause)
    public void onPlayClicked() {
        LCrashlyticsManager.logAction(mAnalyticsScreenTag, "Play clicked");
        Logger.i("FullInfoPlayer", "onPlayClicked" + mModuleType);
        // Playing from start-over switches the module to LINEAR before the analytics mapping and
        // the branch below. Play therefore goes down the linear path instead of
        // startPlayerStreaming.
        if ("STARTOVER".equalsIgnoreCase(mModuleType)) {
            mModuleType = "LINEAR";
        }
        Utils.isManualplayforOmniture = true;
        String module = Utils.mapModuleType(mModuleType);
        if (!isFullScreen()) {
            // isMostPopular is one-shot: only the first play after it is set is reported as a
            // most-popular autoplay.
            if (isMostPopular) {
                isMostPopular = false;
                String[] over5 = {"full_info", "asset.type", "mypicks_contentrail"};
                OmnitureData.setOperationType("full_info");
                OmnitureData.trackPlayerActionWithContextData("action_button",
                        over5, new String[]{"autoplay", module, "most_popular"},
                        OmnitureData.getChannelGlobalContextData());
                OmnitureData.setPlayerAction("autoplay");

            } else {
                String[] over5 = {"full_info", "asset.type"};
                OmnitureData.setOperationType("full_info");
                OmnitureData.trackPlayerActionWithContextData("action_button",
                        over5, new String[]{"play", module}, OmnitureData.getChannelGlobalContextData());
                OmnitureData.setPlayerAction("play");
            }
        } else {
            if (isRecentlyVisited) {
                String[] over5 = {"infobar", "asset.type", "mypicks_contentrail"};
                OmnitureData.setOperationType("infobar");
                OmnitureData.trackPlayerActionWithContextData("asset_actiontype",
                        over5, new String[]{"autoplay", module, "recent_channels"},
                        OmnitureData.getChannelGlobalContextData());
                OmnitureData.setPlayerAction("autoplay");
            } else {
                String[] over5 = {"infobar", "asset.type"};
                OmnitureData.setOperationType("infobar");
                OmnitureData.trackPlayerActionWithContextData("asset_actiontype",
                        over5, new String[]{"play", module}, OmnitureData.getChannelGlobalContextData());
                OmnitureData.setPlayerAction("play");
            }
        }

        // On cellular data with cellular streaming off, only the alert is shown. No player state
        // below is touched.
        if (Utils.isCellularData(getContext()) && !Utils.isCellularDataOnInSettings(getContext())) {
            Logger.d("OnCellularData", "CellularStreamingOFF");
            showCellularStreamingAlert("play");
        } else {
            hidePlayerControls();
            playPauseBtn.setSelected(false);
            resetAlarm();
            hideFullInfoPlayerControl();
            if (mListener != null) {
                mListener.releaseBackgroundMusic();
            }
            // Leaving preview and marking the player started happens before the player is created.
            // The player is created only once and reused afterwards.
            isPreview = false;
            playerStarted = true;
            if (voPlayer == null) {
                initializePlayer();
            }
            // LINEAR does not call startPlayerStreaming here. It records the channel as recently
            // viewed and asks the presenter for boundary-change details.
            if (null != mModuleType && "LINEAR".equalsIgnoreCase(mModuleType)) {
                updateRecentlyVisitedChannel();
                if (mPresenter != null)
                    mPresenter.fetchBoundaryChangeDetails();
            } else {
                startPlayerStreaming(moreInfoBean, mModuleType);
            }
        }
    }

    @OnClick({R.id.fullInfo_ll_btn_close})
    public void onFullInfoCloseClicked() {
        LCrashlyticsManager.logAction(mAnalyticsScreenTag, "Full info close clicked");
        String module = Utils.mapModuleType(mModuleType);
        if (!fullScreen) {
            OmnitureData.trackPlayerActionWithContextData("asset_actiontype",
                    new String[]{"full_info", "asset.type"},
                    new String[]{"close", module}, OmnitureData.getChannelGlobalContextData());
            OmnitureData.setPlayerAction("close");
            OmnitureData.setOperationType("full_info");
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissPlayerOverlay();
            }
        });

        if (null != playerSeekBar) {
            // The seek position is saved before the stream is stopped and objects are cleared, so
            // the bookmark reflects where playback was.
            Utils.inProgreesBookmark = playerSeekBar.getProgress();
            Logger.d(".......szzzz.............inProgreesBookmark   " + Utils.inProgreesBookmark);
        }
        // Stop only when a player exists and the linear stream has not already been stopped.
        if (null != voPlayer && !isLinearStreamStopped) {
            stopStream(false);
            setClosedCaption(false);
        }
        // Player objects are cleared before the listener closes the page.
        playerClearObjects();
        if (null != mListener) {
            mListener.closeFullInfoPage();
        }
    }

    @OnClick(R.id.player_close)
    public void onPlayerCloseClicked() {
        LCrashlyticsManager.logAction(mAnalyticsScreenTag, "Player close clicked");
        if (fullScreen) {
            String module = Utils.mapModuleType(mModuleType);
            OmnitureData.trackPlayerActionWithContextData("asset_actiontype",
                    new String[]{"infobar", "asset.type"},
                    new String[]{"close", module}, OmnitureData.getChannelGlobalContextData());
            OmnitureData.setOperationType("infobar");
            OmnitureData.setPlayerAction("close");
        }
        // A recently visited channel closes through the activity's back handling; any other case
        // goes through onFullScreenPlayerClosed.
        if (isRecentlyVisited) {
            getActivity().onBackPressed();
        } else {
            onFullScreenPlayerClosed();
        }
    }

    @OnClick(R.id.player_btn_cast)
    public void onPlayerCastClicked() {
        // The player cast button acts only while the overlay is shown and in full screen.
        if (isPlayerOverlay) {
            if (fullScreen) {
                onBroadCastClicked(true);
            }
        }
    }

    @OnClick(R.id.fullInfo_btn_cast)
    public void onFullInfoCastClicked() {
        onBroadCastClicked(false);
    }

    public void onBroadCastClicked(boolean fromPlayer) {
        LCrashlyticsManager.logAction(mAnalyticsScreenTag, "Play cast clicked");
        Logger.i("FullInfoPlayer", "onPlayerCastClicked");
        try {
            if (Utils.isUserInHome() && Utils.hasBoxes()) { // Casting is allowed only when user is in home network
                STBPickerFragment fragment = new STBPickerFragment();
                fragment.setCancelable(true);
                fragment.setStyle(STBPickerFragment.STYLE_NO_TITLE, R.style.Dialog_NoTitle);
                // With a null bean the picker still opens, just without full info data.
                if (moreInfoBean != null) {
                    moreInfoBean.setPreviewCasting(isPreview);
                    // fromPlayer is passed as the string "true" or "false".
                    fragment.setFullinfoData(moreInfoBean, mModuleType, String.valueOf(fromPlayer));
                }
                fragment.show(getActivity().getFragmentManager(), fragment.getTag());
            }
        } catch (Exception e) {
            Logger.e("Exception while casting: " + e.getMessage());
            LCrashlyticsManager.logException(e);
        }
    }
}
