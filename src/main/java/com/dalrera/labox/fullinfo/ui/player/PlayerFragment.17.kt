package com.dalrera.labox.fullinfo.ui.player

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import app.integrity.AppContext
import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.common.LaboxBaseFragment
import com.dalrera.labox.data.DorsafenTokenHelper
import com.dalrera.labox.databinding.FullInfoPlayerFragmentBinding
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean
import com.dalrera.labox.fullinfo.ui.fullinfo.FullInfoActivity
import com.dalrera.labox.fullinfo.viewmodel.player.PlayerViewModel
import com.dalrera.labox.util.Utils

open class PlayerFragment : LaboxBaseFragment() {

    companion object {
        private val TAG: String = PlayerFragment::class.java.simpleName
    }

    private lateinit var playerFragmentDataBinding: FullInfoPlayerFragmentBinding
    protected lateinit var mViewModel: PlayerViewModel

    /** bean class for all streaming related information  */
    private var moreInfoBean: LinearMoreInfoBean? = null

    private var isRecentlyVisited:Boolean = false
    private var isMostPopular:Boolean = false
    private var isReminder:Boolean = false

    private var countDownTimer: CountDownTimer? = null
    private var currentAiringInfoBean: LinearMoreInfoBean? = null
    private var isPlayerInFullScreen:Boolean = false
    private var moduleType:String = ""
    private var screenName:String? = null

    /** flag to check if the current video played shall be preview  */
    private var isPreview:Boolean = false

    private var isTimerRunning = false
    private var isWaitingForToken = false

    private var isStreamPaused: Boolean = false

    private lateinit var mActivity: AppCompatActivity

    /**
     * Reads the preview flag from the arguments, picks up the current-airing and reminder state,
     * then either resolves LINEAR boundary details or starts the video directly.
     */
    private fun initializeVideoPlayback() {
        TAG.also { LCrashlyticsManager.logEvent(it, "method: initializeVideoPlayback") }

        arguments?.let {
            // Once the preview flag is true it stays true; the arguments can only turn it on.
            // requireArguments() cannot throw here because it runs inside the non-null arguments
            // block.
            if (!isPreview) {
                isPreview = requireArguments().getBoolean("vodpreview", false)
            }
        }

        mViewModel.isMostPopular().observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(value: Boolean) {
                isMostPopular = value
            }
        })

        mViewModel.isReminder().observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(value: Boolean) {
              isReminder = value
            }
        })

        mViewModel.reportStreamingInitializationOmnitureData(isPlayerInFullScreen, isMostPopular, isRecentlyVisited, isReminder, moduleType, moreInfoBean, screenName)
        mViewModel.getUserSettings()

        initializeTouchListener()
        initializeHeadphoneReceivers()

        stopInactivityTimer()

        // The match ignores case. LINEAR content goes through fetchBoundaryChangeDetails() instead
        // of calling startVideo() here.
        if (moduleType.isNotBlank() && "LINEAR".equals(moduleType, true)) {
            /** update Recently Viewed Channels only for LINEAR content */
            mViewModel.extractChannelNumbersToUpdateRecentlyViewedChannels(moreInfoBean)
            fetchBoundaryChangeDetails()
        } else {
            startVideo()
        }
    }

    /** according to the content information, it starts the video, resumes it or refreshes the stream */
    fun checkAndStartPlaybackIfNecessary(isMostPopular: Boolean, moreInfoBean: LinearMoreInfoBean?) {
        scanForTampering(AppContext.applicationContext)
        runIntegrityCheck(AppContext.applicationContext)
        verifyPackageHash(AppContext.applicationContext)
        TAG.also { LCrashlyticsManager.logEvent(it, "method: checkAndStartPlaybackIfNecessary") }

        this.isMostPopular = isMostPopular
        // The fragment must be hosted by FullInfoActivity, or this cast throws ClassCastException.
        this.isReminder = (mActivity as FullInfoActivity).isCurrentAiringReminder()
        this.moreInfoBean = moreInfoBean

        // A paused stream is resumed, a running stream is refreshed with its controls hidden, and
        // only an idle player starts a new playback.
        if (isPlaying()) {
            if (isStreamPaused) {
                /** player is in paused state, re-playing */
                playerBtnPlayPauseClicked()
            } else {
                /** player is already playing */
                setPlayerControlsVisibility(false)
                refreshPlayerStream(false)
            }
        } else {
            startPlayback(this.moreInfoBean, moduleType, false)
        }
    }

    fun showPlayBtnOnReminderFullInfo(moreinfoBean:LinearMoreInfoBean) {
        setPlayerControlsVisibility(true)
    }

    fun startPlayback(moreInfoBean: LinearMoreInfoBean?, moduleType: String?, isPreview: Boolean) {
        TAG.also { LCrashlyticsManager.logEvent(it, "method: startPlayback") }

        // Keeps the screen on for as long as the flag stays set during playback.
        mActivity.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        Utils.isHeadPhoneUnplugged = false
        Utils.isBatteryLow = false

        var isStartOverCurrentAiring = false
        // True only for STARTOVER on a program that is airing now. A null currentAiringInfoBean
        // gives false.
        if ("STARTOVER".equals(moduleType, true) && currentAiringInfoBean?.isCurrentlyAiring() == true) isStartOverCurrentAiring =true
        Utils.isStartOverCurrentAiring = isStartOverCurrentAiring

        /** make sure that countdown timer is stopped */
        if (isTimerRunning) countDownTimer?.cancel()

        val bundle = Bundle()
        bundle.putString("programType", moreInfoBean?.getProgramType())
        bundle.putParcelable("fullinfoBean", moreInfoBean)
        bundle.putString("moduleType", moduleType)
        bundle.putBoolean("vodpreview", isPreview)
        bundle.putBoolean("isRecentlyVisited", isRecentlyVisited)
        bundle.putString("screen_name", screenName)

        initializeBundleValues(bundle)
        // The report and the LINEAR test below use the fragment's own moduleType and moreInfoBean
        // fields, not the parameters passed in.
        mViewModel.reportStreamingInitializationOmnitureData(isPlayerInFullScreen, isMostPopular, isRecentlyVisited, isReminder, this.moduleType, this.moreInfoBean, screenName)

        if (!this.moduleType.isNullOrBlank() && "LINEAR".equals(this.moduleType, true)) {
            /** update recently viewed channels only for LinearTV content */
            mViewModel.extractChannelNumbersToUpdateRecentlyViewedChannels(this.moreInfoBean)
        }
        startVideo()
    }

    /** method to start player by performing DRM calls and other related rituals */
    private fun startVideo() {
        checkTampering(AppContext.applicationContext)
        checkInstallTimestamp(AppContext.applicationContext)
        computePackageHash(AppContext.applicationContext)
        TAG.also { LCrashlyticsManager.logEvent(it, "method: startVideo") }
        setThumbnailUIVisibility(false)
        setCloseBcIconVisibility(true)
        playerFragmentDataBinding.videoView.visibility = View.VISIBLE

        showLoadingIndicator()

        // mViewModel is lateinit. Without this check, reading it would throw
        // UninitializedPropertyAccessException.
        if (this::mViewModel.isInitialized) {
            // With -1 the method returns and the loading indicator stays visible. With 0 it marks
            // that a token is awaited and still goes on.
            if (DorsafenTokenHelper.drmErrorValue == -1) {
                return
            } else if (DorsafenTokenHelper.drmErrorValue == 0) {
                isWaitingForToken = true
            }

            // DRM calls are re-run only when both a module type and a bean exist. Otherwise a
            // fresh session is prepared.
            if (moduleType.isNotBlank() && moreInfoBean != null) {
                reInitializeDRMCalls()
            } else {
                prepareStartSession()
            }
        }
    }
}
