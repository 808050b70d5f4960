package com.dalrera.labox.fullinfo.ui.player

import android.content.Context
import android.view.OrientationEventListener
import android.view.View
import android.view.WindowManager
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.internal.StabilityInferred
import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.common.Dialog
import com.dalrera.labox.common.LaboxBaseFragment
import com.dalrera.labox.common.stubs.MessageStub
import com.dalrera.labox.fullinfo.enums.PlayMode
import com.dalrera.labox.fullinfo.enums.StreamMode
import com.dalrera.labox.fullinfo.interfaces.FullInfoInterface
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean
import com.dalrera.labox.fullinfo.ui.fullinfo.FullInfoActivity
import com.dalrera.labox.fullinfo.viewmodel.player.PlayerViewModel
import com.dalrera.labox.settings.parentalcontrols.ParentalControlPresenter
import com.dalrera.labox.util.BrandsUtils
import com.dalrera.labox.util.Utils
import com.alticeusa.alticeone.prod.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Keep
@StabilityInferred(parameters = 0)
open class PlayerFragment : LaboxBaseFragment() {
    companion object {
        private val TAG = PlayerFragment::class.java.simpleName
    }

    lateinit var mActivity: AppCompatActivity
    lateinit var mContext: Context
    private var moreInfoBean: LinearMoreInfoBean? = null
    private lateinit var fullInfoInterfaceListener: FullInfoInterface
    var moduleType: String = ""
    private var isLinearStreamStopped = false
    private lateinit var oohNetworkChangeListener: View.OnClickListener
    private var isRecentlyVisited = false
    private var screenName: String? = null
    private var isStreamPaused = false
    protected open var orientationListener: OrientationEventListener? = null
    private var enableMinimizeBtn = false

    private var isDVRPausedOnNetworkSwitch = false
    private var currentAiringInfoBean: LinearMoreInfoBean? = null
    protected lateinit var mViewModel: PlayerViewModel

    /**
     * The returned listener turns cellular streaming on and saves the preference before resuming.
     * The playback type is matched ignoring case, and an unmatched type only saves the preference.
     */
    private fun getDVRVODTurnOnCellularStreamingListener(playbackType: String, forceStop: Boolean, keepState: Boolean): View.OnClickListener {
        LCrashlyticsManager.logEvent(TAG, "method: getDVRVODTurnOnCellularStreamingListener")
        return View.OnClickListener {
            Utils.turnOnCellularStreaming(mContext)
            Utils.cellularStreamingPreference(mContext, "true")
            mViewModel.reportDVRAndVODCellularStreamOnOmnitureData()

            if (playbackType.equals("preview", ignoreCase = true)) {
                moreInfoBean?.let { (mContext as FullInfoActivity).initDeviceRootedCheck(it, null, PlayMode.PREVIEW) }
            } else if (playbackType.equals("reminderAutoPlay", ignoreCase = true)) {
                // Requires moreInfoBean to be non-null and mContext to be a FullInfoActivity.
                moreInfoBean!!.mode = StreamMode.DEFAULT_STREAM
                (mContext as FullInfoActivity).showPlayerContent(moreInfoBean)
            } else if (playbackType.equals("reminderSameMoreInfoAutoPlay", ignoreCase = true)) {
                checkAndStartPlaybackIfNecessary(false, moreInfoBean)
            } else if (playbackType.equals("startOver", ignoreCase = true)) {
                // The current stream is stopped and cleaned up before start-over playback begins.
                stopVideoStreamOnCellular()
                playStartOver()
            } else if (playbackType.equals("play", ignoreCase = true) && !isPlaying()) {
                // A DVR or VOD stream paused by a network switch is stopped first, so playback
                // restarts rather than resumes.
                if (("DVR_RECORD".equals(moduleType, ignoreCase = true) || "VOD".equals(moduleType, ignoreCase = true)) && isDVRPausedOnNetworkSwitch) {
                    stopDVRPlayback(forceStop, keepState)
                }
                initializeVideoPlayback()
            }

        }
    }

    private fun getCancelCellularStreamingListener(stopStreamOnCancel: Boolean): View.OnClickListener {
        LCrashlyticsManager.logEvent(TAG, "method: getCancelCellularStreamingListener")

        return View.OnClickListener {
            if (stopStreamOnCancel) {
                stopVideoStreamOnCellular()
            }
            closeFullScreenPlayer()
        }
    }

    /**
     * Stops the stream and cleans up the player, e.g. when streaming over cellular is declined.
     */
    fun stopVideoStreamOnCellular() {
        LCrashlyticsManager.logEvent(TAG, "method:  stopVideoStreamOnCellular")
        // Only LINEAR streams, matched ignoring case, are flagged as stopped; other types are just
        // stopped and cleaned up.
        if (moduleType.isNotBlank() && moduleType.equals("LINEAR", ignoreCase = true)) {
            isLinearStreamStopped = true
        }
        stopStream(false)
        cleanUpPostClosing()
    }

    /**
     * Fetch the boundary change linear.
     */
    private fun fetchBoundaryChangeDetails() {
        LCrashlyticsManager.logEvent(TAG, "method: fetchBoundaryChangeDetails")
        // Requires moreInfoBean to be non-null.
        mViewModel.checkInfoBarDetailsForBoundaryChange(moreInfoBean!!, moduleType,
                moreInfoBean!!.callsign)
        // Each call adds another lifecycle-bound observer, and null beans are ignored.
        mViewModel.boundaryChangeLinearMoreInfoBean.observe(this,{ bean ->
            bean?.run {
                // The fetched bean replaces the current one before the boundary change is handled.
                setMoreInfoBean(this)
                showBoundaryChangeDetails(this)
                mViewModel.onEventFetchingBoundaryChangeDetailsComplete()
            }
        })
    }

    /**
     * Reloads the full info page and player on a boundary change, otherwise starts the video.
     */
    private fun showBoundaryChangeDetails(bean: LinearMoreInfoBean) {
        LCrashlyticsManager.logEvent(TAG, "method: showBoundaryChangeDetails")
        if (!fragmentActive()) return
        if (bean.isBoundaryChange) {
            // If mActivity is not yet initialized, the boundary change is dropped without a
            // reload.
            if (::mActivity.isInitialized) (mActivity as FullInfoActivity).reloadFullInfoAndPlayer(bean, moduleType)
        } else startVideo()
    }

    /**
     * @return true if the program is locked by the parental controls
     */
    fun isPinPopupEnabled(bean: LinearMoreInfoBean?): Boolean {
        LCrashlyticsManager.logEvent(TAG, "method: isPinPopupEnabled")
        // False when the bean or ParentalControlPresenter.STATE is null. A missing movieInfo
        // passes a null MPAA rating.
        return bean?.let {
            val mpaaRating = if(it.movieInfo != null) it.movieInfo.mpaaRating else null
            ParentalControlPresenter.STATE?.isLocked(it.callsign, mpaaRating, it.tvRating)
        } ?: false
    }

    fun showPlayerImage() {
        LCrashlyticsManager.logEvent(TAG, "method: showPlayerImage")
        setThumbnailUIVisibility(true)
        mViewModel.showPlayerProgramImage.value = true
    }

    fun resetPinUI(linearMoreInfoBean: LinearMoreInfoBean) {
        LCrashlyticsManager.logEvent(TAG, "method: resetPinUI")
        // && binds tighter than ||, so each guide screen is checked against its own config flag,
        // which must be the string "true".
        if ("program_guide" == screenName && "true" == BrandsUtils.getConfig()
                        .should_auto_play_guide_from_program_guide
                || "channel_guide" == screenName && "true" == BrandsUtils.getConfig()
                        .should_auto_play_guide_from_channel_guide
        ) {
            setThumbnailUIVisibility(false)
            showPlayerOverlayButtons()
        }
        mViewModel.updateParentalLock(ParentalControlPresenter.STATE.isLocked)
    }

    fun pausePlayerOnNetworkSwitch() {
        LCrashlyticsManager.logEvent(TAG, "method: pausePlayerOnNetworkSwitch")
        // Lets the screen sleep while the player is paused.
        mActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        pausePlayer()
    }

    fun refreshVodOOHAsset(moreInfo: LinearMoreInfoBean) {
        LCrashlyticsManager.logEvent(TAG, "method: refreshVodOOHAsset")
        cleanUpPostClosing()
        resetPlayerUIVisibility()
        hidePlayerOverlayButtons()
        showPlayerImage()
    }

    /**
     * Handles a network change: reloads the player if the current program is still
     * streamable, otherwise closes the player.
     */
    private fun handleOOHForRecentPlayer(source: String) {
        LCrashlyticsManager.logEvent(TAG, "method: handleOOHForRecentPlayer")
        moreInfoBean?.apply {
            // All five conditions must hold to keep playing; otherwise the player is closed.
            if (isAuthorizedChannel && isCurrentProgram && playStreamableChannel()
                    && !isPVVChannel && !isFutureProgram) {
                showPlayerBroadcastButton()
                reloadRecentFullScreenPlayer()
                // Returning here skips the close dialog.
                return
            }
        }
        // In picture-in-picture no dialog is shown; the activity finishes unless it already is
        // finishing.
        if (!isPlayerInPiPMode()) {
            val networkSwitchedClosePlayer = mContext.getString(R.string.network_switched_close_player)
            val dialog = Dialog(mActivity.resources.getString(R.string.tvtogo_popup_btn_color), null, MessageStub.getMessage(mContext, "general_network_switched_close_player", networkSwitchedClosePlayer), null,
                    mActivity.resources.getString(R.string.ok), null, oohNetworkChangeListener
            )
            dialog.show(mActivity!!)
            dialog.cancelCallback = Runnable {
                // Cancelling closes the full info page only when it is not visible.
                if (!(mActivity as FullInfoActivity).isFullInfoVisible) {
                    fullInfoInterfaceListener!!.closeFullInfoPage()
                }
            }
        } else {
            if (!mActivity.isFinishing) {
                mActivity.finish()
            }
        }
    }

    /**
     * Sets the visibility of the broadcast icon according to the settings button
     * active status, only shows the broadcast button if the user has boxes and if the box supports remote feature.
     */
    private fun showPlayerBroadcastButton() {
        LCrashlyticsManager.logEvent(TAG, "method: showPlayerBroadcastButton")
        if (::mViewModel.isInitialized) {
            // Outside home, or while settings are active, the icon is always hidden.
            if (Utils.isUserInHome() && !isSettingsActive()) {
                mViewModel.playerBroadcastIconVisibility.value = Utils.hasBoxes() && Utils.hasRemoteFeature() && Utils.isStbUser
            } else {
                mViewModel.playerBroadcastIconVisibility.setValue(false)
            }
        }
    }

    /**
     * Refreshes linear player
     */
    private fun reloadRecentFullScreenPlayer() {
        LCrashlyticsManager.logEvent(TAG, "method: reloadRecentFullScreenPlayer")
        // Only LINEAR or STARTOVER streams are reloaded, and only after a recent visit.
        if ((moduleType.equals("LINEAR", ignoreCase = true) || moduleType.equals("STARTOVER", ignoreCase = true)) && isRecentlyVisited) {
            refreshPlayerStream(true)
        }
    }

    private fun refreshPlayerStream(isNetworkConnected: Boolean) {
        LCrashlyticsManager.logEvent(TAG, "method: refreshPlayerStream")
        // When connected, the stream reloads with auto-play. When not, it reloads without
        // auto-play, and only if the player is buffered.
        if (isNetworkConnected) {
            loadPlayerStream(true)
        } else if (isPlayerBuffered()) {
            loadPlayerStream(false)
        }
    }

    private fun loadPlayerStream(isForAutoPlay: Boolean) {
        LCrashlyticsManager.logEvent(TAG, "method: loadPlayerStream")
        // Order: stop, clean up, reset the play/pause button, then check cellular data before
        // playing again.
        stopStream(false)
        cleanUpPostClosing()
        togglePlayPauseButton()
        checkCellularDataStatus(isForAutoPlay)
    }

    private fun showDialog(title: String, message: Int, playCallback: View.OnClickListener) {
        LCrashlyticsManager.logEvent(TAG, "method: showDialog")

        val dialog = Dialog("", title, getString(message), null, playCallback, null)
        dialog.showNonDismissDlg(mActivity)
    }

    fun stopStreamOnPIPInactivity() {
        LCrashlyticsManager.logEvent(TAG, "method: stopStreamOnPIPInactivity")
        if ("LINEAR".equals(moduleType, ignoreCase = true)) {
            isLinearStreamStopped = true
        }
        // Dispatchers.Main.immediate runs this block at once when already on the main thread;
        // otherwise it is posted, and stopPlayer below may run before stopStream.
        CoroutineScope(Dispatchers.Main.immediate).launch {

            stopStream(false)
            setClosedCaptionsSettings(false)
            // The picture-in-picture action is switched to "play" so the user can restart.
            addPictureInPicture(R.drawable.ic_play_24dp, "play", 0x01, 0x00)
        }
        stopPlayer()
        enableMinimizeBtn = false
    }

    fun showParentalPinPopUp() {
        LCrashlyticsManager.logEvent(TAG, "method: showParentalPinPopUp")
        if (ParentalControlPresenter.STATE != null) {
            // The lock is checked on the currently airing program. moreInfoBean must be non-null
            // whenever STATE is set.
            if (isPinPopupEnabled(currentAiringInfoBean)) {
                checkParentalLockForStartOver(currentAiringInfoBean, moduleType)
            }
            updateUIForBlockedPiPProgram(moreInfoBean!!)
        }
    }

    /**
     * Every read is logged.
     */
    val isPlaybackPaused: Boolean
        get() {
            LCrashlyticsManager.logEvent(TAG, "method: isPlaybackPaused")
            return isStreamPaused
        }

    val isOrientationListerInitialized: Boolean
        get() {
            LCrashlyticsManager.logEvent(TAG, "method: isOrientationListerInitialized")
            return orientationListener != null
        }
}
