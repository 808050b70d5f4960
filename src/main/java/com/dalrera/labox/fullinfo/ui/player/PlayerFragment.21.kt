package com.dalrera.labox.fullinfo.ui.player

import android.content.Context
import android.util.Log
import android.view.View
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.common.LaboxBaseFragment
import com.dalrera.labox.common.PinDialog.PinPopupFragment
import com.dalrera.labox.data.localdata.daoentity.GuideProgramAirings
import com.dalrera.labox.databinding.FullInfoPlayerFragmentBinding
import com.dalrera.labox.fullinfo.enums.CellularData
import com.dalrera.labox.fullinfo.interfaces.FullInfoInterface
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean
import com.dalrera.labox.fullinfo.model.PlaybackStartSessionEntity
import com.dalrera.labox.fullinfo.ui.fullinfo.FullInfoActivity
import com.dalrera.labox.fullinfo.viewmodel.player.PlayerViewModel
import com.dalrera.labox.settings.parentalcontrols.ParentalControlPresenter
import com.dalrera.labox.util.Utils

@Keep
open class PlayerFragment : LaboxBaseFragment() {

    @Keep
    private var isStreamPaused = false
    @Keep
    private var isStartOverTapped = false
    @Keep
    private var isLinearStreamStopped: Boolean = false

    @Keep
    protected var moduleType = ""
    @Keep
    private var moreInfoBean: LinearMoreInfoBean? = null

    @Keep
    lateinit var mActivity: AppCompatActivity

    @Keep
    lateinit var mContext: Context

    @Keep
    lateinit var playerFragmentDataBinding: FullInfoPlayerFragmentBinding

    @Keep
    protected lateinit var mViewModel: PlayerViewModel

    @Keep
    private var fullInfoInterfaceListener: FullInfoInterface? = null

    @Keep
    private var isQuickGuideItemClicked = false

    @Keep
    private var currentAiringInfoBean: LinearMoreInfoBean? = null

    @Keep
    companion object {
        @Keep
        protected lateinit var TAG: String
    }

    @Keep
    private fun getGreenMessage(message: String): String {

        LCrashlyticsManager.logEvent(TAG, "method: getGreenMessage")
        Log.d(TAG, "$TAG getGreenMessage")
        // Only the first part of the split title is kept as the green message.
        return splitGreenMessageTitle(message)[0]
    }

    @Keep
    fun resetLinearStreamStoppedFlag() {

        LCrashlyticsManager.logEvent(TAG, "method: resetLinearStreamStoppedFlag")
        Log.d(TAG, "$TAG resetLinearStreamStoppedFlag")
        isLinearStreamStopped = false
    }

    @Keep
    fun resetStartOverFlag() {

        LCrashlyticsManager.logEvent(TAG, "method: resetStartOverFlag")
        Log.d(TAG, "$TAG resetStartOverFlag")
        isStartOverTapped = false
    }

    @Keep
    fun dismissLoadingOnNewProgram() {

        LCrashlyticsManager.logEvent(TAG, "method: dismissLoadingOnNewProgram")
        Log.d(TAG, "$TAG dismissLoadingOnNewProgram")
        playerFragmentDataBinding.streamLoadingIndicator.setVisibility(View.GONE)
    }

    @Keep
    private fun invokeUpcomingProgramTimer() {

        LCrashlyticsManager.logEvent(TAG, "method: invokeUpcomingProgramTimer")
        Log.d(TAG, "$TAG invokeUpcomingProgramTimer")
        if (moreInfoBean != null) {
            mViewModel.setGuideAiringsData()
            mViewModel.startProgramTimerAndGetAiringsForNextProgram(moreInfoBean!!)
            // The observer removes itself after its first emission, so it acts on one result per
            // timer start. A null value still removes it, without a reload.
            mViewModel.guideAiringsData.observe(viewLifecycleOwner, Observer {
                if (it != null) {
                    checkLockStatusOfNextProgram(it)
                }
                mViewModel.guideAiringsData.removeObservers(viewLifecycleOwner)
            })
        }
    }

    /**
     * Updates the recently viewed channels and starts playback of the program
     * once the cellular data check allows it.
     */
    @Keep
    fun checkParentalLockStatus(programAirings: LinearMoreInfoBean?, moduleType: String) {

        LCrashlyticsManager.logEvent(TAG, "method: checkParentalLockStatus")
        Log.d(TAG, "$TAG checkParentalLockStatus")
        // A null bean or a blank callsign leaves the quick guide, the stream and the player
        // untouched.
        if (programAirings != null && !programAirings.callsign.isNullOrBlank()) {
            // Requires channelPositions to hold at least one element, and the first must be an
            // Int. Otherwise this throws.
            mViewModel.updateRecentlyViewedChannels(programAirings.callsign, (programAirings.channelPositions[0] as Int))
            dismissQuickGuideView()
            // The current stream is stopped before the cellular check. On TURN_ON, or any
            // unhandled status, the player stays stopped here.
            stopStream(false)
            stopPlayer()

            mViewModel.checkCellularData(Utils.getCellularStreamingPreference(mContext), Utils.isCellularDataOnInSettings(mContext), Utils.isCellularData(mContext));
            // Null values are skipped and keep the observer attached. Only the first non-null
            // status is handled before the observer is removed.
            mViewModel.cellularDataStatus.observe(viewLifecycleOwner, Observer {
                if (it != null) {
                    when (it!!) {
                        CellularData.START_STREAMING -> {
                            startPlayback(programAirings, moduleType, false)
                        }

                        CellularData.TURN_ON -> {
                            showCellularStreamingAlert("play", "withTurnOn",null, null)
                        }

                        // TURN_OFF shows the alert and still starts playback. TURN_ON shows the
                        // alert only.
                        CellularData.TURN_OFF -> {
                            showCellularStreamingAlert("play", "withTurnOff",null, null)
                            startPlayback(programAirings, moduleType, false)
                        }

                        else -> {
                            Log.d(TAG, "$TAG - checkParentalLockStatus - Nothing to do here.")
                        }
                    }
                    mViewModel.cellularDataStatus.removeObservers(viewLifecycleOwner)
                }
            })
        }
    }

    @Keep
    private fun checkLockStatusOfNextProgram(it: GuideProgramAirings?) {

        LCrashlyticsManager.logEvent(TAG, "method: checkLockStatusOfNextProgram")
        Log.d(TAG, "$TAG checkLockStatusOfNextProgram")
        // The reload uses the moduleType carried by the converted bean, not this fragment's
        // moduleType.
        var moreInfoBean = Utils.castEntityClass(it)
        (mActivity as FullInfoActivity).reloadFullInfoAndPlayer(moreInfoBean, moreInfoBean.moduleType)
    }


    /**
     * @param it airing info of the new program
     *
     * This is to update UI on Boundary change of program
     * */
    @Keep
    @Suppress("unused")
    fun checkParentalLockStatusOnBoundaryChangeForLinear(it: LinearMoreInfoBean?, moduleType: String) {

        LCrashlyticsManager.logEvent(TAG, "method: checkParentalLockOnBoundaryChangeForLinear")
        Log.d(TAG, "$TAG checkParentalLockOnBoundaryChangeForLinear")
        try {
            if (it != null) {
                moreInfoBean = it
                this.moduleType = moduleType
                setCurrentAiringInfoBean(it)

                resetPIPStatusFlag()

                // If no current airing bean is set, this returns early. moreInfoBean, moduleType
                // and the PiP flag have already been updated by then.
                val isPinPopupEnabled = currentAiringInfoBean?.let { isPinPopupEnabled(it) } ?: return
                if (isPinPopupEnabled) {
                    if (isPlaying()) {
                        pausePlayer()
                    }
                    if (!this.moduleType.isBlank() && "LINEAR".equals(this.moduleType, true)) {
                        // Stops the linear stream at most once until resetLinearStreamStoppedFlag
                        // clears the flag.
                        if (!isLinearStreamStopped) {
                            isLinearStreamStopped = true
                            stopStream(false)
                            stopPlayer()
                        }
                    }

                    if (isPlayerInPiPMode()) {
                        hidePlayerControlsOnPIP()
                        checkParentalLockStartForPIP()
                        displayProgramInfoForPiP()
                    } else {
                        mViewModel.updateParentalLock(ParentalControlPresenter.STATE.isLocked)
                    }

                    // Clears the paused flag once the stream is stopped, so a later unlocked
                    // boundary skips the header restore at the paused check.
                    if (isLinearStreamStopped) {
                        isStreamPaused = false
                    }

                    // The PIN dialog is shown only when the parental lock UI is not already
                    // visible, which avoids stacking dialogs.
                    if (!ParentalControlPresenter.STATE.isVisible) {
                        if (isPlayerInPiPMode()) {
                            checkParentalLockStartForPIP()
                            displayProgramInfoForPiP()
                        } else {
                            PinPopupFragment.showPinDialog(
                                PinPopupFragment.PinListener {
                                    // The listener reads moreInfoBean when the PIN is unlocked, so
                                    // it gets whatever bean is current at that moment.
                                    fullInfoInterfaceListener?.onPinUnlocked(moreInfoBean)
                                }, mActivity.supportFragmentManager, PinPopupFragment.Modes.AUTHENTICATE, null, null
                            )
                        }
                    }
                } else {
                    if (isStreamPaused == true) {
                        showFullInfoHeaderLayout()
                        playerFragmentDataBinding.fullInfoIvPlayerFullScreen.setVisibility(View.VISIBLE)
                    }
                }
            }
        } catch (e: Exception) {
            LCrashlyticsManager.logException(e)
            Log.d(TAG, "Exception in checkParentalLockOnBoundaryChange for linear====>${e.message}")
        }
    }

    /**
     * @param entity playback session of the new program
     *
     * This is to update UI on Boundary change of program
     * */
    @Keep
    @Suppress("unused")
    private fun checkParentalLockStatusOnBoundaryChange(entity: PlaybackStartSessionEntity) {

        LCrashlyticsManager.logEvent(TAG, "checkParentalLockOnBoundaryChange")
        Log.d(TAG, "$TAG checkParentalLockOnBoundaryChange")
        try {
            LCrashlyticsManager.logEvent(TAG, "Boundary change")
            if (entity.moreInfoBean != null) {
                val moreInfoBean = entity.moreInfoBean
                setCurrentAiringInfoBean(moreInfoBean)
                if (moreInfoBean != null) {
                    if (isPinPopupEnabled(moreInfoBean)) {
                        if (!moduleType.isBlank() && "LINEAR".equals(moduleType, true)) {
                            // Unlike the linear variant, this sets the flag and stops the stream
                            // every time, with no check of the previous flag.
                            isLinearStreamStopped = true
                            stopStream(false)
                            stopPlayer()
                        }
                        invokeInfoBar()

                        if (!ParentalControlPresenter.STATE.isVisible) {
                            if (isPlayerInPiPMode()) {
                                checkParentalLockStartForPIP()
                                displayProgramInfoForPiP()
                            } else {
                                PinPopupFragment.showPinDialog(
                                    PinPopupFragment.PinListener {
                                        // Qualified to reach the field, because the local
                                        // moreInfoBean shadows it.
                                        fullInfoInterfaceListener?.onPinUnlocked(this@PlayerFragment.moreInfoBean)
                                    }, mActivity.supportFragmentManager, PinPopupFragment.Modes.AUTHENTICATE, null, null
                                )
                            }
                        }
                    } else {
                        // Unlocked airings continue straight into linear playback of the new
                        // session.
                        startLinearPlayBack(entity)
                    }
                }
            }
        } catch (e: Exception) {
            LCrashlyticsManager.logException(e)
            Log.d(TAG, "Exception in checkParentalLockOnBoundaryChange====>${e.message}")
        }
    }

    @Keep
    private fun checkParentalLockForStartOver(startOverEntity: LinearMoreInfoBean?, moduleType: String?) {
        LCrashlyticsManager.logEvent(TAG, "method: checkParentalLockForStartOver")
        if (startOverEntity != null) {
            Log.d(TAG, "$TAG checkParentalLockForStartOver - Title : " + startOverEntity.title + " - airing id : " + startOverEntity.id + " - boundary change : " + startOverEntity.isBoundaryChange)
            val isPopEnabled = isPinPopupEnabled(startOverEntity)
            if (isPopEnabled) {
                // Marks the play as not manual while the program is locked. It is set to true only
                // on the unlocked path.
                Utils.isManualplayforOmniture = false
                if (isPlayerInPiPMode()) {
                    checkParentalLockStartForPIP()
                    displayProgramInfoForPiP()
                } else {
                    if (!ParentalControlPresenter.STATE.isVisible) {
                        PinPopupFragment.showPinDialog(
                            PinPopupFragment.PinListener {
                                // Unlocks with the fragment's moreInfoBean, not startOverEntity.
                                fullInfoInterfaceListener?.onPinUnlocked(moreInfoBean)
                            }, mActivity.supportFragmentManager, PinPopupFragment.Modes.AUTHENTICATE, null, null
                        )
                    }
                }
            } else {
                Utils.isManualplayforOmniture = true
                startPlayback(startOverEntity, moduleType, false)
            }
        } else {
            // With no entity, only a cellular alert is shown. Settings off gives "withTurnOn".
            // Cellular data with settings on gives "withTurnOff". Otherwise nothing happens.
            if (!Utils.isCellularDataOnInSettings(mContext)) {
                showCellularStreamingAlert("startOver", "withTurnOn",null, null)
            } else if (Utils.isCellularData(mContext)) {
                if (Utils.isCellularDataOnInSettings(mContext)) {
                    Log.d(TAG, "$TAG OnCellularData CellularStreamingOFF")
                    showCellularStreamingAlert("startOver", "withTurnOff",null, null)
                }
            }
        }
    }


    @Keep
    private fun checkParentalLockUI(startOverEntity: LinearMoreInfoBean?, moduleType: String?) {
        LCrashlyticsManager.logEvent(TAG, "method: checkParentalLockUI")
        if (startOverEntity != null) {
            // Records the airing before the lock check, so later boundary handling sees it as
            // current.
            setCurrentAiringInfoBean(startOverEntity)

            Log.d(TAG, "$TAG checkParentalLockForStartOver - Title : " + startOverEntity.title + " - airing id : " + startOverEntity.id + " - boundary change : " + startOverEntity.isBoundaryChange)
            val isPopEnabled = isPinPopupEnabled(startOverEntity)
            // Locked airings show the overlay buttons. Unlocked ones hide the seek bar and program
            // time.
            if (isPopEnabled) {
                showPlayerOverlayButtons()
            } else {
                hideSeekBarAndProgramTime()
            }
        }
    }

    @Keep
    fun fetchQuickGuideData() {
        LCrashlyticsManager.logEvent(TAG, "method: fetchQuickGuideData")
        Log.d(TAG, "$TAG fetchQuickGuideData")
        // This can be called before mViewModel is assigned. In that case it does nothing.
        if (::mViewModel.isInitialized) {
            mViewModel.fetchQuickGuideData()
        }
    }

    /**
     * This is used to hide quickguide if it is open
     */
    @Keep
    private fun dismissQuickGuideView() {
        LCrashlyticsManager.logEvent(TAG, "method: dismissQuickGuideView")
        Log.d(TAG, "$TAG dismissQuickGuideView")
        // Hides the quick guide through the view model and clears the item-clicked flag, so a
        // later open starts fresh.
        mViewModel.showQuickGuide.value = false
        isQuickGuideItemClicked = false
    }

}
