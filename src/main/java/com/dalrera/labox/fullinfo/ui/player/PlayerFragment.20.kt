package com.dalrera.labox.fullinfo.ui.player

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.common.LaboxBaseFragment
import com.dalrera.labox.data.DorsafenTokenHelper
import com.dalrera.labox.databinding.FullInfoPlayerFragmentBinding
import com.dalrera.labox.fullinfo.enums.NWMode
import com.dalrera.labox.fullinfo.enums.StreamMode
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean
import com.dalrera.labox.fullinfo.viewmodel.player.PlayerViewModel
import com.dalrera.labox.inappreview.InAppReview
import com.dalrera.labox.util.Utils
import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy
import java.util.Date
import dorsafen.insight.agent.Agent
import dorsafen.insight.agent.utils.ContentInfoHolder
import dorsafen.insight.agent.utils.UserInfoHolder
import dorsafen.otv.sdk.OTVPlayerConfiguration
import dorsafen.otv.sdk.statistics.OTVEventTimeline
import dorsafen.otv.sdk.statistics.OTVNetworkStatistics.NetworkStatisticsListener

@Keep
open class PlayerFragment : LaboxBaseFragment() {

    @Keep
    internal lateinit var playerFragmentDataBinding: FullInfoPlayerFragmentBinding

    @Keep
    internal lateinit var mContext: Context

    @Keep internal lateinit var mActivity: AppCompatActivity

    @Keep
    protected lateinit var mViewModel: PlayerViewModel

    /** Native Dorsafen  */
    @Keep
    private var mInsightAgent: Agent? = null

    @Keep
    private val userInfoHolder = UserInfoHolder()

    @Keep
    private lateinit var contentInfoHolder: ContentInfoHolder

    /** NDVR/VOD  */
    @Keep
    private var streamURI: Uri? = null

    @Keep
    private var isStreamRunning = false

    @Keep
    private var isStreamPaused = false

    @Keep internal var moduleType = ""

    @Keep internal var isWaitingForToken = false

    @Keep
    private var moreInfoBean: LinearMoreInfoBean? = null

    @Keep
    private var isPlaybackCompleted = false

    @Keep
    private var isPreview = false

    @Keep
    private var insightAssetId = ""

    @Keep
    private var isDVRPausedOnNetworkSwitch = false

    @Keep
    private var closeFullInfoPlayerCalled = false

    @Keep
    private lateinit var networkStatisticsListener: NetworkStatisticsListener

    private companion object {
        @Keep
        private lateinit var TAG: String
    }

    @Keep
    private lateinit var onPreparedListener: MediaPlayer.OnPreparedListener

    @Keep
    private lateinit var onInfoListener: MediaPlayer.OnInfoListener

    @Keep
    private lateinit var onErrorListener: MediaPlayer.OnErrorListener

    @Keep
    private lateinit var onCompletionListener: MediaPlayer.OnCompletionListener

    @Keep
    private lateinit var onSeekCompleteListener: MediaPlayer.OnSeekCompleteListener

    /**
     * Set The Stream URL
     *
     * @param streamURL URL
     */
    @Keep
    private fun setStreamURL(streamURL: String) {
        // Clears the shared event timeline up to the current time before a new stream is set up.
        OTVEventTimeline.instance().removeTimeline(Date())
        LCrashlyticsManager.logEvent(TAG, "method: setStreamURL")
        "$TAG setStreamURL"
        streamURI = Uri.parse(streamURL)

        val configurationBuilder = OTVPlayerConfiguration.Builder()
        configurationBuilder.setMinimumLoadableRetryCount(10)
        val defaultStrategy = 1
        configurationBuilder.setInitialAbrStrategy(defaultStrategy)

        // From API 32 (S_V2) on Samsung devices only, the audio channel count is not limited to
        // what the device reports.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2 && Build.MANUFACTURER.equals(
                "Samsung",
                ignoreCase = true
            )
        ) {
            configurationBuilder.setConstrainAudioChannelCountToDeviceCapabilities(false)
        }
        // Configuration, cookies, content info, gain, listeners and the insight session are all
        // set up before setVideoPath at the end, so the new stream opens with them in place.
        playerFragmentDataBinding.videoView.setPlayerConfiguration(
            configurationBuilder.build()
        )

        // CookieHandler.setDefault is process-wide: each call replaces the handler for every
        // HttpURLConnection user, and cookies held by the previous manager go with it.
        // ACCEPT_ORIGINAL_SERVER keeps only cookies whose domain matches the server that sent
        // them.
        val cookieManager = CookieManager()
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER)
        CookieHandler.setDefault(cookieManager)
        // A fresh holder for every stream, created before startInsights reads the lateinit field.
        initializeContentInfoHolder()


        "Audio gain.. setStreamURI called - Value from config - FINAL ${Utils.AUDIO_GAIN_LEVEL}"
        playerFragmentDataBinding.videoView.setVolumeGain(Utils.AUDIO_GAIN_LEVEL)


        playerFragmentDataBinding.videoView.setOnPreparedListener(onPreparedListener)
        playerFragmentDataBinding.videoView.setOnInfoListener(onInfoListener)
        playerFragmentDataBinding.videoView.setOnSeekCompleteListener(onSeekCompleteListener)
        playerFragmentDataBinding.videoView.setOnCompletionListener(onCompletionListener)
        playerFragmentDataBinding.videoView.setOnErrorListener(onErrorListener)

        startInsights()
        playerFragmentDataBinding.videoView.setVideoPath(streamURL, 0)
        // Marks the new stream as not paused, which refreshDVRAndVODStreams checks.
        isStreamPaused = false
    }

    /**
     * Initialize ContentInfoHolder
     */
    @Keep
    private fun initializeContentInfoHolder() {
        LCrashlyticsManager.logEvent(TAG, "method: initializeContentInfoHolder")
        "$TAG initializeContentInfoHolder"
        contentInfoHolder = ContentInfoHolder()
    }

    /**
     * Insights For Native Dorsafen Players
     */
    @Keep
    private fun startInsights() {
        LCrashlyticsManager.logEvent(TAG, "method: startInsights")
        "$TAG startInsights"
        // Without an agent no session is started and no network statistics listener is attached.
        if (null != mInsightAgent) {
            contentInfoHolder.setSubtitleLanguage(moreInfoBean?.subtitledLanguage)

            // moduleType is matched ignoring case. Values other than VOD, DVR_RECORD, STARTOVER
            // and LINEAR get only the subtitle language, scrambled flag and user info.
            if (moduleType.equals(
                    "VOD",
                    ignoreCase = true
                ) || moduleType.equals(
                    "DVR_RECORD",
                    ignoreCase = true
                )
            ) {
                contentInfoHolder.setGenre(moreInfoBean?.genres?.toString())
                if (moduleType.equals(
                        "DVR_RECORD",
                        ignoreCase = true
                    )
                ) {
                    contentInfoHolder.setType("DVR")
                    // With insightAssetId "A1" the event id is "DVR~A1".
                    contentInfoHolder.setEventId("DVR" + '~' + insightAssetId)
                    contentInfoHolder.setEventName(moreInfoBean?.title)
                } else {
                    contentInfoHolder.setType("VOD")
                    // With titleId 42 and insightAssetId "A1" the id is "VOD~42~A1". A null bean
                    // puts the text "null" in the middle segment.
                    contentInfoHolder.setContentId("VOD" + '~' + moreInfoBean?.titleId.toString() + '~' + insightAssetId)
                    contentInfoHolder.setContentName(moreInfoBean?.title)
                }
            } else if (moduleType.equals(
                    "STARTOVER",
                    ignoreCase = true
                ) || moduleType.equals("LINEAR", ignoreCase = true)
            ) {
                contentInfoHolder.setChannelName(moreInfoBean?.callsign)
                contentInfoHolder.setChannelId(moreInfoBean?.tribuneId.toString())
                if (moduleType.equals(
                        "STARTOVER",
                        ignoreCase = true
                    )
                ) {
                    // With tribuneId 123 and startTime 456 the event id is "123~456".
                    contentInfoHolder.setEventId(moreInfoBean?.tribuneId.toString() + '~' + moreInfoBean?.startTime.toString())
                    contentInfoHolder.setEventName(moreInfoBean?.title)
                    contentInfoHolder.setType("CU")
                } else {
                    contentInfoHolder.setType("LIVE")
                }
            }
            // Scrambled is set only when the token helper holds a non-empty content id.
            if (mViewModel.dorsafenTokenHelper.contentID.isNotEmpty()) {
                contentInfoHolder.setScrambled(true)
                "$TAG the DRMHandler has a contentId: ${contentInfoHolder.contentId}"
            }

            userInfoHolder.setUserId(Utils.getEncrptedUserName())
            userInfoHolder.setFullName(Utils.getFullNameEncrypted())
            val accountId = Utils.getHomeId(true)
            userInfoHolder.setAccountId(accountId)
            mInsightAgent?.startSession(
                playerFragmentDataBinding.videoView,
                contentInfoHolder,
                userInfoHolder
            )
            playerFragmentDataBinding.videoView.networkStatistics.setNetworkStatisticsListener(
                networkStatisticsListener
            )
        }
    }

    /**
     * To reinitialize DRM calls
     */
    @Keep
    internal fun reInitializeDRMCalls() {
        LCrashlyticsManager.logEvent(TAG, "method: reInitializeDRMCalls")
        // Acts only after a DRM error. It stops the stream without counting a play, then waits for
        // fresh Dorsafen tokens.
        if (DorsafenTokenHelper.drmErrorValue != 0) {
            stopStream(false)
            isWaitingForToken = true
            mViewModel.dorsafenTokenHelper.initDorsafenCalls()
        }
    }

    /**
     * To stop ndvr or vod
     *
     * @param isFromOnDestroy is called from onDestroy method
     */
    @Keep
    private fun stopDVRPlayback(isFromOnDestroy: Boolean, isBackToBrowseClick: Boolean) {
        LCrashlyticsManager.logEvent(TAG, "method: stopDVRPlayback")
        "$TAG stopDVRPlayback"
        // The view model gets the player's duration and position before cleanUpPostClosing runs.
        mViewModel.stopDVRPlayback(
            playerFragmentDataBinding.videoView.duration,
            isFromOnDestroy,
            isPlaybackCompleted,
            moduleType,
            playerPosition,
            isBackToBrowseClick
        )
        cleanUpPostClosing()
    }


    //region DVR/VOD stream
    /**
     * Refresh DVR/VOD stream if server returned the stream URL instead of stream off URL
     *
     * @param moreInfo Live Video More Info
     */
    @Keep
    fun refreshDVRAndVODStreams(moreInfo: LinearMoreInfoBean) {
        LCrashlyticsManager.logEvent(TAG, "method: refreshDVRAndVODStreams")
        "$TAG refreshDVRAndVODStreams"
        // A default stream that is neither paused nor in error just shows the player image.
        if ((!isStreamPaused && !Utils.isStreamErrorOccured && StreamMode.DEFAULT_STREAM == moreInfo.streamMode)) {
            showPlayerImage()
        } else if (StreamMode.CLEAR_STREAM == moreInfo.streamMode) {
            if (isPlaying || !isPlaying && StreamMode.CLEAR_STREAM == moreInfo.streamMode) {
                loadPlayerStream(true)
            } else {
                refreshPlayerStream(false)
            }
        } else {
            // A stopped DVR or VOD stream hit by a network type or IP change is flagged rather
            // than reloaded.
            if (!isPlaying && ("DVR_RECORD".equals(
                    moduleType,
                    ignoreCase = true
                ) || "VOD".equals(moduleType, ignoreCase = true)) && (moreInfo.nwMode === NWMode.TYPE_CHANGE || moreInfo.nwMode === NWMode.IP_CHANGE)
            ) {
                isDVRPausedOnNetworkSwitch = true
            }
        }
    }


    //endregion



    @Keep
    fun stopStream(playCountUpdated: Boolean) {
        LCrashlyticsManager.logEvent(TAG, "method: stopStream")
        "$TAG stopStream"
        // The inactivity timer and PIP flag are reset even when the view model was never
        // initialized.
        clearInactivityTimer()
        resetPIPStatusFlag()
        if (::mViewModel.isInitialized) {
            mViewModel.abortStartSessionCalls()
            mViewModel.buildStopSessionCall(
                playerPosition,
                isPlaybackCompleted, isPreview, isStreamRunning,
                moduleType, moreInfoBean
            )
            mViewModel.isPlaybackInProgress.observe(mActivity, object : Observer<Boolean> {
                @Keep
                override fun onChanged(isInProgress: Boolean) {
                    isPlaybackCompleted = isInProgress
                }
            })
            // stopPlayer waits until the stop-session call reports built. The flag is then
            // cleared, so the same built state does not stop the player twice.
            mViewModel.isStopSessionCallBuilt.observe(mActivity, object : Observer<Boolean> {
                @Keep
                override fun onChanged(isBuilt: Boolean) {
                    if (isBuilt) {
                        stopPlayer()
                        mViewModel.clearWhetherStopSessionCallIsBuilt()
                    }
                }
            })
            // The play count is updated only when the Play Store is available, the activity is not
            // finishing and closeFullInfoPlayerCalled is unset. The flag is reset afterwards for
            // the next stop.
            if (Utils.checkIfPlayStoreIsAvailable(
                    mContext
                ) && !mActivity.isFinishing && !closeFullInfoPlayerCalled
            ) {
                InAppReview.updatePlayCount(playCountUpdated)
            }
            closeFullInfoPlayerCalled = false
        }
    }

}
