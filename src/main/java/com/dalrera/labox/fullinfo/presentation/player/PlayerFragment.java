package com.dalrera.labox.fullinfo.presentation.player;

import android.app.Activity;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;
import com.dalrera.labox.R;
import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.Dialog;
import com.dalrera.labox.common.FastScroller.SectionTitleIndicator;
import com.dalrera.labox.common.FastScroller.VerticalRecyclerViewQuickScroller;
import com.dalrera.labox.common.PinDialog.PinPopupFragment;
import com.dalrera.labox.common.stubs.MessageStub;
import com.dalrera.labox.data.db.LaboxDataHandler;
import com.dalrera.labox.data.imageloader.ImageLoader;
import com.dalrera.labox.data.imageloader.ImageLoaderCallback;
import com.dalrera.labox.data.localdata.CacheHelper;
import com.dalrera.labox.data.localdata.daoentity.GuideProgramAirings;
import com.dalrera.labox.fullinfo.adapter.PlayerQuickGuideAdapter;
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean;
import com.dalrera.labox.fullinfo.presentation.FullInfoActivity;
import com.dalrera.labox.fullinfo.presentation.FullInfoInterface;
import com.dalrera.labox.global.LaBoxConstants;
import com.dalrera.labox.player.model.LogSessionDVRPlaybackEntity;
import com.dalrera.labox.player.model.StartSessionControllerEntity;
import com.dalrera.labox.player.model.StartSessionDVRPlaybackEntity;
import com.dalrera.labox.player.model.StartSessionVODPlaybackEntity;
import com.dalrera.labox.player.model.StopSessionControllerEntity;
import com.dalrera.labox.player.model.StopSessionDVRPlaybackEntity;
import com.dalrera.labox.player.model.StopSessionVODPlaybackEntity;
import com.dalrera.labox.player.presentation.PlayerContract;
import com.dalrera.labox.player.presentation.PlayerPresenter;
import com.dalrera.labox.player.presentation.TouchListener.PinchScaleListener;
import com.dalrera.labox.search.presentation.adapter.OnSwipeTouchListener;
import com.dalrera.labox.settings.parentalcontrols.ParentalControlPresenter;
import com.dalrera.labox.settings.parentalcontrols.model.ParentalControlState;
import com.dalrera.labox.stbPicker.STBPickerFragment;
import com.dalrera.labox.util.BrandsUtils;
import com.dalrera.labox.util.NewVisualOnPlayer;
import com.dalrera.labox.util.OmnitureData;
import com.dalrera.labox.util.Utils;
import com.orhanobut.logger.Logger;
import com.visualon.OSMPUtils.voSurfaceView;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class PlayerFragment extends Fragment implements PlayerContract.View, VisualOnPlayerCallback {


    /**
     * Notifications a host can receive when the player moves between the full-screen and full-info
     * layouts. In this class only onSwitchedToLandScapeFullInfoPlayer is called, from
     * setUiWhenPlayerIsNotStretched on screens larger than the normal size class.
     */
    public interface OnFullScreenChangeListener {

        void onSwitchedToFullScreenPlayer();

        void onSwitchedToPortraitFullInfoPlayer();

        void onSwitchedToLandScapeFullInfoPlayer();

        void scrollUpFullInfoTillPlayButton();

        void setFlagToScrollFullInfo();
    }

    /**
     * Screen name passed to the logScreen, logEvent and logAction calls to LCrashlyticsManager, so
     * all events from this fragment are grouped under one tag.
     */
    protected String mAnalyticsScreenTag = "Player";
    protected static final String LOG_TAG = "FullInfoPlayer";

    // UI references
    @BindView(R.id.iv_player_image)
    ImageView playerImage;
    /**
     * Created by initializePlayer and set back to null by playerClearObjects. Most methods test it
     * for null. A non-null value is also what lets initializeReceivers, setSapSetting and
     * setClosedCaption act at all.
     */
    protected NewVisualOnPlayer voPlayer;
    /**
     * True for an on-demand preview. It hides the full-screen toggle, forces the start bookmark to
     * 0 in startStream and makes stopStream send a zero bookmark for VOD.
     */
    protected boolean isPreview = false;
    /**
     * True while playback is paused, either by the user or by a call, battery or headphone event.
     * It keeps the info bar pinned in setUiOriginal and setPlayerFullscreenUi, and picks the
     * resume branch on the next play/pause click.
     */
    protected boolean isStreamPaused = false;
    // user-interaction references
    @BindView(R.id.player_overlay)
    ImageView playerOverlay;
    @BindView(R.id.player_settings)
    RelativeLayout playerViewSetting;
    @BindView(R.id.player_btn_startover)
    ImageView btnPlayerStartOver;
    @BindView(R.id.player_seek_infobar)
    SeekBar playerSeekBar;
    @BindView(R.id.player_channel_logo)
    ImageView playerChannelLogo;
    @BindView(R.id.player_program_title)
    TextView playerProgramTitle;
    @BindView(R.id.player_cc_icon)
    TextView playerCCIcon;
    @BindView(R.id.player_sap_icon)
    TextView playerSapIcon;
    @BindView(R.id.player_hd_icon)
    TextView playerHDIcon;
    @BindView(R.id.player_new_icon)
    TextView playerNewIcon;
    @BindView(R.id.iv_player_recording_icon)
    ImageView playerRecordingIcon;
    @BindView(R.id.player_programTime)
    TextView playerProgramTime;
    @BindView(R.id.player_btn_10s_back)
    ImageView btn10Back;
    @BindView(R.id.player_btn_30s_forward)
    ImageView btn30Forward;
    @BindView(R.id.player_btn_play_pause)
    ImageView playPauseBtn;
    @BindView(R.id.player_btn_cc)
    ImageView btnCC;
    @BindView(R.id.player_btn_sap)
    ImageView btnSAP;
    @BindView(R.id.player_btn_guide)
    ImageView ivQuickGuide;
    @BindView(R.id.player_btn_setting)
    LinearLayout playerSettings;
    @BindView(R.id.player_quick_guide)
    RelativeLayout playerQuickGuide;
    @BindView(R.id.player_episode_title)
    TextView playerEpisodeTitle;
    @BindView(R.id.player_episode_no)
    TextView playerEpisodeNo;
    @BindView(R.id.player_linear_item1)
    LinearLayout playerInfoQualifiersLayout;
    @BindView(R.id.player_header)
    RelativeLayout playerHeaderLayout;
    @BindView(R.id.player_options)
    RelativeLayout playerOptionsLayout;
    @BindView(R.id.callsign_view)
    TextView callSignView;
    @BindView(R.id.player_infobar_item1)
    RelativeLayout layoutInfoBarItem1;
    @BindView(R.id.player_infobar_item2)
    LinearLayout playerInfoBarTitleLayout;
    @BindView(R.id.player_infobar)
    LinearLayout layoutInfoBar;
    @BindView(R.id.player_btn_broadcast)
    LinearLayout playerCastButton;
    @BindView(R.id.quickguide_rv_programgrid)
    RecyclerView quickGuideChannelList;
    @BindView(R.id.quickguide_loading)
    ProgressBar quickguideLoadingIndicator;
    @BindView(R.id.player_ll_btn_close)
    LinearLayout playerCloseButton;
    @BindView(R.id.fast_scroller)
    VerticalRecyclerViewQuickScroller fastScroller;
    @BindView(R.id.tv_program_blocked)
    TextView programBlockedText;
    @BindView(R.id.fast_scroller_section_title_indicator)
    SectionTitleIndicator sectionTitleIndicator;


    @BindView(R.id.fullInfo_pb_playerProgress)
    ProgressBar streamLoadingIndicator;
    /**
     * Mirrors the system auto-rotate setting, read in updateScreenRotationStatus. While it is
     * true, the orientation listener ignores every reading.
     */
    protected boolean screenRotationLocked;
    protected int playerHeight;
    protected int quickGuideWidth;
    protected int playerWidth;
    /**
     * Set by setPlayerFullscreenUi and cleared by setUiOriginal. It decides which overlay views
     * are shown, faded or hidden, and whether analytics are tagged infobar or full_info.
     */
    protected boolean fullScreen;
    @BindView(R.id.fullInfo_rl_playerContainer)
    RelativeLayout rlPlayer;
    @BindView(R.id.fullInfo_voSv_player)
    voSurfaceView voSvPlayer;
    @BindView(R.id.fullInfo_rl_playerFullScreenLayout)
    RelativeLayout ivMinMaxLayout;
    @BindView(R.id.fullInfo_iv_playerFullScreen)
    ImageView ivMinMax;
    @BindView(R.id.fullInfo_iv_play)
    ImageView fullInfoPlayerPlayBtn;
    @BindView(R.id.fullInfo_iv_startover)
    ImageView fullInfoPlayerStartoverBtn;
    @BindView(R.id.fullInfo_btn_setting)
    LinearLayout fullInfoSettingsBtn;
    @BindView(R.id.fullInfo_btn_broadcast)
    LinearLayout fullInfoBroadcastBtn;
    @BindView(R.id.fullInfo_ll_btn_close)
    LinearLayout fullInfoCloseBtn;
    protected OrientationEventListener orientationListener;
    @BindView(R.id.fullInfo_rl_playerControlsContainer)
    RelativeLayout rlPlayerContainer;
    @BindView(R.id.fullInfo_rl_headerControls)
    RelativeLayout fullInfoHeaderControls;


    private FullInfoInterface mListener;

    /**
     * Airing whose details are in the info bar; after a live boundary change it can differ from
     * moreInfoBean. It is set only through setCurrentAiringInfoBean, which also applies the
     * trick-mode rule for fast forward.
     */
    private LinearMoreInfoBean currentAiringInfoBean;

    public Animation mFadeoutAlphaAnimation;

    /**
     * Presenter for session, guide, alarm and info-bar calls. onStart creates one only for a
     * blocked program. initializePlayer always unsubscribes any earlier one before creating and
     * subscribing its own.
     */
    private PlayerContract.Presenter mPresenter;
    private CacheHelper mCacheHelper;
    /**
     * Program the fragment was opened for, read from the fullinfoBean argument. playBackStart,
     * playerControlRules and the linear boundary check replace it. Many methods read it without a
     * null check, so it must be set before onStart runs.
     */
    protected LinearMoreInfoBean moreInfoBean;
    protected String moduleName;
    protected ContentObserver rotationObserver;
    private NewDrmHelper mDrmHelper;
    /**
     * Stream kind, compared in this class as LINEAR, STARTOVER, DVR_RECORD, DVR_SCHEDULE or VOD.
     * It changes at runtime: STARTOVER becomes LINEAR when play is pressed, LINEAR becomes
     * STARTOVER on start over, and playerControlRules promotes restartable programs to STARTOVER.
     */
    private String mModuleType;
    protected OnFullScreenChangeListener fullScreenChangeListener;
    private Unbinder mUnbinder;
    /**
     * Taken from the bean in initializeBundleValues. When true, onStart skips playerControlRules
     * and the CC/SAP flags come from the bundle instead of the settings.
     */
    private boolean isAutoPlay;
    /**
     * Set by startPlayback and consumed once, by initializePlayer or onPlayClicked, to send the
     * autoplay analytics event for the most_popular rail instead of a plain play event.
     */
    private boolean isMostPopular;
    boolean isRecentlyVisited;
    /**
     * Whether fast forward and forward seeking are allowed. It is cleared when start-over trick
     * modes report FF as 0 or missing, or when the airing's trick modes equal FF. Only
     * startStartOverStream sets it back to true.
     */
    boolean ffEnabled = true;
    /**
     * Stop-session requests for the current stream. startPlayerStreaming creates the one that
     * matches the stream type, and the start-session replies copy the session id into it.
     * stopStream sends it only when that id is present, and playerClearObjects discards all three.
     */
    StopSessionControllerEntity mStopSessionControllerEntity = null;
    StopSessionDVRPlaybackEntity mStopSessionDVRPlaybackEntity = null;
    StopSessionVODPlaybackEntity mStopSessionVODPlaybackEntity = null;

    /**
     * Milliseconds the seek bar countdown starts with. startSeekBarTimer computes it from the
     * remaining seek bar range, and it is reused when a seek bar drag ends.
     */
    private long timeRemaining = 0;
    private boolean isTimerRunning = false;
    CountDownTimer countDownTimer;
    /**
     * isseeking comes from the player through playerState and is set false while the user drags
     * the seek bar; it gates the second case of the DVR thread. isLinearStreamStopped records that
     * a live session was stopped on a forced pause, so the close and pause paths do not stop it
     * again.
     */
    private boolean isseeking = true, isBlockedProgramOverlayDismiss, isLinearStreamStopped, isPlaybackCompleted;
    /**
     * Maximum last given to the seek bar by showSeekBarProgramTime. Its unit depends on the
     * stream: seconds for VOD, finished start-over and completed recordings, and milliseconds for
     * in-progress recordings and current start-over airings. initialSeekBarValue holds the
     * progress at the moment a drag began.
     */
    private int seekBarMaxValue = 0;
    private int initialSeekBarValue = 0;

    /**
     * Whether the overlay controls are showing. Taps, swipes and the scale detector read it to
     * decide between hiding the overlay and other actions. The end of the fade-out animation
     * clears it.
     */
    protected boolean isPlayerOverlay = false;
    protected boolean optionsOverlayVisible = false;
    private boolean quickGuideVisible = false;
    /**
     * Read from brand config by initializeAnimation. The first is the inactivity alarm value for
     * the current stream type, where 0 means no alarm. The second is how many seconds the
     * inactivity alert waits before closing, default 300. The third is the overlay fade time in
     * seconds, default 3.
     */
    private int LIVE_STREAMING_TIMEOUT = 0;
    private int LIVE_STREAMING_MSG_TIMEOUT = 0;
    private int VIDEO_PLAYER_OVERLAY_TIMEOUT = 0;
    private PlayerQuickGuideAdapter quickGuideAdapter;
    private Dialog dialog = null;
    /**
     * mAlertDismissTimer closes the player after the inactivity alert; mDVRPauseTimer closes it
     * after a long pause. Both are java.util.Timer, so their tasks run off the main thread and
     * post UI work through runOnUiThread.
     */
    private Timer mAlertDismissTimer = null;
    private Timer mDVRPauseTimer = null;
    /**
     * Both receivers are non-null only while registered. initializeReceivers and
     * playerClearObjects rely on this to avoid registering twice or unregistering a receiver that
     * is not registered.
     */
    private HeadphoneChangeReceiver headphoneChangeReceiver;
    private NativeDialogsReceiver dialogReceiver;
    private boolean firstTime = true;
    /**
     * Result of the last voPlayer.setFullScreen call on a pinch out. While it is true, a pinch in
     * calls setDefaultScreen instead of leaving full screen, and a change to portrait restores the
     * embedded layout.
     */
    private boolean isVideoPlayerStretched = false;
    /**
     * Set by onPlayClicked and cleared when the full-screen player closes without a block; exposed
     * through isPlayerStarted.
     */
    private boolean playerStarted = false;
    private LinearLayoutManager quickguideListLayoutManager;
    /**
     * Created on the first initializeTouchListener call and reused afterwards. It receives touches
     * only in full screen with no overlay, quick guide or options panel open.
     */
    private ScaleGestureDetector scaleGestureDetector;

    // Advances the DVR progress once a second while a recording is playing, until onDestroy
    // interrupts it
    Thread dvrTimerThread = new Thread(new Runnable() {
        @Override
        public void run() {
            try {
                // The loop ends when the thread is interrupted. It sees this either through the
                // flag check here or through the InterruptedException thrown from sleep, whose
                // handler returns.
                while (!Thread.currentThread().isInterrupted()) {
                    // First case: a playing current start-over airing with DVR playback running
                    // adds one second, in milliseconds, to the shared progress on each pass, then
                    // sleeps a second and skips the second case.
                    if (isPlaying() && dvrPlayBack() && Utils.isStartOverCurrentAiring) {
                        Utils.dvrProgress += 1000L;
                        // The count is compared for equality with the seek bar maximum, so
                        // completion fires only when it lands on that value exactly. It then marks
                        // playback completed, so stopStream sends a zero bookmark, and records the
                        // close in Utils.player_close_btn_selected before posting the close.
                        if (Utils.dvrProgress == seekBarMaxValue) {
                            setPlaybackCompleted(true);
                            Utils.player_close_btn_selected = true;
                            // The close changes views, so it is posted to the UI thread.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onFullScreenPlayerClosed();
                                }
                            });
                        }
                        try {
                            Thread.sleep(1000L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            return;
                        }
                        continue;
                    }
                    // Second case: any other playback while the player reports seeking as true.
                    // Progress advances only for in-progress recordings, but the pass still sleeps
                    // a second either way.
                    if (isPlaying() && isseeking) {
                        if (Utils.inProgress && dvrPlayBack()) {
                            Utils.dvrProgress += 1000L;
                        }
                        try {
                            Thread.sleep(1000L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    });

    private float startScale = 0.0f;
    private float endScale = 0.0f;
    /**
     * Consumes every seek bar touch for live streams, so a live seek bar cannot be dragged. For
     * other stream types the touch passes through to SeekProgressListener.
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

    /**
     * Takes no arguments. onCreateView reads fullinfoBean, moduleType and the other keys from
     * getArguments.
     */
    public static PlayerFragment newInstance() {
        return new PlayerFragment();
    }

    public NewVisualOnPlayer getVisualOnPlayer() {
        return voPlayer;
    }

    public NewDrmHelper getDRMHelper() {
        return mDrmHelper;
    }

    public boolean isPlayerStarted() {
        return playerStarted;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Logger.d(LOG_TAG, "onCreate");
        super.onCreate(savedInstanceState);
    }

    /**
     * Both attach callbacks store the host as FullInfoInterface. Each logs to Crashlytics and then
     * throws a ClassCastException naming the host when the host does not implement the interface.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mListener = (FullInfoInterface) getActivity();
        } catch (ClassCastException e) {
            LCrashlyticsManager.logException(e);
            throw new ClassCastException(getActivity().toString()
                    + " must implement FullInfoInterface");
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (FullInfoInterface) activity;
        } catch (ClassCastException e) {
            LCrashlyticsManager.logException(e);
            throw new ClassCastException(getActivity().toString()
                    + " must implement FullInfoInterface");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LCrashlyticsManager.logScreen(mAnalyticsScreenTag);
        final View view = inflater.inflate(R.layout.full_info_player_fragment, container, false);
        // Order matters here. The cache helper must exist before initializeBundleValues reads the
        // SAP setting from it, and ButterKnife must bind the views before anything touches them.
        // initializeReceivers registers nothing while no player exists, which is the case on first
        // creation.
        mCacheHelper = new CacheHelper();
        mUnbinder = ButterKnife.bind(this, view);
        initializeReceivers();
        initializeBundleValues(getArguments());
        initializeAnimation();
        // The quick guide list is vertical and not reversed. showQuickGuideData later scrolls it
        // to the playing channel.
        quickguideListLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        quickGuideChannelList.setLayoutManager(quickguideListLayoutManager);
        return view;
    }

    @Override
    public void onStart() {
        Logger.i("Player Fragment onStart()");
        super.onStart();
        // The user's CC and SAP flags are reset from system and app settings on every start, so
        // toggles from an earlier session are not carried into this one.
        resetUserCcAndSap();
        String rating = null;
        if (moreInfoBean.getMovieInfo() != null) {
            rating = moreInfoBean.getMovieInfo().getMpaaRating();
        }
        String tvRating = moreInfoBean.getTvRating();
        // A blocked program gets a presenter straight away so the info bar can be filled even
        // though no stream starts. The PIN prompt opens only when the parental state reports a
        // lock and no prompt is already visible. A successful PIN hands the program to the host
        // and refreshes the info bar.
        if (mListener != null && mListener.isProgramBlocked(moreInfoBean.getCallsign(), rating, tvRating)) {
            mPresenter = new PlayerPresenter(this, getActivity(),
                    moreInfoBean, mModuleType);
            mPresenter.subscribe();

            if (ParentalControlPresenter.STATE != null && ParentalControlPresenter.STATE.isLocked(moreInfoBean.getCallsign(), rating, tvRating)) {
                // Parental control unlock
                LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "program is locked");
                invokeInfoBarPresenter();

                if (!ParentalControlPresenter.STATE.isVisible) {
                    PinPopupFragment.showPinDialog(new PinPopupFragment.PinListener() {
                        @Override
                        public void onAuthSuccess(Intent result) {
                            mListener.onPinUnlocked(moreInfoBean);
                            invokeInfoBarPresenter();

                        }
                    }, (getActivity()).getFragmentManager(), PinPopupFragment.Modes.AUTHENTICATE, null);
                }
            }


        }

        // The layout returns to the embedded size on every start. The program image is shown
        // except for VOD and the most_popular rail. The button rules run only when the program is
        // not autoplaying.
        updateScreenRotationStatus();
        setUiOriginal();

        if (!mModuleType.equalsIgnoreCase("VOD") && !moduleName.equalsIgnoreCase("most_popular")) {
            showPlayerImage(mModuleType, moreInfoBean);
        }

        if (!isAutoPlay) {
            playerControlRules(mModuleType, moreInfoBean);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        initializeTouchListener();
        Logger.i("Player Fragment onResume()");

        // Live and start-over players are restarted on resume; recordings and VOD stay as they
        // are. initializeTouchListener runs on every resume because playerClearObjects removes the
        // container's touch listener.
        if (voPlayer != null && mModuleType != null && ("LINEAR".equalsIgnoreCase(mModuleType) || "STARTOVER".equalsIgnoreCase(mModuleType))) {
            playerRestart();
        }

    }

    /**
     * Detaches the orientation listener and the rotation observer. playerClearObjects runs again
     * after onPause already ran it; most of its steps are guarded by null checks that the first
     * call already left null.
     */
    @Override
    public void onStop() {
        super.onStop();
        Logger.i("Player Fragment onStop()");
        if (orientationListener != null) {
            orientationListener.disable();
        }
        if (rotationObserver != null) {
            getActivity().getContentResolver().unregisterContentObserver(rotationObserver);
        }

        playerClearObjects();

    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.i("Player Fragment onPause()");
        // The seek progress is saved as the in-progress bookmark first, because stopStream reads
        // Utils.inProgreesBookmark for in-progress recordings and current start-over airings. The
        // stream is paused and stopped before playerClearObjects, which discards the stop entities
        // stopStream needs.
        if (playerSeekBar != null) {
            Utils.inProgreesBookmark = playerSeekBar.getProgress();
            Logger.d(".......szzzz.............inProgreesBookmark   " + Utils.inProgreesBookmark);
        }

        if (voPlayer != null && !voPlayer.isPaused()) {
            playerPause();
            showInfoBarAlways();
        }

        if (voPlayer != null && !isLinearStreamStopped) {
            stopStream(false);
            setClosedCaption(false);
        }

        playerClearObjects();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.i("Player Fragment onDestroy()");
        // Ends the DVR progress thread. This is the only place it is interrupted.
        dvrTimerThread.interrupt();
    }


    /**
     * Reads the program, rail name, recently-visited flag, stream type and preview flag. It is
     * called both from onCreateView with the fragment arguments and from playBackStart with a
     * bundle built there, so it also rebuilds this state for a new airing.
     */
    public void initializeBundleValues(Bundle bundle) {
        LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "method: initialize bundle values");
        if (bundle != null) {
            moreInfoBean = bundle.getParcelable("fullinfoBean");
            moduleName = getModuleName(bundle);
            isRecentlyVisited = bundle.getBoolean("isRecentlyVisited", false);
            if ((moreInfoBean != null && moreInfoBean.isRestartable()) && (!moreInfoBean.isAutoPlay())) {
                mModuleType = bundle.getString("moduleType");
            } else if ((moreInfoBean != null && moreInfoBean.isRestartable()) && (!moreInfoBean.isAutoPlay())) {
                mModuleType = "STARTOVER";
            } else {
                mModuleType = bundle.getString("moduleType");
            }
            isPreview = bundle.getBoolean("vodpreview", false);
            if (moreInfoBean != null) {
                moreInfoBean.setPreviewCasting(isPreview);
            }
            isAutoPlay = moreInfoBean != null ? moreInfoBean.isAutoPlay() : false;
        }
        // For an autoplay bean, CC and SAP come from the bundle's sapCurrentSessionValue and
        // ccCurrentValue, which playBackStart fills from the running session. Otherwise SAP is on
        // when the cached sapSetting reads ON in any case, and CC follows the system caption
        // setting.
        if (bundle != null && isAutoPlay) {
            if (isAutoPlay) {
                Utils.isSettingsSapEnabled = bundle.getBoolean("sapCurrentSessionValue", false);
                Utils.isSettingsCcEnabled = bundle.getBoolean("ccCurrentValue", false);
            }

        } else {
            Utils.isSettingsSapEnabled = ("ON".equalsIgnoreCase(mCacheHelper.getString("sapSetting")));
            Utils.isSettingsCcEnabled = Utils.isClosedCaptionEnabled(getActivity());
        }
    }

    /**
     * A missing railsItemName falls back to default, so the most_popular comparison in onStart
     * never receives null.
     */
    private String getModuleName(Bundle bundle) {
        String moduleName = bundle.getString("railsItemName");
        if (moduleName == null)
            moduleName = "default";
        return moduleName;
    }

    public void initializePlayer() {

        // A play analytics event goes out unless onPlayClicked or a start-over path has already
        // marked one as sent; that mark is cleared here. The most_popular and recently visited
        // paths also skip this event. The most_popular case sends a one-time autoplay event below
        // instead.
        String assetType = Utils.mapModuleType(mModuleType);
        if (!Utils.isManualplayforOmniture && !isMostPopular && !isRecentlyVisited) {
            String[] context_data = fullScreen ? new String[]{"infobar", "asset.type"} : new String[]{"full_info", "asset.type"};
            String[] variables = new String[]{"play", assetType};
            OmnitureData.trackPlayerActionWithContextData("asset_actiontype", context_data, variables, OmnitureData.getChannelGlobalContextData());
        } else {
            Utils.isManualplayforOmniture = false;
        }

        if (isMostPopular) {
            isMostPopular = false;
            String[] context_data = new String[]{"full_info", "asset.type", "mypicks_contentrail"};
            OmnitureData.setOperationType("full_info");
            String[] variables = new String[]{"autoplay", assetType, "most_popular"};
            OmnitureData.trackPlayerActionWithContextData("action_button", context_data, variables, OmnitureData.getChannelGlobalContextData());
            OmnitureData.setPlayerAction("autoplay");
        }

        LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "method: initialize player");
        // The player must exist before CC, SAP and the receivers are set up, since those methods
        // do nothing while voPlayer is null. The previous presenter is unsubscribed before a new
        // one replaces it. The inactivity alarm is then restarted.
        voPlayer = new NewVisualOnPlayer(getActivity(), voSvPlayer, mModuleType, isPreview, this, this);
        mDrmHelper = new NewDrmHelper(getActivity(), this, mModuleType);
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
        mPresenter = new PlayerPresenter(this, getActivity(), moreInfoBean, mModuleType);
        mPresenter.subscribe();
        setClosedCaption(Utils.isUserCcEnabled);
        setSapSetting(Utils.isUserSapEnabled);
        initializeReceivers();
        resetAlarm();

    }

    public void initializeReceivers() {
        LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "method: initialize receivers");
        // Both receivers are created and registered together, once per player. The null checks stop
        // a second registration until playerClearObjects unregisters them.
        if (voPlayer != null && headphoneChangeReceiver == null && dialogReceiver == null) {
            // Each registration is sent the sticky headset broadcast again, so it is ignored again.
            firstTime = true;
            headphoneChangeReceiver = new HeadphoneChangeReceiver();
            dialogReceiver = new NativeDialogsReceiver();
            // The headset filter covers wired plug events, Bluetooth headset and A2DP connection
            // changes, and SCO audio updates. The second filter gathers battery and phone-state
            // broadcasts for NativeDialogsReceiver.
            IntentFilter receiverFilter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
            receiverFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
            receiverFilter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
            receiverFilter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
            getActivity().registerReceiver(headphoneChangeReceiver, receiverFilter);
            IntentFilter dialogReceiverFilter = new IntentFilter(Intent.ACTION_BATTERY_LOW);
            dialogReceiverFilter.addAction(Intent.ACTION_BATTERY_OKAY);
            dialogReceiverFilter.addAction(TelephonyManager.EXTRA_STATE_RINGING);
            dialogReceiverFilter.addAction("android.intent.action.PHONE_STATE");
            getActivity().registerReceiver(dialogReceiver, dialogReceiverFilter);
        }
    }

    /**
     * Pauses playback for a low-battery broadcast or a ringing phone state. The action and a
     * non-empty state extra must both be present before either is checked; any other intent is
     * ignored.
     */
    class NativeDialogsReceiver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String phoneState = intent.getStringExtra("state");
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
     * Adds pinch handling to the swipe listener. Touches and double taps go to the scale detector
     * only in full screen with no overlay, quick guide or options panel showing. Every touch still
     * reaches the swipe logic, and a double tap is always reported as handled.
     */
    private class OnPlayerTouchListener extends OnSwipeTouchListener {
        public OnPlayerTouchListener(Context ctx) {
            super(ctx);
        }

        @Override
        public boolean onDoubleTap(MotionEvent event) {
            super.onDoubleTap(event);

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

    /**
     * Installs a new listener on the player container each time it is called, while reusing the
     * scale detector once created. The anonymous overrides below give the taps and swipes their
     * meaning.
     */
    public void initializeTouchListener() {

        if (rlPlayer != null) {
            if (scaleGestureDetector == null) {
                scaleGestureDetector = new ScaleGestureDetector(getActivity(), new PlayerScaleListener());
            }
            rlPlayer.setOnTouchListener(new OnPlayerTouchListener(getActivity()) {
                @Override
                public void onTwiceTap(MotionEvent event) {
                    super.onDoubleTap(event);
                    LCrashlyticsManager.logAction(mAnalyticsScreenTag, "Double tap layout");

                    // For analytics the width is split into a left 40%, a centre 20% and a right
                    // 40%. On a 1000-pixel-wide screen, x up to 400 counts as left, above 400 up
                    // to 600 as centre, and above 600 as right.
                    float deviceWidth = Utils.getDeviceWidth(getActivity());

                    float centerStart = 0.4f * deviceWidth;
                    float centerEnd = (0.2f * deviceWidth) + centerStart;
                    String modType = Utils.mapModuleType(mModuleType);
                    String[] contextDataVal;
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


                // A tap closes whichever layer is on top, checked in order: options panel, quick
                // guide, then overlay. A paused stream instead shows its pinned controls, and
                // otherwise the info bar is refreshed. isBlockedProgramOverlayDismiss records that
                // this tap hid the overlay; updateBlockedProgramUi reads it.
                @Override
                public void onTouch() {
                    super.onTouch();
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

                        // A live stream that was stopped behind a PIN prompt keeps its play/pause
                        // button hidden after the info bar refresh.
                        if (isLinearStreamStopped && Utils.isPinPopupEnabled) {
                            playPauseBtn.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onSwipeRight() {
                    super.onSwipeRight();
                    LCrashlyticsManager.logAction(mAnalyticsScreenTag, "Swipe right");
                    // Opens the quick guide only while the overlay shows in full screen on a live
                    // or start-over stream.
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
                    if (quickGuideVisible) {
                        dismissQuickGuideView();
                    }
                }
            });
        }
    }

    /**
     * Hides the overlay and clears any running fade, so a half-finished animation does not keep
     * drawing the views. The header is hidden only in full screen; the embedded layout uses
     * fullInfoHeaderControls instead. INVISIBLE keeps each view's space in the layout.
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

    public void dismissQuickGuideView() {
        LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "Quick guide view dismissed");
        playerQuickGuide.setVisibility(View.GONE);
        quickGuideVisible = false;
    }

    /**
     * Opening the options panel counts as leaving the overlay state. The full-info header buttons
     * are made unclickable so taps on the panel do not reach them; dismissOptionsOverlay makes
     * them clickable again.
     */
    private void showOptionsOverlay() {
        LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "Options overlay displayed");
        playerViewSetting.setVisibility(View.VISIBLE);
        optionsOverlayVisible = true;

        isPlayerOverlay = false;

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

    /**
     * Hides the full-screen header along with its cast, close and settings buttons; setUiOriginal
     * uses this when returning to the embedded layout.
     */
    private void dismissPlayerHeaderLayout() {
        LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "Full info header layout dismissed");
        playerHeaderLayout.setVisibility(View.GONE);
        playerCastButton.setVisibility(View.GONE);
        playerCloseButton.setVisibility(View.GONE);
        playerSettings.setVisibility(View.GONE);
    }

    /**
     * Shows the embedded header. The cast button still follows the home-network and box rules of
     * showFullInfoBroadcastButton.
     */
    private void showFullInfoHeaderLayout() {
        LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "Full info header layout displayed");
        fullInfoHeaderControls.setVisibility(View.VISIBLE);
        showFullInfoBroadcastButton();
        fullInfoCloseBtn.setVisibility(View.VISIBLE);
        fullInfoSettingsBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the embedded play, start-over and cast buttons from the stream type and the program's
     * flags, then applies the parental-lock overlay. It replaces the fragment's bean and stream
     * type with its arguments and promotes any restartable program to STARTOVER.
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

        mModuleType = ((this.moreInfoBean != null) && (this.moreInfoBean.isRestartable())) ? "STARTOVER" : moduleType;

        if (!TextUtils.isEmpty(mModuleType) && moreInfoBean != null) {

            // The switch compares exactly, so only upper-case stream types reach a case; anything
            // else, like DVR_SCHEDULE, hides the play button. The start-over and cast buttons
            // change only in branches that touch them, so they otherwise keep their earlier state.
            switch (mModuleType) {

                case "LINEAR":
                    // At home, an authorized, streamable, non-PVV program airing now gets play and
                    // cast. A future, current or PVV program that fails that test loses play. The
                    // exception is an authorized current airing that is not streamable, which gets
                    // only the cast rule applied.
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
                        // Away from home only the play button is managed, using the same test;
                        // cast is left alone.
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

                        // At home, a restartable program airing now gets start-over, plus live
                        // play unless isPastProgram is true. A restartable program whose
                        // start-over period has elapsed and is not airing gets start-over only. A
                        // current but not restartable program passes this outer test but changes
                        // neither button, and cast then follows showFullInfoBroadcastButton.
                        if (moreInfoBean.isAuthorizedChannel() && moreInfoBean.playStreamableChannel() && !moreInfoBean.isPVVChannel() &&
                                !moreInfoBean.isFutureProgram() && (moreInfoBean.isCurrentProgram() ||
                                (moreInfoBean.isStartOverPeriodElapsed() && moreInfoBean.isRestartable()))) {
                            if (moreInfoBean.isCurrentProgram() && moreInfoBean.isRestartable()) {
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
                            showFullInfoBroadcastButton();
                        } else if (moreInfoBean.isAuthorizedChannel() && !moreInfoBean.playStreamableChannel() &&
                                !moreInfoBean.isPVVChannel() && !moreInfoBean.isFutureProgram() && moreInfoBean.isCurrentProgram()) {
                            showFullInfoBroadcastButton();
                        } else {
                            fullInfoPlayerStartoverBtn.setVisibility(View.GONE);
                            fullInfoPlayerPlayBtn.setVisibility(View.GONE);
                        }
                    } else {
                        // Away from home, play and start-over appear or disappear together for an
                        // authorized, current, streamable, non-PVV program.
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

                    // Only recordings available for ABR playback can play. At home no entitlement
                    // check is made. Away from home the channel must allow out-of-home recording
                    // playback and the brand config must hold the string true, in any case.
                    if (moreInfoBean.isAbrPlayBack()) {
                        if (Utils.isUserInHome()) {
                            // No entitlements check required.
                            fullInfoPlayerPlayBtn.setVisibility(View.VISIBLE);
                            showFullInfoBroadcastButton();
                        } else {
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

                    // At home a playable VOD title gets play and cast; a title that can only play
                    // on a box gets cast alone. Away from home play is always hidden.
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

        // Runs even when the switch was skipped for an empty type or a null bean;
        // checkParentalLockUI does its own null check.
        checkParentalLockUI(this.moreInfoBean, mModuleType);
    }

    // Whether the channel allows out-of-home playback of this recording
    private boolean checkOOHDVRStreamable(LinearMoreInfoBean moreInfoBean) {
        // Reads the channel's out-of-home recording value from the local database. An airing now
        // is allowed only when the value is InProgress; an earlier one when it is InProgress or
        // completed. Any other value, including No, refuses, and all comparisons ignore case.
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

    /**
     * Clears the embedded controls and program image before a stream starts. Play is made
     * INVISIBLE rather than GONE, so it keeps its layout space, and the surface gets a translucent
     * black background.
     */
    private void hideFullInfoPlayerControl() {
        LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "Hide player control");
        fullInfoPlayerPlayBtn.setVisibility(View.INVISIBLE);
        fullInfoPlayerStartoverBtn.setVisibility(View.GONE);
        voSvPlayer.setBackgroundColor(getResources().getColor(R.color.blackB3opacity));
        programBlockedText.setVisibility(View.GONE);
        playerImage.setVisibility(View.GONE);
        playerImage.setImageDrawable(null);

    }

    /**
     * Entry point for the host to start or resume. With no player it builds one through
     * playBackStart. With a paused player it behaves like a play/pause click. Otherwise it only
     * logs.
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

    /**
     * Away from the home network nothing changes, so the button keeps whatever visibility it had.
     * At home it shows only when boxes exist and the remote feature is on.
     */
    public void showFullInfoBroadcastButton() {
        LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "Showing full info broadcast button");
        if (Utils.isUserInHome()) {
            if (Utils.hasBoxes() && Utils.hasRemoteFeature())
                fullInfoBroadcastBtn.setVisibility(View.VISIBLE);
            else {
                fullInfoBroadcastBtn.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Same rule as showFullInfoBroadcastButton, applied to the full-screen cast button.
     */
    public void showPlayerBroadcastButton() {
        LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "Showing player broadcast button");
        if (Utils.isUserInHome()) {
            if (Utils.hasBoxes() && Utils.hasRemoteFeature()) {
                playerCastButton.setVisibility(View.VISIBLE);
            } else {
                playerCastButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns to the embedded layout after playback ends, a timeout fires or a close is pressed. A
     * blocked program gets only the blocked controls. Otherwise the bookmark is saved, the stream
     * is stopped before playerClearObjects discards its session entities, and the image and button
     * rules are restored. Any exception is caught and logged.
     */
    @Override
    public void onFullScreenPlayerClosed() {
        LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "method: Full screen player closed");
        try {
            String mpaaRating = null;

            if (moreInfoBean.getMovieInfo() != null) {
                mpaaRating = moreInfoBean.getMovieInfo().getMpaaRating();
            }

            String tvRating = moreInfoBean.getTvRating();

            if (streamLoadingIndicator != null) {
                streamLoadingIndicator.setVisibility(View.GONE);
            }

            if (mListener != null && mListener.isProgramBlocked(moreInfoBean.getCallsign(), mpaaRating, tvRating)) {
                setUiOriginal();
                showBlockedControls(moreInfoBean);

            } else {
                dismissPlayerOverlay();
                isStreamPaused = false;
                playerStarted = false;
                setUiOriginal();

                // The header returns with settings and cast hidden. playerControlRules below may
                // show cast again through showFullInfoBroadcastButton.
                fullInfoHeaderControls.setVisibility(View.VISIBLE);
                fullInfoSettingsBtn.setVisibility(View.GONE);
                fullInfoBroadcastBtn.setVisibility(View.GONE);
                playerCastButton.setVisibility(View.GONE);

                if (playerSeekBar != null) {
                    Utils.inProgreesBookmark = playerSeekBar.getProgress();
                    Logger.d(".......szzzz.............inProgreesBookmark   " + Utils.inProgreesBookmark);
                }

                if (voPlayer != null && !isLinearStreamStopped) {
                    stopStream(false);
                    setClosedCaption(false);
                }

                playerClearObjects();
                showPlayerImage(mModuleType, moreInfoBean);
                playerControlRules(mModuleType, moreInfoBean);
                resetUserCcAndSap();

                dismissOptionsOverlay();
            }

        } catch (Exception e) {
            Logger.e("FullInfoPlayer", "Exception in onFullScreenPlayerClosed");
            LCrashlyticsManager.logException(e);
        }
    }

    /**
     * Loads program artwork when the program has an id and no PIN prompt is active. The image type
     * comes from the program type, then the show type, then the sub type, using the first non-null
     * one. Without an id, or during a PIN prompt, the fallback branch checks blocking for
     * moreInfoBean: blocked shows an empty image, otherwise a background colour.
     */
    public void showPlayerImage(String devicePlayerImage, LinearMoreInfoBean linearMoreInfoBean) {
        LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "Showing player program image");
        if (!Utils.isPinPopupEnabled) {
            programBlockedText.setVisibility(View.GONE);
        }
        playerImage.setImageDrawable(null);
        if (linearMoreInfoBean.getProgramId() != 0 && (!Utils.isPinPopupEnabled)) {
            String precedenceType = null;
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
                            // The error callback can arrive after the fragment has left its
                            // activity, so resources are read only while it is still attached.
                            if (getActivity() != null && isAdded()) {
                                playerImage.setBackgroundColor(getResources().getColor(R.color.railsItem_bg_color));
                            }
                        }
                    });
        } else {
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

            // Matches readings strictly within the given tolerance. With 10, readings 81 to 99
            // match 90 and 261 to 279 match 270.
            private boolean epsilonCheck(int a, int b, int epsilon) {
                return Math.abs(a - b) < epsilon;
            }

            @Override
            public void onOrientationChanged(int orientation) {
                // In full screen, tilting to either landscape angle closes the record panel and
                // hands rotation to the sensor. In the embedded layout, an upright reading gives
                // sensor rotation when the activity's tab identifier is enabled. Otherwise, a
                // player or a blocked program follows Utils.isPortraitOrientation, and an
                // unblocked program with no player is held in portrait.
                if (!screenRotationLocked) {
                    if (fullScreen) {
                        // Player in full screen
                        LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "Orientation Changed in full screen");
                        if (epsilonCheck(orientation, 90, 10) || epsilonCheck(orientation, 270, 10)) {
                            ((FullInfoActivity) getActivity()).dismissRecordFragment();
                            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        }
                    } else {
                        // Player not in full screen
                        LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "Orientation Changed in full info");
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
        // Hides the status and navigation bars. From KitKat on, immersive sticky mode is added, so
        // a swipe shows the bars only briefly.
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

    /**
     * Stores the device width and the resource heights and widths. setUiOriginal overwrites
     * playerHeight right after calling this; setUiPortraitFullScreen keeps the resource value.
     */
    protected void updatePlayerDimensions() {
        playerWidth = Utils.getDeviceWidth(getActivity());
        playerHeight = (int) getResources().getDimension(R.dimen.full_info_page_player_height);
        quickGuideWidth = (int) getResources().getDimension(R.dimen.miniguide_layout_width);
        Logger.i("FullInfoPlayer", "updatePlayerDimensions Width= " + playerWidth + " Height= " + playerHeight + "-->quickGuideWidth--->" + quickGuideWidth);
    }

    /**
     * method to set UI to default no full screen mode
     */
    public void setUiOriginal() {
        // Returns every player view to the embedded size and state. fullScreen is cleared, the
        // quick guide and overlays are hidden, and the header is restored. A paused stream keeps
        // its info bar pinned, and a blocked program gets the blocked layout. It reads
        // moreInfoBean without a null check.
        LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "method: set UI original");
        Logger.i("FullInfoPlayer", "setUiOriginal");
        updatePlayerDimensions();
        setDefaultSystemUiVisibility();

        // The embedded height from Utils replaces the resource height that updatePlayerDimensions
        // just stored, and is applied to the container, surface, image and blocked text.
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
        if (isStreamPaused) {
            invokeInfoBarPresenter();
            showInfoBarAlways();
        }
        if (mListener != null && mListener.isProgramBlocked(moreInfoBean.getCallsign(), cfRating, tvRating)) {
            updateBlockedProgramUi(moreInfoBean);
        }
    }

    /**
     * Does nothing before parental state is loaded. When a PIN prompt is pending but not on
     * screen, the check for the current airing runs again and may reopen the prompt; the blocked
     * layout is then refreshed.
     */
    public void showPCDialog() {
        LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "method: show pc dialog");
        if (ParentalControlPresenter.STATE != null) {
            if (Utils.isPinPopupEnabled) {
                if (!ParentalControlPresenter.STATE.isVisible) {
                    checkParentalLockForStartOver(getCurrentAiringInfoBean(), mModuleType);
                }
            }
            updateBlockedProgramUi(moreInfoBean);
        }
    }

    /**
     * Shared first step of both full-screen layouts. It sets fullScreen before the callers resize
     * views, swaps the embedded header for the full-screen close and settings buttons, and keeps
     * the info bar pinned for a paused stream.
     */
    private void setPlayerFullscreenUi() {
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setFullScreenSystemUiVisibility();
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
        // Auto-rotate switched off, or the setting missing and read as 0, counts as locked.
        screenRotationLocked = Settings.System.getInt(getActivity().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 0;
    }

    /**
     * Creates the stop-session entity for the stream type and asks the presenter to open a
     * session. The reply arrives later in startLinearStream, startStartOverStream, startDVRStream
     * or startVodStream, which copy the session id into that entity. Nothing happens when the
     * bean, presenter or type is null, or for STARTOVER on a program that is not start-overable.
     */
    public void startPlayerStreaming(LinearMoreInfoBean currentAiringsInfoBean, String streamingType) {
        LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "method: start player streaming");
        Logger.i("FullInfoPlayer", "startPlayerStreaming preview value===>" + isPreview);
        try {
            if (currentAiringsInfoBean != null && mPresenter != null && streamingType != null) {
                String title = currentAiringsInfoBean.getTitle();
                String callsign = currentAiringsInfoBean.getCallsign();
                String assetId = currentAiringsInfoBean.getAssetId();
                if (streamingType.equalsIgnoreCase("LINEAR")) {
                    mStopSessionControllerEntity = new StopSessionControllerEntity();
                    mStopSessionControllerEntity.setCallsign(callsign);
                    // A new live session clears the stopped flag, so the close and pause paths
                    // call stopStream for it again.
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
                    // The VOD asset id depends on both the preview flag and the HD flag of the
                    // airing.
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

        // Live session replies go through the parental check. While a PIN prompt is active the
        // reply is dropped and nothing plays.
        if (startSessionControllerBean.getmMoreInfoBean() != null) {
            if (!Utils.isPinPopupEnabled) {
                checkParentalLockOnBoundaryChange(startSessionControllerBean);
            }
        }
    }

    private void startStream(String url, String startOverBookmark, String sessionId, String asset) {
        LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "method: start Restart, VOD and DVR streaming");
        // The bookmark is treated as milliseconds and converted to whole minutes for comparison
        // with the program duration. It becomes 0 when negative, for previews, or when those
        // minutes reach the duration. For example, 3600000 gives 60, so a program with duration 60
        // restarts from 0 while one with 90 resumes.
        long lPositionInSeconds = TimeUnit.MILLISECONDS.toMinutes(Utils.parseInteger(startOverBookmark));
        if (Utils.parseInteger(startOverBookmark) < 0 || isPreview) {
            startOverBookmark = "0";
        }
        if (lPositionInSeconds >= moreInfoBean.getDuration()) {
            startOverBookmark = "0";
        }
        // mDrmHelper must already exist, so initializePlayer has to run before any session reply
        // arrives. SAP is then set from the user's choice.
        mDrmHelper.irdatoCall(url, startOverBookmark, sessionId, asset);
        setSapSetting(Utils.isUserSapEnabled); // start with settings sap preference
        isStreamPaused = false;
    }

    @Override
    public void startDVRStream(StartSessionDVRPlaybackEntity startSessionDVRPlaybackBean) {
        LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "method: start DVR streaming");
        // Requires the recording stop entity created by startPlayerStreaming. The DVR progress
        // counter is seeded from the bookmark; Long.parseLong throws on a null or non-numeric
        // bookmark. The asset passed on is prefixed DVR_.
        mStopSessionDVRPlaybackEntity.setSessionId(startSessionDVRPlaybackBean.getSessionId());
        mStopSessionDVRPlaybackEntity.setRsdvrssid(startSessionDVRPlaybackBean.getRsdvrssid());
        Utils.dvrProgress = Long.parseLong(startSessionDVRPlaybackBean.getBookmark());
        startStream(startSessionDVRPlaybackBean.getStreamingURL(), startSessionDVRPlaybackBean.getBookmark(), startSessionDVRPlaybackBean.getSessionId(),
                "DVR_" + startSessionDVRPlaybackBean.getAssetid());
    }

    @Override
    public void startVodStream(StartSessionVODPlaybackEntity vodPlayback) {
        LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "method: start VOD streaming");
        mStopSessionVODPlaybackEntity.setSessionId(vodPlayback.getSessionId());
        mStopSessionVODPlaybackEntity.setVodssid(vodPlayback.getVodssid());
        startStream(vodPlayback.getStreamingURL(), vodPlayback.getBookmark(), vodPlayback.getSessionId(),
                "VOD_" + vodPlayback.getAssetId());
    }

    @Override
    public void startStartOverStream(StartSessionVODPlaybackEntity vodPlayback) {
        LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "method: Start start over streaming");
        // Fast forward is allowed only when trick modes carry an FF value other than 0; a missing
        // value disables it. Start-over playback always begins at bookmark 0, with the asset
        // prefixed Restart_.
        if (vodPlayback.getTrickModes() != null && vodPlayback.getTrickModes().getFF() != null &&
                !("0".equalsIgnoreCase(vodPlayback.getTrickModes().getFF()))) {
            ffEnabled = true;
        } else {
            ffEnabled = false;
        }
        mStopSessionVODPlaybackEntity.setSessionId(vodPlayback.getSessionId());
        mStopSessionVODPlaybackEntity.setVodssid(vodPlayback.getVodssid());
        startStream(vodPlayback.getStreamingURL(), "0", vodPlayback.getSessionId(),
                "Restart_" + vodPlayback.getAssetId());
    }

    /**
     * Leaves only the title visible, showing the not-available text.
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

    /**
     * Method sets the context bean to the info bar
     *
     * @param broadcastObjectBean info bean
     */
    @Override
    public void setPlayerInfoBar(LinearMoreInfoBean broadcastObjectBean, String streamType) {
        LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "method: setting player info bar");
        Logger.i("setPlayerInfoBar in player Fragment=====> " + streamType + "----isBoundaryChange()--->" + broadcastObjectBean.isBoundaryChange());
        // The overlay fade restarts each time the info bar is refreshed.
        setFadeoutAnimation(1f, 0.0f);
        // With no title and no qualifiers only the not-available text shows. Otherwise the airing
        // becomes current, the seek bar and buttons are refreshed, and each field is filled below.
        if (TextUtils.isEmpty(broadcastObjectBean.getTitle()) && (broadcastObjectBean.getQualifiers() == null || broadcastObjectBean.getQualifiers().isEmpty())) {
            setDataNotAvailable();
        } else {
            setCurrentAiringInfoBean(broadcastObjectBean);
            showSeekBarProgramTime(broadcastObjectBean, streamType);
            showPlayerOverlayButtons(broadcastObjectBean, streamType);
            // Qualifier icons are hidden first so icons from the previous airing do not remain.
            // Matching ignores case, and unknown qualifiers are skipped.
            playerNewIcon.setVisibility(View.GONE);
            playerCCIcon.setVisibility(View.GONE);
            playerHDIcon.setVisibility(View.GONE);
            if (broadcastObjectBean.getQualifiers() != null) {
                for (String qualifier : broadcastObjectBean.getQualifiers()) {
                    if (qualifier.equalsIgnoreCase("NEW")) {
                        playerNewIcon.setVisibility(View.VISIBLE);
                    } else if (qualifier.equalsIgnoreCase("CC")) {
                        playerCCIcon.setVisibility(View.VISIBLE);
                    } else if (qualifier.equalsIgnoreCase("HDTV")) {
                        playerHDIcon.setVisibility(View.VISIBLE);
                    }
                }
            }
            if (!TextUtils.isEmpty(broadcastObjectBean.getSapLanguage()))
                playerSapIcon.setVisibility(View.VISIBLE);
            else
                playerSapIcon.setVisibility(View.GONE);

            // The recording icon needs a recording airing now, plus DVR subscription, DVR enabled
            // and at least one box.
            if (broadcastObjectBean.isRecording() && broadcastObjectBean.isCurrentProgram() && Utils.isDvrSubscribed() && Utils.isDvrEnabled() && Utils.hasBoxes()) {
                playerRecordingIcon.setVisibility(View.VISIBLE);
            } else {
                playerRecordingIcon.setVisibility(View.GONE);
            }
            playerProgramTitle.setVisibility(View.VISIBLE);
            // The title is written only once parental state is loaded; a title-level block shows
            // the locked text instead. block stays null when no state exists, which also hides the
            // episode title below.
            ParentalControlState.Block block = null;
            if (ParentalControlPresenter.STATE != null) {
                String movieRating = null;
                if (broadcastObjectBean.getMovieInfo() != null) {
                    movieRating = broadcastObjectBean.getMovieInfo().getMpaaRating();
                }
                block = ParentalControlPresenter.STATE.checkBlocked(broadcastObjectBean.getCallsign(), movieRating, broadcastObjectBean.getTvRating());
                if (block == ParentalControlState.Block.Title) {
                    playerProgramTitle.setText(getActivity().getResources().getString(R.string.title_locked));
                } else if (!TextUtils.isEmpty(broadcastObjectBean.getTitle())) {
                    playerProgramTitle.setText(Utils.setPlayerEllipsize(broadcastObjectBean.getTitle()));
                }
            }
            // The dark-background channel logo is loaded by callsign. If it fails, the callsign
            // text is shown in its place. An airing with no callsign hides both.
            if (broadcastObjectBean.getCallsign() != null) {
                final String callSign = broadcastObjectBean.getCallsign();
                if (!TextUtils.isEmpty(callSign)) {
                    if (playerChannelLogo != null) {
                        String channelLogoUrl = Utils.formChannelLogoApi(getActivity(), LaBoxConstants.CHANNELLOGO_DARK_BGND, "/" + callSign);
                        Logger.i("channelLogoUrl in player = " + channelLogoUrl);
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

            // Movies with a release year show it in parentheses and hide the episode number.
            // Episodes show their number when present, and their title only when nothing is
            // blocked.
            if (broadcastObjectBean.getMovieInfo() != null && broadcastObjectBean.getMovieInfo().getReleaseYear() != 0) {
                playerEpisodeNo.setVisibility(View.GONE);
                playerEpisodeTitle.setText("" + '(' + broadcastObjectBean.getMovieInfo().getReleaseYear() + ')');
                playerEpisodeTitle.setVisibility(View.VISIBLE);
            } else if (broadcastObjectBean.getEpisodeInfo() != null) {
                if (!TextUtils.isEmpty(broadcastObjectBean.getEpisodeInfo().getSeasonEpisodeNumber())) {
                    playerEpisodeNo.setVisibility(View.VISIBLE);
                    playerEpisodeNo.setText(broadcastObjectBean.getEpisodeInfo().getSeasonEpisodeNumber());
                } else playerEpisodeNo.setVisibility(View.GONE);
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
     * Marks the overlay visible and shows the controls for the stream type. Full screen shows its
     * own header controls; the embedded layout shows the full-info header, with settings only once
     * a player exists. During a PIN prompt the blocked layout is refreshed first.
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
        if (Utils.isPinPopupEnabled) {
            updateBlockedProgramUi(userBroadcastObjectBean);
        }
        // Recordings and VOD get play/pause and both skips. Start-over gets those plus the
        // start-over button, but only once its start-over period has elapsed and no PIN prompt is
        // active. Live gets only the start-over button, when the program allows it.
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
            // VOD only disables the forward button here; the start-over branch below is the one
            // that can enable it again.
            if (!ffEnabled) {
                btn30Forward.setImageResource(R.drawable.player_btn_30s_disable);
                btn30Forward.setEnabled(false);
            }
        } else if (currentState.equalsIgnoreCase("STARTOVER")) {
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

        // After an interruption by unplugged headphones or low battery, play/pause is always
        // shown, even for live, so the user can restart playback.
        if (Utils.isHeadPhoneUnplugged || Utils.isBatteryLow) {
            playPauseBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The hide runs on the main thread: at once when already on it, and posted otherwise, so timer
     * threads can call this. Qualifiers become INVISIBLE and keep their space.
     */
    public void hidePlayerOverlayButtons() {
        LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "method: hide player overlay");
        try {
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
                    playerInfoQualifiersLayout.setVisibility(View.INVISIBLE);
                }
            });
        } catch (Exception e) {
            LCrashlyticsManager.logException(e);
        }
    } //end hidePlayerOverlayButtons

    /**
     * The quick guide button is offered only for live and start-over streams.
     */
    protected void showQuickGuideMenu() {
        LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "method: show quick guide menu");
        if (mModuleType.equalsIgnoreCase("LINEAR") || mModuleType.equalsIgnoreCase("STARTOVER")) {
            ivQuickGuide.setVisibility(View.VISIBLE);
        }
    }

    protected void hideQuickGuideMenu() {
        LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "method: hide quick guide menu");
        ivQuickGuide.setVisibility(View.GONE);
    }

    /**
     * Records the channel under its lowest channel position: positions 502, 2 and 1002 give 2. A
     * missing callsign or no positions gives 0.
     */
    private void updateRecentlyVisitedChannel() {
        LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "method: update recently visited channel");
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

    /**
     * Play from the embedded view means live, so a STARTOVER type is switched to LINEAR first. If
     * on cellular data with cellular streaming off, a prompt is shown instead. Otherwise the
     * controls are cleared and a player is built if needed. Live then asks the presenter for
     * boundary details, answered in showBoundaryChangeDetails; other types start a session
     * directly.
     */
    @OnClick(R.id.fullInfo_iv_play)
    public void onPlayClicked() {
        LCrashlyticsManager.logAction(mAnalyticsScreenTag, "Play clicked");
        Logger.i("FullInfoPlayer", "onPlayClicked" + mModuleType);
        if ("STARTOVER".equalsIgnoreCase(mModuleType)) {
            mModuleType = "LINEAR";
        }
        // Marks the play event as already sent, so the initializePlayer call below does not send
        // another one.
        Utils.isManualplayforOmniture = true;
        String module = Utils.mapModuleType(mModuleType);
        if (!isFullScreen()) {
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
            isPreview = false;
            playerStarted = true;
            if (voPlayer == null) {
                initializePlayer();
            }
            if (null != mModuleType && "LINEAR".equalsIgnoreCase(mModuleType)) {
                updateRecentlyVisitedChannel();
                if (mPresenter != null)
                    mPresenter.fetchBoundaryChangeDetails();
            } else {
                startPlayerStreaming(moreInfoBean, mModuleType);
            }
        }
    }

    /**
     * Closes the whole full-info page. The bookmark is saved, the stream is stopped, objects are
     * cleared, and then the host closes the page. A live stream already stopped on a forced pause
     * is not stopped again.
     */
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
            Utils.inProgreesBookmark = playerSeekBar.getProgress();
            Logger.d(".......szzzz.............inProgreesBookmark   " + Utils.inProgreesBookmark);
        }
        if (null != voPlayer && !isLinearStreamStopped) {
            stopStream(false);
            setClosedCaption(false);
        }
        playerClearObjects();
        if (null != mListener) {
            mListener.closeFullInfoPage();
        }
    }

    /**
     * Recently visited playback leaves through back navigation; anything else folds back into the
     * embedded layout.
     */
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
        if (isRecentlyVisited) {
            getActivity().onBackPressed();
        } else {
            onFullScreenPlayerClosed();
        }
    }

    @OnClick(R.id.player_btn_cast)
    public void onPlayerCastClicked() {
        // The full-screen cast button reacts only while the overlay is showing.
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

    /**
     * Opens the box picker only at home and only when boxes exist. The bean carries the preview
     * flag, and the picker gets the stream type and whether the request came from the full-screen
     * player, as the string true or false. Any failure is logged.
     */
    public void onBroadCastClicked(boolean fromPlayer) {
        LCrashlyticsManager.logAction(mAnalyticsScreenTag, "Play cast clicked");
        Logger.i("FullInfoPlayer", "onPlayerCastClicked");
        try {
            if (Utils.isUserInHome() && Utils.hasBoxes()) { // Casting is allowed only when user is in home network
                STBPickerFragment fragment = new STBPickerFragment();
                fragment.setCancelable(true);
                fragment.setStyle(STBPickerFragment.STYLE_NO_TITLE, R.style.Dialog_NoTitle);
                if (moreInfoBean != null) {
                    moreInfoBean.setPreviewCasting(isPreview);
                    fragment.setFullinfoData(moreInfoBean, mModuleType, String.valueOf(fromPlayer));
                }
                fragment.show(getActivity().getFragmentManager(), fragment.getTag());
            }
        } catch (Exception e) {
            Logger.e("Exception while casting: " + e.getMessage());
            LCrashlyticsManager.logException(e);
        }
    }

    @OnClick(R.id.player_btn_play_pause)
    public void btnPlayPauseClicked() {
        LCrashlyticsManager.logAction(mAnalyticsScreenTag, "Play pause clicked");
        Logger.i("FullInfoPlayer","btnPlayPauseClicked===>"+mModuleType);
        hidePlayerOverlayButtons();
        invokeInfoBarPresenter();
        Utils.isManualplayforOmniture = true;
        // On a live stream interrupted by unplugged headphones or low battery, the play/pause
        // button is hidden and the stopped stream is started again. In every case both flags are
        // cleared first, so which way to go is read before that.
        boolean restartLiveStream = (Utils.isHeadPhoneUnplugged || Utils.isBatteryLow) && "LINEAR".equalsIgnoreCase(mModuleType);
        if (restartLiveStream) {
            playPauseBtn.setVisibility(View.GONE);
            Utils.isHeadPhoneUnplugged = false;
            Utils.isBatteryLow = false;
        } else if (Utils.isHeadPhoneUnplugged || Utils.isBatteryLow) {
            Utils.isHeadPhoneUnplugged = false;
            Utils.isBatteryLow = false;
        }
        if (restartLiveStream) {
            // The pause timeout armed when the stream was stopped must not close the restarted
            // stream.
            if(mDVRPauseTimer != null){
                mDVRPauseTimer.cancel();
                mDVRPauseTimer = null;
            }
            playBackStart(moreInfoBean, mModuleType, false);
        } else {
            // Resume branch. A live stream that cannot start over is rebuilt through
            // playBackStart, and other types only call playerPause. The pause timeout is
            // cancelled, play analytics are sent, and the overlay fades again.
            if (isStreamPaused) {
                playPauseBtn.setSelected(false);
                playerPause();
                isStreamPaused = false;
                if ("LINEAR".equalsIgnoreCase(mModuleType) && !moreInfoBean.getStartOverable()) {
                    playBackStart(moreInfoBean, mModuleType, false);
                }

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
                // Pause branch. The stream is paused, the pause timeout is armed, and the info bar
                // is pinned until playback resumes.
                playPauseBtn.setSelected(true);
                playerPause();
                isStreamPaused = true;
                startPauseTimeoutTimer();
                String module = Utils.mapModuleType(mModuleType);
                if (fullScreen) {
                    OmnitureData.trackPlayerActionWithContextData("asset_actiontype", new String[]{"infobar", "asset.type"},
                            new String[]{"pause", module}, OmnitureData.getChannelGlobalContextData());
                } else {
                    OmnitureData.trackPlayerActionWithContextData("asset_actiontype", new String[]{"full_info", "asset.type"},
                            new String[]{"pause", module}, OmnitureData.getChannelGlobalContextData());
                }
                showInfoBarAlways();
            }
        }
    }

    /**
     * Closes the player once a pause lasts the configured number of seconds; a missing or
     * non-positive value gives 300. Only one timer runs, so a second pause while one is pending
     * does not restart it. The task resets the stream and interruption flags on the timer thread
     * and posts the close to the main thread.
     */
    private void startPauseTimeoutTimer(){
        LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "method: start pause timeout timer");
        int duration = Utils.parseInteger(BrandsUtils.getConfig().getStream_paused_duration());
        if(duration <= 0){
            duration = 300;
        }

        Logger.i("DVR | Startover pausetimeout: "+ duration);

        if(mDVRPauseTimer == null){
            mDVRPauseTimer = new Timer();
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

    /**
     * Skipping also resumes: the paused state and both interruption flags are cleared. In-progress
     * recordings and current start-over airings use the seek bar arithmetic in ffRewindInprogress
     * with 10000 ms. Other streams let the player skip.
     */
    @OnClick(R.id.player_btn_10Back)
    public void btn10BackClicked() {
        LCrashlyticsManager.logAction(mAnalyticsScreenTag, "10sec back clicked");
        Logger.i("FullInfoPlayer","btn10BackClicked");
        playPauseBtn.setSelected(false);
        isStreamPaused = false;
        Utils.isHeadPhoneUnplugged = false;
        Utils.isBatteryLow = false;
        setFadeoutAnimation(1.0f, 0.0f);
        if (Utils.inProgress || Utils.isStartOverCurrentAiring) {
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

    /**
     * Same as the skip back, but forward by 30000 ms, or the player's forward skip for other
     * streams.
     */
    @OnClick(R.id.player_btn_30Forward)
    public void btn30ForwardClicked() {
        LCrashlyticsManager.logAction(mAnalyticsScreenTag, "30sec forward clicked");
        Logger.i("FullInfoPlayer","btn30ForwardClicked");
        playPauseBtn.setSelected(false);
        isStreamPaused = false;
        Utils.isHeadPhoneUnplugged = false;
        Utils.isBatteryLow = false;
        setFadeoutAnimation(1.0f, 0.0f);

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

    /**
     * Both start-over buttons share one handler.
     */
    @OnClick(R.id.full_info_btn_start_over)
    public void btnStartOverClick() {
        btnStartOverClicked();
    }

    @OnClick(R.id.player_btn_start_over)
    public void btnStartOverClicked() {
        // After analytics, the overlay is dropped and background music released. On cellular data
        // with streaming off, the prompt is shown. Otherwise live becomes STARTOVER: the live
        // session stops and a parental check runs before playback. A start-over player seeks to
        // its earliest position, and in-progress content does the same. Anything else restarts the
        // player.
        LCrashlyticsManager.logAction(mAnalyticsScreenTag, "Start over clicked");
        Logger.i("FullInfoPlayer","btnStartOverClicked");
        Utils.isManualplayforOmniture = true;
        String module = Utils.mapModuleType(mModuleType);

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
        if (Utils.isCellularData(getContext()) && !Utils.isCellularDataOnInSettings(getContext())) {
            Logger.d("OnCellularData","CellularStreamingOFF");
            showCellularStreamingAlert("startOver");
        } else {
            if (mModuleType != null && "LINEAR".equalsIgnoreCase(mModuleType) && moreInfoBean.getStartOverable()) {
                Utils.dvrProgress = 0;
                stopStream(false);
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
            // Afterwards the interruption flags are cleared, the timeouts are reread for the
            // possibly new stream type, the inactivity alarm is restarted, and CC is reapplied if
            // the user turned it on.
            Utils.isHeadPhoneUnplugged = false;
            Utils.isBatteryLow = false;
            initializeAnimation();
            resetAlarm();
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

    /**
     * Flips the user's SAP choice and, separately, the settings flag that drives the button and
     * the player. The two flags are toggled independently, not copied from one another.
     */
    @OnClick(R.id.player_btn_sap)
    public void btnSAPClicked() {
        LCrashlyticsManager.logAction(mAnalyticsScreenTag, "SAP clicked");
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

    /**
     * Flips the user's CC choice, toggles the settings flag and button through enable or disable,
     * then applies that flag to the player.
     */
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
     * A locked airing prompts for the PIN and, on success, hands the airing to the host through
     * onPinUnlocked; the analytics mark is cleared so the later initializePlayer sends a play
     * event. An unlocked airing is marked as already counted and starts at once through
     * playBackStart. A null airing does nothing.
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
     * Makes the bean current and, when it is locked, shows the overlay and blocked layout without
     * starting any playback.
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
     * Starts a fresh stream for an airing. The old surface is destroyed, the interruption and
     * start-over flags are reset, and the seek countdown is cancelled. A bundle is then built and
     * fed through initializeBundleValues, so the fields are rebuilt as on creation. getSapSetting
     * is false with no player, so an autoplay bean started without one gets SAP off.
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
        if (mModuleType != null && "LINEAR".equalsIgnoreCase(mModuleType)) {
            updateRecentlyVisitedChannel();
        }
        startPlayerStreaming(airings, moduleType);
    }

    /**
     * Moves an in-progress or current start-over stream by secondsDelta milliseconds in seek bar
     * units. minProgress is the player's earliest position negated. Past it, the stream jumps to
     * the live edge with seekPlayer(0), except a rewind of a current start-over airing. Otherwise,
     * a result of 0 or less clamps to 0, and the seek target is progress minus minProgress.
     * Example: -600000 gives 600000; rewinding 10000 from 20000 seeks to -590000.
     */
    public void ffRewindInprogress(int secondsDelta, boolean isFwd) {
        int maxProgress = playerSeekBar.getProgress();
        int minProgress = -(voPlayer != null ? ((int) voPlayer.getMinPosition()) : 0);


        if (isFwd) {
            maxProgress += secondsDelta;
        } else {
            maxProgress -= secondsDelta;
        }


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
            if (maxProgress <= 0) {
                maxProgress = 0;
                Utils.dvrProgress = maxProgress;
                playerSeekBar.setProgress(maxProgress);
                seekPlayer(-(minProgress));
            } else {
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


    /**
     * Positions are passed to the player unchanged; nothing happens without a player.
     */
    public void seekPlayer(long position) {
        if (voPlayer != null) {
            voPlayer.seekPlayer(position);
        }
    }

    private void showSeekBarProgramTime(LinearMoreInfoBean localFullInfoBean, String moduleType) {
        LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "method: show seek bar program time");
        // Sets the seek bar range, progress and time label for the stream type. inProgress and
        // isStartOverCurrentAiring are reset first and set again only where they apply. Live uses
        // the program's own duration and progress, and its bar cannot be dragged.
        int seekBarProgress = 0;
        String programTime = null;
        Utils.isStartOverCurrentAiring = false;
        Utils.inProgress = false;
        long duration = 0;
        long currentPosition = 0;
        if (voPlayer != null) {
            duration = voPlayer.getContentDuration();
            currentPosition = voPlayer.getCurrentPosition();
            Logger.i("showSeekBarProgramTime in player getContentDuration=====> " + voPlayer.getContentDuration() + "----getCurrentPosition-->" + voPlayer.getCurrentPosition());
        }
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
        // Only non-live streams get a countdown that keeps moving the bar.
        if (!moduleType.equalsIgnoreCase("LINEAR")) {
            startSeekBarTimer(moduleType, seekBarMaxValue);
        }

    }

    /**
     * Applies range, then progress, and makes the bar visible; the order keeps the progress inside
     * the new range.
     */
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
     * Treats the bar's progress as seconds, converts it to milliseconds for the seek, then shows
     * the player's reported position against its duration.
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

    /**
     * The countdown length is the remaining bar range times 1000: a VOD bar at 600 of 5400 gives
     * 4800000 ms. Any running countdown is cancelled first. In-progress content starts one only
     * while the player reports DVR playback.
     */
    private void startSeekBarTimer(final String moduleType, final int maxVal) {
        LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "method: start seek bar timer");
        timeRemaining = (playerSeekBar.getMax() - playerSeekBar.getProgress()) * 1000L;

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


    /**
     * Ticks once a second to move the bar and label. In-progress and current start-over content
     * follow the shared Utils.dvrProgress while DVR playback runs. When that stops, the countdown
     * cancels itself, and start-over copies the bar's progress back into dvrProgress. Other
     * content follows the player position.
     */
    private void startTimer(long timeRemaining, final String moduleType, final int maxVal, final SeekBar playerSeekBar1) {
        LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "method: start timer");
        countDownTimer = new CountDownTimer(timeRemaining, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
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
                            if (isTimerRunning && countDownTimer != null) {
                                countDownTimer.cancel();
                            }
                            if (Utils.inProgress && "DVR_RECORD".equalsIgnoreCase(moduleType)) {
                                showSeekBar(maxVal, (int) Utils.dvrProgress);
                                showProgramTime(setDurationTextInUI(Utils.dvrProgress) + " (" + setDurationTextInUI(maxVal) + ")");
                            }

                            if (moduleType != null && "STARTOVER".equalsIgnoreCase(moduleType)) {
                                Utils.dvrProgress = playerSeekBar1.getProgress();
                                showSeekBar(maxVal, (int) Utils.dvrProgress);
                                Logger.d("...........szzzzz........... showProgramTime " + Utils.dvrProgress + "   " + setDurationTextInUI(Utils.dvrProgress) + " (" + setDurationTextInUI(maxVal) + ")");
                                if (ffEnabled) {
                                    showProgramTime(setDurationTextInUI(Utils.dvrProgress) + " (" + setDurationTextInUI(maxVal) + ")");
                                }
                            }
                        }
                    } else { // not a current airing: use the player position
                        if (voPlayer != null) {
                            showSeekBar(maxVal, (int) voPlayer.getCurrentPosition() / 1000);
                            if(!TextUtils.isEmpty(moduleType)&&"STARTOVER".equalsIgnoreCase(moduleType)){
                                showProgramTime(setDurationTextInUI(voPlayer.getCurrentPosition()) + " (" + setDurationTextInUI(voPlayer.getContentDuration()) + ")");
                            }else {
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
     * Formats milliseconds as mm:ss, each field padded to two digits, or as h:mm:ss from one hour
     * up; the sign is dropped. 65000 gives 01:05 and 3725000 gives 1:02:05.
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


    /**
     * Shows the inactivity message only while attached. Answering yes calls resetAlarm, which
     * cancels the close timer. Without an answer, after the configured number of seconds the
     * dialog is dismissed and the player closes. The activity is captured up front so the timer
     * task does not look it up later.
     */
    @Override
    public void showInactivityAlert() {
        LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "showing inactivity alert");
        final Activity activity = getActivity();
        if (isAdded() && activity != null) {
            dialog = new Dialog(null,
                    MessageStub.getMessage(getActivity().getApplicationContext(),
                            "livestreaming_no_activity_timeout"),
                    null, getResources().getString(R.string.dvr_delete_confirmation_yes),
                    null, null,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            resetAlarm();

                        }
                    }, null);

            dialog.show(getActivity(), true);

            mAlertDismissTimer = new Timer();
            mAlertDismissTimer.schedule(new TimerTask() {
                @Override
                public void run() {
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
        // Clears the error flag first. Recently visited playback leaves through back navigation;
        // otherwise the player is cleared and the embedded image and button rules come back with
        // settings and cast hidden.
        Utils.isStreamErrorOccured = false;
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

    /**
     * Hands the next airing to the host for a reload, using the module type stored on that airing.
     */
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
            // Each stop call goes out only when the matching entity has a session id, which means
            // the start-session reply arrived. Start-over always sends bookmark 0, recordings send
            // the chosen bookmark, and VOD sends 0 for previews. Exceptions are logged and not
            // rethrown.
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


    /**
     * Read every second by the DVR progress thread; false when no player exists.
     */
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

    /**
     * Whether the player reports DVR playback; false without a player. It gates progress counting
     * in the thread and in the countdown.
     */
    public boolean dvrPlayBack() {
        if (voPlayer != null) {
            return voPlayer.dvrPlayBackStart();
        }
        return false;
    }


    /**
     * The player's seeking state. False stops the DVR thread's second case from advancing; the
     * seek listener also sets it false while the user drags.
     */
    @Override
    public void playerState(boolean b) {
        isseeking = b;
    }

    /**
     * This method is used to update dvr seekbar progress bar on dvrplayback trigger
     */
    @Override
    public void updateDvrProgress() {
        if (dvrTimerThread != null && !dvrTimerThread.isAlive()) {
            dvrTimerThread.start();
        }
    }

    /**
     * Releases everything belonging to one playback. Timers go first so none fires on cleared
     * state. The surface is destroyed before the player reference is dropped, the session entities
     * are discarded (so stopStream must run before this), and the receivers are unregistered. An
     * exception is logged and skips the remaining steps.
     */
    public void playerClearObjects() {
        // Resetting progress stream error occoured variable.
        Utils.isStreamErrorOccured = false;
        Utils.isStreamLoadingSuccess = false;
        // clearing headphone unplugged validation
        Utils.isHeadPhoneUnplugged = false;
        Utils.isBatteryLow = false;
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

            mStopSessionControllerEntity = null;
            mStopSessionDVRPlaybackEntity = null;
            mStopSessionVODPlaybackEntity = null;
            voPlayer = null;


            if (rlPlayer != null) {
                rlPlayer.setOnTouchListener(null);
            }

            // Receivers are nulled after unregistering, so initializeReceivers registers them again
            // for the next player and a repeated call does not unregister them twice.
            if (headphoneChangeReceiver != null) {
                getActivity().unregisterReceiver(headphoneChangeReceiver);
                headphoneChangeReceiver = null;
            }

            if (dialogReceiver != null) {
                getActivity().unregisterReceiver(dialogReceiver);
                dialogReceiver = null;
            }

        } catch (Exception e) {
            Logger.e("Exception in - onDestroyViewPagerObjects " + e.getMessage());
        }
    }


    /**
     * Releases the ButterKnife bindings; the views are not used after this.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    /**
     * Rereads the timeouts for the current stream type. The inactivity value stays 0 for an empty
     * or unknown type, so resetAlarm arms nothing. The other two fall back to 300 and 3 seconds
     * when missing or not positive.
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
        if (LIVE_STREAMING_MSG_TIMEOUT <= 0) {
            LIVE_STREAMING_MSG_TIMEOUT = 300;
        }

        VIDEO_PLAYER_OVERLAY_TIMEOUT = Utils.parseInteger(BrandsUtils.getConfig().getVideoplayer_overlay_dismiss_time());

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
        int startOffset = VIDEO_PLAYER_OVERLAY_TIMEOUT - 1;
        int duration = VIDEO_PLAYER_OVERLAY_TIMEOUT - startOffset;
        if (mFadeoutAlphaAnimation != null) {
            mFadeoutAlphaAnimation = null;
        }
        mFadeoutAlphaAnimation = new AlphaAnimation(fromAlpha, toAlpha);
        playerOverlay.startAnimation(mFadeoutAlphaAnimation);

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

    /**
     * Any user activity dismisses the inactivity alert, cancels its close timer and re-arms the
     * presenter's alarm. A timeout of 0 or less arms nothing.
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
     * Opens the options panel and syncs the CC and SAP buttons with the current settings flags.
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
     * False whenever no player exists, whatever the setting says.
     */
    public boolean getSapSetting() {
        return voPlayer != null && Utils.isSettingsSapEnabled;
    }

    /**
     * Without a player neither the flag nor the player changes.
     */
    public void setSapSetting(boolean on) {
        if (voPlayer != null) {
            Utils.isSettingsSapEnabled = on;
            voPlayer.setSapSetting(on);
        }
    }

    /**
     * Needs API 19 or later and a player; otherwise neither the flag nor the player changes.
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
     * Shows the guide panel with its loading spinner at once; showQuickGuideData fills it when the
     * presenter replies.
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

    @Override
    public void showQuickGuideData(List<GuideProgramAirings> channelLogolists) {
        LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "method: show quick guide data");
        // Finds the playing channel by callsign, ignoring case, and by channel number, and
        // remembers its index. Without both values the last stored index is reused.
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
        // Scrolls a few rows above the channel so it does not sit at the top edge: three rows when
        // the tab identifier is on, two otherwise. Index 10 scrolls to 7 or 8.
        if (((FullInfoActivity) getActivity()).isTabIdentifierEnabled()) {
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
        // The fast scroller appears only for more than 50 channels.
        if (channelLogolists.size() > 50) {
            fastScroller.setVisibility(View.VISIBLE);
        }
        if (quickguideLoadingIndicator != null) {
            quickguideLoadingIndicator.setVisibility(View.GONE);
        }
    }

    /**
     * Reapplies resource sizes to the overlay buttons, text and logo. A blocked program forces the
     * overlay on, and any visible overlay is stretched to fill the player.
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

        String assetKey = moreInfoBean.getMovieInfo() != null ? moreInfoBean.getMovieInfo().getMpaaRating() : null;
        String showKey = moreInfoBean.getTvRating();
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
     * Pause forced by a call, low battery or unplugged headphones. Both interruption flags are set
     * whatever the cause, so the overlay shows play/pause and the next click takes the restart
     * path. A live stream is also stopped and marked stopped. Nothing happens if the player is
     * missing or already paused.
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
     * Trick modes equal to FF, in any case, disable fast forward; nothing here enables it again.
     */
    public void setCurrentAiringInfoBean(LinearMoreInfoBean currentAiringInfoBean) {
        if ("FF".equalsIgnoreCase(currentAiringInfoBean.getTrickModes())) {
            ffEnabled = false;
        }
        this.currentAiringInfoBean = currentAiringInfoBean;
    }

    /**
     * Runs when a live session reply arrives. An unlocked airing starts DRM playback. A locked one
     * sets the PIN-prompt flag, stops the live session and asks for the PIN unless a prompt is
     * already visible. Exceptions are logged.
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
                        if (!ParentalControlPresenter.STATE.isVisible) {
                            PinPopupFragment.showPinDialog(new PinPopupFragment.PinListener() {
                                @Override
                                public void onAuthSuccess(Intent data) {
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
     * Applies a live program change, and the new airing becomes current. If it is locked, playback
     * stops, the live session stops unless it already has, and the PIN prompt opens. If it is
     * unlocked, an idle unpaused player starts a new session, while an idle paused one only shows
     * its header and toggle.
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
                        if (this.mModuleType != null &&
                                "LINEAR".equalsIgnoreCase(this.mModuleType) &&
                                !isLinearStreamStopped) {
                            stopStream(false);
                        }
                        invokeInfoBarPresenter();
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
     * Clears the PIN state and blocked text, then rebuilds the overlay for the airing's own module
     * type.
     */
    public void resetPinUI(LinearMoreInfoBean mCurrentAiringInfo) {
        Utils.isPinPopupEnabled = false;
        programBlockedText.setVisibility(View.GONE);
        showPlayerOverlayButtons(mCurrentAiringInfo, mCurrentAiringInfo.getModuleType());
        invokeInfoBarPresenter();
    }

    // Starts the DRM playback for a new linear session
    public void startLinearPlayback(StartSessionControllerEntity sessionControllerEntity) {
        // Requires the live stop entity from startPlayerStreaming and the DRM helper from
        // initializePlayer. Live always starts at bookmark 0 and passes the callsign as the asset.
        // The PIN flag is then cleared and the user's CC and SAP choices reapplied.
        mStopSessionControllerEntity.setSessionId(sessionControllerEntity.getSessionId());
        mDrmHelper.irdatoCall(
                sessionControllerEntity.getStreamingURL(),
                "0", sessionControllerEntity.getSessionId(),
                sessionControllerEntity.getmMoreInfoBean().getCallsign());
        isStreamPaused = false;
        Utils.isPinPopupEnabled = false;
        if (Utils.isUserCcEnabled) {
            setClosedCaption(true);
        }
        if (Utils.isUserSapEnabled) {
            setSapSetting(true);
        }
    }

    /**
     * The presenter's answer comes back through setPlayerInfoBar.
     */
    public void invokeInfoBarPresenter() {
        if (mPresenter != null) {
            mPresenter.infoBarPresenter();
        }
    }

    /**
     * An alpha 1 to 1 animation repeated forever keeps the overlay fully visible. Since it never
     * ends, its end listener never hides the views.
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

    /**
     * Shows the info bar and blocked text with every playback and cast control hidden. The close
     * button is placed for the current layout, and the seek bar and time still show for the
     * airing.
     */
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

    /**
     * During a PIN prompt, shows the blocked layout unless the user just tapped the overlay away;
     * in that case only the full-screen buttons are hidden. Without a prompt, an embedded view
     * with a player gets its header back.
     */
    protected void updateBlockedProgramUi(LinearMoreInfoBean mCurrentAiringInfo) {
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

    /**
     * Reply to fetchBoundaryChangeDetails. If the live program has changed, the host reloads the
     * page; otherwise a session starts for that program.
     */
    @Override
    public void showBoundaryChangeDetails(LinearMoreInfoBean liveNowMoreInfo, String moduleType) {
        if (liveNowMoreInfo.isBoundaryChange()) {
            if (mListener != null) {
                mListener.reloadFullInfoAndPlayer(liveNowMoreInfo, moduleType);
            }
        } else {
            startPlayerStreaming(liveNowMoreInfo, moduleType);
        }
    }

    /**
     * Forwards touches from elsewhere to the player container, so they reach its gesture listener.
     */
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

    protected boolean isPortrait() {
        return Configuration.ORIENTATION_PORTRAIT == getActivity().getResources().getConfiguration().orientation;
    }

    protected boolean isLandscape() {
        return Configuration.ORIENTATION_LANDSCAPE == getActivity().getResources().getConfiguration().orientation;
    }

    /**
     * The user flags start from the system caption setting and the app's SAP setting.
     */
    private void resetUserCcAndSap() {
        Utils.isUserCcEnabled = Utils.isClosedCaptionEnabled(getActivity());
        Utils.isUserSapEnabled = Utils.getSettingsSapStatus();
    }

    /**
     * Returning to portrait while the video is stretched restores the embedded layout.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        LCrashlyticsManager.logAction(mAnalyticsScreenTag, "Orientation changed, config:" + newConfig.orientation);
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (isVideoPlayerStretched) {
                setUiWhenPlayerIsNotStretched();
            }
        }
    }

    /**
     * Undoes full screen. Screens up to the normal size class return to the embedded layout with
     * portrait sensor orientation. Larger ones return to it and tell the host to use the landscape
     * full-info layout. Recently visited playback is left as is.
     */
    public void setUiWhenPlayerIsNotStretched() {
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

    /**
     * Offers to turn on cellular streaming. Confirming turns it on, logs the setting change and
     * repeats the original click, start over or play, which runs its cellular check again.
     */
    private void showCellularStreamingAlert(final String playbackType) {
        Utils.isManualplayforOmniture = false;
        String description = MessageStub.getMessage(getActivity().getApplicationContext(), "player_cellstream_confirmation");
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.turnOnCellularStreaming(getContext());
                OmnitureData.trackActionWithContextData("managesetting", "managesetting", "cell_streaming_msg_on", "settings");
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
        if (airingInfoBean.isRestartable()) {
            fullInfoPlayerStartoverBtn.setVisibility(View.VISIBLE);
        }
        fullInfoPlayerPlayBtn.setVisibility(View.VISIBLE);
        showFullInfoBroadcastButton();
    }

    public void updateRecentlyViewedChannels(String assetId, int resumePoint) {
        if (mPresenter != null) {
            mPresenter.updateRecentlyViewedChannels(assetId, resumePoint);
        }
    }

    /**
     * Reports a recording playback error with the current session. The bookmark is the saved seek
     * bar value for in-progress or current start-over content, and the DVR counter otherwise.
     * Requires the recording stop entity and the presenter.
     */
    public void fetchLogSessionDVRStreamingApi(String error, String message) {

        long bookMark;
        long inProgreesBookmark = Utils.inProgreesBookmark;
        long dvrProgress = Utils.dvrProgress;

        if (Utils.inProgress || Utils.isStartOverCurrentAiring) {
            bookMark = inProgreesBookmark;
        } else {
            bookMark = dvrProgress;
        }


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
     * Tells a pinch in from a pinch out by comparing the factor from the last onScale with the
     * factor at the end. Factors from 0.99 up to 1.04 are snapped to 1, so small jitter reads as
     * no change. A pinch in undoes stretching or leaves full screen. A pinch out stretches the
     * video when not in portrait.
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
            if (startScale >= .99f & startScale < 1.04f) {
                startScale = 1;
            }
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            endScale = detector.getScaleFactor();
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
                isVideoPlayerStretched = voPlayer.setFullScreen();


            } else {
                Logger.i("Pinch properly");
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

            // The first broadcast after each registration, the sticky one, is ignored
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
     * While the user drags, the player is marked not seeking so the DVR thread stops advancing,
     * the countdown is cancelled and the label previews the dragged time. In-progress and current
     * start-over values are milliseconds; others are seconds, multiplied by 1000 for display. With
     * fast forward off, only drags behind the starting point update the label.
     */
    private class SeekProgressListener implements SeekBar.OnSeekBarChangeListener {


        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            long totalVideoDuration = voPlayer != null ? voPlayer.getContentDuration() : 0;
            if (fromUser) {

                playerState(false);
                if (ffEnabled)
                {
                    if (isTimerRunning)
                        if (countDownTimer != null)
                            countDownTimer.cancel();

                    if (Utils.inProgress) {
                        if (playerProgramTime != null)
                            playerProgramTime.setText(setDurationTextInUI(progress) + " " + "(" + setDurationTextInUI(seekBarMaxValue) + ")");
                    } else if (Utils.isStartOverCurrentAiring) {
                        if (playerProgramTime != null)
                            playerProgramTime.setText(setDurationTextInUI(progress) + " " + "(" + setDurationTextInUI(seekBarMaxValue) + ")");
                    } else if ("DVR_RECORD".equalsIgnoreCase(mModuleType)) {
                        if (playerProgramTime != null)
                            playerProgramTime.setText(setDurationTextInUI(seekBar.getProgress()* 1000) + " " + "(" + setDurationTextInUI(currentAiringInfoBean.getDurationInSec() * 1000L) + ")");
                    } else {
                        if (playerProgramTime != null)
                            playerProgramTime.setText(setDurationTextInUI(seekBar.getProgress()*1000) + " " + "(" + setDurationTextInUI(totalVideoDuration) + ")");
                    }

                } else {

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

        /**
         * Remembers where the drag started and pins the overlay for as long as the drag lasts.
         */
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

            LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "Seekbar start tracking touch");

            initialSeekBarValue = seekBar.getProgress();
            setFadeoutAnimation(1, 1);
            if (mFadeoutAlphaAnimation != null) {
                mFadeoutAlphaAnimation.setRepeatCount(Animation.INFINITE);
                playerHeaderLayout.startAnimation(mFadeoutAlphaAnimation);
                playerOptionsLayout.startAnimation(mFadeoutAlphaAnimation);
                layoutInfoBar.startAnimation(mFadeoutAlphaAnimation);
            }
        }

        /**
         * On release the countdown restarts and the overlay fades. Regular content seeks to the
         * bar's seconds and resumes. In-progress content seeks relative to the player's earliest
         * position. With -600000, a release at 700000 goes to the live edge and one at 300000
         * seeks to -300000. The shared progress then follows the bar.
         */
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "Seekbar stop tracking touch");
            if (seekBar == null) {
                return;
            } else {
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
                        seekPlayer(TimeUnit.SECONDS.toMillis(seekBar.getProgress()));
                        if ("DVR_RECORD".equalsIgnoreCase(mModuleType)) {

                            if (playerProgramTime != null && voPlayer != null)
                                playerProgramTime.setText(setDurationTextInUI(getCurrentPosition()) + " " + "(" + setDurationTextInUI(currentAiringInfoBean.getDurationInSec() * 1000L) + ")");

                        } else {

                            if (playerProgramTime != null && voPlayer != null)
                                playerProgramTime.setText(setDurationTextInUI(getCurrentPosition()) + " " + "(" + setDurationTextInUI(voPlayer.getContentDuration()) + ")");
                        }
                    } else {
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
                        if (playerSeekBar != null)
                            Utils.dvrProgress = playerSeekBar.getProgress();
                    }
                } else {
                    // With fast forward off, forward drags snap back to where they started.
                    // Regular content seeks backward through setInProgressSeek. In-progress
                    // content seeks to the earliest position plus the bar value.
                    int seekProgress = seekBar.getProgress();

                    if (!Utils.inProgress && !Utils.isStartOverCurrentAiring) {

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
