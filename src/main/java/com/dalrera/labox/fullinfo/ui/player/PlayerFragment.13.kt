package com.dalrera.labox.fullinfo.ui.player

import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.common.LaboxBaseFragment
import com.dalrera.labox.data.localdata.CacheHelper
import com.dalrera.labox.databinding.FullInfoPlayerFragmentBinding
import com.dalrera.labox.fullinfo.enums.PlayMode
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean
import com.dalrera.labox.fullinfo.ui.fullinfo.FullInfoActivity
import com.dalrera.labox.fullinfo.viewmodel.player.PlayerViewModel
import com.dalrera.labox.global.BaseActivity
import com.dalrera.labox.inappreview.InAppReview
import com.dalrera.labox.util.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import dorsafen.insight.agent.Agent

@Keep
open class PlayerFragment : LaboxBaseFragment() {

    @Keep
    companion object {
        @Keep
        protected val TAG: String = PlayerFragment::class.java.simpleName
    }

    @Keep
    @JvmField
    var controlFlag = false

    @Keep
    private var isAutoPlay = false

    @Keep
    private var isLinearStreamStopped = false

    @Keep
    private var isPlayerInFullScreen = false

    @Keep
    private var isPreview = false

    @Keep
    private var isQuickGuideItemClicked = false

    @Keep
    private var isRecentlyVisited = false

    @Keep
    private var isStartOverTapped = false

    @Keep
    private var isStreamRunning = false

    @Keep
    private var liveStreamMessageTimeout = 0

    @Keep
    private var liveStreamTimeout = 0

    @Keep
    lateinit var mActivity: AppCompatActivity

    @Keep
    lateinit var mContext: Context

    @Keep
    private var mInsightAgent: Agent? = null

    @Keep
    @JvmField
    protected var mViewModel: PlayerViewModel? = null

    @Keep
    private var moreInfoBean: LinearMoreInfoBean? = null

    @Keep
    lateinit var playerFragmentDataBinding: FullInfoPlayerFragmentBinding

    @Keep
    private var playerOverlayTimeout = 0

    @Keep
    private var scaleGestureDetector: ScaleGestureDetector? = null

    @Keep
    private var screenName: String? = null

    @Keep
    private val mCacheHelper = CacheHelper()

    @Keep
    @JvmField
    var moduleType: String = ""

    @Keep
    private var isTimerThreadRunning = false

    @Keep
    private val fullScreenClickListener: View.OnClickListener

    @Keep
    private val playerVolumeControlListener: View.OnClickListener

    @Keep
    private fun initializeListeners() {
        LCrashlyticsManager.logEvent(TAG, "method: initializeListeners")
        // The string expression on this line and similar ones below is evaluated and discarded, so
        // it has no effect.
        TAG + " initializeListeners"
        playerFragmentDataBinding.fullInfoIvPlayerFullScreen.setOnClickListener(
            fullScreenClickListener
        )
        playerFragmentDataBinding.fullInfoIvPlayerVolume.setOnClickListener(
            playerVolumeControlListener
        )
    }

    @Keep
    private fun initializeBundleValues(bundle: Bundle?) {
        LCrashlyticsManager.logEvent(TAG, "method: initializeBundleValues")
        TAG + " initializeBundleValues"
        bundle?.let {
            // The class loader must be set before getParcelable, or the bean cannot be
            // unmarshalled from the bundle.
            it.classLoader = LinearMoreInfoBean::class.java.classLoader
            moreInfoBean =
                it.getParcelable("fullinfoBean")
            setModuleName(getModuleName(it))
            screenName = it.getString("screen_name")
            isRecentlyVisited = it.getBoolean("isRecentlyVisited", false)
            moduleType = it.getString("moduleType", "")
            // Start-over overrides whatever module type the bundle carried, so this check must
            // stay after the read above.
            if (isStartOverTapped) {
                moduleType = "STARTOVER"
            }
            isPreview =
                it.getBoolean("vodpreview", false)
            moreInfoBean?.let { moreInfoBean ->
                moreInfoBean.isPreviewCasting = isPreview
            }
            // Auto-play is false when the bundle carries no bean.
            isAutoPlay =
                moreInfoBean?.isAutoPlay
                    ?: false
        }
        // In start-over, the current SAP and CC values are left untouched.
        if (!isStartOverTapped) {
            // On a fresh start, the persisted settings apply. When auto-play continues a session,
            // the values saved in the bundle are restored instead.
            if ((bundle == null || !isAutoPlay) && !isPlaying() && !isLinearStreamStopped) {
                // An empty or missing cached value leaves the SAP flag as it was. The match is
                // case-insensitive, so "on" also enables it.
                mCacheHelper.getString("sapSetting")?.takeIf {
                    it.isNotEmpty()
                }?.let {
                    Utils.isSettingsSapEnabled =
                        "ON".equals(
                            mCacheHelper.getString("sapSetting"),
                            true
                        )
                }
                Utils.isSettingsCcEnabled =
                    Utils.isClosedCaptionEnabled(
                        mActivity
                    )
            } else if (bundle != null && isAutoPlay) {
                Utils.isSettingsSapEnabled =
                    bundle.getBoolean(
                        "sapCurrentSessionValue",
                        false
                    )
                Utils.isSettingsCcEnabled =
                    bundle.getBoolean(
                        "ccCurrentValue",
                        false
                    )
            }
            // The flags are pushed to the view model only when it exists, so calling this before
            // it is set still updates Utils.
            if (mViewModel != null) {
                getMViewModel().isPlayerCCOn.value =
                    Utils.isSettingsCcEnabled
                getMViewModel().isPlayerSAPOn.value =
                    Utils.isSettingsSapEnabled
            }
        }
    }

    @Keep
    private fun initializeAnimationValues() {
        LCrashlyticsManager.logEvent(TAG, "method: initializeAnimationValues")
        TAG + " initializeAnimationValues"
        // The observers are tied to viewLifecycleOwner and stop when the view is destroyed. This
        // must run after the view is created.
        getMViewModel().liveStreamingTimeout.observe(
            viewLifecycleOwner,
            object : Observer<Int> {
                @Keep
                override fun onChanged(integer: Int) {
                    liveStreamTimeout = integer
                }
            })
        getMViewModel().liveStreamingMessageTimeout.observe(
            viewLifecycleOwner,
            object : Observer<Int> {
                @Keep
                override fun onChanged(integer: Int) {
                    liveStreamMessageTimeout = integer
                }
            })
        getMViewModel().videoPlayerOverlayTimeout.observe(
            viewLifecycleOwner,
            object : Observer<Int> {
                @Keep
                override fun onChanged(integer: Int) {
                    playerOverlayTimeout = integer
                }
            })
        getMViewModel().calculateAnimationValues(
            moduleType
        )
        registerVolumeChangeListener()
        showVolumeControlIcons()
    }

    @Keep
    private fun initializeTouchListener() {
        LCrashlyticsManager.logEvent(TAG, "method: initializeTouchListener")
        TAG + " initializeTouchListener"

        // Gestures are not wired when the fragment is inactive, so the video view keeps its
        // previous listener.
        if (!fragmentActive()) {
            LCrashlyticsManager.logEvent(
                TAG,
                "initializeTouchListener - fragment is not active - returning"
            )
            TAG + " initializeTouchListener - fragment is not active - returning"
            return
        }

        // The detector is created once and reused across calls.
        if (scaleGestureDetector == null) {
            TAG + " initializeTouchListener - scaleGestureDetector is null. assigning it a value"
            scaleGestureDetector = ScaleGestureDetector(mActivity, PlayerScaleListener())
        }

        playerFragmentDataBinding.videoView.setOnTouchListener(object :
            OnPlayerTouchListener(mActivity) {

            @Keep
            override fun onTwiceTap(e: MotionEvent) {
                LCrashlyticsManager.logEvent(
                    TAG,
                    "initializeTouchListener - onTwiceTap"
                )
                TAG + " initializeTouchListener - onTwiceTap"
                super.onDoubleTap(e)

                getMViewModel().reportTouchOmnitureData(
                    Utils.getDeviceWidth(
                        mActivity
                    ), moduleType, e.x
                )
            }

            @Keep
            override fun onTouch() {
                LCrashlyticsManager.logEvent(
                    TAG,
                    "initializeTouchListener - onTouch"
                )
                TAG + " initializeTouchListener - onTouch"
                super.onTouch()

                // Taps are ignored while the stream is still loading
                if (playerFragmentDataBinding.streamLoadingIndicator.visibility == View.VISIBLE) {
                    return
                }

                val isQuickGuideVisible: Boolean = getMViewModel().showQuickGuide.value
                val isPlayerUiVisible: Boolean = getMViewModel().showPlayerControlsUI.value

                // Any pending overlay animation is cleared before visibility is toggled, so it
                // cannot override the new state.
                clearAnimationListener(0F)

                if (isSettingsActive()) {
                    getMViewModel().isPlayerSettingActive.value = false
                }

                // An open quick guide takes priority: the tap only closes it and leaves the player
                // controls as they are.
                if (mViewModel != null && isQuickGuideVisible) {
                    getMViewModel().showQuickGuide.value = false
                    isQuickGuideItemClicked = false
                } else if (isPlayerUiVisible) {
                    setPlayerControlsVisibility(false)
                    setPlayerInfoBarVisibility(false)
                } else if (!isPlayerUiVisible) {
                    getMViewModel().composeFadeOutAnim.value = 1f
                    getMViewModel().playerSeekBarProgramTimeVisibility.value = true
                    setPlayerControlsVisibility(true)
                    setCloseBcIconVisibility(true)
                    setPlayerInfoBar(getMoreInfoBean(), moduleType)
                }

                // In preview, the full-screen icon is hidden again after every tap, whichever
                // branch ran.
                if (isPreview) {
                    playerFragmentDataBinding.fullInfoIvPlayerFullScreen.visibility = View.GONE
                }
            }

            @Keep
            override fun onSwipeRight() {
                LCrashlyticsManager.logEvent(
                    TAG,
                    "initializeTouchListener - onSwipeRight"
                )
                TAG + " initializeTouchListener - onSwipeRight"

                super.onSwipeRight()

                // The quick guide is offered only in full screen and only for LINEAR or STARTOVER,
                // compared case-insensitively.
                if (isPlayerInFullScreen() && mViewModel != null &&
                    (moduleType.equals(
                        "LINEAR",
                        true
                    ) || (moduleType.equals("STARTOVER", true)))
                ) {

                    // Data is requested before the guide is shown. The controls are hidden so they
                    // do not overlap it.
                    fetchQuickGuideData()
                    controlFlag = true
                    getMViewModel().showQuickGuide.value = true
                    setPlayerControlsVisibility(false)
                }
            }

            @Keep
            override fun onSwipeLeft() {
                LCrashlyticsManager.logEvent(
                    TAG,
                    "initializeTouchListener - onSwipeLeft"
                )
                TAG + " initializeTouchListener - onSwipeLeft"

                super.onSwipeLeft()

                if (isPlayerInFullScreen()) {
                    dismissQuickGuideView()
                }
            }
        })
    }

    @Keep
    fun showHeaderIcons() {
        LCrashlyticsManager.logEvent(TAG, "method: showHeaderIcons")
        TAG + " showHeaderIcons"
        getMViewModel().playerPIPIconVisibility.value = true
        getMViewModel().playerSettingsIconVisibility.value = true
        getMViewModel().playerCloseIconVisibility.value = true
        showPlayerBroadcastButton()
    }

    @Keep
    fun onPlayClicked() {
        LCrashlyticsManager.logEvent(TAG, "Play clicked")
        TAG + " onPlayClicked - $moduleType"
        (mActivity as FullInfoActivity).initDeviceRootedCheck(
            null,
            null,
            PlayMode.PLAYBACK
        )
    }

    @Keep
    internal fun startPlayer() {
        LCrashlyticsManager.logEvent(TAG, "method: startPlayer")
        TAG + " startPlayer"
        // Track selections are reset first so the previous stream's subtitle and audio choices do
        // not carry over.
        resetSubtitleAndAudioTrackIds()
        playerFragmentDataBinding.videoView.start()
        playerFragmentDataBinding.videoView.visibility = View.VISIBLE
        if (moduleType.isNotBlank() && (moduleType.equals("LINEAR", true))) {
            getMViewModel().extractChannelNumbersToUpdateRecentlyViewedChannels(
                moreInfoBean
            )
        }
        // The review prompt is only tracked when Play Store is available and the activity is not
        // finishing.
        if (Utils.checkIfPlayStoreIsAvailable(mContext) && !mActivity.isFinishing) {
            InAppReview.startPlay()
        }
    }

    @Keep
    private fun pausePlayer() {
        LCrashlyticsManager.logEvent(TAG, "method: pausePlayer")
        TAG + " pausePlayer"
        // Unlike startPlayer, this checks that mActivity is assigned, so it can run before the
        // fragment is fully set up.
        if (Utils.checkIfPlayStoreIsAvailable(mContext) && this::mActivity.isInitialized && !mActivity.isFinishing) {
            InAppReview.pausePlay()
        }
        playerFragmentDataBinding.videoView.pause()
    }

    @Keep
    fun stopPlayer() {
        LCrashlyticsManager.logEvent(TAG, "method: stopPlayer")
        TAG + " stopPlayer"
        // These flags are cleared synchronously, so callers see the stopped state right away,
        // before the posted teardown runs.
        isStreamRunning = false
        BaseActivity.playerState = false
        // View teardown is posted to the main thread. Removing the touch listener stops gestures
        // from acting on a stopped player.
        CoroutineScope(Dispatchers.Main).launch {
            playerFragmentDataBinding.videoView.stopPlayback()
            playerFragmentDataBinding.videoView.visibility = View.GONE
            playerFragmentDataBinding.videoView.setOnTouchListener(null)
            isTimerThreadRunning = false
        }
        // The insight session stops immediately, possibly before the posted block above has run.
        mInsightAgent?.stopSession()
    }
}
