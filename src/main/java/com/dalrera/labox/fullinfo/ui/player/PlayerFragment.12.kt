package com.dalrera.labox.fullinfo.ui.player

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.os.CountDownTimer
import android.view.View
import android.view.WindowManager
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.common.Dialog
import com.dalrera.labox.common.LaboxBaseFragment
import com.dalrera.labox.databinding.FullInfoPlayerFragmentBinding
import com.dalrera.labox.fullinfo.extensionfunctions.parseSafelyToInt
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean
import com.dalrera.labox.fullinfo.model.DorsafenInsightsEntity
import com.dalrera.labox.fullinfo.viewmodel.player.PlayerViewModel
import com.dalrera.labox.global.BaseActivity
import com.dalrera.labox.inappreview.InAppReview
import com.dalrera.labox.settings.parentalcontrols.ParentalControlPresenter
import com.dalrera.labox.util.BrandsUtils
import com.dalrera.labox.util.Utils
import com.google.gson.Gson
import com.dorsafen.insight.agent.InsightConfig
import java.util.Timer
import dorsafen.insight.agent.Agent
import dorsafen.insight.agent.utils.AgentUtil
import dorsafen.insight.agent.utils.ContentInfoHolder
import dorsafen.insight.agent.utils.UserInfoHolder
import timber.log.Timber

@Keep
open class PlayerFragment : LaboxBaseFragment() {

    @Keep
    protected lateinit var mViewModel: PlayerViewModel
    @Keep
    private var moreInfoBean: LinearMoreInfoBean? = null
    @Keep
    lateinit var mActivity: AppCompatActivity
    @Keep
    lateinit var mContext: Context
    @Keep
    lateinit var playerFragmentDataBinding: FullInfoPlayerFragmentBinding
    @Keep
    private lateinit var onInfoListener: MediaPlayer.OnInfoListener
    @Keep
    private lateinit var onCompletionListener: MediaPlayer.OnCompletionListener
    @Keep
    private lateinit var onPreparedListener: MediaPlayer.OnPreparedListener
    @Keep
    private lateinit var onErrorListener: MediaPlayer.OnErrorListener
    @Keep
    private lateinit var onSeekCompleteListener: MediaPlayer.OnSeekCompleteListener
    @Keep
    private var isPreview = false
    @Keep
    private var isRecentlyVisited = false
    @Keep
    private var isQuickGuideItemClicked = false
    @Keep
    private var isLinearStreamStopped = false
    @Keep
    private var isStreamPaused = false
    @Keep
    private var areSubtitlesEnabled = false
    @Keep
    private var isSecondaryAudioEnabled = false
    @Keep
    private var dorsafenInsightsEntity: DorsafenInsightsEntity = DorsafenInsightsEntity()
    @Keep
    private var defaultAudioTrackId = -1
    @Keep
    private var secondaryAudioTrackId = -1
    @Keep
    private var subtitleTrackId = 0
    @Keep
    private lateinit var insightConfig: InsightConfig
    @Keep
    private var mInsightAgent: Agent? = null
    @Keep
    private val userInfoHolder = UserInfoHolder()
    @Keep
    private lateinit var contentInfoHolder: ContentInfoHolder
    @Keep
    private var streamURI: Uri? = null
    @Keep
    private var countDownTimer: CountDownTimer? = null
    @Keep
    private var mDVRPauseTimer: Timer? = null
    @Keep
    private var isDVRPausedOnNetworkSwitch = false
    @Keep
    var dialog: Dialog? = null
    @Keep
    private var stopInactivityAlertTimer: Timer? = null

    @Keep
    private var isPlayerCloseClicked: Boolean = false

    companion object {
        /**
         * Every method here logs with TAG as its first step, so it must be assigned before any of
         * them runs or the lateinit access throws.
         */
        @Keep
        private lateinit var TAG: String
    }

    @Keep
    fun closeFullScreenPlayer() {
        LCrashlyticsManager.logEvent(TAG, "method: closeFullScreenPlayer")
        // A recently visited player has no portrait view to fall back to, so the whole activity is
        // finished instead of restoring the inline UI.
        if (isRecentlyVisited) {
            BaseActivity.playerState = false
            // The in-app review is shown only when the Play Store is present and the activity is
            // not already finishing.
            if (Utils.checkIfPlayStoreIsAvailable(mContext) && !mActivity.isFinishing) {
                InAppReview.updatePlayCount(false)
                (mActivity as BaseActivity).showInAppReview()
            }
            mActivity.finish()
        } else {
            // Set before the close handler runs; cleanUpPostClosing clears it again on the
            // unblocked path.
            isPlayerCloseClicked = true
            onFullScreenPlayerClosed()
        }
    }

    /**
     * Handles the closing of the full screen player
     */
    @Keep
    open fun onFullScreenPlayerClosed() {
        LCrashlyticsManager.logEvent(TAG, "method: onFullScreenPlayerClosed")
        Timber.tag(TAG).d(" onFullScreenPlayerClosed")
        try {
            isPreview = false
            isQuickGuideItemClicked = false
            // A null moreInfoBean throws here and is caught below, so the method stops before any
            // UI is changed.
            val rating = moreInfoBean!!.movieInfo?.mpaaRating
            val tvRating = moreInfoBean!!.tvRating
            removeLoadingIndicator()
            playerFragmentDataBinding.videoView.visibility = View.GONE
            mViewModel.updateParentalLock(ParentalControlPresenter.STATE.isLocked)
            // A blocked program is only switched to the portrait image. The stream is not stopped
            // and the timers and track settings are left as they are.
            if (isProgramBlocked(moreInfoBean!!.callsign, rating, tvRating)) {
                setPortraitUI()
                hideSeekBarAndProgramTime()
                showPlayerImage()
            } else {
                isStreamPaused = false
                setPortraitUI()
                hideSeekBarAndProgramTime()
                // The bookmark is read before stopStream and cleanup run.
                Utils.inProgressBookmark = playerFragmentDataBinding.playerInfoBar.progress
                Timber.tag(TAG).d(" onFullScreenPlayerClosed - inProgressBookmark at - ${Utils.inProgressBookmark}")
                // Guards against stopping the linear stream a second time.
                if (!isLinearStreamStopped) {
                    stopStream(false)
                }
                cleanUpPostClosing()
                showPlayerImage()
                resetSubtitlesAndSecondaryAudioSettings()
                hidePlayerOverlayButtons()
            }
        } catch (exception: Exception) {
            Timber.tag(TAG)
                .d(" exception with message : ${exception.message} is thrown when closing full screen player")
            LCrashlyticsManager.logException(exception)
        }
    }

    /**
     * Stops timers
     */
    @Keep
    private fun cleanUpPostClosing() {
        LCrashlyticsManager.logEvent(TAG, "method: cleanUpPostClosing")
        Timber.tag(TAG).d(" cleanUpPostClosing")
        // These flags are reset outside the try, so they are cleared even if a timer or the dialog
        // throws.
        mActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        isPlayerCloseClicked = false
        isDVRPausedOnNetworkSwitch = false
        isStreamPaused = false
        try {
            // Each timer is cancelled and set to null, so a repeated cleanup skips it. One catch
            // covers every step, so a failure skips the steps after it.
            if (countDownTimer != null) {
                countDownTimer!!.cancel()
                countDownTimer = null
            }
            if (mDVRPauseTimer != null) {
                mDVRPauseTimer!!.cancel()
                mDVRPauseTimer = null
            }
            if (stopInactivityAlertTimer != null) {
                stopInactivityAlertTimer!!.cancel()
                stopInactivityAlertTimer = null
            }
            // The dialog is dismissed but the reference is kept.
            if (dialog != null) {
                dialog!!.dismiss()
            }
            // mViewModel is lateinit, and reading it before assignment would throw.
            if (::mViewModel.isInitialized) {
                mViewModel.cleanUpPostPlayerClosing()
            }
        } catch (e: Exception) {
            LCrashlyticsManager.logException(e)
            Timber.e("$TAG an exception with message ${e.message} was thrown when cleaning up post closing the player")
        }
    }

    /**
     * Removes the event listeners registered on the video view
     */
    @Keep
    private fun clearMediaPlayerListeners() {
        LCrashlyticsManager.logEvent(TAG, "method: clearMediaPlayerListeners")
        Timber.tag(TAG).d(" clearMediaPlayerListeners")
        // All five listeners are lateinit and must be assigned before this runs.
        playerFragmentDataBinding.videoView.removeEventListener(
            6,
            onPreparedListener
        )
        playerFragmentDataBinding.videoView.removeEventListener(
            1,
            onInfoListener
        )
        playerFragmentDataBinding.videoView.removeEventListener(
            3,
            onCompletionListener
        )

        playerFragmentDataBinding.videoView.removeEventListener(
            4,
            onSeekCompleteListener
        )
        playerFragmentDataBinding.videoView.removeEventListener(
            2,
            onErrorListener
        )
    }

    /**
     * Restores default subtitles and Secondary Audio settings
     */
    @Keep
    private fun resetSubtitlesAndSecondaryAudioSettings() {
        LCrashlyticsManager.logEvent(TAG, "method: resetSubtitlesAndSecondaryAudioSettings")
        Timber.tag(TAG).d(" resetSubtitlesAndSecondaryAudioSettings")
        // Re-reads the stored closed caption and SAP preferences, discarding any toggles made
        // inside the player.
        Utils.isSettingsCcEnabled = Utils.isClosedCaptionEnabled(mActivity)
        Utils.isUserSapEnabled = Utils.getSettingsSapStatus()
    }

    /**
     * Resets the subtitle and audio track state to its defaults
     */
    @Keep
    private fun resetSubtitleAndAudioTrackIds() {
        LCrashlyticsManager.logEvent(TAG, "method: resetSubtitleAndAudioTrackIds")
        Timber.tag(TAG).d(" resetSubtitleAndAudioTrackIds")
        areSubtitlesEnabled = false
        isSecondaryAudioEnabled = false
        defaultAudioTrackId = -1
        secondaryAudioTrackId = -1
        subtitleTrackId = -1
    }

    /**
     * Initialize DORSAFEN Insights
     */
    @Keep
    private fun initializeDorsafenInsights() {
        LCrashlyticsManager.logEvent(TAG, "method: initializeDorsafenInsights")
        Timber.tag(TAG).d(" initializeDorsafenInsights")
        val dorsafenInsights: String? = BrandsUtils.getConfig().dorsafenInsights
        // With a null or blank config the current entity is kept, which starts as a default
        // DorsafenInsightsEntity.
        if (dorsafenInsights != null && dorsafenInsights.isNotBlank()) {
            dorsafenInsightsEntity = Gson().fromJson(dorsafenInsights, DorsafenInsightsEntity::class.java)
        }
        val userId: String? = dorsafenInsightsEntity.operator_id
        insightConfig = AgentUtil.getInsightConfig(
            mContext,
            dorsafenInsightsEntity.collector_url, dorsafenInsightsEntity.sampling_interval?.let {
                it.parseSafelyToInt()
            },
            dorsafenInsightsEntity.reporting_period?.let { it.parseSafelyToInt() }, "Example TV", "3.4.0.1",
            Utils.device_id,
            "handheld",
            userId, false
        )
        mInsightAgent = Agent(
            mContext,
            insightConfig
        )
    }

    /**
     * Initialize and report content info to the insight agent
     */
    @Keep
    private fun reportInsightAgentForPlayerMetrics() {
        LCrashlyticsManager.logEvent(TAG, "method: reportInsightAgentForPlayerMetrics")
        Timber.tag(TAG).d(" reportInsightAgentForPlayerMetrics")
        // The holder is created once and then reused, so fields not set below keep their earlier
        // values.
        if (!::contentInfoHolder.isInitialized) {
            initializeContentInfoHolder()
        }
        // A null streamURI becomes the string "null" through Kotlin's nullable toString.
        contentInfoHolder.uri = streamURI.toString()
        val duration = playerFragmentDataBinding.videoView.duration
        // -1 from the video view means the duration is unknown. The only fallback is the bean's
        // duration for a current STARTOVER program, converted from minutes to milliseconds, for
        // example 30 * 60 * 1000 = 1,800,000.
        if (duration != -1) {
            contentInfoHolder.duration = duration
        } else if (moreInfoBean != null) {
            if (moreInfoBean!!.moduleType.equals("STARTOVER", true)) {
                if (moreInfoBean!!.isCurrentProgram) {
                    contentInfoHolder.duration = moreInfoBean!!.duration * 60 * 1000
                }
            }
        }
        if (playerFragmentDataBinding.videoView.networkStatistics != null) {
            if (playerFragmentDataBinding.videoView.networkStatistics.adaptiveStreaming != null) {
                // An empty bitrate list leaves the earlier list in place.
                if (playerFragmentDataBinding.videoView.networkStatistics.adaptiveStreaming.availableBitrates.isNotEmpty()) {
                    contentInfoHolder.bitrates = playerFragmentDataBinding.videoView.networkStatistics.adaptiveStreaming.availableBitrates.toCollection(
                        ArrayList()
                    )
                }
            }
        }
        // Without initializeDorsafenInsights the agent is null, and the content is logged but never
        // sent.
        if (mInsightAgent != null) {
            mInsightAgent!!.updateContent(
                contentInfoHolder
            )
        }
        Timber.tag(TAG).d(" content info holder : ${contentInfoHolder.toJSON()}")
            Timber.tag(TAG).d(" user info holder : ${userInfoHolder.toJSON()}")
    }

}
