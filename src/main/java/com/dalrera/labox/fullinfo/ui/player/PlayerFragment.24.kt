package com.dalrera.labox.fullinfo.ui.player

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.common.Dialog
import com.dalrera.labox.common.LaboxBaseFragment
import com.dalrera.labox.common.stubs.LibraryStub
import com.dalrera.labox.common.stubs.MessageStub
import com.dalrera.labox.fullinfo.viewmodel.player.PlayerViewModel
import com.dalrera.labox.util.ActivityUtils
import com.dalrera.labox.util.BrandsUtils
import com.dalrera.labox.util.DateNTimeUtils
import com.dalrera.labox.util.Utils
import com.alticeusa.alticeone.prod.R
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Keep
open class PlayerFragment : LaboxBaseFragment() {

    @Keep
    var dialog: Dialog? = null

    @Keep
    private var isPlayerInactiveInPIP = false

    @Keep
    private var liveStreamMessageTimeout = 0

    @Keep
    private var liveStreamTimeout = 0

    @Keep
    lateinit var mActivity: AppCompatActivity

    @Keep
    lateinit var mContext: Context

    @Keep
    private var mDVRPauseTimer: Timer? = null

    @Keep
    protected lateinit var mViewModel: PlayerViewModel

    @Keep
    private var startInactivityAlertTimer: Timer? = null

    @Keep
    private var stopInactivityAlertTimer: Timer? = null

    @Keep
    var moduleType: String = ""

    @Keep
    private val onErrorDialogClickListener = View.OnClickListener {
        showPlayerErrorOverlay()
    }

    @Keep
    companion object {
        @Keep
        protected val TAG: String = PlayerFragment::class.java.simpleName
    }

    /**
     * Function to log a failed session start for the current module and show its error message
     */
    @Keep
    private fun startSessionOnError() {
        LCrashlyticsManager.logEvent(TAG, "method: startSessionOnError")
        // The stream is stopped before the failure is logged and the dialog is shown.
        stopStream(true)
        val errorMessage: String?
        if (moduleType.equals("VOD", true)) {
            mViewModel.buildLoggingSvcEntity(
                null,
                LibraryStub.getVODStartSessionTempErrorMessage(),
                Utils.getNetworkType(mContext),
                null,
                "VOD Player",
                null
            )
            errorMessage = LibraryStub.getVODStartSessionTempErrorMessage()
        } else if (moduleType.equals("DVR_RECORD", true)) {
            mViewModel.buildLoggingSvcEntity(
                null,
                LibraryStub.getDVRStartSessionTempErrorMessage(),
                Utils.getNetworkType(mContext),
                null,
                "DVR Player",
                null
            )
            errorMessage = LibraryStub.getDVRStartSessionTempErrorMessage()
        } else if (moduleType.equals("STARTOVER", true)) {
            mViewModel.buildLoggingSvcEntity(
                null,
                LibraryStub.getStartOverStartSessionTempErrorMessage(),
                Utils.getNetworkType(mContext),
                null,
                "Restart Player",
                null
            )
            errorMessage = LibraryStub.getStartOverStartSessionTempErrorMessage()
        } else {
            mViewModel.buildLoggingSvcEntity(
                null,
                LibraryStub.getLinearStartSessionTempErrorMessage(),
                Utils.getNetworkType(mContext),
                null,
                "Linear Player",
                null
            )
            errorMessage = LibraryStub.getLinearStartSessionTempErrorMessage()
        }
        mViewModel.updatePlayerStatusEntity(
            "Failed",
            DateNTimeUtils.getTimeForLogSession(),
            Utils.getNetworkType(mContext)
        )
        // A blank message still logs and marks the status "Failed", but shows no dialog.
        if (!errorMessage.isNullOrBlank()) {
            Dialog(
                "Error",
                errorMessage,
                null,
                mContext.resources.getString(R.string.ok),
                null,
                null,
                onErrorDialogClickListener,
                null
            )
                .apply {
                    // Cancelling the dialog also shows the error overlay, so every way of leaving
                    // it ends in the same state.
                    this.setCancelCallback {
                        showPlayerErrorOverlay()
                    }
                    this.show(mActivity)
                }
        }
    }

    /**
     * Function to check if streaming error occurred
     */
    @Keep
    private fun checkIfStreamingErrorOccurred() {
        LCrashlyticsManager.logEvent(TAG, "method: checkIfStreamingErrorOccurred")
        checkStreamingError()
        stopPlayerOnError()
        removePiPAndDisplayError()
    }

    /**
     * Function to stop player on error
     */
    @Keep
    private fun stopPlayerOnError() {
        LCrashlyticsManager.logEvent(TAG, "method: stopPlayerOnError")
        mViewModel.isPlayerError().observe(viewLifecycleOwner) { isPlayerError ->
            if (isPlayerError) {
                resetPIPStatusFlag()
                stopStream(true)
                stopPlayer()
                // Resetting the error flag keeps this observer from stopping the player again for
                // the same error.
                mViewModel.clearIsPlayerError()
            }
        }
    }

    /**
     * Function to remove PiP and display streaming error
     */
    @Keep
    private fun removePiPAndDisplayError() {
        LCrashlyticsManager.logEvent(TAG, "method: removePiPAndDisplayError")
        var lErrorMessage = ""
        var lErrorMessageForPIP = ""

        // The dialog and PIP banner use whatever text these observers last captured. If the report
        // flag arrives before its message, an empty string is shown.
        mViewModel.getErrorMessage().observe(viewLifecycleOwner) { errorMessage ->
            errorMessage?.let {
                lErrorMessage = errorMessage
            }
        }

        mViewModel.getErrorMessageInPiP().observe(viewLifecycleOwner) { errorMessageInPiP ->
            errorMessageInPiP?.let {
                lErrorMessageForPIP = errorMessageInPiP
            }
        }
        mViewModel.isPlayerErrorReportedToOmniture().observe(viewLifecycleOwner) { isReported ->
            if (isReported) {
                if (isPlayerInPiPMode()) {
                    hidePlayerErrorOnPIP()
                    displayProgramErrorInfoForPIP(lErrorMessageForPIP)
                    removePictureInPicture(R.drawable.ic_pause_24dp, "pause", 2)
                } else {
                    showErrorDialog(lErrorMessage)
                }
                // Clearing the flag stops a redelivered true value from showing the error again.
                mViewModel.clearIsReportedToOmniture()
            }
        }
    }

    /**
     * Function to hide Player error on PIP
     */
    @Keep
    private fun hidePlayerErrorOnPIP() {
        LCrashlyticsManager.logEvent(TAG, "method: hidePlayerErrorOnPIP")
        try {
            hidePlayerControlsOnPIP()
            // Only hidePlayerControlsOnPIP runs inside the try. Exceptions thrown inside the
            // launched block are not caught by this catch.
            CoroutineScope(Dispatchers.Main).launch {
                showPlayerImage()
                cleanUpPostClosing()
            }
        } catch (e: Exception) {
            LCrashlyticsManager.logException(e)
        }
    }

    /**
     * Function to display program error info for the PIP
     */
    @Keep
    private fun displayProgramErrorInfoForPIP(pErrorMessage: String) {
        LCrashlyticsManager.logEvent(TAG, "method: display program error info for PIP")
        mViewModel.getPlayerBottomText().value = pErrorMessage
        mViewModel.isShowPlayerBottomText().value = true
    }

    /**
     * Function to show error dialog
     */
    @Keep
    private fun showErrorDialog(pErrorMessage: String) {
        LCrashlyticsManager.logEvent(TAG, "method: showErrorDialog")
        Dialog(
            "Error",
            pErrorMessage,
            null,
            mContext.resources.getString(R.string.ok),
            null,
            null,
            onErrorDialogClickListener,
            null
        )
            .apply {
                this.setCancelCallback {
                    showPlayerErrorOverlay()
                }
                // mContext must be an Activity here, otherwise this cast throws
                // ClassCastException.
                this.show(mContext as Activity)
            }
    }

    /**
     * Function to start the live stream inactivity timer
     */
    @Keep
    private fun startInactivityTimer() {
        LCrashlyticsManager.logEvent(TAG, "method: startInactivityTimer")
        // liveStreamTimeout is in seconds, so 30 becomes a 30000 ms delay. Zero fires at once, and
        // a negative value makes Timer.schedule throw IllegalArgumentException.
        val timeout = liveStreamTimeout.toLong() * 1000
        // Cancelling any previous timer keeps only one inactivity check pending, so a restart
        // pushes the deadline back instead of adding a second alert.
        if (startInactivityAlertTimer != null) {
            startInactivityAlertTimer?.cancel()
            startInactivityAlertTimer = null
        }
        startInactivityAlertTimer = Timer()
        startInactivityAlertTimer?.schedule(object : TimerTask() {
            @Keep
            override fun run() {
                // This runs on the Timer's own thread, not the main thread.
                if (isPlayerInPiPMode()) {
                    handlePIPInactivity()
                } else {
                    showInactivityAlert()
                }
            }
        }, timeout)
    }

    /**
     * Function to handle inactivity alert. If user is in PIP, we need to use the bottom banner to convey the alert
     */
    @Keep
    fun handlePIPInactivity() {
        LCrashlyticsManager.logEvent(TAG, "method: handlePIPInactivity")
        isPlayerInactiveInPIP = true
        // The bottom banner text is set only when playing outside the app. The close timer below
        // is scheduled in every PIP case.
        if ("pip_playing_outside_app" == ActivityUtils.checkPIPStatus()) {
            CoroutineScope(Dispatchers.Main).launch {
                // This block runs later on the main thread, so mViewModel may still be unset. The
                // check avoids UninitializedPropertyAccessException.
                if (this@PlayerFragment::mViewModel.isInitialized) {
                    mViewModel.apply {
                        getPlayerBottomText().value =
                            MessageStub.getMessage(mContext.applicationContext, "livestreaming_no_activity_timeout")
                        isShowPlayerBottomText().value = true
                    }
                }
            }
        }
        stopInactivityAlertTimer = Timer()
        stopInactivityAlertTimer?.schedule(object : TimerTask() {
            @Keep
            override fun run() {
                // After liveStreamMessageTimeout seconds with no response, the stream is stopped
                // and the activity is closed.
                stopStreamOnPIPInactivity()
                mActivity.finish()
            }
        }, TimeUnit.SECONDS.toMillis(liveStreamMessageTimeout.toLong()))
    }

    /**
     * Function to show inactivity alert for non-PIP play mode
     */
    @Keep
    fun showInactivityAlert() {
        LCrashlyticsManager.logEvent(TAG, "showInactivityAlert")
        // Fragment resources need an attached context, so an unattached fragment shows no alert
        // and schedules no close.
        if (isAdded) {
            if (this::mActivity.isInitialized) {
                dialog = Dialog(
                    null,
                    MessageStub.getMessage(mActivity.applicationContext, "livestreaming_no_activity_timeout"),
                    null,
                    resources.getString(R.string.dvr_delete_confirmation_yes),
                    null, null,
                    View.OnClickListener { view ->
                        LCrashlyticsManager.logEvent(TAG, "Clicked yes to inactivity alert")
                        stopInactivityTimer();
                    },
                    null
                )
                dialog?.show(mActivity, true)
                stopInactivityAlertTimer = Timer()
                stopInactivityAlertTimer?.schedule(object : TimerTask() {
                    @Keep
                    override fun run() {
                        LCrashlyticsManager.logEvent(TAG, "no action on inactivity alert. closing player")
                        // Views and finish() are reached through the main dispatcher because the
                        // task runs on the Timer thread.
                        CoroutineScope(Dispatchers.Main).launch {
                            showPlayerImage()
                            mActivity.finish()
                        }
                    }
                }, TimeUnit.SECONDS.toMillis(liveStreamMessageTimeout.toLong()))
            }
        }
    }

    /**
     * Function to dismiss the inactivity alert and restart the inactivity timer
     */
    @Keep
    fun stopInactivityTimer() {
        LCrashlyticsManager.logEvent(TAG, "method: stopInactivityTimer")
        dialog?.dismiss()
        if (stopInactivityAlertTimer != null) {
            stopInactivityAlertTimer?.cancel()
            stopInactivityAlertTimer = null
        }
        // A zero or negative liveStreamTimeout leaves the inactivity check off after the alert is
        // dismissed.
        if (liveStreamTimeout > 0) {
            startInactivityTimer()
        }
    }

    /**
     * Function to cancel the inactivity timer
     */
    @Keep
    private fun clearInactivityTimer() {
        LCrashlyticsManager.logEvent(TAG, "clearInactivityTimer")
        if (startInactivityAlertTimer != null) {
            startInactivityAlertTimer?.cancel()
            startInactivityAlertTimer = null
        }
    }

    /**
     * Function to start player pause timeout timer
     */
    @Keep
    private fun startPauseTimeoutTimer() {
        LCrashlyticsManager.logEvent(TAG, "startPauseTimeoutTimer")
        // The config value is in seconds. A value of zero or less falls back to 300, which is
        // 300000 ms, or five minutes.
        var duration = Utils.parseInteger(BrandsUtils.getConfig().stream_paused_duration)
        if (duration <= 0) {
            duration = 300
        }

        // An existing pause timer is kept as is, so repeated calls neither restart nor shorten its
        // deadline.
        if (mDVRPauseTimer == null) {
            mDVRPauseTimer = Timer()
            mDVRPauseTimer?.schedule(object : TimerTask() {
                @Keep
                override fun run() {
                    LCrashlyticsManager.logEvent(TAG, "startPauseTimeoutTimer - timer hit")
                    // The shared Utils flags are reset and close is marked as selected before the
                    // stream stops, so later checks see a user-style close rather than an error.
                    Utils.isStreamErrorOccured = false
                    Utils.isHeadPhoneUnplugged = false
                    Utils.isBatteryLow = false
                    Utils.player_close_btn_selected = true
                    CoroutineScope(Dispatchers.Main).launch {
                        stopStream(true)
                        showPlayerImage()
                        startBackgroundTimer()
                    }
                }
            }, TimeUnit.SECONDS.toMillis(duration.toLong()))
        }
    }
}
