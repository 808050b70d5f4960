package com.dalrera.labox.fullinfo.ui.player

import android.bluetooth.BluetoothHeadset
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.telephony.TelephonyManager
import android.view.View
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.common.LaboxBaseFragment
import com.dalrera.labox.common.PinDialog.PinPopupFragment
import com.dalrera.labox.databinding.FullInfoPlayerFragmentBinding
import com.dalrera.labox.fullinfo.interfaces.FullInfoInterface
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean
import com.dalrera.labox.fullinfo.viewmodel.player.PlayerViewModel
import com.dalrera.labox.settings.parentalcontrols.ParentalControlPresenter
import com.dalrera.labox.settings.parentalcontrols.model.ParentalControlState
import com.dalrera.labox.util.Utils
import com.alticeusa.alticeone.prod.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class PlayerFragment : LaboxBaseFragment() {

    companion object {
        @Keep
        private val TAG = PlayerFragment::class.java.simpleName
    }

    @Keep
    lateinit var mActivity:AppCompatActivity

    @Keep
    protected lateinit var mViewModel: PlayerViewModel

    @Keep
    private var isStreamPaused = false

    @Keep
    private var isPlayerInactiveInPIP = false

    @Keep
    private var headphoneChangeReceiver: HeadphoneChangeReceiver? = null

    @Keep
    private var isLinearStreamStopped = false

    @Keep
    protected var moreInfoBean: LinearMoreInfoBean? = null

    @Keep
    private var dialogReceiver: NativeDialogsReceiver? = null

    @Keep
    var isPlayerInFullScreen = false

    @Keep
    private var enableMinimizeBtn = false

    @Keep
    lateinit var playerFragmentDataBinding: FullInfoPlayerFragmentBinding

    @Keep
    var moduleType = ""

    @Keep
    private var fullInfoInterfaceListener: FullInfoInterface? = null

    @Keep
    fun checkIfPiPProgramIsBlocked() {
        LCrashlyticsManager.logEvent(
            TAG,
            "method: checkIfPiPProgramIsBlocked"
        )

        if (isPinPopupEnabled(moreInfoBean)) {
            // Only the blocked case is posted to the main thread, and only when a PIN is required
            // for the current bean.
            CoroutineScope(Dispatchers.Main).launch {
                updateUIForBlockedPiPProgram(moreInfoBean!!)
            }
        }
    }

    @Keep
    private fun updateUIForBlockedPiPProgram(infoBean: LinearMoreInfoBean) {
        LCrashlyticsManager.logEvent(
            TAG,
            "method: updateUIForBlockedPiPProgram"
        )

        // Checked again because the state may have changed between the caller's check and this
        // coroutine running on the main thread.
        if (isPinPopupEnabled(infoBean)) {
            if (isPlayerInPiPMode()) {
                // In PiP the blocked stream is stopped and the window is left with only a lock
                // action and the program title.
                stopStream(false)
                cleanUpPostClosing()
                hidePlayerControlsOnPIP()
                checkParentalLockStartForPIP()
                displayProgramInfoForPiP()
            } else {
                // Outside PiP no stream is stopped here; the view model only records the locked
                // state.
                mViewModel.updateParentalLock(ParentalControlPresenter.STATE.isLocked)
            }
        } else {
            if (!isPlayerInFullScreen) {
                if (isPlaying()) {
                    showFullInfoHeaderLayout()
                }
            }
        }
    }

    @Keep
    private fun showFullInfoHeaderLayout() {
        LCrashlyticsManager.logEvent(
            TAG,
            "method: showFullInfoHeaderLayout"
        )
        // The header icons stay hidden while the settings panel is open.
        if (!isSettingsActive()) {
            setCloseBcIconVisibility(true)
            mViewModel.playerSettingsIconVisibility.value = true
            mViewModel.playerPIPIconVisibility.value = true
        }
    }

    @Keep
    private fun displayProgramInfoForPiP() {
        LCrashlyticsManager.logEvent(
            TAG,
            "method: displayProgramInfoForPiP"
        )
        // Nothing is set when the bean or its title is null or empty.
        if (!moreInfoBean?.title.isNullOrEmpty()) {
            ParentalControlPresenter.STATE?.let { state ->
                if (state.checkBlocked(
                        moreInfoBean?.callsign,
                        moreInfoBean?.movieInfo?.mpaaRating,
                        moreInfoBean?.tvRating
                    ) != ParentalControlState.Block.Title
                ) {
                    mViewModel.programTitleInPIP.value =
                        Utils.setPlayerEllipsize(moreInfoBean?.title)
                    return
                }
            }
            // No parental state or a title block: show the locked title
            mViewModel.programTitleInPIP.value =
                mActivity.resources.getString(R.string.title_locked)
        }
    }


    @Keep
    fun addPIPActionForDVRNWSwitch() {
        LCrashlyticsManager.logEvent(
            TAG,
            "method: addPIPActionForDVRNWSwitch"
        )
        addPictureInPicture(
            R.drawable.ic_play_24dp,
            "play",
            1,
            4
        )
    }

    @Keep
    fun checkPIPAction() {
        LCrashlyticsManager.logEvent(
            TAG,
            "method: checkPIPAction"
        )
        // Linear content drops the play action; other content gets a pause action.
        if ("LINEAR".equals(moduleType, ignoreCase = true)) {
            removePictureInPicture(R.drawable.ic_play_24dp, "play", 1)
        } else {
            addPictureInPicture(
                R.drawable.ic_pause_24dp,
                "pause",
                2,
                0
            )
        }
    }

    @Keep
    fun hidePlayerControlsOnPIP() {
        LCrashlyticsManager.logEvent(
            TAG,
            "method: hidePlayerControlsOnPIP"
        )
        try {
            CoroutineScope(Dispatchers.Main).launch {
                hidePlayerSettings()
                setPlayerFullUiVisibility(false)
                setThumbnailUIVisibility(false)
                // mViewModel is lateinit, so it is only touched once it has been set.
                if (this@PlayerFragment::mViewModel.isInitialized) {
                    mViewModel.showQuickGuide.value = false
                }
                hideSeekBarAndProgramTime()
                playerFragmentDataBinding.composeViewBottomProgramTitle.visibility = View.GONE
            }
        } catch (e: Exception) {
            LCrashlyticsManager.logException(e)
        }
    }

    @Keep
    private fun showPlayerControlsOnMaximizePIP() {
        LCrashlyticsManager.logEvent(
            TAG,
            "method: showPlayerControlsOnMaximizePIP"
        )
        try {
            CoroutineScope(Dispatchers.Main).launch {
                // The MPAA rating is null when the program has no movie info.
                val rating = when (moreInfoBean!!.movieInfo != null) {
                    true -> moreInfoBean!!.movieInfo!!.mpaaRating
                    false -> null
                }
                // Full screen always gets the full-screen UI; otherwise header icons show only for
                // unblocked programs.
                if (!isPlayerInFullScreen) {
                    if (!isProgramBlocked(moreInfoBean!!.callsign, rating, moreInfoBean!!.tvRating)) {
                        showHeaderIcons()
                    } else {
                        fullScreenPlayerUIVisibility()
                    }
                } else {
                    fullScreenPlayerUIVisibility()
                }
            }
        } catch (e: Exception) {
            LCrashlyticsManager.logException(e)
        }
    }

    @Keep
    fun resetPIPStatusFlag() {
        LCrashlyticsManager.logEvent(
            TAG,
            "method: resetPIPStatusFlag"
        )
        // Clears the flag so the minimize button starts disabled again.
        enableMinimizeBtn = false
    }

    @Keep
    private fun checkParentalLockStartForPIP() {
        LCrashlyticsManager.logEvent(
            TAG,
            "method: checkParentalLockStartForPIP"
        )
        addPictureInPicture(
            R.drawable.ic_lock_24dp,
            "lock",
            3,
            0
        )
    }

    @Keep
    fun resetPIPOnLock() {
        LCrashlyticsManager.logEvent(
            TAG,
            "method: resetPIPOnLock"
        )
        // Marks the player inactive in PiP and shows the still image in place of the video.
        stopStreamOnPIPInactivity()
        hidePlayerControlsOnPIP()
        cleanUpPostClosing()
        showPlayerImage()
        isPlayerInactiveInPIP = true
        mViewModel.isPlayerImageInPIPShow.value = true
    }

    @Keep
    private fun initializeHeadphoneReceivers() {
        LCrashlyticsManager.logEvent(
            TAG,
            "method: initializeHeadphoneReceivers"
        )
        // Both receivers are created and registered together, so this registers them at most once
        // while both fields stay set.
        if (headphoneChangeReceiver == null && dialogReceiver == null) {
            headphoneChangeReceiver = HeadphoneChangeReceiver()
            dialogReceiver = NativeDialogsReceiver()

            // Listen for headphones plugged/unplugged events
            val intentHeadphoneFilter = IntentFilter(Intent.ACTION_HEADSET_PLUG)
            // Covers wired headsets plus Bluetooth headset, SCO and A2DP connection changes.
            intentHeadphoneFilter.apply {
                addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
                addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)
                addAction(android.bluetooth.BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED)
            }

            mActivity.registerReceiver(
                headphoneChangeReceiver,
                intentHeadphoneFilter
            )
            // Listen for low battery and ringing phone
            val intentPhoneFilter = IntentFilter(Intent.ACTION_BATTERY_LOW)
            intentPhoneFilter.apply {
                addAction(Intent.ACTION_BATTERY_OKAY)
                addAction(TelephonyManager.EXTRA_STATE_RINGING)
                addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED)

            }
            mActivity.registerReceiver(
                dialogReceiver,
                intentPhoneFilter
            )
        }
    }

    @Keep
    fun onHeadphonesPluggedUnPlugged() {
        LCrashlyticsManager.logEvent(
            TAG,
            "method: onHeadphonesPluggedUnPlugged"
        )
        // Nothing happens unless something is playing, so a plug event while paused keeps the
        // current state.
        if (isPlaying()) {
            Utils.isHeadPhoneUnplugged = true
            Utils.isBatteryLow = true
            pausePlayer()
            isStreamPaused = true
            // The PiP window switches to a play action so the user can resume from there.
            addPictureInPicture(
                R.drawable.ic_play_24dp,
                "play",
                1,
                0
            )
            mViewModel.playerPauseButtonToggle.value = true
            startPauseTimeoutTimer()
            hidePlayerOverlayButtons()
            // The info bar is only shown outside PiP.
            if (!isPlayerInPiPMode()) {
                invokeInfoBar()
            }
            // Linear streams are stopped outright rather than just paused, and the flag records
            // that.
            if (moduleType.isNotBlank() && "LINEAR".equals(moduleType, ignoreCase = true)) {
                isLinearStreamStopped = true
                stopStream(false)
                stopPlayer()
            }
        }
    }

    @Keep
    fun prepareVideoPlayback() {
        LCrashlyticsManager.logEvent(
            TAG,
            "method: prepareVideoPlayback"
        )
        // Cleared on every new playback so a stream idled by resetPIPOnLock can start again.
        isPlayerInactiveInPIP = false
        moreInfoBean?.let {
            if (isPinPopupEnabled(it)) {
                Utils.isManualplayforOmniture = false
                // In PiP no PIN dialog is shown; a lock action is added to the PiP window instead.
                if (isPlayerInPiPMode()) {
                    checkParentalLockStartForPIP()
                } else {
                    // After a correct PIN the listener is told first, then the cellular-data check
                    // continues the playback path.
                    PinPopupFragment.showPinDialog(
                        PinPopupFragment.PinListener { intent ->
                            fullInfoInterfaceListener?.onPinUnlocked(moreInfoBean)
                            checkCellularDataStatus(false)
                        },
                        mActivity.supportFragmentManager,
                        PinPopupFragment.Modes.AUTHENTICATE,
                        null
                    )
                }
            } else {
                checkCellularDataStatus(false)
            }
        } ?: run {
            checkCellularDataStatus(false)
        }
    }
}
