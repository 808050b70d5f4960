package com.dalrera.labox.fullinfo.ui.player

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.common.Dialog
import com.dalrera.labox.common.LaboxBaseFragment
import com.dalrera.labox.common.pojo.UpdateErrorStatus
import com.dalrera.labox.common.stubs.LibraryStub
import com.dalrera.labox.data.DorsafenTokenHelper
import com.dalrera.labox.fullinfo.extensionfunctions.toIntRepresentation
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean
import com.dalrera.labox.fullinfo.model.PlaybackStartSessionEntity
import com.dalrera.labox.global.StopSessionHelper
import com.dalrera.labox.http.errorhandle.LRqErrorHandler
import com.dalrera.labox.util.Utils
import com.alticeusa.alticeone.prod.R

@Keep
open class PlayerFragment : LaboxBaseFragment() {

    //region Static Fields
    @Keep
    companion object {
        protected val TAG: String = PlayerFragment::class.java.simpleName
    }
    //endregion static fields

    //region Properties
    @Keep
    protected var moreInfoBean: LinearMoreInfoBean? = null
    @Keep
    private var isPreview: Boolean = false
    @Keep
    lateinit var mContext: Context
    @Keep
    lateinit var mActivity: AppCompatActivity
    @Keep
    var moduleType = ""

    @Keep
    var dialog: Dialog? = null
    @Keep
    private var isLinearStreamStopped: Boolean = false
    @Keep
    private var isPlayerCloseClicked: Boolean = false
    //endregion properties

    /**
     * Initiates the StartSession calls based on the inputs
     */
    @Keep
    internal fun prepareStartSession() {
        LCrashlyticsManager.logEvent(TAG, "method: prepareStartSession")
        // The close flag is reset so a close from an earlier session does not affect this one.
        isPlayerCloseClicked = false
        mViewModel.buildStartSessionCall(
            mIsPreview = isPreview,
            mModuleType = moduleType,
            moreInfoBean = moreInfoBean,
            stopSessionHelper = StopSessionHelper(mContext)
        )

        mViewModel.isLinearStreamStopped().observe(viewLifecycleOwner, object : Observer<Boolean> {
            @Keep
            override fun onChanged(t: Boolean?) {
                // The stopped flag must never be posted as null; the non-null assertion throws on
                // null.
                isLinearStreamStopped = t!!
            }
        })

        mViewModel.isStartSessionCallBuilt().observe(viewLifecycleOwner, object : Observer<Boolean> {
            @Keep
            override fun onChanged(calledToCallApi: Boolean?) {
                // Only a true value triggers observing the responses; false is ignored, and null
                // throws.
                if(calledToCallApi!!) {
                    observeStartSessionResponseData()
                    // Clearing the built flag right after registering keeps one built call from
                    // registering the response and error observers more than once.
                    mViewModel.clearWhetherStartSessionCallIsBuilt()
                }
            }
        })
    }

    /**
     * Based on the response against each StartSession call, a respective method is
     * invoked to resume the respective streams with their respective responses.
     */
    @Keep
    private fun observeStartSessionResponseData() {
        LCrashlyticsManager.logEvent(TAG, "method: observeStartSessionResponseData")

        mViewModel.getMPlaybackStartSessionResponse().observe(viewLifecycleOwner, object : Observer<PlaybackStartSessionEntity> {
            @Keep
            override fun onChanged(playbackStartSessionEntity: PlaybackStartSessionEntity?) {
                // A null response entity is ignored, so no stream starts until a real response is
                // posted.
                playbackStartSessionEntity?.let {
                    // The module type is matched case-insensitively. STARTOVER starts only when
                    // the program is startOverable, and an unmatched type starts no stream.
                    if(moduleType.equals("LINEAR",true))
                        startLinearStream()
                    else if(moduleType.equals("STARTOVER",true) && moreInfoBean!!.startOverable)
                        startStartOverStream()
                    else if(moduleType.equals("DVR_RECORD",true))
                        startDVRStream()
                    else if(moduleType.equals("VOD",true))
                        startVODStream()
                }
            }
        })

        mViewModel.getMErrorStatus().observe(viewLifecycleOwner, object : Observer<UpdateErrorStatus> {
            @Keep
            override fun onChanged(updateErrorStatus: UpdateErrorStatus?) {
                updateErrorStatus?.let {
                    //region Show Loading Dialog
                    if(it.isShowProgressDialog)
                        showProgressDialog()
                    else
                        dismissProgressDialog()
                    //endregion

                    //region Handle Dialogs or error conditions
                    if (it.isErrorPresent) {
                        it.consumeStatus()?.let { errorStatus ->
                            val error = errorStatus.e
                            // Only dialog types 1001, 1002 and 1004 are handled; any other type
                            // consumes the status and does nothing.
                            if (errorStatus.DIALOG_TYPE == 1001) {
                                LRqErrorHandler().showErrorDialog(mActivity, error)
                            }
                            else if(errorStatus.DIALOG_TYPE == 1002) {
                                // Type 1002 retries the start session only when checkBaseErrors
                                // has not handled the error itself.
                                if(!LRqErrorHandler().checkBaseErrors(mActivity, error)) {
                                    startSessionOnError()
                                }
                            }
                            else if(errorStatus.DIALOG_TYPE == 1004) {
                                LRqErrorHandler().checkBaseErrors(mActivity, error)
                            }
                        }
                    }
                    //endregion
                }
            }
        })
    }

    /**
     * Linear stream is put to initialisation and the data received is observed
     * for being a Green/Green-Warning Channel.
     */
    @Keep
    private fun startLinearStream() {
        LCrashlyticsManager.logEvent(TAG, "method: startLinearStream")
        val linearStartSessionResponse = LibraryStub.getLinearStartSessionResponse()

        val greenMessageDialogListener = View.OnClickListener {
            initiateCheckForParentalLock(linearStartSessionResponse)
        }

        // Each green message shows only while its slot in Utils.playerGreenMessageStatus is false:
        // slot 0 for linear, slot 3 for start-over. Once shown, playback waits for the OK click
        // instead of starting at once.
        if(linearStartSessionResponse != null && !Utils.playerGreenMessageStatus[0] && !linearStartSessionResponse.greenMessage.isNullOrBlank()) {
                val dialog = Dialog(
                        null,
                        getGreenMessageTitle(linearStartSessionResponse.greenMessage!!),
                        getGreenMessage(linearStartSessionResponse.greenMessage!!),
                        null,
                        mContext.resources.getString(R.string.ok),
                        null,
                        null,
                        greenMessageDialogListener,
                        null
                )
                dialog.show(mActivity)
                Utils.playerGreenMessageStatus[0] = true
            } else {
                initiateCheckForParentalLock(linearStartSessionResponse)
            }

        // The session is logged as soon as the response arrives, even while the green-message
        // dialog is still waiting for OK.
        mViewModel.updateLogSessionResponseEntity(
                sessionId = linearStartSessionResponse.sessionId,
                streamingUrl = linearStartSessionResponse.streamingURL,
                bookmark = null,
                vodssid = null,
                networkType = Utils.getNetworkType(mContext)
        )
    }

    @Keep
    private fun initiateCheckForParentalLock(linearStartSessionResponse: PlaybackStartSessionEntity?) {
        LCrashlyticsManager.logEvent(TAG, "method: initiateCheckForParentalLock")
        // The upcoming-program timer starts before the airing information is recorded and before
        // the parental-lock check.
        invokeUpcomingProgramTimer()
        //region Set Airing Information
        linearStartSessionResponse?.moreInfoBean = moreInfoBean!!
        Utils.airingCallSign = moreInfoBean!!.callsign
        // The airing channel number is replaced only when it is unset (0) or not one of this
        // channel's positions. With positions [5, 105] and airingChannelNo 105, 105 is kept; with
        // airingChannelNo 12, it becomes the parsed channelNo.
        if (Utils.airingChannelNo == 0
            || !moreInfoBean!!.channelPositions.contains(Utils.airingChannelNo)) {
            if (!moreInfoBean!!.channelNo.isNullOrBlank()) {
                Utils.airingChannelNo = moreInfoBean!!.channelNo!!.toIntRepresentation()
            }
        }
        //endregion Set Airing Information
        linearStartSessionResponse?.let {
            if(it.moreInfoBean!=null) {
                checkParentalLockStatusOnBoundaryChange(it)
            }
        }
    }

    /**
     * Ultimately invokes to start playing Linear Playouts.
     */
    @Keep
    private fun startLinearPlayBack(linearStartSessionResponse: PlaybackStartSessionEntity) {
        LCrashlyticsManager.logEvent(TAG, "method: startLinearPlayback")

        linearStartSessionResponse.sessionId = linearStartSessionResponse.sessionId
        // The live flag and license token are set before setStreamURL, so they are in place when
        // the stream URL is applied.
        DorsafenTokenHelper.setIsLive(true)
        DorsafenTokenHelper.mLicenseRequestClientProtectedPrivateData = DorsafenTokenHelper.getSDPPlayerToken()
        setStreamURL(LibraryStub.getLinearStartSessionResponse().streamingURL!!)


    }

    /**
     * Shows the green message of the Start Over session if there is one,
     * otherwise the StartOver Stream is loaded and displayed.
     * */
    @Keep
    private fun startStartOverStream() {
        LCrashlyticsManager.logEvent(TAG, "method: startStartOverStream")
        val startOverStartSessionResponse = LibraryStub.getStartOverStartSessionResponse()

        val greenMessageDialogListener = View.OnClickListener {
            startOverStartSessionResponse.moreInfoBean = moreInfoBean!!
            startStartOverPlayback()
        }

        if (!Utils.playerGreenMessageStatus[3] && !startOverStartSessionResponse.greenMessage.isNullOrBlank()) {
            val dialog = Dialog(
                null,
                getGreenMessageTitle(startOverStartSessionResponse.greenMessage!!),
                getGreenMessage(startOverStartSessionResponse.greenMessage!!),
                null,
                mContext.resources.getString(R.string.ok),
                null,
                null,
                greenMessageDialogListener,
                null
            )
            // Showing the dialog here requires mContext to be an Activity; the cast throws
            // otherwise.
            dialog.show(mContext as Activity)
            Utils.playerGreenMessageStatus[3] = true
        } else {
            startOverStartSessionResponse.moreInfoBean = moreInfoBean!!
            startStartOverPlayback()
        }

        mViewModel.updateLogSessionResponseEntity(
            sessionId = startOverStartSessionResponse.sessionId,
            streamingUrl = startOverStartSessionResponse.streamingURL,
            bookmark = startOverStartSessionResponse.bookmark,
            vodssid = startOverStartSessionResponse.vodssid,
            networkType = Utils.getNetworkType(mContext)
        )
    }

    @Keep
    private fun startStartOverPlayback() {
        LCrashlyticsManager.logEvent(TAG, "method: startStartOverPlayback")
        // A past program clears the airing call sign and channel, so nothing is recorded as
        // currently airing.
        if (moreInfoBean!!.isPastProgram) {
            Utils.airingCallSign = null
            Utils.airingChannelNo = 0
        } else {
            Utils.airingCallSign = moreInfoBean!!.callsign
            if (Utils.airingChannelNo == 0
                || !moreInfoBean!!.channelPositions.contains(Utils.airingChannelNo)) {
                if (!moreInfoBean!!.channelNo.isNullOrBlank()) {
                    Utils.airingChannelNo = moreInfoBean!!.channelNo!!.toIntRepresentation()
                }
            }
        }

        val startOverStartSessionResponse = LibraryStub.getStartOverStartSessionResponse()
        /*Check fast forward is enabled for Start Over or not*/
        mViewModel.checkIfFastForwardIsEnabled(startOverStartSessionResponse)
        // The analytics asset id is the asset id with a "Restart_" prefix, e.g. "123" becomes
        // "Restart_123". A null asset id leaves it null, and the assertion below then throws.
        val insightAssetIdStartover: String? = startOverStartSessionResponse.assetId?.let {
            "Restart_$it"
        }

        startStreaming(
            insightAssetId = insightAssetIdStartover!!,
            startPCR = "0",
            encryptionToken = startOverStartSessionResponse.encryptionToken,
            streamURL = startOverStartSessionResponse.streamingURL!!
        )
    }
}
