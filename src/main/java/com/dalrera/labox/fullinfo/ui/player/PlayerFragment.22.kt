package com.dalrera.labox.fullinfo.ui.player

import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.common.LaboxBaseFragment
import com.dalrera.labox.common.PinDialog.PinPopupFragment
import com.dalrera.labox.data.localdata.daoentity.GuideProgramAirings
import com.dalrera.labox.databinding.FullInfoPlayerFragmentBinding
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean
import com.dalrera.labox.fullinfo.ui.fullinfo.FullInfoActivity
import com.dalrera.labox.fullinfo.viewmodel.player.PlayerViewModel
import com.dalrera.labox.fullinfo.viewmodel.quickguide.QuickGuideFastScrollViewModel
import com.dalrera.labox.guide.model.GuideProgramMovieInfoBean
import com.dalrera.labox.settings.parentalcontrols.ParentalControlPresenter
import com.dalrera.labox.settings.parentalcontrols.model.ParentalControlState
import com.dalrera.labox.util.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Keep
@StabilityInferred(parameters = 0)
open class PlayerFragment : LaboxBaseFragment() {

    @Keep
    fun onQuickGuideItemClickListener(item: GuideProgramAirings) {
        LCrashlyticsManager.logEvent(PlayerFragment.TAG, "onQuickGuideItemClickListener")
        isQuickGuideItemClicked = true
        Utils.airingChannelNo = item.channelnumber.toInt()
        val linearMoreInfoBeanForQuickGuidePlayback =
            Utils.castEntityClass(item)
        var parentalControlRRating: String? = null
        val movieRatingInfo: GuideProgramMovieInfoBean? = linearMoreInfoBeanForQuickGuidePlayback.movieInfo
        if (null != movieRatingInfo) {
            parentalControlRRating = movieRatingInfo.mpaaRating
        }
        var parentalControlTvRating: String? = null
        // A blank TV rating is passed as null, so it counts the same as having no rating in the
        // lock check.
        if (linearMoreInfoBeanForQuickGuidePlayback.tvRating != null && !linearMoreInfoBeanForQuickGuidePlayback.tvRating.isBlank()) {
            parentalControlTvRating = linearMoreInfoBeanForQuickGuidePlayback.tvRating
        }
        // Start-over state is cleared on both the locked and unlocked paths, before any bean is
        // swapped.
        resetStartOverFlag()
        val parentalControlConfig: ParentalControlState? = ParentalControlPresenter.STATE
        if (parentalControlConfig != null
            && parentalControlConfig.isLocked(
                linearMoreInfoBeanForQuickGuidePlayback.callsign,
                parentalControlRRating,
                parentalControlTvRating
            )
        ) {
            // Playback of a locked airing is deferred until the PIN is entered. Nothing is
            // switched if the dialog is dismissed without a PIN.
            PinPopupFragment.showPinDialog(
                { pin ->
                    // pin dialog callback
                    var callSign = ""
                    var endTime = 0L
                    if (moreInfoBean != null && moreInfoBean!!.callsign != null) {
                        callSign = moreInfoBean!!.callsign
                    }
                    if (moreInfoBean != null) {
                        endTime = moreInfoBean!!.endTime
                    }
                    this.moreInfoBean = linearMoreInfoBeanForQuickGuidePlayback
                    moreInfoBean!!.moduleType = "LINEAR"
                    moreInfoBean!!.autoPlay = true
                    mViewModel.updateParentalLock(ParentalControlPresenter.STATE.isLocked)
                    if(isRecentlyVisited) {
                        mViewModel.updateQuickGuideLinearMoreInfoBean(linearMoreInfoBeanForQuickGuidePlayback, false)
                    }
                    checkParentalLockStatus(
                        moreInfoBean,
                        if (moreInfoBean?.moduleType != null) moreInfoBean!!.moduleType else ""
                    )
                    (mActivity as FullInfoActivity).reDownloadQuickGuideFullInfo(
                        moreInfoBean,
                        callSign,
                        endTime
                    )
                },
                mActivity.getSupportFragmentManager(),
                PinPopupFragment.Modes.AUTHENTICATE, null, mActivity
            )
        } else {
            // Same order as in the PIN callback: capture the outgoing bean's callsign and end time
            // first, then swap in the selected airing.
            var callSign: String = ""
            var endTime: Long = 0
            if (moreInfoBean != null && moreInfoBean!!.callsign != null) {
                callSign = moreInfoBean!!.callsign
            }
            if (moreInfoBean != null) {
                endTime = moreInfoBean!!.endTime
            }
            this.moreInfoBean = linearMoreInfoBeanForQuickGuidePlayback
            moreInfoBean!!.moduleType = "LINEAR"
            moreInfoBean!!.autoPlay = true
            Utils.isManualplayforOmniture = true
            if(isRecentlyVisited) {
                mViewModel.updateQuickGuideLinearMoreInfoBean(linearMoreInfoBeanForQuickGuidePlayback, false)
            }
            checkParentalLockStatus(
                moreInfoBean,
                if (moreInfoBean?.moduleType != null) moreInfoBean!!.moduleType else ""
            )

            (mActivity as FullInfoActivity).reDownloadQuickGuideFullInfo(
                moreInfoBean,
                callSign,
                endTime
            )
        }
    }

    @Keep
    private var job: Job? = null

    @Keep
    fun toggleScroller() {
        LCrashlyticsManager.logEvent(PlayerFragment.TAG, "toggleScroller")
        if (job == null) {
            // The scroller shows at full alpha, then hides one second later. Values are posted
            // because this runs on a background dispatcher, not the main thread.
            job = CoroutineScope(Dispatchers.Default).launch {
                fastScrollViewModel.fastScrollerAlpha.postValue(1.0f)
                fastScrollViewModel.scrollVisible.postValue(true)
                delay(1000L)
                fastScrollViewModel.fastScrollerAlpha.postValue(0.0f)
                fastScrollViewModel.scrollVisible.postValue(false)
            }

        } else {
            // Cancelling the pending hide restarts the one-second timer. Repeated calls keep the
            // scroller visible until one second after the last call.
            job?.cancel()

            job = CoroutineScope(Dispatchers.Default).launch {
                fastScrollViewModel.fastScrollerAlpha.postValue(1.0f)
                fastScrollViewModel.scrollVisible.postValue(true)
                delay(1000L)
                fastScrollViewModel.fastScrollerAlpha.postValue(0.0f)
                fastScrollViewModel.scrollVisible.postValue(false)

            }
        }
        job?.start()
    }

    @Keep
    private fun handlePlayerOnBTReceiver() {
        LCrashlyticsManager.logEvent(PlayerFragment.TAG, "method: handlePlayerOnBTReceiver")
        // In picture-in-picture, linear content takes the lock-reset path instead of headphone
        // handling. Outside it, headphone handling always runs, and linear content also shows the
        // player image.
        if (isPlayerInPiPMode) {
            // The module type compare ignores case, so "linear" and "LINEAR" both match.
            if (moduleType.isNotBlank() && moduleType.equals("LINEAR", true)) {
                resetPIPOnLock()
            } else {
                onHeadphonesPluggedUnPlugged()
            }
        } else {
            onHeadphonesPluggedUnPlugged()
            if (moduleType.isNotBlank() && moduleType.equals("LINEAR", true)) {
                showPlayerImage()
            }
        }
    }

    @Keep
    open fun setLandscapeUI() {
        LCrashlyticsManager.logEvent(PlayerFragment.TAG, "method: setLandscapeUI")
        hidePlayerSettings()
        setFullScreenUI()
        // The container and video fill the parent in landscape, while the info bar keeps its
        // content height.
        playerFragmentDataBinding.playerContainer.layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT
        playerFragmentDataBinding.playerContainer.layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT
        playerFragmentDataBinding.videoView.layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT
        playerFragmentDataBinding.videoView.layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT
        playerFragmentDataBinding.playerInfoBar.layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
        playerFragmentDataBinding.playerInfoBar.layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT
        // The selected state of the full-screen button marks that the player is in landscape full
        // screen.
        playerFragmentDataBinding.fullInfoIvPlayerFullScreen.setSelected(true);

    }

    @Keep
    companion object {

        @Keep
        private lateinit var TAG: String
    }

    @Keep
    lateinit var playerFragmentDataBinding: FullInfoPlayerFragmentBinding

    @Keep
    lateinit var fastScrollViewModel : QuickGuideFastScrollViewModel

    @Keep
    private var isRecentlyVisited = false

    @Keep
    lateinit var mActivity: AppCompatActivity

    @Keep
    protected lateinit var mViewModel: PlayerViewModel

    @Keep
    private var isQuickGuideItemClicked: Boolean = false

    @Keep
    private var moreInfoBean: LinearMoreInfoBean? = null

    @Keep
    var moduleType = ""
}
