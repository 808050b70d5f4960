package com.dalrera.labox.fullinfo.ui.player

import android.content.Context
import androidx.annotation.Keep
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import com.alticeusa.alticeone.prod.R
import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.common.LaboxBaseFragment
import com.dalrera.labox.common.stubs.MessageStub
import com.dalrera.labox.fullinfo.composables.LoadPlayer10BackwardButton
import com.dalrera.labox.fullinfo.composables.LoadPlayer30ForwardButton
import com.dalrera.labox.fullinfo.composables.LoadPlayerCCButton
import com.dalrera.labox.fullinfo.composables.LoadPlayerPlayPauseButton
import com.dalrera.labox.fullinfo.composables.LoadPlayerSAPButton
import com.dalrera.labox.fullinfo.composables.LoadPlayerStartOverButton
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean
import com.dalrera.labox.fullinfo.viewmodel.player.PlayerViewModel
import com.dalrera.labox.util.Utils

@Keep
open class PlayerFragment : LaboxBaseFragment() {

    companion object {
        @Keep
        protected val TAG = PlayerFragment::class.java.simpleName
    }

    @Keep
    lateinit var mContext: Context

    @Keep
    protected lateinit var mViewModel: PlayerViewModel

    @Keep
    var moduleType = ""

    @Keep
    private var ffEnabled = false

    @Keep
    private val backwardClickListener = { onBackwardPress() }

    @Keep
    private val forwardClickListener = { onForwardPress() }

    @Keep
    private val startOverClickListener = { onStartOverPress() }

    @Keep
    private val playPausePlaybackListener = { onPlayPause() }

    @Keep
    private val secondaryAudioOnOffListener = { onSecondaryAudioOnOff() }

    @Keep
    private val subtitleTracksOnOffListener = { onSubTitleOnOff() }

    @Keep
    @Composable
    fun PopulatePlayerOptions(
        playPauseToggleValue: Boolean,
        infoBean: LinearMoreInfoBean?,
        isShowPlayerControlsUI: Boolean,
        fadeOutAlphaValue: Float
    ) {
        LCrashlyticsManager.logEvent(TAG, "method: PopulatePlayerOptions")
        val isSettingsIconVisible = mViewModel.playerSettingsIconVisibility.value
        Row(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // While settings are active only the SAP and CC toggles render, and every playback
            // control is left out.
            if (::mViewModel.isInitialized && isSettingsActive()) {
                LoadPlayerSAPButton(mViewModel.isPlayerSAPOn.value, secondaryAudioOnOffListener)
                LoadPlayerCCButton(mViewModel.isPlayerCCOn.value, subtitleTracksOnOffListener)
            } else if (isShowPlayerControlsUI) {
                Row(
                    modifier = Modifier
                        .fillMaxHeight()
                        .fillMaxWidth()
                        .alpha(fadeOutAlphaValue),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A null bean or a blank moduleType renders an empty row. Matching below is
                    // exact-case, unlike logPlayerOmnitureError, which ignores case.
                    if (infoBean != null && !infoBean.moduleType.isNullOrBlank()) {
                        when (infoBean.moduleType) {
                            "LINEAR" -> {
                                    // The start-over button needs both a startoverable program and
                                    // no PIN popup for this bean.
                                    if (infoBean.startOverable)
                                        if (!isPinPopupEnabled(infoBean))
                                            LoadPlayerStartOverButton(startOverClickListener)

                            }
                            "VOD" -> {
                                        LoadPlayer10BackwardButton(backwardClickListener)
                                        LoadPlayerPlayPauseButton(
                                            playPausePlaybackListener, playPauseToggleValue, infoBean.moduleType)
                                        LoadPlayer30ForwardButton(ffEnabled, forwardClickListener)
                            }
                            "STARTOVER" -> {
                                // Until the LiveData emits, this reads false, so forward stays
                                // disabled on first composition.
                                val fastForwardEnabled by mViewModel.isFastForwardEnabled.observeAsState(false)
                                // Kept in a field so the VOD branch reuses the last value seen
                                // here. It stays false if this branch has never composed.
                                ffEnabled = fastForwardEnabled
                                    // Start-over controls appear only once the start-over period
                                    // has elapsed and no PIN popup applies.
                                    if (infoBean.isStartOverPeriodElapsed){
                                        if (!isPinPopupEnabled(infoBean)) {
                                            LoadPlayer10BackwardButton(backwardClickListener)
                                            LoadPlayerStartOverButton(startOverClickListener)
                                            LoadPlayerPlayPauseButton(
                                                playPausePlaybackListener, playPauseToggleValue, infoBean.moduleType)
                                            LoadPlayer30ForwardButton(fastForwardEnabled, forwardClickListener)
                                        }
                                    }
                            }
                            "DVR_RECORD" -> {
                                        LoadPlayer10BackwardButton(backwardClickListener)
                                        LoadPlayerPlayPauseButton(
                                            playPausePlaybackListener, playPauseToggleValue, infoBean.moduleType)
                                        // DVR playback always enables the 30-second forward
                                        // button, whatever the view model says.
                                        LoadPlayer30ForwardButton(true, forwardClickListener)
                            }
                            else -> {}
                        }
                    }
                }
            }
        }
    }

    @Keep
    private fun getGreenMessageTitle(title: String): String {
        LCrashlyticsManager.logEvent(TAG, "method: getGreenMessageTitle")
        val greenMessageTitle = splitGreenMessageTitle(title)
        // Needs at least two parts, with a non-blank second part. For example, ["x", "  Hello "]
        // gives "Hello". Otherwise the default title string is used.
        if (greenMessageTitle.size > 1 && greenMessageTitle[1].trim { it <= ' ' }.isNotEmpty()) {
            return greenMessageTitle[1].trim { it <= ' ' }
        }

        return mContext.getString(R.string.green_message_default_title)
    }

    /**
     * log Omniture error state
     */
    @Keep
    internal fun logPlayerOmnitureError(errorCode: Int, sessionId: String, isVODContent: Boolean, message: String, isStartOverPlayback : Boolean ,streamPath : String,hours: Int, mins: Int, errorDescription: String,failureCount: Int, sessionString: String) {
        LCrashlyticsManager.logEvent(TAG, "method: logPlayerOmnitureError")
        val errorMessageWithCode = MessageStub.getMessage(mContext, "player_streaming_stops")
        val networkType =  Utils.getNetworkType(mContext)
        // The per-module cases below append " (code)". For a formattedError of "E1",
        // pipDialogMessage becomes "Error:  (E1)", with two spaces.
        var errorMessageToLog = Utils.getStreamingErrorMessage(errorMessageWithCode).trim { it <= ' ' }
        var pipDialogMessage = "Error: "
        // A blank moduleType appends no code and logs no session, but the error is still reported
        // and shown.
        if (!moduleType.isBlank()) {
            when {
                // Both DVR module types share the "DVR" error prefix. Comparison ignores case.
                moduleType.equals("DVR_SCHEDULE", true) || moduleType.equals("DVR_RECORD", true) ->{
                    val formattedError = mapErrorCodes(errorCode, message, "DVR")
                    errorMessageToLog += " ($formattedError)"
                    pipDialogMessage +=" ($formattedError)"
                    // Session logging happens only for VOD content. The last field joins session
                    // and attempt, e.g. "abc" and 2 give "abc-2".
                    if (isVODContent)
                    { mViewModel.buildDVRLogSessionCall(formattedError,mContext.getString(R.string.dvrplayback_logsession_url))
                        mViewModel.buildLoggingSvcEntity(errorCode.toString(),sessionId, networkType,streamPath,"DVR Player", "$sessionString-$failureCount")
                    }
                }

                moduleType.equals("STARTOVER", true) ->{
                    val formattedError = mapErrorCodes(errorCode, message, "SO")
                    errorMessageToLog += " ($formattedError)"
                    pipDialogMessage +=" ($formattedError)"
                    if (isVODContent)
                    { mViewModel.buildStartOverLogSessionCall(formattedError,mContext.getString(R.string.vodplayback_startoverlogsession_url))
                        mViewModel.buildLoggingSvcEntity(errorCode.toString(),sessionId, networkType,streamPath,"Restart Player", "$sessionString-$failureCount")
                    }
                }
                moduleType.equals("VOD", true) ->{
                    val formattedError = mapErrorCodes(errorCode, message, "VOD")
                    errorMessageToLog += " ($formattedError)"
                    pipDialogMessage +=" ($formattedError)"
                if (isVODContent)
                { mViewModel.buildVODLogSessionCall(formattedError,mContext.getString(R.string.vodplayback_logsession_url))
                    mViewModel.buildLoggingSvcEntity(errorCode.toString(),sessionId, networkType,streamPath,"VOD Player", "$sessionString-$failureCount")
                }
                }
                moduleType.equals("LINEAR", true) ->{
                        val formattedError = mapErrorCodes(errorCode, message, "Live")
                        errorMessageToLog += " ($formattedError)"
                        pipDialogMessage +=" ($formattedError)"
                      // Linear playback builds only the logging service entity, with no
                      // log-session call.
                      if (isVODContent)
                          mViewModel.buildLoggingSvcEntity(errorCode.toString(),sessionId, networkType,streamPath,"Linear Player", "$sessionString-$failureCount")
                       }
                       }

                         }
        // Reported for every module type, including blank or unmatched ones.
        mViewModel.reportPlayerErrorOmnitureData(errorCode, sessionId, errorMessageToLog ,isStartOverPlayback ,moduleType,hours,mins,errorDescription,streamPath)
        // Set before any UI is shown, so code reading this flag sees the error state already.
        Utils.isStreamErrorOccured = true
        // In PiP mode the short pipDialogMessage is shown inside the PiP window instead of the
        // full error dialog.
        if (isPlayerInPiPMode()) {
            hidePlayerErrorOnPIP()
            displayProgramErrorInfoForPIP(pipDialogMessage)
            removePictureInPicture(R.drawable.ic_pause_24dp, "pause", 2)
        } else {
            showErrorDialog(errorMessageToLog)
        }
    }


}
