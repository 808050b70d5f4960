package com.dalrera.labox.fullinfo.presentation.player;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.dalrera.labox.R;
import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.data.imageloader.ImageLoader;
import com.dalrera.labox.data.imageloader.ImageLoaderCallback;
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean;
import com.dalrera.labox.fullinfo.presentation.FullInfoActivity;
import com.dalrera.labox.fullinfo.presentation.FullInfoInterface;
import com.dalrera.labox.player.model.StartSessionControllerEntity;
import com.dalrera.labox.player.model.StartSessionDVRPlaybackEntity;
import com.dalrera.labox.player.model.StartSessionVODPlaybackEntity;
import com.dalrera.labox.player.model.StopSessionControllerEntity;
import com.dalrera.labox.player.model.StopSessionDVRPlaybackEntity;
import com.dalrera.labox.player.model.StopSessionVODPlaybackEntity;
import com.dalrera.labox.player.presentation.PlayerContract;
import com.dalrera.labox.settings.parentalcontrols.ParentalControlPresenter;
import com.dalrera.labox.util.NewVisualOnPlayer;
import com.dalrera.labox.util.Utils;
import com.orhanobut.logger.Logger;
import com.visualon.OSMPUtils.voSurfaceView;
import java.util.concurrent.TimeUnit;

/**
 * Player part of the full-info screen. It switches between the inline and full-screen layouts,
 * follows device rotation, applies parental-control blocking and starts linear, start-over, DVR
 * and VOD sessions through the presenter.
 */
public class PlayerFragment extends Fragment implements PlayerContract.View, VisualOnPlayerCallback {

    protected boolean screenRotationLocked;
    protected NewVisualOnPlayer voPlayer;
    @BindView(R.id.callsign_view)
    TextView callSignView;
    @BindView(R.id.fullInfo_rl_playerContainer)
    RelativeLayout rlPlayer;
    @BindView(R.id.iv_player_recording_icon)
    ImageView playerRecordingIcon;
    @BindView(R.id.player_channel_logo)
    ImageView playerChannelLogo;
    @BindView(R.id.player_episode_no)
    TextView playerEpisodeNo;
    @BindView(R.id.player_episode_title)
    TextView playerEpisodeTitle;
    @BindView(R.id.player_program_title)
    TextView playerProgramTitle;
    @BindView(R.id.tv_program_blocked)
    TextView programBlockedText;
    @BindView(R.id.fullInfo_iv_playerFullScreen)
    ImageView ivMinMax;
    @BindView(R.id.iv_player_image)
    ImageView playerImage;
    @BindView(R.id.fullInfo_rl_headerControls)
    RelativeLayout fullInfoHeaderControls;
    @BindView(R.id.quickguide_rv_programgrid)
    RecyclerView quickGuideChannelList;
    @BindView(R.id.player_quick_guide)
    RelativeLayout playerQuickGuide;
    @BindView(R.id.player_seek_infobar)
    SeekBar playerSeekBar;
    @BindView(R.id.fullInfo_voSv_player)
    voSurfaceView voSvPlayer;
    @BindView(R.id.fullInfo_rl_playerControlsContainer)
    RelativeLayout rlPlayerContainer;
    @BindView(R.id.player_btn_setting)
    LinearLayout playerSettings;
    @BindView(R.id.player_ll_btn_close)
    LinearLayout playerCloseButton;
    @BindView(R.id.player_infobar_item2)
    LinearLayout playerInfoBarTitleLayout;
    protected String mAnalyticsScreenTag = "Player";
    protected boolean isPreview = false;
    protected boolean isStreamPaused = false;
    protected LinearMoreInfoBean moreInfoBean;
    protected boolean fullScreen;
    protected int quickGuideWidth;
    protected int playerHeight;
    protected int playerWidth;
    boolean ffEnabled = true;
    StopSessionControllerEntity mStopSessionControllerEntity = null;
    StopSessionDVRPlaybackEntity mStopSessionDVRPlaybackEntity = null;
    StopSessionVODPlaybackEntity mStopSessionVODPlaybackEntity = null;
    protected OrientationEventListener orientationListener;
    private boolean isLinearStreamStopped;
    private NewDrmHelper mDrmHelper;
    private PlayerContract.Presenter mPresenter;
    private String mModuleType;
    private FullInfoInterface mListener;

    public void showPlayerImage(String devicePlayerImage, LinearMoreInfoBean linearMoreInfoBean) {
        LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "Showing player program image");
        // While a PIN popup is pending, the blocked-program text is left as it is.
        if (!Utils.isPinPopupEnabled) {
            programBlockedText.setVisibility(View.GONE);
        }
        playerImage.setImageDrawable(null);
        // Program id 0, or a pending PIN popup, skips the image load and uses the blocked or
        // placeholder branch.
        if (linearMoreInfoBean.getProgramId() != 0 && (!Utils.isPinPopupEnabled)) {
            String precedenceType = null;
            // The image type precedence is taken from programType first, then showType, then
            // subType. If all three are null, the loader gets a null type.
            if (linearMoreInfoBean.getProgramType() != null) {
                precedenceType = Utils.checkPrecedenceForPlayerImages(devicePlayerImage, linearMoreInfoBean.getProgramType());
            } else if (linearMoreInfoBean.getShowType() != null) {
                precedenceType = Utils.checkPrecedenceForPlayerImages(devicePlayerImage, linearMoreInfoBean.getShowType());
            } else if (linearMoreInfoBean.getSubType() != null) {
                precedenceType = Utils.checkPrecedenceForPlayerImages(devicePlayerImage, linearMoreInfoBean.getSubType());
            }
            ImageLoader.getInstance().imageLoaderWithCallback(getActivity(), "api/guideSvc/program/",
                    linearMoreInfoBean.getProgramId(), "width=702&height=394",
                    precedenceType, playerImage, new ImageLoaderCallback() {
                        @Override
                        public void imageLoadSuccess() {
                            Logger.d("FullInfoPlayer", "imageLoadSuccess");
                        }

                        @Override
                        public void imageLoadError() {
                            Logger.d("FullInfoPlayer", "imageLoadError");
                            // The callback can arrive after the fragment is detached, and
                            // getResources() throws when it is not attached.
                            if (getActivity() != null && isAdded()) {
                                playerImage.setBackgroundColor(getResources().getColor(R.color.railsItem_bg_color));
                            }
                        }
                    });
        } else {
            // This branch reads the fragment's moreInfoBean, not the linearMoreInfoBean argument.
            final String cfRating = (moreInfoBean.getMovieInfo() != null) ? moreInfoBean.getMovieInfo().getMpaaRating() : null;
            final String tvRating = moreInfoBean.getTvRating();
            if (mListener != null && mListener.isProgramBlocked(moreInfoBean.getCallsign(), cfRating, tvRating)) {
                playerImage.setImageDrawable(null);
            } else {
                playerImage.setBackgroundColor(getResources().getColor(R.color.railsItem_bg_color));
            }
        }
        playerImage.setVisibility(View.VISIBLE);
    }

    /**
     * Registers an OrientationEventListener that detects the device being angled to 90° or 270°
     * (the two landscape orientations) or back to 0°, and updates the requested orientation accordingly.
     */

    public void addOrientationEventListener() {
        LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "method: add orientation event listener");
        Logger.i("FullInfoPlayer", "addOrientationEventListener");
        orientationListener = new OrientationEventListener(getActivity()) {

            private boolean epsilonCheck(int a, int b, int epsilon) {
                // The bound is strict: an epsilon of 10 accepts angles within 9 degrees. For
                // example, 81 to 99 count as 90.
                return Math.abs(a - b) < epsilon;
            }

            @Override
            public void onOrientationChanged(int orientation) {
                // When system auto-rotate is off, every orientation change is ignored.
                if (!screenRotationLocked) {
                    if (fullScreen) {
                        // Player in full screen
                        LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "Orientation Changed in full screen");
                        // The host activity must be a FullInfoActivity, or the cast throws.
                        if (epsilonCheck(orientation, 90, 10) || epsilonCheck(orientation, 270, 10)) {
                            ((FullInfoActivity) getActivity()).dismissRecordFragment();
                            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        }
                    } else {
                        // Player not in full screen
                        LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "Orientation Changed in full info");
                        // Only 0 to 9 match here, plus -1 (ORIENTATION_UNKNOWN, e.g. device lying
                        // flat). 351 to 359 do not match.
                        if (epsilonCheck(orientation, 0, 10)) {
                            if (((FullInfoActivity) getActivity()).isTabIdentifierEnabled()) {
                                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                            } else {
                                if (voPlayer != null) {
                                    if (Utils.isPortraitOrientation) {
                                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                    } else {
                                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                                    }
                                } else {
                                    //we should not let the user to rotate to landscape case of blocked program
                                    final String cfRating = (moreInfoBean.getMovieInfo() != null) ? moreInfoBean.getMovieInfo().getMpaaRating() : null;
                                    final String tvRating = moreInfoBean.getTvRating();
                                    if (mListener != null && mListener.isProgramBlocked(moreInfoBean.getCallsign(), cfRating, tvRating)) {
                                        if (Utils.isPortraitOrientation) {
                                            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                        } else {
                                            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                                        }
                                    } else {
                                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        };
        orientationListener.enable();
    }

    /**
     * method to set full screen
     */
    public void setFullScreenSystemUiVisibility() {
        Logger.i("FullInfoPlayer", "setFullScreenSystemUiVisibility");
        // From KitKat on, IMMERSIVE_STICKY lets the bars appear briefly after a swipe and then
        // hide again. Below KitKat, the hidden bars come back on the first touch.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION : View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * method to turn off full screen
     */
    private void setDefaultSystemUiVisibility() {
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(metrics);
        }
    }

    protected void updatePlayerDimensions() {
        // Width is the full device width, and height comes from the full-info dimension resource.
        playerWidth = Utils.getDeviceWidth(getActivity());
        playerHeight = (int) getResources().getDimension(R.dimen.full_info_page_player_height);
        quickGuideWidth = (int) getResources().getDimension(R.dimen.miniguide_layout_width);
        Logger.i("FullInfoPlayer", "updatePlayerDimensions Width= " + playerWidth + " Height= " + playerHeight + "-->quickGuideWidth--->" + quickGuideWidth);
    }

    /**
     * method to set UI to default no full screen mode
     */
    public void setUiOriginal() {
        LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "method: set UI original");
        Logger.i("FullInfoPlayer", "setUiOriginal");
        updatePlayerDimensions();
        setDefaultSystemUiVisibility();

        // This replaces the dimension-resource height set by updatePlayerDimensions just above, so
        // those two calls must stay in this order.
        playerHeight = Utils.getPlayerHeight(getActivity());
        rlPlayer.getLayoutParams().height = playerHeight;
        voSvPlayer.getLayoutParams().height = playerHeight;
        programBlockedText.getLayoutParams().height = playerHeight;
        programBlockedText.getLayoutParams().width = playerHeight;
        playerSeekBar.getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        playerSeekBar.getLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
        playerImage.getLayoutParams().height = playerHeight;
        rlPlayerContainer.getLayoutParams().height = playerHeight;
        fullScreen = false;
        hideQuickGuideMenu();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ivMinMax.setSelected(false);
        hidePlayerOverlayButtons();
        final String cfRating = (moreInfoBean.getMovieInfo() != null) ? moreInfoBean.getMovieInfo().getMpaaRating() : null;
        final String tvRating = moreInfoBean.getTvRating();
        fullInfoHeaderControls.setVisibility(View.VISIBLE);
        dismissPlayerHeaderLayout();
        // A paused stream keeps its info bar shown after leaving full screen.
        if (isStreamPaused) {
            invokeInfoBarPresenter();
            showInfoBarAlways();
        }
        // The blocked check runs last, so the blocked UI overrides the layout restored above.
        if (mListener != null && mListener.isProgramBlocked(moreInfoBean.getCallsign(), cfRating, tvRating)) {
            updateBlockedProgramUi(moreInfoBean);
        }
    }

    public void showPCDialog() {
        LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "method: show pc dialog");
        // Nothing happens until the parental-control state exists.
        if (ParentalControlPresenter.STATE != null) {
            if (Utils.isPinPopupEnabled) {
                // A prompt is raised only if the PIN dialog is not already visible, which avoids
                // stacking a second one.
                if (!ParentalControlPresenter.STATE.isVisible) {
                    checkParentalLockForStartOver(getCurrentAiringInfoBean(), mModuleType);
                }
            }
            // The blocked UI is refreshed even when no prompt is shown.
            updateBlockedProgramUi(moreInfoBean);
        }
    }

    private void setPlayerFullscreenUi() {
        // The window fullscreen flag and the system UI flags are both set, to hide the status and
        // navigation bars.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setFullScreenSystemUiVisibility();
        // fullScreen is read by the orientation listener to choose which angles to react to.
        fullScreen = true;
        showQuickGuideMenu();
        fullInfoHeaderControls.setVisibility(View.GONE);
        playerCloseButton.setVisibility(View.VISIBLE);
        playerSettings.setVisibility(View.VISIBLE);
        playerInfoBarTitleLayout.setVisibility(View.VISIBLE);
        showPlayerBroadcastButton();
        if (isStreamPaused) {
            invokeInfoBarPresenter();
            showInfoBarAlways();
        }
    }

    /**
     * method to set UI to full screen landscape
     */
    public void setUiLandscapeFullScreen() {
        Logger.i("FullInfoPlayer", "setUiLandscapeFullScreen");
        setPlayerFullscreenUi();
        // In landscape, every player layer fills the parent. No fixed height is kept.
        rlPlayer.getLayoutParams().height = RelativeLayout.LayoutParams.MATCH_PARENT;
        rlPlayer.getLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
        voSvPlayer.getLayoutParams().height = RelativeLayout.LayoutParams.MATCH_PARENT;
        voSvPlayer.getLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
        rlPlayerContainer.getLayoutParams().height = RelativeLayout.LayoutParams.MATCH_PARENT;
        playerImage.getLayoutParams().height = RelativeLayout.LayoutParams.MATCH_PARENT;
        playerImage.getLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
        programBlockedText.getLayoutParams().height = RelativeLayout.LayoutParams.MATCH_PARENT;
        programBlockedText.getLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
        playerSeekBar.getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        playerSeekBar.getLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
        ivMinMax.setSelected(true);
        playerQuickGuide.getLayoutParams().height = RelativeLayout.LayoutParams.MATCH_PARENT;
    }

    /**
     * method to set UI to full screen portrait
     */
    public void setUiPortraitFullScreen() {
        Logger.i("FullInfoPlayer", "setUiPortraitFullScreen");
        setPlayerFullscreenUi();
        // The container fills the screen, but the video, container and quick guide keep the
        // resource height from updatePlayerDimensions.
        rlPlayer.getLayoutParams().height = RelativeLayout.LayoutParams.MATCH_PARENT;
        rlPlayer.getLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
        updatePlayerDimensions();
        rlPlayerContainer.getLayoutParams().height = playerHeight;
        voSvPlayer.getLayoutParams().height = playerHeight;
        programBlockedText.getLayoutParams().height = playerHeight;
        programBlockedText.getLayoutParams().width = playerHeight;
        playerSeekBar.getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        playerSeekBar.getLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
        showQuickGuideMenu();
        ivMinMax.setSelected(true);
        playerQuickGuide.getLayoutParams().height = playerHeight;
        quickGuideChannelList.getLayoutParams().width = quickGuideWidth;
    }

    /**
     * method to set UI to preview mode
     */
    public void setUiPreview() {
        playerImage.setVisibility(View.GONE);
        playerImage.setImageDrawable(null);
    }

    protected void updateScreenRotationStatus() {
        Logger.i("FullInfoPlayer", "updateScreenRotationStatus");
        // A missing setting defaults to 0, which counts as rotation locked.
        screenRotationLocked = Settings.System.getInt(getActivity().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 0;
    }

    public void startPlayerStreaming(LinearMoreInfoBean currentAiringsInfoBean, String streamingType) {
        LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "method: start player streaming");
        Logger.i("FullInfoPlayer", "startPlayerStreaming preview value===>" + isPreview);
        try {
            // With a null bean, null presenter or null type, nothing is started. Type names are
            // compared case-insensitively.
            if (currentAiringsInfoBean != null && mPresenter != null && streamingType != null) {
                String title = currentAiringsInfoBean.getTitle();
                String callsign = currentAiringsInfoBean.getCallsign();
                String assetId = currentAiringsInfoBean.getAssetId();
                if (streamingType.equalsIgnoreCase("LINEAR")) {
                    // The stop-session entity is created before the start request, so the start
                    // callback can add the session id to it later.
                    mStopSessionControllerEntity = new StopSessionControllerEntity();
                    mStopSessionControllerEntity.setCallsign(callsign);
                    isLinearStreamStopped = false;
                    mPresenter.fetchStartSessionControllerApi(callsign, title);
                } else if ("STARTOVER".equalsIgnoreCase(streamingType) && currentAiringsInfoBean.getStartOverable()) {
                    String assetIdForStartOver = currentAiringsInfoBean.getStartOverAsset();
                    mStopSessionVODPlaybackEntity = new StopSessionVODPlaybackEntity();
                    mStopSessionVODPlaybackEntity.setAssetId(assetIdForStartOver);
                    mPresenter.fetchStartSessionStartOverStreamingApi(assetIdForStartOver, title);

                } else if (streamingType.equalsIgnoreCase("DVR_RECORD")) {
                    mStopSessionDVRPlaybackEntity = new StopSessionDVRPlaybackEntity();
                    mStopSessionDVRPlaybackEntity.setAssetId(assetId);
                    mPresenter.fetchStartSessionDVRStreamingApi(assetId, title);

                } else if (streamingType.equalsIgnoreCase("VOD")) {
                    String assetIdForVOD;
                    // The boolean argument selects the preview asset rather than the full one.
                    if (isPreview) {
                        assetIdForVOD = currentAiringsInfoBean.getVODStreamableAssetId(true, currentAiringsInfoBean.isHD());
                    } else
                        assetIdForVOD = currentAiringsInfoBean.getVODStreamableAssetId(false, currentAiringsInfoBean.isHD());
                    mStopSessionVODPlaybackEntity = new StopSessionVODPlaybackEntity();
                    mStopSessionVODPlaybackEntity.setAssetId(assetIdForVOD);
                    mPresenter.fetchStartSessionVODStreamingApi(assetIdForVOD, title);
                }
            }
        } catch (Exception e) {
            Logger.e("FullInfoPlayer", "Exception in startPlayerStreaming");
            LCrashlyticsManager.logException(e);
        }
    }

    @Override
    public void startLinearStream(StartSessionControllerEntity startSessionControllerBean) {
        LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "method: start linear streaming");
        Logger.i("FullInfoPlayer", "startLinearStream");

        // The parental check runs only when a more-info bean is present and no PIN popup is
        // already pending. Otherwise nothing else happens on this callback.
        if (startSessionControllerBean.getmMoreInfoBean() != null) {
            if (!Utils.isPinPopupEnabled) {
                checkParentalLockOnBoundaryChange(startSessionControllerBean);
            }
        }
    }

    /**
     * The bookmark is read as milliseconds and converted to whole minutes before it is compared
     * with the program duration. For example, "5400000" gives 90, so a duration of 90 or less
     * makes playback start at "0".
     */
    private void startStream(String url, String startOverBookmark, String sessionId, String asset) {
        LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "method: start Restart, VOD and DVR streaming");
        long lPositionInSeconds = TimeUnit.MILLISECONDS.toMinutes(Utils.parseInteger(startOverBookmark));
        // A negative bookmark, or any preview, always starts from the beginning.
        if (Utils.parseInteger(startOverBookmark) < 0 || isPreview) {
            startOverBookmark = "0";
        }
        // This uses the value parsed before the reset above, so a negative bookmark gives a
        // negative count here and never passes this check.
        if (lPositionInSeconds >= moreInfoBean.getDuration()) {
            startOverBookmark = "0";
        }
        mDrmHelper.irdatoCall(url, startOverBookmark, sessionId, asset);
        // The SAP audio preference is applied on every new stream, so a stream never keeps the
        // previous stream's audio track.
        setSapSetting(Utils.isUserSapEnabled); // start with settings sap preference
        isStreamPaused = false;
    }

    @Override
    public void startDVRStream(StartSessionDVRPlaybackEntity startSessionDVRPlaybackBean) {
        LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "method: start DVR streaming");
        // This expects mStopSessionDVRPlaybackEntity to have been created by the DVR_RECORD branch
        // of startPlayerStreaming. If not, this line throws a NullPointerException.
        mStopSessionDVRPlaybackEntity.setSessionId(startSessionDVRPlaybackBean.getSessionId());
        mStopSessionDVRPlaybackEntity.setRsdvrssid(startSessionDVRPlaybackBean.getRsdvrssid());
        // Long.parseLong throws on a null or non-numeric bookmark, and that happens before the
        // stream is started.
        Utils.dvrProgress = Long.parseLong(startSessionDVRPlaybackBean.getBookmark());
        startStream(startSessionDVRPlaybackBean.getStreamingURL(), startSessionDVRPlaybackBean.getBookmark(), startSessionDVRPlaybackBean.getSessionId(),
                "DVR_" + startSessionDVRPlaybackBean.getAssetid());
    }

    @Override
    public void startVodStream(StartSessionVODPlaybackEntity vodPlayback) {
        LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "method: start VOD streaming");
        // This expects mStopSessionVODPlaybackEntity from the VOD or STARTOVER branch of
        // startPlayerStreaming.
        mStopSessionVODPlaybackEntity.setSessionId(vodPlayback.getSessionId());
        mStopSessionVODPlaybackEntity.setVodssid(vodPlayback.getVodssid());
        startStream(vodPlayback.getStreamingURL(), vodPlayback.getBookmark(), vodPlayback.getSessionId(),
                "VOD_" + vodPlayback.getAssetId());
    }

    @Override
    public void startStartOverStream(StartSessionVODPlaybackEntity vodPlayback) {
        LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "method: Start start over streaming");
        // Fast-forward is allowed only when the session returns an FF trick mode that is not "0".
        // A missing trick-mode block or a missing FF value also disables it.
        if (vodPlayback.getTrickModes() != null && vodPlayback.getTrickModes().getFF() != null &&
                !("0".equalsIgnoreCase(vodPlayback.getTrickModes().getFF()))) {
            ffEnabled = true;
        } else {
            ffEnabled = false;
        }
        mStopSessionVODPlaybackEntity.setSessionId(vodPlayback.getSessionId());
        mStopSessionVODPlaybackEntity.setVodssid(vodPlayback.getVodssid());
        // Start-over always plays from position 0 and ignores any bookmark in the response.
        startStream(vodPlayback.getStreamingURL(), "0", vodPlayback.getSessionId(),
                "Restart_" + vodPlayback.getAssetId());
    }

    /**
     * Every info-bar field is hidden except the program title, which shows the not-available
     * message instead.
     */
    private void setDataNotAvailable() {
        callSignView.setVisibility(View.GONE);
        playerRecordingIcon.setVisibility(View.GONE);
        playerEpisodeNo.setVisibility(View.GONE);
        playerEpisodeTitle.setVisibility(View.GONE);
        playerProgramTitle.setVisibility(View.VISIBLE);
        playerChannelLogo.setVisibility(View.GONE);
        playerProgramTitle.setText(getActivity().getResources().getString(R.string.player_infobar_data_not_available));
    }
}
