package com.dalrera.labox.fullinfo.ui.player

import android.content.Context
import android.view.View
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.internal.StabilityInferred
import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.common.Dialog
import com.dalrera.labox.common.LaboxBaseFragment
import com.dalrera.labox.common.stubs.MessageStub
import com.dalrera.labox.databinding.FullInfoPlayerFragmentBinding
import com.dalrera.labox.fullinfo.enums.CellularData
import com.dalrera.labox.util.Utils
import com.alticeusa.alticeone.prod.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Keep
@StabilityInferred(parameters = 1)
open class PlayerFragment : LaboxBaseFragment() {

    lateinit var mContext: Context
    lateinit var mActivity: AppCompatActivity
    lateinit var playerFragmentDataBinding: FullInfoPlayerFragmentBinding

    @Keep
    private var isMostPopular: Boolean = false

    @Keep
    private var isPlayerInFullScreen: Boolean = false

    @Keep
    internal var isRecentlyVisited: Boolean = false

    @Keep
    private var isReminder: Boolean = false

    @Keep
    protected var isStreamPaused: Boolean = false

    @Keep
    var moduleType = ""

    /**
     * Hide the player overlay buttons
     */
    @Keep
    fun hidePlayerOverlayButtons() {
        LCrashlyticsManager.logEvent(TAG, "method: hidePlayerOverlayButtons")
        val userLog = "$TAG hidePlayerOverlayButtons"
        try {
            // Dialog dismissal and visibility changes run on the main dispatcher.
            CoroutineScope(Dispatchers.Main).launch {
                dismissQuickGuideView()
                // The full screen button is hidden only while the stream is playing.
                if (!isStreamPaused)
                // The full screen button stays visible while the stream is paused
                {
                    playerFragmentDataBinding.fullInfoIvPlayerFullScreen.visibility = View.GONE
                }
            }
        } catch (e: Exception) {
            LCrashlyticsManager.logException(e)
        }
    }

    @Keep
    private fun checkCellularDataStatus(playBack: Boolean) {
        LCrashlyticsManager.logEvent(TAG, "method: checkCellularDataStatus")
        val userLog = "$TAG checkCellularDataStatus"
        // Arguments are, in order: the saved app preference, the device setting, and whether the
        // current connection is cellular.
        mViewModel.checkCellularData(
            Utils.getCellularStreamingPreference(mContext),
            Utils.isCellularDataOnInSettings(mContext), Utils.isCellularData(mContext)
        )
        // The initial player analytics are reported before the cellular status observer is
        // attached.
        reportInitialFullInfoPlayerOmnitureData()
        mViewModel.cellularDataStatus.observe(viewLifecycleOwner) {
            if (it != null) {
                when (it) {
                    CellularData.START_STREAMING -> {
                        initializeVideoPlayback()
                    }
                    CellularData.TURN_ON -> {
                        showCellularStreamingAlert(
                            "play",
                            "withTurnOn",
                            null, null
                        )
                    }
                    CellularData.TURN_OFF -> {
                        showCellularStreamingAlert(
                            "play",
                            "withTurnOff",
                            null, null
                        )
                        // Even after the turn-off alert, VOD and DVR_RECORD items (matched
                        // ignoring case) start playback when playBack is true. A recently visited
                        // item starts playback regardless of module type.
                        if ((("VOD".equals(
                                moduleType,
                                true
                            ) || "DVR_RECORD".equals(moduleType, true)) && playBack) ||
                            isRecentlyVisited
                        ) {
                            initializeVideoPlayback()
                        }

                    }
                    else -> {
                        val userLog = "$TAG - checkCellularDataStatus - Nothing to do here."
                    }
                }

                // The observer is removed only after the first non-null status, so each call acts
                // on one cellular decision. A null value leaves the observer attached to wait for
                // the next one.
                mViewModel.cellularDataStatus.removeObservers(viewLifecycleOwner)
            }
        }
    }

    @Keep
    private fun reportInitialFullInfoPlayerOmnitureData() {
        LCrashlyticsManager.logEvent(TAG, "method: reportInitialFullInfoPlayerOmnitureData")
        val userLog = "$TAG reportInitialFullInfoPlayerOmnitureData"
        // These observers update the fields when their LiveData delivers a value. The report call
        // below reads the fields as they stand at that moment.
        mViewModel.isMostPopular().observe(
            viewLifecycleOwner,
            { isMostPopular = it })

        mViewModel.isReminder().observe(viewLifecycleOwner,
            { isReminder = it })

        mViewModel.reportInitialFullInfoPlayerDataToOmniture(
            isPlayerInFullScreen,
            isMostPopular, isRecentlyVisited, isReminder, moduleType
        )
    }

    /**
     * show the cellular streaming error while in PIP
     * @param isEnabled: true shows the cellular streaming on message, false the off message.
     */
    @Keep
    fun showCellularStreamingErrorInPip(isEnabled: Boolean) {
        LCrashlyticsManager.logEvent(TAG, "method: showCellularStreamingErrorInPip")
        val userLog = "$TAG showCellularStreamingErrorInPIP"
        hidePlayerErrorOnPIP()
        // true selects the "on" string and false the "off" string. Either way, the previous PiP
        // error is hidden first.
        if (isEnabled) {
            val string = mActivity.resources.getString(R.string.cellular_streaming_on)
            displayProgramErrorInfoForPIP(string)
        } else {
            val string = mActivity.resources.getString(R.string.cellular_streaming_off)
            displayProgramErrorInfoForPIP(string)
        }

        removePictureInPicture(R.drawable.ic_pause_24dp, "pause", 2)
    }

    /**
     * Displays the Cellular Streaming Alert, or the cellular streaming error while in PIP
     * @param playbackType String which indicates where the action is called, e.g. play or startOver
     * @param action String which indicates what to show on the alert. Available action values
     * are: withTurnOn; withTurnOff
     * @param dvrFlag Boolean indicator for a DVR item, null when not given
     * @param vodFlag Boolean indicator for a VOD item, null when not given
     */
    @Keep
    private fun showCellularStreamingAlert(
        playbackType: String,
        action: String,
        dvrFlag: Boolean?,
        vodFlag: Boolean?
    ) {
        LCrashlyticsManager.logEvent(TAG, "method: showCellularStreamingAlert")
        val userLog = "$TAG showCellularStreamingAlert"
        // Playback triggered from this alert is not reported to Omniture as a manual play.
        Utils.isManualplayforOmniture = false
        val cellularStreamingMsg = MessageStub.getMessage(
            mActivity.applicationContext,
            "player_cellstream_confirmation"
        )
        val cellularStreamingMsg_off =
            MessageStub.getMessage(mActivity.applicationContext, "player_one_time_cellular_alert")

        val cellularStreamingDialog =
            if (dvrFlag != null && vodFlag != null) { // DVR and VOD flags given
                if ("withTurnOn".equals(action, true)) {
                    val buttonColor = mActivity.resources.getString(R.string.tvtogo_popup_btn_color)
                    val alertHeader =
                        mActivity.resources.getString(R.string.cellularStreaming_alert_header)
                    val cancelButton =
                        mActivity.resources.getString(R.string.tvtogo_popup_btn_cancel)
                    val okButton = mActivity.resources.getString(R.string.cellularStreaming_turn_on)
                    val message = cellularStreamingMsg
                    val cancelCellularStreaming = getCancelCellularStreamingListener(true)
                    val turnOnCellular = getDVRVODTurnOnCellularStreamingListener(
                        playbackType, dvrFlag, vodFlag
                    )

                    LCrashlyticsManager.logEvent(
                        TAG,
                        "cellular streaming turn on alert displayed"
                    )
                    Dialog(
                        buttonColor,
                        alertHeader,
                        message,
                        cancelButton,
                        okButton,
                        cancelCellularStreaming,
                        turnOnCellular
                    )
                } else {
                    val buttonColor = mActivity.resources.getString(R.string.tvtogo_popup_btn_color)
                    val alertHeader =
                        mActivity.resources.getString(R.string.cellularStreaming_alert_header)
                    val cancelButton =
                        mActivity.resources.getString(R.string.cellularStreaming_turn_off)
                    val okButton =
                        mActivity.resources.getString(R.string.continue_with_cellularStreaming)
                    val message = cellularStreamingMsg_off

                    val turnOffCellularStreaming = getTurnOffCellularStreamingListener(true)
                    val turnOnCellular = getDVRVODTurnOnCellularStreamingListener(
                        playbackType, dvrFlag, vodFlag
                    )

                    LCrashlyticsManager.logEvent(
                        TAG,
                        "cellular streaming turn off alert displayed"
                    )
                    Dialog(
                        buttonColor,
                        alertHeader,
                        message,
                        cancelButton,
                        okButton,
                        turnOffCellularStreaming,
                        turnOnCellular
                    )
                }
            } else { // No DVR or VOD flags given
                if ("withTurnOn".equals(action, true)) {
                    val buttonColor = mActivity.resources.getString(R.string.tvtogo_popup_btn_color)
                    val alertHeader =
                        mActivity.resources.getString(R.string.cellularStreaming_alert_header)
                    val cancelButton =
                        mActivity.resources.getString(R.string.tvtogo_popup_btn_cancel)
                    val okButton = mActivity.resources.getString(R.string.cellularStreaming_turn_on)
                    val message = cellularStreamingMsg

                    val cancelCellularStreaming = getCancelCellularStreamingListener(false)
                    val turnOnCellular = getTurnOnCellularStreamingListener(playbackType)

                    // Only in the no-flags turn-on case is the stream stopped before the alert, so
                    // nothing plays on cellular while the user decides.
                    stopVideoStreamOnCellular()
                    Dialog(
                        buttonColor,
                        alertHeader,
                        message,
                        cancelButton,
                        okButton,
                        cancelCellularStreaming,
                        turnOnCellular
                    )
                } else {
                    val buttonColor = mActivity.resources.getString(R.string.tvtogo_popup_btn_color)
                    val alertHeader =
                        mActivity.resources.getString(R.string.cellularStreaming_alert_header)
                    val cancelButton =
                        mActivity.resources.getString(R.string.cellularStreaming_turn_off)
                    val okButton =
                        mActivity.resources.getString(R.string.continue_with_cellularStreaming)
                    val message = cellularStreamingMsg_off

                    val turnOffCellularStreaming = getTurnOffCellularStreamingListener(false)
                    val turnOnCellular = getTurnOnCellularStreamingListener(playbackType)
                    Dialog(
                        buttonColor,
                        alertHeader,
                        message,
                        cancelButton,
                        okButton,
                        turnOffCellularStreaming,
                        turnOnCellular
                    )
                }
            }

        // In PiP the dialog is built but never shown. The PiP message reflects the current state:
        // the "withTurnOn" prompt means streaming is off, so the off message is shown, and
        // "withTurnOff" shows the on message.
        if (isPlayerInPiPMode()) {
            if ("withTurnOn".equals(action, true)) {
                showCellularStreamingErrorInPip(false)
            } else {
                showCellularStreamingErrorInPip(true)
            }
        } else {
            cellularStreamingDialog.show(mActivity)
            // The cancel callback is attached after show(). When both flags are given, cancelling
            // also stops the stream before closing the full screen player. Otherwise it only logs
            // and closes.
            val cancelled = if (dvrFlag != null && vodFlag != null) {
                Dialog.OnCancelListener {
                    stopVideoStreamOnCellular()
                    closeFullScreenPlayer()
                }
            } else {
                Dialog.OnCancelListener {
                    LCrashlyticsManager.logEvent(TAG, "cellular stream cancel clicked")
                    closeFullScreenPlayer()
                }
            }

            cellularStreamingDialog.setCancelCallback(cancelled)
        }

    }

    /**
     * Handle the turn on click
     */
    @Keep
    private fun getTurnOnCellularStreamingListener(playbackType: String): View.OnClickListener {
        LCrashlyticsManager.logEvent(TAG, "method: getTurnOnCellularStreamingListener")
        val userLog = "$TAG getTurnOnCellularStreamingListener"
        return View.OnClickListener {
            LCrashlyticsManager.logEvent(TAG, "cellular streaming clicked")
            Utils.turnOnCellularStreaming(mContext)
            // The preference is stored as the string "true", not as a Boolean.
            Utils.cellularStreamingPreference(mContext, "true")

            mViewModel.reportCellularStreamOnOmnitureData()

            if (playbackType.equals(
                    "startOver", true
                )
            ) {
                playStartOver()
            } else {
                // For "play", playback starts only if nothing is already playing. Any playback
                // type other than "startOver" or "play" does nothing after the preference is
                // saved.
                if ("play".equals(playbackType, true) && !isPlaying()) {
                    initializeVideoPlayback()
                }
            }
        }
    }

    /**
     * Handle the turn off click - turn off cellular streaming in the app
     */
    @Keep
    private fun getTurnOffCellularStreamingListener(isDvrOrVOD: Boolean): View.OnClickListener {
        LCrashlyticsManager.logEvent(TAG, "method: getTurnOffCellularStreamingListener")
        val userLog = "$TAG getTurnOffCellularStreamingListener"
        return View.OnClickListener {
            Utils.turnOffCellularStreaming(mContext)
            Utils.cellularStreamingPreference(mContext, "false")
            mViewModel.reportCellularStreamOffOmnitureData()

            // The full screen player is always closed. The stream is stopped first only for
            // DVR/VOD items.
            if (isDvrOrVOD) {
                stopVideoStreamOnCellular()
            }

            closeFullScreenPlayer()
        }
    }

    companion object {
        @Keep
        protected val TAG: String = PlayerFragment::class.java.simpleName
    }
}
