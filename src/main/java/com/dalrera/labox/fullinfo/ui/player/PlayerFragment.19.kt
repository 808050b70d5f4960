package com.dalrera.labox.fullinfo.ui.player

import android.content.Context
import android.view.View
import android.view.WindowManager
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import com.dalrera.labox.LaBoxApplication
import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.common.Dialog
import com.dalrera.labox.common.LaboxBaseFragment
import com.dalrera.labox.common.stubs.LibraryStub
import com.dalrera.labox.data.DorsafenTokenHelper
import com.dalrera.labox.databinding.FullInfoPlayerFragmentBinding
import com.dalrera.labox.fullinfo.interfaces.FullInfoInterface
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean
import com.dalrera.labox.fullinfo.model.PlaybackStartSessionEntity
import com.dalrera.labox.settings.parentalcontrols.ParentalControlPresenter
import com.dalrera.labox.util.Utils
import com.alticeusa.alticeone.prod.R

@Keep
open class PlayerFragment : LaboxBaseFragment() {

    @Keep
    companion object {
        @Keep
        protected val TAG: String = PlayerFragment::class.java.simpleName
    }

    @Keep
    private var isStreamPaused = false

    @Keep
    var moduleType = ""

    @Keep
    private var isStartOverTapped = false

    @Keep
    private var currentAiringInfoBean: LinearMoreInfoBean? = null

    @Keep
    lateinit var dialog: Dialog

    @Keep
    private var fullInfoInterfaceListener: FullInfoInterface? = null

    @Keep
    private var isPlayerInFullScreen = false

    @Keep
    private var isPreview = false

    @Keep
    lateinit var mActivity: AppCompatActivity

    @Keep
    lateinit var mContext: Context

    @Keep
    private var moreInfoBean: LinearMoreInfoBean? = null

    @Keep
    lateinit var playerFragmentDataBinding: FullInfoPlayerFragmentBinding

    /**
     * Bookmark kept as a string in seconds-free form as returned; starts at "0".
     */
    @Keep
    private var bookmarkPosition = "0"

    @Keep
    private var insightAssetId = ""

    @Keep
    fun playStartOver() {
        LCrashlyticsManager.logEvent(
            TAG,
            "playStartOver"
        )
        checkParentalLockUI(moreInfoBean, moduleType)
        isStartOverTapped = true
        // Throws if currentAiringInfoBean is null, so it must be set before start over can be
        // tapped.
        Utils.isStartOverCurrentAiring = currentAiringInfoBean!!.isCurrentlyAiring
        Utils.isManualplayforOmniture = true
        mViewModel.reportStartOverClickOmnitureData(
            isPlayerInFullScreen,
            moduleType,
            playerFragmentDataBinding.videoView != null
        )
        hidePlayerOverlayButtons()
        fullInfoInterfaceListener?.releaseBackgroundMusic()
        isStreamPaused = false
        mViewModel.clearBoundaryTimer()

        // With cellular streaming off in the app while on cellular data, only an alert is shown
        // and the start-over steps below are skipped. The parental-lock update at the end still
        // runs.
        if (!Utils.getCellularStreamingPreference(mContext)
            && Utils.isCellularData(mContext)
        ) {
            if (!Utils.isCellularDataOnInSettings(mContext)) {
                showCellularStreamingAlert(
                    "startOver",
                    "withTurnOn", null, null
                )
            } else if (Utils.isCellularData(mContext) && Utils.isCellularDataOnInSettings(mContext)) {
                showCellularStreamingAlert(
                    "startOver",
                    "withTurnOff", null, null
                )
            }
        } else {
            // A linear stream is stopped and the fragment switches to STARTOVER. The new type is
            // copied onto moreInfoBean so that later calls take the STARTOVER branch.
            if (!moduleType.isBlank() && "LINEAR"
                    .equals(moduleType, ignoreCase = true)
                && moreInfoBean!!.startOverable
            ) {
                Utils.dvrProgress = 0
                stopStream(false)
                stopPlayer()
                moduleType = "STARTOVER"
                moreInfoBean!!.moduleType = moduleType
                checkParentalLockForStartOver(moreInfoBean, moduleType)
            } else if (!moduleType.isBlank() && "STARTOVER"
                    .equals(moduleType, ignoreCase = true)
                && moreInfoBean!!.startOverable
            ) {
                Utils.dvrProgress = 0
                // If start over is already playing, it rewinds in place to 0 instead of opening a
                // new session.
                if (isPlaying()) {
                    playerFragmentDataBinding.videoView.seekTo(0)
                    playerFragmentDataBinding.playerInfoBar.setProgress(0)
                } else {
                    checkParentalLockForStartOver(moreInfoBean, "STARTOVER")
                }
            } else if (Utils.isStartOverCurrentAiring) {
                playerFragmentDataBinding.videoView.seekTo(playerFragmentDataBinding.videoView.currentPosition)
                Utils.dvrProgress = 0
            } else {
                seekPlayerToBeginning()
            }
            Utils.isHeadPhoneUnplugged = false
            Utils.isBatteryLow = false
            initializeAnimationValues()
            stopInactivityTimer()
        }

        if (isPinPopupEnabled(currentAiringInfoBean)) {
            mViewModel.updateParentalLock(ParentalControlPresenter.STATE.isLocked)
        }
    }

    @Keep
    private fun startDVRStream() {
        LCrashlyticsManager.logEvent(TAG, "method: startDVRStream")
        val dvrResponseEntity: PlaybackStartSessionEntity = LibraryStub.getDVRStartSessionResponse()

        val listener = View.OnClickListener {
            startDVRPlayback()
        }
        // Slot 1 of playerGreenMessageStatus marks the DVR green message as shown, so the message
        // appears at most once while the flag stays set. When it appears, playback only starts
        // from the dialog's OK listener.
        if (!Utils.playerGreenMessageStatus[1]) {
            if (!dvrResponseEntity.getGreenMessage().isNullOrBlank()) {
                val title = getGreenMessageTitle(dvrResponseEntity.getGreenMessage()!!)
                val message = getGreenMessage(dvrResponseEntity.getGreenMessage()!!)
                val buttonText = LaBoxApplication.getContext()
                    .getResources().getString(R.string.ok)

                Dialog(
                    null,
                    title,
                    message,
                    null,
                    buttonText,
                    null,
                    null,
                    listener,
                    null
                )
                    .show(mActivity)
                Utils.playerGreenMessageStatus[1] = true
            } else {
                startDVRPlayback()
            }
        } else {
            startDVRPlayback()
        }
        // The session is logged right away, even when playback is still waiting for the
        // green-message dialog.
        mViewModel.updateLogSessionResponseEntity(
            dvrResponseEntity.getBookmark(),
            dvrResponseEntity.getSessionId(),
            dvrResponseEntity.getStreamingURL(),
            dvrResponseEntity.getRsdvrssid(),
            Utils.getNetworkType(mContext)
        )
    }

    @Keep
    private fun startDVRPlayback() {
        LCrashlyticsManager.logEvent(TAG, "method: startDVRPlayback")
        // The response is read again from LibraryStub rather than passed in. Asset id, bookmark
        // and streaming URL must be non-null or this throws; the encryption token may be null.
        val dvrResponse: PlaybackStartSessionEntity = LibraryStub.getDVRStartSessionResponse()

        // The prefix keeps DVR and VOD ids apart, e.g. asset "123" becomes "DVR_123".
        val insightAssetId = "DVR_" + dvrResponse.getAssetId()!!
        val position = dvrResponse.getBookmark()!!
        val clientProtectedData = dvrResponse.getEncryptionToken()
        val channelStreamingUrl = dvrResponse.getStreamingURL()!!
        startStreaming(insightAssetId, position, clientProtectedData, channelStreamingUrl)

    }

    @Keep
    private fun startVODStream() {
        LCrashlyticsManager.logEvent(TAG, "method: startVODStream")
        val vodResponseEntity: PlaybackStartSessionEntity = LibraryStub.getVODStartSessionResponse()
        val listener = View.OnClickListener {
            startVODPlayback()
        }

        // Slot 2 does for VOD what slot 1 does for DVR.
        if (!Utils.playerGreenMessageStatus[2]) {
            if (!vodResponseEntity.getGreenMessage().isNullOrBlank()) {
                val title = getGreenMessageTitle(vodResponseEntity.getGreenMessage()!!)
                val message = getGreenMessage(vodResponseEntity.getGreenMessage()!!)
                val buttonText = LaBoxApplication.getContext()
                    .getResources().getString(R.string.ok)

                Dialog(
                    null,
                    title,
                    message,
                    null,
                    buttonText,
                    null,
                    null,
                    listener,
                    null
                )
                    .show(mActivity)
                Utils.playerGreenMessageStatus[2] = true
            } else {
                startVODPlayback()
            }
        } else {
            startVODPlayback()
        }
        mViewModel.updateLogSessionResponseEntity(
            vodResponseEntity.getBookmark(),
            vodResponseEntity.getSessionId(),
            vodResponseEntity.getStreamingURL(),
            vodResponseEntity.getVodssid(),
            Utils.getNetworkType(mContext)
        )
    }

    @Keep
    private fun startVODPlayback() {
        LCrashlyticsManager.logEvent(TAG, "method: startVODPlayback")
        val dvrResponse: PlaybackStartSessionEntity = LibraryStub.getVODStartSessionResponse()

        // Same rules as startDVRPlayback: the asset id, e.g. "123", becomes "VOD_123".
        val insightAssetId = "VOD_" + dvrResponse.getAssetId()!!
        val position = dvrResponse.getBookmark()!!
        val clientProtectedData = dvrResponse.getEncryptionToken()
        val channelStreamingUrl = dvrResponse.getStreamingURL()!!
        startStreaming(insightAssetId, position, clientProtectedData, channelStreamingUrl)

    }

    @Keep
    private fun startDVRPlayOnNetworkSwitch(syncNetworkSeektime: Boolean, loadCaptions: Boolean) {
        LCrashlyticsManager.logEvent(TAG, "method: startDVRPlayOnNetworkSwitch")
        // Uses the same cellular gate as playStartOver. Playback is only restarted when no alert
        // is needed.
        if (!Utils.getCellularStreamingPreference(mContext)
            && Utils.isCellularData(mContext)
        ) {
            if (!Utils.isCellularDataOnInSettings(mContext)) {
                showCellularStreamingAlert("play", "withTurnOn", syncNetworkSeektime, loadCaptions)
            } else if (Utils.isCellularData(mContext) && Utils.isCellularDataOnInSettings(
                    mContext
                )
            ) {
                showCellularStreamingAlert("play", "withTurnOff", syncNetworkSeektime, loadCaptions)
            }
        } else {
            // The old DVR playback is stopped before a new one is initialized.
            stopDVRPlayback(syncNetworkSeektime, loadCaptions)
            initializeVideoPlayback()
        }
    }

    @Keep
    private fun startStreaming(
        inSightAssetID: String,
        postion: String,
        cpDataToken: String?,
        streaminUrl: String
    ) {
        LCrashlyticsManager.logEvent(TAG, "method: startStreaming")
        // The screen stays on for as long as the window keeps this flag.
        mActivity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        insightAssetId = inSightAssetID
        mViewModel.validateBookmarkPosition(
            postion,
            moreInfoBean!!.duration, isPreview
        )
        // A new observer is added on each call, and it is removed when the view lifecycle ends.
        // Clearing the value after copying it stops the same bookmark from being applied again.
        mViewModel.bookmarkPosition.observe(
            viewLifecycleOwner,
            { value ->
                if (!value.isNullOrBlank()) {
                    bookmarkPosition = value
                    mViewModel.clearBookmarkPosition()
                }
            })
        // DVR and VOD streams are not live, which is why the live flag is cleared.
        DorsafenTokenHelper.setIsLive(false)
        // A null or blank token leaves the earlier token values in DorsafenTokenHelper unchanged.
        if (!cpDataToken.isNullOrBlank()) {
            DorsafenTokenHelper.encryptionToken = cpDataToken
            DorsafenTokenHelper.mLicenseRequestClientProtectedPrivateData = cpDataToken
        }
        // The URL is set last, after the token and bookmark are in place.
        setStreamURL(streaminUrl)
    }
}
