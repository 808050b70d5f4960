package com.dalrera.labox.fullinfo.presentation.player;

import android.app.Activity;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dalrera.labox.R;
import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.Dialog;
import com.dalrera.labox.common.FastScroller.SectionTitleIndicator;
import com.dalrera.labox.common.FastScroller.VerticalRecyclerViewQuickScroller;
import com.dalrera.labox.common.PinDialog.PinPopupFragment;
import com.dalrera.labox.data.localdata.CacheHelper;
import com.dalrera.labox.fullinfo.adapter.PlayerQuickGuideAdapter;
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean;
import com.dalrera.labox.fullinfo.presentation.FullInfoInterface;
import com.dalrera.labox.player.model.StopSessionControllerEntity;
import com.dalrera.labox.player.model.StopSessionDVRPlaybackEntity;
import com.dalrera.labox.player.model.StopSessionVODPlaybackEntity;
import com.dalrera.labox.player.presentation.PlayerContract;
import com.dalrera.labox.player.presentation.PlayerPresenter;
import com.dalrera.labox.settings.parentalcontrols.ParentalControlPresenter;
import com.dalrera.labox.util.NewVisualOnPlayer;
import com.dalrera.labox.util.OmnitureData;
import com.dalrera.labox.util.Utils;
import com.orhanobut.logger.Logger;
import com.visualon.OSMPUtils.voSurfaceView;
import java.util.Timer;

/**
 * Player screen embedded in full info. It is the presenter's view and the VisualOn player
 * callback. The host activity must implement FullInfoInterface or attaching throws.
 */
public class PlayerFragment extends Fragment implements PlayerContract.View, VisualOnPlayerCallback {


    public interface OnFullScreenChangeListener {

        void onSwitchedToFullScreenPlayer();

        void onSwitchedToPortraitFullInfoPlayer();

        void onSwitchedToLandScapeFullInfoPlayer();

        void scrollUpFullInfoTillPlayButton();

        void setFlagToScrollFullInfo();
    }

    protected String mAnalyticsScreenTag = "Player";
    protected static final String LOG_TAG = "FullInfoPlayer";

    // UI references
    @BindView(R.id.iv_player_image)
    ImageView playerImage;
    protected NewVisualOnPlayer voPlayer;
    protected boolean isPreview = false;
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
    protected boolean screenRotationLocked;
    protected int playerHeight;
    protected int quickGuideWidth;
    protected int playerWidth;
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

    private LinearMoreInfoBean currentAiringInfoBean;

    public Animation mFadeoutAlphaAnimation;

    private PlayerContract.Presenter mPresenter;
    private CacheHelper mCacheHelper;
    protected LinearMoreInfoBean moreInfoBean;
    protected String moduleName;
    protected ContentObserver rotationObserver;
    private NewDrmHelper mDrmHelper;
    private String mModuleType;
    protected OnFullScreenChangeListener fullScreenChangeListener;
    private Unbinder mUnbinder;
    private boolean isAutoPlay;
    private boolean isMostPopular;
    boolean isRecentlyVisited;
    boolean ffEnabled = true;
    StopSessionControllerEntity mStopSessionControllerEntity = null;
    StopSessionDVRPlaybackEntity mStopSessionDVRPlaybackEntity = null;
    StopSessionVODPlaybackEntity mStopSessionVODPlaybackEntity = null;

    private long timeRemaining = 0;
    private boolean isTimerRunning = false;
    CountDownTimer countDownTimer;
    private boolean isseeking = true, isBlockedProgramOverlayDismiss, isLinearStreamStopped, isPlaybackCompleted;
    private int seekBarMaxValue = 0;
    private int initialSeekBarValue = 0;

    protected boolean isPlayerOverlay = false;
    protected boolean optionsOverlayVisible = false;
    private boolean quickGuideVisible = false;
    private int LIVE_STREAMING_TIMEOUT = 0;
    private int LIVE_STREAMING_MSG_TIMEOUT = 0;
    private int VIDEO_PLAYER_OVERLAY_TIMEOUT = 0;
    private PlayerQuickGuideAdapter quickGuideAdapter;
    private Dialog dialog = null;
    private Timer mAlertDismissTimer = null;
    private Timer mDVRPauseTimer = null;
    private HeadphoneChangeReceiver headphoneChangeReceiver;
    private NativeDialogsReceiver dialogReceiver;
    private boolean firstTime = true;
    private boolean isVideoPlayerStretched = false;
    private boolean playerStarted = false;
    private LinearLayoutManager quickguideListLayoutManager;
    private ScaleGestureDetector scaleGestureDetector;

    // Advances the DVR progress once a second while a recording is playing
    Thread dvrTimerThread = new Thread(new Runnable() {
        @Override
        public void run() {
            try {
                while (true) {
                    // Only while a started-over recording plays: each tick adds 1000 ms to the
                    // shared DVR progress. The continue skips the branch below, so one tick never
                    // adds twice.
                    if (isPlaying() && dvrPlayBack() && Utils.isStartOverCurrentAiring) {
                        Utils.dvrProgress += 1000L;
                        // Exact equality means completion fires only if seekBarMaxValue minus the
                        // starting progress is a multiple of 1000. For example, from 0 it fires at
                        // 5,400,000 after 5,400 ticks.
                        if (Utils.dvrProgress == seekBarMaxValue) {
                            setPlaybackCompleted(true);
                            Utils.player_close_btn_selected = true;
                            onFullScreenPlayerClosed();
                        }
                        try {
                            Thread.sleep(1000L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        continue;
                    }
                    // The sleep here runs only when playing and seeking. In every other state the
                    // loop spins without waiting.
                    if (isPlaying() && isseeking) {
                        if (Utils.inProgress && dvrPlayBack()) {
                            Utils.dvrProgress += 1000L;
                        }
                        try {
                            Thread.sleep(1000L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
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

    // Seeking is blocked for linear streams
    private View.OnTouchListener seekbarTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            return mModuleType.equalsIgnoreCase("LINEAR");
        }
    };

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

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Both onAttach overloads do the same cast so the listener is set whichever one the
            // platform calls.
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
        // The order matters. The cache helper must exist before initializeBundleValues, which
        // reads saved SAP settings from it. Views must be bound before the layout manager is set.
        final View view = inflater.inflate(R.layout.full_info_player_fragment, container, false);
        mCacheHelper = new CacheHelper();
        mUnbinder = ButterKnife.bind(this, view);
        // voPlayer is still null on first creation, so this call registers nothing. Registration
        // happens later from initializePlayer.
        initializeReceivers();
        initializeBundleValues(getArguments());
        initializeAnimation();
        quickguideListLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        quickGuideChannelList.setLayoutManager(quickguideListLayoutManager);
        return view;
    }

    @Override
    public void onStart() {
        Logger.i("Player Fragment onStart()");
        super.onStart();
        // moreInfoBean, moduleName and mModuleType come from the arguments. A missing bundle
        // leaves them null and fails below.
        resetUserCcAndSap();
        String rating = null;
        if (moreInfoBean.getMovieInfo() != null) {
            rating = moreInfoBean.getMovieInfo().getMpaaRating();
        }
        String tvRating = moreInfoBean.getTvRating();
        // A presenter is created here only for a blocked program, so the info bar can be filled
        // while playback is withheld.
        if (mListener != null && mListener.isProgramBlocked(moreInfoBean.getCallsign(), rating, tvRating)) {
            mPresenter = new PlayerPresenter(this, getActivity(),
                    moreInfoBean, mModuleType);
            mPresenter.subscribe();

            if (ParentalControlPresenter.STATE != null && ParentalControlPresenter.STATE.isLocked(moreInfoBean.getCallsign(), rating, tvRating)) {
                // Parental control unlock
                LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "program is locked");
                invokeInfoBarPresenter();

                // Skipped when the PIN dialog is already showing, so a restart does not stack a
                // second dialog. On success the host is told, then the info bar is refreshed.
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

        updateScreenRotationStatus();
        setUiOriginal();

        // No still image for VOD or for items opened from the most popular rail.
        if (!mModuleType.equalsIgnoreCase("VOD") && !moduleName.equalsIgnoreCase("most_popular")) {
            showPlayerImage(mModuleType, moreInfoBean);
        }

        // Autoplay applies its own control rules, so they are applied here only for manual starts.
        if (!isAutoPlay) {
            playerControlRules(mModuleType, moreInfoBean);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        initializeTouchListener();
        Logger.i("Player Fragment onResume()");

        // Only live and start-over streams are restarted on resume. VOD and DVR playback stay
        // paused at their bookmark.
        if (voPlayer != null && mModuleType != null && ("LINEAR".equalsIgnoreCase(mModuleType) || "STARTOVER".equalsIgnoreCase(mModuleType))) {
            playerRestart();
        }

    }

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
        if (playerSeekBar != null) {
            // The seek position is saved before pausing or stopping, so it holds the position the
            // user left at.
            Utils.inProgreesBookmark = playerSeekBar.getProgress();
            Logger.d(".......szzzz.............inProgreesBookmark   " + Utils.inProgreesBookmark);
        }

        if (voPlayer != null && !voPlayer.isPaused()) {
            playerPause();
            showInfoBarAlways();
        }

        // A linear stream already stopped is not stopped twice. Captions are switched off with the
        // stream.
        if (voPlayer != null && !isLinearStreamStopped) {
            stopStream(false);
            setClosedCaption(false);
        }

        // Also called from onStop, so it runs twice on the usual pause-then-stop path and must
        // tolerate a repeated call.
        playerClearObjects();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.i("Player Fragment onDestroy()");
    }


    public void initializeBundleValues(Bundle bundle) {
        LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "method: initialize bundle values");
        // With no bundle the fields keep their old values and CC and SAP fall back to saved
        // settings.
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
        // Autoplay carries CC and SAP over from the session that launched it. Otherwise they come
        // from stored settings: SAP from the cached "sapSetting", CC from the system caption
        // preference.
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

    private String getModuleName(Bundle bundle) {
        String moduleName = bundle.getString("railsItemName");
        // Rails without a name get "default", which never matches "most_popular".
        if (moduleName == null)
            moduleName = "default";
        return moduleName;
    }

    /**
     * Builds a fresh player, DRM helper and presenter for the current item, then applies the
     * user's CC and SAP choices.
     */
    public void initializePlayer() {

        String assetType = Utils.mapModuleType(mModuleType);
        // The "play" action is not tracked for manual play, most popular or recently visited
        // starts. The manual-play flag is consumed here, so it covers one start only.
        if (!Utils.isManualplayforOmniture && !isMostPopular && !isRecentlyVisited) {
            // Context name depends on where play was pressed: "infobar" in full screen,
            // "full_info" otherwise.
            String[] context_data = fullScreen ? new String[]{"infobar", "asset.type"} : new String[]{"full_info", "asset.type"};
            String[] variables = new String[]{"play", assetType};
            OmnitureData.trackPlayerActionWithContextData("asset_actiontype", context_data, variables, OmnitureData.getChannelGlobalContextData());
        } else {
            Utils.isManualplayforOmniture = false;
        }

        // The most popular flag is also one-shot. It is cleared before tracking so later restarts
        // report a normal play.
        if (isMostPopular) {
            isMostPopular = false;
            String[] context_data = new String[]{"full_info", "asset.type", "mypicks_contentrail"};
            OmnitureData.setOperationType("full_info");
            String[] variables = new String[]{"autoplay", assetType, "most_popular"};
            OmnitureData.trackPlayerActionWithContextData("action_button", context_data, variables, OmnitureData.getChannelGlobalContextData());
            OmnitureData.setPlayerAction("autoplay");
        }

        LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "method: initialize player");
        voPlayer = new NewVisualOnPlayer(getActivity(), voSvPlayer, mModuleType, isPreview, this, this);
        mDrmHelper = new NewDrmHelper(getActivity(), this, mModuleType);
        // The old presenter is unsubscribed before being replaced, so only one subscription feeds
        // this view.
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
        mPresenter = new PlayerPresenter(this, getActivity(), moreInfoBean, mModuleType);
        mPresenter.subscribe();
        setClosedCaption(Utils.isUserCcEnabled);
        setSapSetting(Utils.isUserSapEnabled);
        // voPlayer now exists, so receivers are registered here if they were not yet.
        initializeReceivers();
        resetAlarm();

    }

    public void initializeReceivers() {
        LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "method: initialize receivers");
        // Both receivers are created and registered together and only once. The null checks stop a
        // second registration on later calls.
        if (voPlayer != null && headphoneChangeReceiver == null && dialogReceiver == null) {
            headphoneChangeReceiver = new HeadphoneChangeReceiver();
            dialogReceiver = new NativeDialogsReceiver();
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


    class NativeDialogsReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);

            // Low battery or an incoming call interrupts playback
            if (!(TextUtils.isEmpty(action)) && !(TextUtils.isEmpty(state))) {
                if (Intent.ACTION_BATTERY_LOW.equalsIgnoreCase(action)
                        || TelephonyManager.EXTRA_STATE_RINGING.equalsIgnoreCase(state)) {
                    playerPauseRePlay();
                }
            }


        }

    }


}
