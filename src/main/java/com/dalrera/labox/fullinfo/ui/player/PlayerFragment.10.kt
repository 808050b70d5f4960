package com.dalrera.labox.fullinfo.ui.player

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.database.ContentObserver
import android.view.OrientationEventListener
import android.view.View
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import com.alticeusa.alticeone.prod.R
import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.common.LaboxBaseFragment
import com.dalrera.labox.common.stubs.MessageStub
import com.dalrera.labox.databinding.FullInfoPlayerFragmentBinding
import com.dalrera.labox.fullinfo.interfaces.OnFullScreenChangeListener
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean
import com.dalrera.labox.fullinfo.ui.fullinfo.FullInfoActivity
import com.dalrera.labox.fullinfo.viewmodel.player.PlayerViewModel
import com.dalrera.labox.settings.parentalcontrols.ParentalControlPresenter
import com.dalrera.labox.util.AppStatePreference
import com.dalrera.labox.util.Utils
import dorsafen.insight.agent.Agent

@Keep
open class PlayerFragment : LaboxBaseFragment() {
    @Keep
    private lateinit var playerFragmentDataBinding: FullInfoPlayerFragmentBinding
    @Keep
    protected lateinit var mViewModel: PlayerViewModel


    @Keep
    protected lateinit var orientationListener: OrientationEventListener
    @Keep
    protected lateinit var rotationObserver: ContentObserver

    @Keep
    private var appState: AppStatePreference? = null

    @Keep
    private var headphoneChangeReceiver: HeadphoneChangeReceiver? = null
    @Keep
    private var dialogReceiver: NativeDialogsReceiver? = null
    @Keep
    lateinit var mActivity: AppCompatActivity
    @Keep
    protected lateinit var fullScreenChangeListener: OnFullScreenChangeListener

    @Keep
    lateinit var mContext: Context


    @Keep
    private var isPreview: Boolean = false
    @Keep
    private var isRecentlyVisited: Boolean = false
    @Keep
    private var isPlaybackCompleted: Boolean = false
    @Keep
    private var isPlayerInactiveInPIP: Boolean = false
    @Keep
    private var isLinearStreamStopped: Boolean = false
    @Keep
    private var isStreamPaused: Boolean = false








    companion object {
        @Keep
        private val TAG: String = PlayerFragment::class.java.simpleName
    }


    @Keep
    var moduleType: String = ""

    @Keep
    override fun onStop() {
        var tag = TAG
        LCrashlyticsManager.logEvent(tag, "onStop")
        tag = TAG
        tag += " onStop"
        super.onStop()
        // While in picture-in-picture the fragment stops but the window stays visible, so the
        // teardown below is skipped. The value must be non-null here or this throws.
        if (mViewModel.isPlayerInPIPMode.value!!) {
            if (moreInfoBean != null && isPinPopupEnabled(moreInfoBean)) {

            } else {
                // The PIP lock reset runs only when no PIN popup applies to the current program.
                resetPIPOnLock()
            }
            return
        }
        setPlayerControlsVisibility(false)
        hidePlayerOverlayButtons()
        closeFullScreenPlayer()
        isStreamPaused = false
        hideSeekBarAndProgramTime()
        cleanUpPostClosing()
        clearMediaPlayerListeners()

        // Both listeners are lateinit and may never have been set. Touching an unset one throws
        // UninitializedPropertyAccessException.
        if (::orientationListener.isInitialized) {
            orientationListener.disable()
        }

        if (::rotationObserver.isInitialized) {
            mActivity.contentResolver.unregisterContentObserver(rotationObserver)
        }

        // Receivers are nulled after unregistering so a later stop does not unregister them twice,
        // which Android rejects with IllegalArgumentException.
        if (headphoneChangeReceiver != null) {
            mActivity.unregisterReceiver(headphoneChangeReceiver)
            headphoneChangeReceiver = null
        }
        if (dialogReceiver != null) {
            mActivity.unregisterReceiver(dialogReceiver)
            dialogReceiver = null
        }

        isStreamPaused = false
        stopPlayer()
        // The agent reference is dropped on stop and again on destroy.
        mInsightAgent = null
    }


    @Keep
    override fun onDestroyView() {
        var tag = TAG
        LCrashlyticsManager.logEvent(tag, "onDestroyView")
        tag = TAG
        tag += " onDestroyView"
        super.onDestroyView()
        // Stopping is skipped if the linear stream was already stopped.
        if (!isLinearStreamStopped) {
            stopStream(false)
        }
        cleanUpPostClosing()
        unRegisterVolumeChangeListener()
        clearAnimationListener(0f)
    }

    @Keep
    override fun onDestroy() {
        var tag = TAG
        LCrashlyticsManager.logEvent(tag, "onDestroy")
        tag = TAG
        tag += " onDestroy"
        super.onDestroy()
        if (::rotationObserver.isInitialized) {
            mActivity.contentResolver.unregisterContentObserver(rotationObserver)
        }
        unRegisterPiPReceivers()
        mInsightAgent = null
    }

    @Keep
    override fun onConfigurationChanged(newConfig: Configuration) {
        var tag = TAG
        LCrashlyticsManager.logEvent(tag, "onConfigurationChanged")
        tag = TAG
        tag += " onConfigurationChanged. orientation is : ${newConfig.orientation}}"
        super.onConfigurationChanged(newConfig)
        clearAnimationListener(0f)
        // Every orientation other than landscape, including undefined, is reported as "Portrait".
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Configuration changes can arrive before the view model is set.
            if (::mViewModel.isInitialized) {
                mViewModel.orientationChange.value = "Landscape"
            }
        } else {
            if (::mViewModel.isInitialized) {
                mViewModel.orientationChange.value = "Portrait"
            }
        }
    }

    @Keep
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        var tag = TAG
        LCrashlyticsManager.logEvent(tag, "method: onPictureInPictureModeChanged")
        tag = TAG
        tag += " onPictureInPictureModeChanged - $isInPictureInPictureMode"
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)
        // This fragment must be hosted by FullInfoActivity, or the cast throws ClassCastException.
        val fullInfoActivity = mActivity as FullInfoActivity;
        fullInfoActivity.setIsFullInfoInPIP(isInPictureInPictureMode);
        val moduleName = Utils.mapModuleType(moduleType)
        if (isInPictureInPictureMode) {
            registerPiPReceivers()
            hidePlayerControlsOnPIP()
            displayProgramInfoForPiP()
            mViewModel.reportFullInfoToPiPOmnitureData(isPlayerInFullScreen, moduleName)
        } else {
            mViewModel.reportPiPToFullInfoOmnitureData(moduleName)
            var bottomText = mViewModel.playerBottomText.value
            // Bottom text means playback was interrupted while in PIP. On maximize, the message
            // decides how to recover. From here on, moreInfoBean must be non-null or the `!!`
            // calls throw.
            if (mViewModel.isShowPlayerBottomText.value!!) {
                if (bottomText == mContext.resources.getString(R.string.cellular_streaming_on)
                ) {
                    // A past program that is restartable on LINEAR gets the start-over variant of
                    // the alert. The alert only shows if the device is still on cellular and
                    // cellular streaming is on in settings.
                    if (moreInfoBean!!.moduleType.equals("LINEAR", ignoreCase = true) && moreInfoBean!!.isRestartable && moreInfoBean!!.isPastProgram) {
                        if (Utils.isCellularData(mContext)) {
                            if (Utils.isCellularDataOnInSettings(mContext)) {
                                showCellularStreamingAlert("startOver", "withTurnOff", null, null)
                            }
                        }
                    } else {
                        if (Utils.isCellularData(mContext)) {
                            if (Utils.isCellularDataOnInSettings(mContext)) {
                                showCellularStreamingAlert("play", "withTurnOff", null, null)
                            }
                        }
                    }
                } else if (bottomText == MessageStub.getMessage(
                        mContext.applicationContext,
                        "livestreaming_no_activity_timeout"
                    )
                ) {
                    // After an inactivity timeout, a program that needs a PIN is stopped and
                    // locked. Unlocked content that is neither playing nor paused falls back to
                    // the error layout.
                    if (isPlayerInactiveInPIP) {
                        isPlayerInactiveInPIP = false
                    }
                    if (isPlaying()) {
                        if (isPinPopupEnabled(moreInfoBean)) {
                            stopStream(false)
                            cleanUpPostClosing()
                            mViewModel.updateParentalLock(ParentalControlPresenter.STATE.isLocked)
                        }
                    } else {
                        if (isPinPopupEnabled(moreInfoBean)) {
                            mViewModel.updateParentalLock(ParentalControlPresenter.STATE.isLocked)
                        } else if (!isPlaybackPaused()) {
                            hideFullInfoControlsOnError()
                        }
                    }
                } else {
                    // For any other message, playback resumes. A restartable LINEAR program that
                    // is already past restarts from the beginning instead of going live.
                    if (moreInfoBean!!.moduleType.equals("LINEAR", ignoreCase = true) && moreInfoBean!!.isRestartable) {
                        if (moreInfoBean!!.isPastProgram) {
                            playStartOver()
                        } else {
                            onPlayClicked()
                        }
                    } else {
                        onPlayClicked()
                    }
                }
                // The flag is cleared so the same message is not handled again on the next
                // maximize.
                mViewModel.isShowPlayerBottomText.value = false
            } else {
                showPlayerControlsOnMaximizePIP()
            }
            LCrashlyticsManager.logEvent(
                TAG,
                "Clicked maximize icon in PIP on inactivity alert"
            )

            // An image shown in PIP replaces the player on maximize. Otherwise, a stopped player
            // gets its full controls and info bar back, and a playing one hides the full-screen
            // button.
            if (mViewModel.isPlayerImageInPIPShow.value!!) {
                mViewModel.isPlayerImageInPIPShow.value = false
                showPlayerImage()
            } else {
                if (!isPlaying()) {
                    mViewModel.composeFadeOutAnim.value = 1f
                    mViewModel.playerSeekBarProgramTimeVisibility.value = true
                    setCloseBcIconVisibility(true)
                    setPlayerControlsVisibility(true)
                    setPlayerInfoBar(moreInfoBean, moduleType)
                } else {
                    mViewModel.playerSeekBarProgramTimeVisibility.value = true
                    playerFragmentDataBinding.fullInfoIvPlayerFullScreen.visibility = View.GONE
                    setCloseBcIconVisibility(true)
                }
            }
            stopInactivityTimer()
            unRegisterPiPReceivers()
            // A recently visited player goes back to full screen landscape after leaving PIP.
            if (isRecentlyVisited && ::fullScreenChangeListener.isInitialized) {
                setLandscapeUI()
                fullScreenChangeListener.onSwitchedToFullScreenPlayer()
            }
        }
    }

    @Keep
    override fun onNetworkCallback(action: String) {
        var tag = TAG
        LCrashlyticsManager.logEvent(tag, "method: onNetworkCallback ")
        tag = TAG
        tag += " onNetworkCallback - $action"
        // PIP handling runs first, and only for a recently visited player. The rest of the method
        // applies either way.
        if (isPlayerInPiPMode() && isRecentlyVisited) {
            handlePIPOnNWChange(action)
        }

        // On disconnect, the loading indicator is removed and the PIP status flag is reset. Only a
        // recently visited player is paused.
        if (action.equals("network_disconnected", ignoreCase = true)) {
            removeLoadingIndicator()
            if (isRecentlyVisited)
                pausePlayerOnNetworkSwitch()
            resetPIPStatusFlag()
        }
        if (!action.equals("network_disconnected", ignoreCase = true)) {
            mViewModel.getUserSettings()


            // The quick guide is refetched after reconnecting, and player controls are hidden
            // while it shows.
            if (mViewModel.showQuickGuide.value!!) {
                fetchQuickGuideData()
                setPlayerControlsVisibility(false)
            }
            // An IP change outside the home network on a recently visited player goes to
            // out-of-home handling. Any other action except "network_connected" reloads the
            // player, including an IP change while at home.
            if (action.equals(
                    "network_ip_change",
                    ignoreCase = true
                ) && !Utils.isUserInHome() && isRecentlyVisited
            ) {
                handleOOHForRecentPlayer(action)
            } else if (!action.equals("network_connected", ignoreCase = true)) {
                reloadRecentFullScreenPlayer()
            }
        }
    }

    @Keep
    private fun refreshFullInfoAndCheckIfProgramIsBlocked() {
        var tag = TAG
        LCrashlyticsManager.logEvent(tag, "refreshFullInfoAndCheckIfProgramIsBlocked")
        tag = TAG
        tag += " refreshFullInfoAndCheckIfProgramIsBlocked"
        if (appState!!.getString(AppStatePreference.StringKeys.APP_IS_FOREGROUND) != null) {
            // The flag is stored as a string. parseBoolean treats anything but "true" (any case)
            // as false, so this branch runs whenever the app is not marked as in the foreground.
            if (!java.lang.Boolean.parseBoolean(appState!!.getString(AppStatePreference.StringKeys.APP_IS_FOREGROUND))) {


                tag = TAG
                tag += " ASM - refreshFullInfoAndCheckIfProgramIsBlocked"

                cleanUpPostClosing()
                // A stored time of zero or less means no background time was recorded, so the lock
                // check is skipped.
                if (appState!!.getLong(
                        AppStatePreference.LongKeys.APP_PUSHED_BACKGROUNDTIME
                    ).toLong() > 0
                ) {
                    // The background time must be at least 180000 ms (3 minutes) before a
                    // PIN-protected program is locked. For example, backgrounded at 1000000 and
                    // checked at 1200000 gives a gap of 200000, so it locks; checked at 1100000,
                    // it does not.
                    if (System.currentTimeMillis() - appState!!.getLong(
                            AppStatePreference.LongKeys.APP_PUSHED_BACKGROUNDTIME
                        )!!.toLong() >= 180000
                    ) {
                        tag = TAG
                        tag += " refreshFullInfoAndCheckIfProgramIsBlocked - ASM - locking the programs"
                        if (moreInfoBean != null && isPinPopupEnabled(
                                moreInfoBean
                            )
                        ) {
                            mViewModel.updateParentalLock(ParentalControlPresenter.STATE.isLocked)
                        }
                    }
                }
            }
        }
    }

    @Keep
    private fun hideFullInfoControlsOnError() {
        var tag = TAG
        LCrashlyticsManager.logEvent(tag, "method: hideFullInfoControlsOnError")
        tag = TAG
        tag += " hideFullInfoControlsOnError"

        setPortraitUI()
        setPlayerFullUiVisibility(false)
        setThumbnailUIVisibility(false)
        hidePlayerOverlayButtons()
        cleanUpPostClosing()
        removeLoadingIndicator()
        hidePlayerSettings()
        mViewModel.playerBroadcastIconVisibility.value = false
        mViewModel.playerPIPIconVisibility.value = false
        mViewModel.playerSettingsIconVisibility.value = false
        showPlayerImage()
    }

    @Keep
    private fun dismissPiPOnPlaybackComplete() {
        var tag = TAG
        LCrashlyticsManager.logEvent(tag, "method: dismissPiPOnPlaybackComplete")
        tag = TAG
        tag += " dismissPiPOnPlaybackComplete"

        // Only non-LINEAR content closes the activity when playback completes.
        if (!moduleType.equals("LINEAR", ignoreCase = true)) {
            // Finishing is skipped if the activity reference was never set.
            if (::mActivity.isInitialized) {
                mActivity.finish()
            }
        }
    }

    @Keep
    fun setUIWhenPlayerIsNotStretched() {
        var tag = TAG
        LCrashlyticsManager.logEvent(tag, "method: setUIWhenPlayerIsNotStretched")
        tag = TAG
        tag += " setUIWhenPlayerIsNotStretched"
        val  screenLayout = resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        // Masking keeps only the size bits. Small and normal screens lock to sensor portrait,
        // while larger screens hand the switch to the listener.
        if (screenLayout <= Configuration.SCREENLAYOUT_SIZE_NORMAL) {
            // A recently visited or preview player keeps its current layout.
            if (!isRecentlyVisited && !isPreview) {
                setPortraitUI()
                mActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            } else {
                tag = TAG
                tag += " - Pinch in - Recently visited or preview is pinched in. Don't do anything"
            }
        } else {
            if (!isRecentlyVisited && !isPreview) {
                setPortraitUI()
                fullScreenChangeListener.onSwitchedToPortraitFullInfoPlayer()
            } else {
                tag = TAG
                tag += " Pinch out - Recently visited or preview is pinched in. Don't do anything"
            }
        }
    }

    @Keep
    private fun setPlaybackCompleted(isPlaybackCompleted: Boolean) {
        var tag = TAG
        LCrashlyticsManager.logEvent(tag, "method: setPlaybackCompleted")
        tag = TAG
        tag += " setPlaybackCompleted"

        this.isPlaybackCompleted = isPlaybackCompleted
    }

    @Keep
    private fun updateIfPlayerIsSeeking(isPlayerSeeking: Boolean) {
        var tag = TAG
        LCrashlyticsManager.logEvent(tag, "method: updateIfPlayerIsSeeking")
        tag = TAG
        tag += " updateIfPlayerIsSeeking"

        this.isPlayerSeeking = isPlayerSeeking
    }

    @Keep
    private var isPlayerSeeking: Boolean = true

    @Keep
    private var isTimerThreadRunning: Boolean = false

    @Keep
    private val timerThread = Thread()

    @Keep
    private fun startDVRTimerThread() {
        var tag = TAG
        LCrashlyticsManager.logEvent(tag, "method: startDVRTimerThread")
        tag = TAG
        tag += " startDVRTimerThread"

        // A Thread can be started only once. Checking for NEW keeps a second call from throwing
        // IllegalThreadStateException, and a finished thread is never restarted.
        if (!timerThread.isAlive && timerThread.state == Thread.State.NEW) {
            timerThread.start()
            isTimerThreadRunning = true
        }
    }

    /**
     * Insight Agent instance
     */
    @Keep
    private var mInsightAgent: Agent? = null

    /**
     * Flag indicating if current player is rendered in full screen
     */
    @Keep
    private var isPlayerInFullScreen: Boolean = false


    /**
     * MoreInfoBean if being used, null otherwise
     */
    @Keep
    private var moreInfoBean: LinearMoreInfoBean? = null
}
