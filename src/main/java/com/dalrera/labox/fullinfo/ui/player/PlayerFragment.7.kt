package com.dalrera.labox.fullinfo.ui.player

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.view.View
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.common.LaboxBaseFragment
import com.dalrera.labox.common.PinDialog.PinPopupFragment
import com.dalrera.labox.common.SwipeMenu.BaseDialogFragment
import com.dalrera.labox.databinding.FullInfoPlayerFragmentBinding
import com.dalrera.labox.fullinfo.enums.PlayMode
import com.dalrera.labox.fullinfo.extensionfunctions.parseSafelyToInt
import com.dalrera.labox.fullinfo.interfaces.FullInfoInterface
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean
import com.dalrera.labox.fullinfo.model.DorsafenInsightsEntity
import com.dalrera.labox.fullinfo.playererrorhandling.PlayerErrorHandler
import com.dalrera.labox.fullinfo.ui.fullinfo.FullInfoActivity
import com.dalrera.labox.fullinfo.viewmodel.player.PlayerViewModel
import com.dalrera.labox.global.BaseActivity
import com.dalrera.labox.global.LaBoxConstants
import com.dalrera.labox.settings.parentalcontrols.ParentalControlPresenter
import com.dalrera.labox.stbpicker.STBPickerFragment
import com.dalrera.labox.util.DateNTimeUtils
import com.dalrera.labox.util.Utils
import com.alticeusa.alticeone.prod.R
import com.dorsafen.insight.agent.api.ContentQuality
import dorsafen.insight.agent.Agent
import dorsafen.otv.sdk.statistics.OTVNetworkStatistics
import dorsafen.otv.sdk.statistics.OTVNetworkStatisticsListener

@Keep
open class PlayerFragment : LaboxBaseFragment() {
    /*region backwardClickListener*/
    @Keep
    private val backwardClickListener = {
        LCrashlyticsManager.logEvent(TAG, "backwardClickListener")
        setStreamPaused(false)
        mViewModel.playerPauseButtonToggle.value = false
        Utils.isHeadPhoneUnplugged = false
        Utils.isBatteryLow = false
        setFadeoutAnimation()
        if (Utils.isStartOverCurrentAiring) {
            // Trick play picks one path. A start-over of the current airing uses its own rewind. A
            // DVR paused by a network switch resumes through the network-switch path. Otherwise
            // the player is queued with false for backward.
            startOverRewind()
        } else if (isDVRPausedOnNetworkSwitch) {
            startDVRPlayOnNetworkSwitch(false, false)
        } else {
            quePlayer(false)
        }
        addPictureInPicture(R.drawable.ic_pause_24dp, "pause", 2, 0)
        mViewModel.reportRewindClickOmnitureData(
            isPlayerInFullScreen(),
            moduleType
        )
    }
    /*endregion backwardClickListener*/

    /*region castToSTBListener*/
    @Keep
    private val castToSTBListener = {
        LCrashlyticsManager.logEvent(TAG, "castToSTBListener")
        try {
            // The set-top-box picker opens only when the user is at home and has boxes. Any
            // exception while building or showing it is logged rather than rethrown.
            if (Utils.isUserInHome() && Utils.hasBoxes()) {
                val stbPickerFragment = STBPickerFragment()
                stbPickerFragment.isCancelable = true
                stbPickerFragment.setStyle(
                    DialogFragment.STYLE_NO_TITLE,
                    R.style.Dialog_NoTitle
                )
                if (getMoreInfoBean() != null) {
                    // The preview flag is copied onto the bean before it is handed to the picker,
                    // so the cast knows whether a preview is being sent.
                    getMoreInfoBean()!!.isPreviewCasting = isPreview
                    stbPickerFragment.setFullInfoData(
                        getMoreInfoBean(),
                        moduleType,
                        isPlayerInFullScreen().toString()
                    )
                }
                stbPickerFragment.show(mActivity.supportFragmentManager, BaseDialogFragment.TAG)
            }
        } catch (e: Exception) {
            LCrashlyticsManager.logException(e)
        }
    }
    /*endregion castToSTBListener*/

    /*region closeButtonClickListener*/
    @Keep
    private val closeButtonClickListener = {
        LCrashlyticsManager.logEvent(TAG, "closeButtonClickListener")
        if (isPlayerInFullScreen()) {
            closeFullScreenPlayer()
        } else {
            closeFullInfoPlayer()
        }
    }
    /*endregion closeButtonClickListener*/

    /*region forwardClickListener*/
    @Keep
    private val forwardClickListener = {
        LCrashlyticsManager.logEvent(TAG, "forwardClickListener")
        setStreamPaused(false)
        mViewModel.playerPauseButtonToggle.value = false
        Utils.isHeadPhoneUnplugged = false
        Utils.isBatteryLow = false
        setFadeoutAnimation()
        if (Utils.isStartOverCurrentAiring) {
            // This mirrors the backward listener, passing true for the forward direction to both
            // the network-switch path and quePlayer.
            startOverForward()
        } else if (isDVRPausedOnNetworkSwitch) {
            startDVRPlayOnNetworkSwitch(false, true)
        } else {
            quePlayer(true)
        }
        addPictureInPicture(R.drawable.ic_pause_24dp, "pause", 2, 0)
        mViewModel.reportFastForwardClickOmnitureData(
            isPlayerInFullScreen(),
            moduleType
        )
    }
    /*endregion forwardClickListener*/

    /*region fullScreenClickListener*/
    @Keep
    private val fullScreenClickListener = View.OnClickListener {
        LCrashlyticsManager.logEvent(TAG, "fullScreenClickListener")
        onFullScreenClicked()
    }
    /*endregion fullScreenClickListener*/

    /*region networkStatisticsListener*/
    @Keep
    private val networkStatisticsListener = object : OTVNetworkStatisticsListener {
        @Keep
        override fun availableBitratesChanged(bitrates: IntArray?) {
            LCrashlyticsManager.logEvent(TAG, "method: availableBitratesChanged")
        }

        @Keep
        override fun selectedBitrateChanged(newBitrate: Int) {
            LCrashlyticsManager.logEvent(TAG,"method: selectedBitrateChanged. newly selected bitrate is " + newBitrate)
        }

        @Keep
        override fun urlChanged(old: String?, newer: String?) {
            LCrashlyticsManager.logEvent(TAG, "method: urlChanged")
        }

        @Keep
        override fun errorChanged(error: Int, message: String?) {
            LCrashlyticsManager.logEvent(TAG, "method: errorChanged")
            // playerError is read from otvNetworkStatistics, while the HTTP code and message come
            // from the callback arguments. A null or blank message is stored as "" so the error
            // report always gets a non-null text.
            playerError = otvNetworkStatistics.error
            playerHttpError = error
            playerHttpErrorMessage = if (message.isNullOrBlank()) "" else message
        }
    }
    /*endregion networkStatisticsListener*/

    /*region onCompletionListener*/
    @Keep
    private val onCompletionListener = MediaPlayer.OnCompletionListener {
        /*
         * Marks the playback as completed and closes the PiP window or the player
         */
        LCrashlyticsManager.logEvent(TAG, "onCompletionListener")
        // Playback is marked complete and the close flag is set before closing, as if the close
        // button had been pressed. In picture-in-picture mode the PiP window is dismissed instead
        // of the full-screen player.
        setPlaybackCompleted(true)
        Utils.player_close_btn_selected = true
        if (isPlayerInPiPMode) {
            dismissPiPOnPlaybackComplete()
        } else {
            onFullScreenPlayerClosed()
        }
    }
    /*endregion onCompletionListener*/

    /*region onErrorListener*/
    @Keep
    private val onErrorListener = MediaPlayer.OnErrorListener { mediaPlayer, what, extra ->
        LCrashlyticsManager.logEvent(TAG, "onErrorListener")
        val error = PlayerErrorHandler.getError(what)
        val extraInformation = PlayerErrorHandler.getExtraInformation(what, extra)
        // Only when the stream error flag is not yet set does the full error path run. It captures
        // the failed URL, reports to the insight agent, stops the player and shows the error
        // screen. If the flag is already set, only a "Failed" status is recorded.
        if (!Utils.isStreamErrorOccured) {
            // mContext is lateinit. Checking it first stops an error that arrives before the
            // context is assigned from throwing while the status is built.
            if (::mContext.isInitialized) {
                mViewModel.updatePlayerStatusEntity(
                    "Ready",
                    DateNTimeUtils.getTimeForLogSession(),
                    Utils.getNetworkType(mContext)
                )
            }
            // The failed URL is read before onPlayerEngineVideoError so that the report carries
            // the URL that failed. The three playerError fields passed with it are the last values
            // written by networkStatisticsListener.errorChanged.
            currentStreamingURL = getOTVCurrentFailedURL()
            mInsightAgent?.addMediaPlayerError(mediaPlayer, what, extra)
            onPlayerEngineVideoError(
                extra,
                extraInformation,
                currentStreamingURL,
                playerError = playerError,
                playerHttpError = playerHttpError,
                playerHttpErrorMessage = playerHttpErrorMessage,
                errIndex = what,
                errName = error
            )
            //Stop the player
            stopPlayerOnError()
            //dismiss PiP and display the player error screen
            removePiPAndDisplayError()
        } else {
            if (::mContext.isInitialized) {
                mViewModel.updatePlayerStatusEntity(
                    "Failed",
                    DateNTimeUtils.getTimeForLogSession(),
                    Utils.getNetworkType(mContext)
                )
            }
        }
        // Returning true marks the error as handled under the OnErrorListener contract, so the
        // player does not go on to call the completion listener for the same failure.
        true
    }
    /*endregion onErrorListener*/

    /*region onInfoListener*/
    @Keep
    private val onInfoListener = MediaPlayer.OnInfoListener { _, what, extra ->
        LCrashlyticsManager.logEvent(TAG, "onInfoListener")
        var additionalInfo: String = ""
        when (what) {
            MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING -> {
                LCrashlyticsManager.logEvent(TAG, "onInfoListener - MEDIA_INFO_BAD_INTERLEAVING")
                additionalInfo = "MEDIA_INFO_BAD_INTERLEAVING"
            }

            MediaPlayer.MEDIA_INFO_BUFFERING_END -> {
                LCrashlyticsManager.logEvent(TAG, "onInfoListener - MEDIA_INFO_BUFFERING_END")
                isBuffering = false
                // -1 means "not buffering". BUFFERING_START replaces it with the current time, and
                // BUFFERING_END resets it.
                mBufferingStartTimeInMilliseconds = -1L
            }

            MediaPlayer.MEDIA_INFO_BUFFERING_START -> {
                LCrashlyticsManager.logEvent(TAG, "onInfoListener - MEDIA_INFO_BUFFERING_START")
                isBuffering = true
                mBufferingStartTimeInMilliseconds = DateNTimeUtils.getCurrentTimeInMills()
            }

            MediaPlayer.MEDIA_INFO_METADATA_UPDATE -> {
                LCrashlyticsManager.logEvent(TAG, "onInfoListener - MEDIA_INFO_METADATA_UPDATE")
                if (extra == 1) {
                    //subtitle tracks changes
                    LCrashlyticsManager.logEvent(TAG, "onInfoListener - MEDIA_INFO_METADATA_EXTRA_TRACKS_CHANGED")
                    setSubtitleTracks(playerFragmentDataBinding.videoView.otvTrackInfo)
                }
            }

            MediaPlayer.MEDIA_INFO_UNKNOWN -> {
                LCrashlyticsManager.logEvent(TAG, "onInfoListener - MEDIA_INFO_METADATA_EXTRA_TRACKS_CHANGED")
                additionalInfo = "MEDIA_INFO_UNKNOWN"
            }

            MediaPlayer.MEDIA_INFO_NOT_SEEKABLE -> {
                LCrashlyticsManager.logEvent(TAG, "onInfoListener - MEDIA_INFO_NOT_SEEKABLE")
            }

            // stall reported by the player
            799 -> {
                // A stall does not stop playback here. It only runs the same streaming-error check
                // as rendering start.
                LCrashlyticsManager.logEvent(TAG, "onInfoListener - MEDIA_INFO_STALLED")
                checkIfStreamingErrorOccurred()
            }

            MediaPlayer.MEDIA_INFO_SUBTITLE_TIMED_OUT -> {
                LCrashlyticsManager.logEvent(TAG, "onInfoListener - MEDIA_INFO_SUBTITLE_TIMED_OUT")
                additionalInfo = "MEDIA_INFO_SUBTITLE_TIMED_OUT"
            }

            MediaPlayer.MEDIA_INFO_UNSUPPORTED_SUBTITLE -> {
                LCrashlyticsManager.logEvent(TAG, "onInfoListener - MEDIA_INFO_UNSUPPORTED_SUBTITLE")
            }

            MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING -> {
                LCrashlyticsManager.logEvent(TAG, "onInfoListener - MEDIA_INFO_VIDEO_TRACK_LAGGING")
                additionalInfo = "MEDIA_INFO_VIDEO_TRACK_LAGGING"
            }

            MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> {
                LCrashlyticsManager.logEvent(TAG, "onInfoListener - MEDIA_INFO_VIDEO_RENDERING_START")
                isStreamRunning = true
                BaseActivity.playerState = true
                if (Utils.isPiPFeatureAvailable()) {
                    enableMinimizeBtn = true
                }
                if (!isPlayerInPiPMode) {
                    // The controls, seek bar and info bar are shown only outside
                    // picture-in-picture, where there is no room for them.
                    mViewModel.composeFadeOutAnim.value = 1.0F // Full opaque
                    mViewModel.playerSeekBarProgramTimeVisibility.value = true
                    setPlayerControlsVisibility(true)
                    setCloseBcIconVisibility(true)
                    invokeInfoBar()
                }
                // The pause action is added to picture-in-picture only for the module types that
                // can be paused and sought.
                if ("DVR_RECORD".equals(
                        moduleType,
                        ignoreCase = true
                    ) || "VOD".equals(
                        moduleType,
                        ignoreCase = true
                    ) || "STARTOVER".equals(
                        moduleType,
                        ignoreCase = true
                    )
                ) {
                    addPictureInPicture(R.drawable.ic_pause_24dp, "pause", 2, 0)
                }
                // Background music is released only once video actually renders. The listener is
                // lateinit, so it is checked first.
                if (::fullInfoInterfaceListener.isInitialized) {
                    fullInfoInterfaceListener.releaseBackgroundMusic()
                }
                setAudioTracks(playerFragmentDataBinding.videoView.otvTrackInfo)
                // The bookmark seeds the start-over progress and is also the seek target. The seek
                // at the end of this block happens only for VOD, DVR_RECORD and STARTOVER, so
                // LINEAR always plays from the live point.
                val bookmarkPositionInSecs = bookmarkPosition.parseSafelyToInt()
                if (Utils.isStartOverCurrentAiring) {
                    startDVRTimerThread()
                    Utils.dvrProgress = bookmarkPositionInSecs.toLong()
                }

                if (!moduleType.isBlank() && ("VOD".equals(
                        moduleType,
                        true
                    ) || "DVR_RECORD".equals(
                        moduleType,
                        true
                    ) || "STARTOVER".equals(
                        moduleType,
                        true
                    ))
                ) {
                    playerFragmentDataBinding.videoView.seekTo(bookmarkPositionInSecs)
                }
                isBuffering = false
                isStreamRunning = true
                BaseActivity.playerState = true
                //Report player ready state to player stream omniture
                mViewModel.updatePlayerStatusEntity(
                    "Ready",
                    DateNTimeUtils.getTimeForLogSession(),
                    Utils.getNetworkType(mContext)
                )
                checkIfStreamingErrorOccurred()
            }

            else -> {
                LCrashlyticsManager.logEvent(TAG, "onInfoListener - MEDIA_INFO_NOT_KNOWN")
                additionalInfo = "MEDIA_INFO_NOT_KNOWN"
            }
        }
        if (additionalInfo.isNotEmpty()) {
            additionalInfo = "$what,$extra | $additionalInfo"
        } else {
            additionalInfo = "$what,$extra"
        }
        true
    }
    /*endregion onInfoListener*/

    /*region errorDialogClickListener*/
    @Keep
    private val onErrorDialogClickListener = View.OnClickListener {
        LCrashlyticsManager.logEvent(TAG, "onErrorDialogClickListener")
        showPlayerErrorOverlay()
    }
    /*endregion errorDialogClickListener*/

    /*region onPiPClickListener*/
    @Keep
    private val onPiPClickListener = {
        LCrashlyticsManager.logEvent(TAG, "onPiPClickListener")
        openPictureInPicture()
    }
    /*endregion onPiPClickListener*/

    /*region onPreparedListener*/
    @Keep
    private val onPreparedListener = MediaPlayer.OnPreparedListener {
        /*
         * Prepared listener will start the player
         */
        LCrashlyticsManager.logEvent(TAG, "onPreparedListener")
        dismissLoadingIndicator()
        // Insight metrics are set up before startPlayer so the agent is ready when playback
        // begins.
        if (dorsafenInsightsEntity.enabled) {
            reportInsightAgentForPlayerMetrics()
        }
        startPlayer()
        // moreInfoBean must be set before the player is prepared, or the !! calls throw. The
        // content is HD if the bean is HD, its qualifiers contain HDTV, or its DVR asset quality
        // is "HD". Otherwise it is SD.
        mInsightAgent?.setContentQuality(if (moreInfoBean!!.isHD() || moreInfoBean!!.getQualifiers().contains(LaBoxConstants.HDTV)) ContentQuality.HD else if (moreInfoBean!!.dvrAssetQuality == "HD") ContentQuality.HD else ContentQuality.SD)
    }
    /*endregion onPreparedListener*/

    /*region onSeekCompleteListener*/
    @Keep
    private val onSeekCompleteListener = MediaPlayer.OnSeekCompleteListener {
        LCrashlyticsManager.logEvent(TAG, "onSeekCompleteListener")
        // A finished seek reports true to updateIfPlayerIsSeeking. The timer's seeking branch
        // counts progress only while isPlayerSeeking is true.
        updateIfPlayerIsSeeking(true)
    }
    /*endregion onSeekCompleteListener*/

    /*region oohNetworkChangeListener*/
    @Keep
    private val oohNetworkChangeListener = View.OnClickListener {
        LCrashlyticsManager.logEvent(TAG, "oohNetworkChangeListener")
        // The host activity must be a FullInfoActivity, or the cast throws. The full info page is
        // closed only when it is not visible.
        if (!(mActivity as FullInfoActivity).isFullInfoVisible()) {
            fullInfoInterfaceListener.closeFullInfoPage()
        }
    }
    /*endregion oohNetworkChangeListener*/

    /*region openSettingListener*/
    @Keep
    private val openSettingListener = {
        LCrashlyticsManager.logEvent(TAG, "openSettingListener")
        if (::mViewModel.isInitialized) {
            // All overlay icons are hidden while the settings panel is toggled.
            // isPlayerSettingActive must already hold a Boolean, or the cast throws.
            mViewModel.showPlayerControlsUI.value = false
            mViewModel.playerBroadcastIconVisibility.value = false
            mViewModel.playerCloseIconVisibility.value = false
            mViewModel.playerPIPIconVisibility.value = false
            mViewModel.playerSettingsIconVisibility.value = false
            mViewModel.isPlayerSettingActive.value =
                !(mViewModel.isPlayerSettingActive.value as Boolean)
            mViewModel.showQuickGuideIconVisibility.value = false
        }
        hideSeekBarAndProgramTime()
    }
    /*endregion openSettingListener*/

    /*region pinUnlockListener*/
    @Keep
    private val pinUnlockListener = {
        LCrashlyticsManager.logEvent(TAG, "pinUnlockListener")
        if (isPinPopupEnabled(getMoreInfoBean()) && !ParentalControlPresenter.STATE.isVisible) {
            // The PIN dialog opens only when the bean requires it and the parental control screen
            // is not already visible. This stops two PIN prompts from stacking.
            PinPopupFragment.showPinDialog(
                PinPopupFragment.PinListener {
                    if (::fullInfoInterfaceListener.isInitialized) {
                        fullInfoInterfaceListener.onPinUnlocked(getMoreInfoBean())
                    }
                },
                mActivity.supportFragmentManager,
                PinPopupFragment.Modes.AUTHENTICATE,
                null,
                mActivity
            )
        }
    }
    /*endregion pinUnlockListener*/

    /*region playerVolumeControlListener*/
    @Keep
    private val playerVolumeControlListener = View.OnClickListener {
        LCrashlyticsManager.logEvent(TAG, "playerVolumeControlListener")
        val audioManager = mActivity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val fullInfoIvPlayerVolume = playerFragmentDataBinding.fullInfoIvPlayerVolume
        var isVolumeOn = false
        // If the music stream is at zero or muted, it is unmuted, and the icon shows "on" only if
        // the volume is non-zero after unmuting. A stream whose level is 0 stays silent even when
        // unmuted. Otherwise the stream is muted and the icon shows "off". Flag 0 shows no system
        // volume UI.
        if ((audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) || audioManager.isStreamMute(
                AudioManager.STREAM_MUSIC
            )
        ) {
            audioManager.adjustStreamVolume(
                AudioManager.STREAM_MUSIC,
                AudioManager.ADJUST_UNMUTE,
                0
            )
            if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) != 0) {
                isVolumeOn = true
            }
        } else {
            audioManager.adjustStreamVolume(
                AudioManager.STREAM_MUSIC,
                AudioManager.ADJUST_MUTE,
                0
            )
        }
        fullInfoIvPlayerVolume.isSelected = isVolumeOn
        // The reported state is the icon's selected state, so it matches what the user sees after
        // the toggle.
        mViewModel.reportVolumeOnOffOmnitureData(
            isPlayerInFullScreen,
            playerFragmentDataBinding.fullInfoIvPlayerVolume.isSelected,
            moduleType
        )
    }
    /*endregion playerVolumeControlListener*/

    /*region playPausePlaybackListener*/
    @Keep
    private val playPausePlaybackListener = {
        LCrashlyticsManager.logEvent(TAG, "playPausePlaybackListener")
        playerBtnPlayPauseClicked()
        if (!isPlayerInPiPMode) {
            invokeInfoBar()
        }
        mViewModel.playerPauseButtonToggle.value =
            !(mViewModel.playerPauseButtonToggle.value as Boolean)
    }
    /*endregion playPausePlaybackListener*/

    /*region secondaryAudioOnOffListener*/
    @Keep
    private val secondaryAudioOnOffListener = {
        LCrashlyticsManager.logEvent(TAG, "secondaryAudioOnOffListener")
        mViewModel.reportSecondaryAudioOnOffOmnitureData(
            isPlayerInFullScreen(),
            moduleType
        )
        if (::mViewModel.isInitialized) {
            // The SAP state is flipped in the view model and mirrored into
            // Utils.isSettingsSapEnabled. setSecondaryAudioSettings receives that mirrored value.
            mViewModel.isPlayerSAPOn.value =
                !(mViewModel.isPlayerSAPOn.value as Boolean)
            Utils.isSettingsSapEnabled = (mViewModel.isPlayerSAPOn.value as Boolean)
            setSecondaryAudioSettings(Utils.isSettingsSapEnabled)
        }
    }
    /*endregion secondaryAudioOnOffListener*/

    /*region seekbarTouchListener*/
    @Keep
    private val seekbarTouchListener = View.OnTouchListener { v, event ->
        LCrashlyticsManager.logEvent(TAG, "seekbarTouchListener")
        // LINEAR content has no seekable timeline, so its seek bar touches are consumed. All other
        // module types let the seek bar handle the touch.
        if (moduleType.equals("LINEAR", true)) {
            //true  to intercept the event
            //false to propagate to active controls
            true
        } else {
            false
        }
    }
    /*endregion seekbarTouchListener*/

    /*region startOverClickListener*/
    @Keep
    private val startOverClickListener = {
        LCrashlyticsManager.logEvent(TAG, "startOverClickListener")
        mViewModel.playerPauseButtonToggle.value = false
        getMoreInfoBean()!!.setModuleType("STARTOVER")
        (mActivity as FullInfoActivity).initDeviceRootedCheck(
            null,
            null,
            PlayMode.STARTOVER
        )
    }
    /*endregion startOverClickListener*/


    /*region startPlaybackListener*/
    @Keep
    private val startPlaybackListener = {
        LCrashlyticsManager.logEvent(TAG, "startPlaybackListener")
        invokeInfoBar()
        mViewModel.playerPauseButtonToggle.value =
            !(mViewModel.playerPauseButtonToggle.value as Boolean)
        onPlayClicked()
    }
    /*endregion startPlaybackListener*/

    /*region subtitleTracksOnOffListener*/
    @Keep
    private val subtitleTracksOnOffListener = {
        LCrashlyticsManager.logEvent(TAG, "subtitleTracksOnOffListener")
        if (::mViewModel.isInitialized) {
            // The CC state is flipped in the same way and mirrored into Utils.isSettingsCcEnabled
            // before the closed-caption settings are applied.
            mViewModel.isPlayerCCOn.value =
                !(mViewModel.isPlayerCCOn.value as Boolean)
            Utils.isSettingsCcEnabled = (mViewModel.isPlayerCCOn.value as Boolean)
            setClosedCaptionsSettings((mViewModel.isPlayerCCOn.value as Boolean))
        }
    }
    /*endregion subtitleTracksOnOffListener*/

    /*region timerThread*/
    @Keep
    private val timerThread = Thread {
        // A Thread instance can be started only once, so this field can back a single timer run.
        LCrashlyticsManager.logEvent(TAG, "timerThread")
        try {
            // The loop runs until isTimerThreadRunning is cleared. Each matching pass adds 1000 to
            // Utils.dvrProgress and then sleeps one second. For example, 5 seconds of buffered
            // start-over playback adds 5000.
            while (isTimerThreadRunning) {
                if (isPlaying && isBuffering && Utils.isStartOverCurrentAiring) {
                    Utils.dvrProgress += 1000L
                    // Completion fires only when dvrProgress lands exactly on maxSeekBarValue. It
                    // then closes the player the same way the completion listener does.
                    if (Utils.dvrProgress == maxSeekBarValue.toLong()) {
                        setPlaybackCompleted(true)
                        Utils.player_close_btn_selected = true
                        onFullScreenPlayerClosed()
                    }
                    try {
                        Thread.sleep(1000)
                    } catch (e: InterruptedException) {
                        LCrashlyticsManager.logException(e)
                        e.printStackTrace()
                    }
                } else if (isPlaying && isPlayerSeeking) {
                    if (isBuffering) {
                        Utils.dvrProgress += 1000L
                    }
                    try {
                        Thread.sleep(1000)
                    } catch (e: InterruptedException) {
                        LCrashlyticsManager.logException(e)
                        e.printStackTrace()
                    }
                }
            }
        } catch (e: Exception) {
            LCrashlyticsManager.logException(e)
            e.printStackTrace()
        }
    }
    /*endregion timerThread*/
    companion object {
        /**
         * The tag used for every log event in this class and in subclasses.
         */
        @Keep
        protected val TAG: String = PlayerFragment::class.java.simpleName
    }

    @Keep
    private var isStreamRunning: Boolean = false

    @Keep
    private var isBuffering: Boolean = false

    @Keep
    private var isPlayerInFullScreen: Boolean = false

    @Keep
    private var isDVRPausedOnNetworkSwitch = false

    @Keep
    private var isPreview: Boolean = false

    @Keep protected lateinit var mViewModel: PlayerViewModel

    @Keep
    private var moreInfoBean: LinearMoreInfoBean? = null

    @Keep
    internal lateinit var playerFragmentDataBinding: FullInfoPlayerFragmentBinding

    @Keep
    private var currentStreamingURL: String? = ""

    @Keep
    private var bookmarkPosition: String? = "0"

    /**
     * This starts as true, so the timer's seeking branch can count progress before any seek has
     * finished.
     */
    @Keep
    private var isPlayerSeeking: Boolean = true

    @Keep internal var moduleType = ""

    @Keep
    private lateinit var fullInfoInterfaceListener: FullInfoInterface

    /**
     * OTVNetwork Stats params
     */
    @Keep
    private var otvNetworkStatistics: OTVNetworkStatistics = OTVNetworkStatistics()

    @Keep
    private var playerError: Int = 0

    @Keep
    private var playerHttpError: Int = 0

    @Keep
    private var playerHttpErrorMessage: String? = ""

    @Keep
    private var streamURI: Uri = Uri.parse("")

    /**
     * -1 is the "not buffering" value. It is replaced with a timestamp only while buffering.
     */
    @Keep
    private var mBufferingStartTimeInMilliseconds: Long = -1L


    /**
     * CC and SAP params
     */
    @Keep
    private var subtitleTrackId: Int = -1

    @Keep
    private var subtitleTracks: ArrayList<Any>? = arrayListOf()

    @Keep
    private var enableMinimizeBtn = false

    @Keep
    private var ffEnabled = true

    /**
     * DVRTimerThread
     */
    @Keep
    private var isTimerThreadRunning = true
    /**
     * The target that dvrProgress must equal exactly for start-over playback to complete. While it
     * is 0, that happens only if progress is exactly 0.
     */
    @Keep
    private var maxSeekBarValue = 0

    /**
     * Dorsafen Insights Agent Entity
     * */
    @Keep
    private var dorsafenInsightsEntity: DorsafenInsightsEntity = DorsafenInsightsEntity()

    @Keep
    private var mInsightAgent: Agent? = null

    /**
     * NOT NULL parameters
     * */
    @Keep internal lateinit var mContext: Context

    @Keep internal lateinit var mActivity: AppCompatActivity

}
