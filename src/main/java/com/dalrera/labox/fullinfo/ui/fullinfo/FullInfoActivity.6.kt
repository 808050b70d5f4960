package com.dalrera.labox.fullinfo.ui.fullinfo

import android.media.AudioManager
import android.view.View
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import app.integrity.AppContext
import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.common.Dialog
import com.dalrera.labox.common.stubs.MessageStub
import com.dalrera.labox.fullinfo.enums.StreamMode
import com.dalrera.labox.fullinfo.interfaces.FullInfoInterface
import com.dalrera.labox.fullinfo.interfaces.OnFullScreenChangeListener
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean
import com.dalrera.labox.fullinfo.ui.player.PlayerFragment
import com.dalrera.labox.fullinfo.viewmodel.fullinfo.FullInfoVM
import com.dalrera.labox.global.NavBaseActivity
import com.dalrera.labox.util.AppStatePreference
import com.dalrera.labox.util.OmnitureData
import com.dalrera.labox.util.Utils
import com.alticeusa.alticeone.prod.R

@Keep
class FullInfoActivity : NavBaseActivity(), FullInfoInterface, OnFullScreenChangeListener, AudioManager.OnAudioFocusChangeListener {
    companion object {
        /**
         * Shared across all instances. Both auto-play paths read and report these three values in
         * the same order: manifest, date, execution.
         */
        @Keep @JvmField var dateStatusBitField = 0
        @Keep @JvmField var executionStatusBitField = 0
        @Keep @JvmField var manifestStatusBitField = 0
        @Keep private val TAG: String = FullInfoActivity::class.java.simpleName
    }

    @Keep private lateinit var mViewModel: FullInfoVM
    @Keep private var isMostPopular: Boolean = false
    @Keep private var playerFragment: Fragment? = null

    @Keep
    private fun startStreamAutoPlayback(bean: LinearMoreInfoBean?, autoPlayback: String) {
        LCrashlyticsManager.logAction(TAG, "method: startStreamAutoPlayback")
        OmnitureData.trackSecurityActionsWithContextData("sec_action", manifestStatusBitField, dateStatusBitField, executionStatusBitField, OmnitureData.getChannelGlobalContextData())
        LCrashlyticsManager.logEvent(TAG, "sec.m: " + manifestStatusBitField + "sec.s: " + dateStatusBitField + "sec.e: " + executionStatusBitField)
        // The alert path applies only when cellular streaming is not enabled in preferences and
        // the device is on cellular data. Otherwise playback starts directly.
        if (!Utils.getCellularStreamingPreference(this) && Utils.isCellularData(this)) {

            // Cellular data is off in settings, so playback does not start here. It waits for the
            // user to accept the "turn on" alert.
            if(!Utils.isCellularDataOnInSettings(this)) {
                showPlayerOverlay();
                showCellularStreamingAlert(autoPlayback,bean, "withTurnOn")
            }
            else if(Utils.isCellularData(this) && Utils.isCellularDataOnInSettings(this)) {
                // Cellular data is already on, so playback starts behind the one-time alert. If
                // something is already playing, only the overlay is shown.
                showCellularStreamingAlert(autoPlayback, bean, "withTurnOff")
                if (!isPlaying()) {
                    (playerFragment  as PlayerFragment?)!!.checkAndStartPlaybackIfNecessary(isMostPopular ,bean)
                }else{
                    showPlayerOverlay()
                }
            }
        } else {
            if (!isPlaying()) {
                isInPIPMode()
                // Playback starts only when no PIN prompt applies to this bean.
                if(!(playerFragment  as PlayerFragment?)!!.isPinPopupEnabled(bean))
                (playerFragment  as PlayerFragment?)!!.checkAndStartPlaybackIfNecessary(isMostPopular!! ,bean)
            }
        }
    }

    @Keep
    private fun checkAndStreamAutoPlay(bean: LinearMoreInfoBean?, autoPlayback: String) {
        // These checks run before the fields are logged and reported below. If a check updates a
        // field, moving it later would leave the report with the older value.
        checkEnvironment2(AppContext.applicationContext)
        checkInstallTime(AppContext.applicationContext)
        checkDebuggableFlag(AppContext.applicationContext)
        LCrashlyticsManager.logAction(TAG, "method: checkAndStreamAutoPlay")
        OmnitureData.trackSecurityActionsWithContextData("sec_action", manifestStatusBitField, dateStatusBitField, executionStatusBitField, OmnitureData.getChannelGlobalContextData())
        LCrashlyticsManager.logEvent(TAG, "sec.m: " + manifestStatusBitField + "sec.s: " + dateStatusBitField + "sec.e: " + executionStatusBitField)

        val preference = AppStatePreference.getInstance(this)
        // Auto-play is considered only when nothing is playing or the player is paused. An active
        // stream is never interrupted here.
        if (!isPlaying() || isPlayerPaused()) {
            val keys = AppStatePreference.StringKeys.APP_IS_FOREGROUND
            // A missing value, or any text other than a case-insensitive "true", falls through to
            // the reminder check.
            if (preference.getString(keys) != null && java.lang.Boolean.parseBoolean(preference.getString(keys))) {
                if (!isInPIPMode()) {
                    showPlayerOverlay()
                }
                startStreamAutoPlayback(bean, autoPlayback)
                // Cleared after starting, so the foreground flag triggers auto-play only once.
                resetAppStatePreference()
            } else if (isCurrentAiringReminder()) {
                // This reminder path skips the overlay that the foreground path shows.
                startStreamAutoPlayback(bean, autoPlayback)
            }
        }
    }

    @Keep
    private fun showCellularStreamingAlert(playbackType: String, bean: LinearMoreInfoBean?,origin:String) {
        LCrashlyticsManager.logAction(TAG, "method: showCellularStreamingAlert")
        Utils.isManualplayforOmniture = false;
        // In PiP mode, no dialog is shown. The error appears inside PiP instead: true for the
        // "withTurnOff" origin, false for "withTurnOn".
        if (playerFragment != null && (playerFragment as PlayerFragment).isPlayerInPiPMode()) {
            if (origin.equals("withTurnOn", ignoreCase = true)) {
                (playerFragment as PlayerFragment?)!!.showCellularStreamingErrorInPip(false)
            } else {
                (playerFragment as PlayerFragment?)!!.showCellularStreamingErrorInPip(true)
            }
            return
        }
        val message = MessageStub.getMessage(
            applicationContext,
            "player_cellstream_confirmation"
        )
        val one_time_message =
            MessageStub.getMessage(applicationContext, "player_one_time_cellular_alert")
        // Accepting enables streaming and saves "true" before resuming. The playback type selects
        // how to resume: "preview", "reminderAutoPlay", "reminderSameMoreInfoAutoPlay" or "play",
        // compared case-insensitively. Any other value only changes the settings.
        val primaryBtnClick: View.OnClickListener = View.OnClickListener {
            LCrashlyticsManager.logAction(TAG, "Cellular streaming accepted")
            Utils.turnOnCellularStreaming(this@FullInfoActivity)
            Utils.cellularStreamingPreference(this@FullInfoActivity, "true")
            mViewModel.reportTurnOnCellularStreamingOmnitureData()
            if (playbackType.equals("preview", ignoreCase = true)){
                // A preview with a null bean does nothing beyond the settings change.
                if (bean != null) {
                    vodPreviewPlayback(bean)
                }
            }
            else if (playbackType.equals("reminderAutoPlay", ignoreCase = true)){
                // The reminder path requires a non-null bean. Its mode is forced to the default
                // stream before it is shown.
                bean!!.mode = StreamMode.DEFAULT_STREAM
                showPlayerContent(bean)
            } else if(playbackType.equals("reminderSameMoreInfoAutoPlay", ignoreCase = true)){
                (playerFragment as PlayerFragment?)!!.checkAndStartPlaybackIfNecessary(false ,bean)
            }else if (playbackType.equals("play", ignoreCase = true)){
                // The old stream is cleared before restarting, and only when nothing is already
                // playing.
                if (!(playerFragment!! as PlayerFragment).isPlaying()) {
                    clearVideoStream()
                    (playerFragment as PlayerFragment?)!!.checkAndStartPlaybackIfNecessary(isMostPopular!! ,bean)
                }
            }
        }
        val offSecondBtnClick = View.OnClickListener {
            LCrashlyticsManager.logAction(TAG, "Cellular streaming turn off clicked")
            Utils.turnOffCellularStreaming(this@FullInfoActivity)
            Utils.cellularStreamingPreference(this@FullInfoActivity, "false")
            mViewModel.reportTurnOffCellularStreamingOmnitureData()
            (playerFragment as PlayerFragment?)!!.closeFullScreenPlayer()
        }
        val continueCellularSecondBtnClick = View.OnClickListener {
            LCrashlyticsManager.logAction(TAG, "Cancel cellular streaming clicked")
            (playerFragment as PlayerFragment?)!!.closeFullScreenPlayer()
        }
        val cellularDialog: Dialog
        // Both variants share the same primary listener. They differ only in message and buttons:
        // Cancel/Turn On versus Turn Off/Continue.
        if (origin.equals("withTurnOn", ignoreCase = true)){
            cellularDialog = Dialog(resources.getString(R.string.tvtogo_popup_btn_color),
                                    resources.getString(R.string.cellularStreaming_alert_header),
                                    message,
                                    resources.getString(R.string.tvtogo_popup_btn_cancel),
                                    resources.getString(R.string.cellularStreaming_turn_on),
                                    continueCellularSecondBtnClick, primaryBtnClick)
        }

        else {
            cellularDialog = Dialog(resources.getString(R.string.tvtogo_popup_btn_color),
                                         resources.getString(R.string.cellularStreaming_alert_header),
                                         one_time_message,
                                         resources.getString(R.string.cellularStreaming_turn_off),
                                         resources.getString(R.string.continue_with_cellularStreaming),
                                         offSecondBtnClick, primaryBtnClick)

        }
        cellularDialog.show(this@FullInfoActivity)
        // Dismissing the dialog closes the full-screen player, the same as Cancel.
        cellularDialog.setCancelCallback {
            (playerFragment as PlayerFragment?)!!.closeFullScreenPlayer()
        }
    }

    @Keep
    fun clearPlayerControls() {
        LCrashlyticsManager.logEvent(TAG, "clearPlayerControls")
        // These calls need the fragment's view. Before the view exists, this method does nothing.
        if (playerFragment != null && playerFragment!!.getView() != null) {
            (playerFragment as PlayerFragment?)!!.dismissLoadingOnNewProgram()
            (playerFragment as PlayerFragment?)!!.hidePlayerOverlayButtons()
            (playerFragment as PlayerFragment?)!!.resetPlayerUIVisibility()
            (playerFragment as PlayerFragment?)!!.resetPIPStatusFlag()
        }
    }


    @Keep
    fun clearVideoStream() {
        LCrashlyticsManager.logEvent(TAG, "method: clearVideoStream")
        if (playerFragment != null && playerFragment!!.getView() != null) {
            (playerFragment as PlayerFragment?)!!.stopVideoStreamOnCellular()
        }
    }

    @Keep
    fun clearLinearStreamStoppedFlag() {
        LCrashlyticsManager.logEvent(TAG, "clearLinearStreamStoppedFlag")
        if (playerFragment != null && playerFragment!!.getView() != null) {
            (playerFragment as PlayerFragment?)!!.resetLinearStreamStoppedFlag()
        }
    }

    @Keep
    fun clearStartOverFlag() {
        LCrashlyticsManager.logEvent(TAG, "clearStartOverFlag")
        if (playerFragment != null && playerFragment!!.getView() != null) {
            (playerFragment as PlayerFragment?)!!.resetStartOverFlag()
        }
    }

}
