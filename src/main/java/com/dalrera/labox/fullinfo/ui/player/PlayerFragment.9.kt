package com.dalrera.labox.fullinfo.ui.player

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.common.LaboxBaseFragment
import com.dalrera.labox.common.PinDialog.PinPopupFragment
import com.dalrera.labox.data.localdata.daoentity.GuideProgramAirings
import com.dalrera.labox.databinding.FullInfoPlayerFragmentBinding
import com.dalrera.labox.fullinfo.interfaces.FullInfoInterface
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean
import com.dalrera.labox.fullinfo.viewmodel.quickguide.QuickGuideFastScrollViewModel
import com.dalrera.labox.home.presentation.MosaicHomeFragment
import com.dalrera.labox.util.AppStatePreference
import com.dalrera.labox.util.Utils
import com.alticeusa.alticeone.prod.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import dorsafen.otv.sdk.OTVLog

@Keep
open class PlayerFragment : LaboxBaseFragment() {

    @Keep
    lateinit var mActivity: AppCompatActivity

    @Keep
    lateinit var mContext: Context

    /**accessible from child class*/
    @Keep
    lateinit var playerFragmentDataBinding: FullInfoPlayerFragmentBinding
    @Keep
    lateinit var fastScrollViewModel: QuickGuideFastScrollViewModel

    @Keep
    private var fullInfoInterfaceListener: FullInfoInterface? = null
    @Keep
    private var appState: AppStatePreference? = null

    @Keep
    private var isDVRPausedOnNetworkSwitch = false

    @Keep
    private var isLinearStreamStopped = false

    @Keep
    protected var moreInfoBean: LinearMoreInfoBean? = null
    @Keep
    var moduleType: String = ""

    @Keep
    private var isStreamPaused = false
    @Keep
    var quickGuideListState: LazyListState? = null

   @Keep
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        LCrashlyticsManager.logEvent(TAG, "onCreateView")
        // attachToParent is false because the fragment manager adds the returned view to the
        // container.
        playerFragmentDataBinding = DataBindingUtil.inflate(
            inflater, R.layout.full_info_player_fragment, container,
            false
        )
        initializeBundleValues(arguments)
        initializeDorsafenInsights()
        initializeListeners()
        initializeAnimationValues()

        OTVLog.setLogLevel(3)
        val view: View = playerFragmentDataBinding.getRoot()

        // Keeps the fast scroll list size in sync with the quick guide data.
        mViewModel.mQuickGuideData.observe(viewLifecycleOwner,
            object : Observer<List<GuideProgramAirings?>?> {
               @Keep
                override fun onChanged(guideProgramAirings: List<GuideProgramAirings?>?) {
                    // A null or empty list leaves the previous list size in place.
                    if (guideProgramAirings != null && guideProgramAirings.isNotEmpty()) {
                        fastScrollViewModel.listSize.setValue(guideProgramAirings.size)
                    }
                }
            })

        fastScrollViewModel.verticalPosition.observe(viewLifecycleOwner,
            object : Observer<Float?> {
               @Keep
                override fun onChanged(verticalPosition: Float?) {
                    // Scrolling follows the position only while the user drags the fast scroller,
                    // so position updates from other sources do not move the list.
                    if (fastScrollViewModel.userDragging.value == true) {
                        // Nothing scrolls until a list state has been set.
                        if (quickGuideListState != null) CoroutineScope(Dispatchers.Main).launch {
                            scrollQuickGuide(verticalPosition)
                        }
                    }
                }
            })

        playerFragmentDataBinding.composeView.setContent {
            // The last known bean is the initial value until the view model emits one.
            val moreInfoData by mFullInfoViewModel.linearMoreInfo.observeAsState(
                moreInfoBean
            )
            // Writing the latest value back keeps the other compose views and onResume on the same
            // program.
            moreInfoBean = moreInfoData
            PlayerControlRulesAndThumbnail(moreInfoBean)
        }

        playerFragmentDataBinding.composeViewBottomProgramTime.setContent {
            // Recently visited programs take their data from the quick guide, others from the full info view model
            moreInfoBean = if (isRecentlyVisited()) {
                val dataFromOTW by mViewModel.quickGuideLinearMoreInfoBean.observeAsState(
                    moreInfoBean
                )
                dataFromOTW
            } else {
                val data by mFullInfoViewModel.linearMoreInfo.observeAsState(
                    moreInfoBean
                )
                data
            }
            InflatePlayerBottomProgramTimeUI(moduleType,moreInfoBean)
        }


        playerFragmentDataBinding.composeViewBottomText.setContent {
            InflatePlayerBottomText()
        }

        playerFragmentDataBinding.composeViewBottomProgramTitle.setContent {
            // Picks its source the same way as the bottom program time view.
            val data: LinearMoreInfoBean? = if (isRecentlyVisited()) {
                val dataFromOTW by mViewModel.quickGuideLinearMoreInfoBean.observeAsState(
                    moreInfoBean
                )
                dataFromOTW
            } else {
                val data by mFullInfoViewModel.linearMoreInfo.observeAsState(
                    moreInfoBean
                )
                data
            }
            moreInfoBean = data
            InflatePlayerBottomProgramTitleUI(bean = moreInfoBean)
        }
        return view
    }

    @Keep
    override fun onStart() {
        LCrashlyticsManager.logEvent(TAG, "onStart")
        super.onStart()
        // In picture-in-picture mode the player keeps its current state, so the portrait layout
        // and the settings resets below are skipped.
        if (isPlayerInPiPMode) return
        // Kindle devices skip the Play Services check; elsewhere a missing Play Services install
        // blocks playback setup.
        if (Utils.isKindle || Utils.checkPlayServices(mContext)) {
            resetSubtitlesAndSecondaryAudioSettings()

            updateScreenRotationStatus()
            setPortraitUI()
            hidePlayerOverlayButtons()
        } else {
            LCrashlyticsManager.logEvent(TAG, "no play service dialog displayed")
            // finishAffinity closes every activity in this task, not just the current one.
            showDialog(getString(R.string.no_play_service_installed), R.string.ok) { _ -> mActivity.finishAffinity() }
            hidePlayerOverlayButtons()
        }
    }

    @Keep
    override fun onResume() {
        LCrashlyticsManager.logEvent(TAG, "onResume")
        super.onResume()
        if (isPlayerInPiPMode) return
        mViewModel.composeFadeOutAnim.value = 1F
        val mosaicFrag =
            mActivity.supportFragmentManager.findFragmentByTag(MosaicHomeFragment::class.java.simpleName)
        // Setup runs only when there is no mosaic fragment or it reports itself not visible
        // through isMosaicFragVisible.
        if (mosaicFrag == null || mosaicFrag is MosaicHomeFragment && !mosaicFrag.isMosaicFragVisible) {
            // The fragment can still be attached and visible while that flag is false; the video
            // view is hidden so it does not show over the mosaic.
            if (mosaicFrag != null && mosaicFrag is MosaicHomeFragment && mosaicFrag.isVisible)
                playerFragmentDataBinding.videoView.visibility = View.GONE
            initializeHeadphoneReceivers()
            initializeTouchListener()
            appState = AppStatePreference.getInstance(mContext)
            refreshFullInfoAndCheckIfProgramIsBlocked()
            //if pin-dialog is enabled, show the pin-dialog.
            var mpaa: String? = null
            // mpaa stays null unless movie info is present, so non-movie programs are checked by
            // TV rating only.
            if (moreInfoBean != null && moreInfoBean!!.movieInfo != null) mpaa = moreInfoBean!!.movieInfo!!.mpaaRating
            var rating: String? = null
            if (moreInfoBean != null) rating = moreInfoBean!!.tvRating
            // Without both a bean and a listener the block check is never made and no PIN dialog
            // appears.
            if (moreInfoBean != null && fullInfoInterfaceListener != null && fullInfoInterfaceListener!!.isProgramBlocked(
                    moreInfoBean!!.callsign, mpaa, rating
                )
            ) {
                mViewModel.getUserSettings()

                if (isPinPopupEnabled(moreInfoBean)) {
                    LCrashlyticsManager.logEvent(TAG, "program is locked")
                    // A running stream is stopped before the PIN dialog, so locked content does
                    // not keep playing behind it.
                    if (isPlaying) {
                        stopStream(false)
                        cleanUpPostClosing()
                    }
                    // The entered PIN is not used here; the listener is told which program was
                    // unlocked.
                    val pinGridListener = PinPopupFragment.PinListener { userPin -> fullInfoInterfaceListener?.onPinUnlocked(moreInfoBean) }
                    PinPopupFragment.showPinDialog(pinGridListener, mActivity.supportFragmentManager, PinPopupFragment.Modes.AUTHENTICATE, null, mActivity)
                    mViewModel.showPlayerProgramImage.value = false
                }
            }
        }
    }

    @Keep
    override fun onPause() {
        LCrashlyticsManager.logEvent(TAG, "onPause")
        super.onPause()
        if (isPlayerInPiPMode) {
            return
        }
        // The bookmark is read before the player is paused or stopped, while the info bar still
        // holds the playback position.
        Utils.inProgressBookmark = playerFragmentDataBinding.playerInfoBar.progress
        removeLoadingIndicator()
        if (isPlaying) {
            pausePlayer()
            mViewModel.playerPauseButtonToggle.value = true
            setPlayerInfoBarVisibility(true)
        }

        // The stream is stopped only when isLinearStreamStopped is false.
        if(!isLinearStreamStopped){
            stopStream(false)
            setClosedCaptionsSettings(false)
        }
        isDVRPausedOnNetworkSwitch = false
        cleanUpPostClosing()
        clearMediaPlayerListeners()
        // The UI reset is skipped when the activity is finishing, since its views are about to be
        // destroyed.
        if (!mActivity.isFinishing) {
            setPlayerControlsVisibility(false)

            hidePlayerOverlayButtons()
            isStreamPaused = false
            resetPlayerUIVisibility()
            hideSeekBarAndProgramTime()
            showPlayerImage()
        }
    }


    @Keep
    companion object{
        @Keep
        private val TAG: String = PlayerFragment::class.java.simpleName
    }
}
