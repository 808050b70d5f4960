package com.dalrera.labox.fullinfo.ui.player

import android.content.Context
import android.media.MediaPlayer
import android.util.Log
import android.view.View
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.common.LaboxBaseFragment
import com.dalrera.labox.databinding.FullInfoPlayerFragmentBinding
import com.dalrera.labox.fullinfo.interfaces.FullInfoInterface
import com.dalrera.labox.fullinfo.viewmodel.player.PlayerViewModel
import com.dalrera.labox.global.BaseActivity
import com.dalrera.labox.inappreview.InAppReview
import com.dalrera.labox.util.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import dorsafen.otv.sdk.OTVTrackInfo

@Keep
open class PlayerFragment : LaboxBaseFragment() {

    @Keep
    private var isPlayerInFullScreen = false
    @Keep
    private var isLinearStreamStopped = false
    @Keep
    private var closeFullInfoPlayerCalled = false
    @Keep
    private var areSubtitlesEnabled = false
    @Keep
    private var isSecondaryAudioEnabled = false
    @Keep
    var moduleType = ""
    /**
     * These are indices into audioTracks. -1 means they have not been resolved yet.
     */
    @Keep
    private var defaultAudioTrackId = -1
    @Keep
    private var secondaryAudioTrackId = -1

    companion object {
        @Keep
        private val TAG: String = PlayerFragment::class.java.simpleName
    }


    @Keep
    protected lateinit var mViewModel: PlayerViewModel

    @Keep
    lateinit var mActivity: AppCompatActivity

    @Keep
    lateinit var mContext: Context

    @Keep
    lateinit var playerFragmentDataBinding: FullInfoPlayerFragmentBinding

    @Keep
    private lateinit var fullInfoInterfaceListener: FullInfoInterface


    @Keep
    private var subtitleTracks: ArrayList<OTVTrackInfo>? = null
    @Keep
    private var audioTracks = ArrayList<OTVTrackInfo>()
    @Keep
    private var isQuickGuideItemClicked = false
    /**
     * This indexes subtitleTracks. It starts at 0, so the first CC track is used until the id
     * becomes -1, which triggers the language search.
     */
    @Keep
    private var subtitleTrackId = 0


    @Keep
    private fun showLoadingIndicator() {
        val TAG = TAG
        LCrashlyticsManager.logEvent(TAG, "method: showLoadingIndicator")
        Log.d(TAG, "$TAG showLoadingIndicator")
        setPlayerControlsVisibility(false)
        if (!isPlayerInFullScreen) {
            mViewModel.playerPIPIconVisibility.value = false
            mViewModel.playerSettingsIconVisibility.value = false
        }
        playerFragmentDataBinding.streamLoadingIndicator.visibility = View.VISIBLE

        // The touch listener is removed while loading. dismissLoadingIndicator reinstalls it
        // through initializeTouchListener.
        CoroutineScope(Dispatchers.Main).launch {
            playerFragmentDataBinding.videoView.setOnTouchListener(null)
        }
    }

    @Keep
    private fun dismissLoadingIndicator() {
        val TAG = TAG
        LCrashlyticsManager.logEvent(TAG, "method: dismissLoadingIndicator")
        Log.d(TAG, "$TAG dismissLoadingIndicator")
        initializeTouchListener()
        removeLoadingIndicator()
        // isQuickGuideItemClicked is cleared here, so only the first dismissal after a quick guide
        // selection skips the header icons.
        if (isQuickGuideItemClicked || isPlayerInFullScreen) {
            if (isQuickGuideItemClicked) {
                isQuickGuideItemClicked = false
            }
        } else {
            showHeaderIcons()
            if (isPlayerInFullScreen) {
                mViewModel.showQuickGuideIconVisibility.value = true
            }
            // The error overlay is only shown when not in full screen and not coming from the
            // quick guide.
            if (Utils.isStreamErrorOccured) {
                showPlayerErrorOverlay()
            }
        }
    }


    @Keep
    private fun removeLoadingIndicator() {
        val TAG = TAG
        LCrashlyticsManager.logEvent(TAG, "method: removeLoadingIndicator")
        Log.d(TAG, "$TAG removeLoadingIndicator")
        playerFragmentDataBinding.streamLoadingIndicator.visibility = View.GONE
    }

    @Keep
    private fun setSubtitleTracks(trackInfos: Array<OTVTrackInfo?>?) {
        val TAG = TAG
        LCrashlyticsManager.logEvent(TAG, "method: setSubtitleTracks")
        Log.d(TAG, "$TAG setSubtitleTracks")
        subtitleTracks = ArrayList<OTVTrackInfo>()
        var index = 0
        if (trackInfos != null && trackInfos.isNotEmpty()) {
            for (trackInfo in trackInfos) {
                // A null element in trackInfos throws here. index counts every player track, so
                // the logged ID is the position in the full player array, not in subtitleTracks.
                if (trackInfo!!.trackType == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMED_TEXT) {
                    Log.d(
                        TAG,
                        TAG + " SAP - TrackID : " + index + " | MEDIA_TRACK_TYPE_TIMED_TEXT | Lang : " + trackInfo.language + ", Name: " + trackInfo.name + ", mEncodeType: " + trackInfo.encodeType + ", Characteristics: " + trackInfo.characteristics + ", Active: " + trackInfo.active + " "
                    )
                    subtitleTracks?.add(trackInfo)
                }
                index++
            }
        }
        // areSubtitlesEnabled makes this auto-enable happen only once, even though the track list
        // is rebuilt on every call.
        if (subtitleTracks?.isNotEmpty() == true && Utils.isSettingsCcEnabled && !areSubtitlesEnabled) {
            Log.d(TAG, "$TAG setSubtitleTracks - enable CC")
            areSubtitlesEnabled = true
            setClosedCaptionsSettings(true)
        }
    }

    @Keep
    fun setClosedCaptionsSettings(enableCC: Boolean) {
        val TAG = TAG
        LCrashlyticsManager.logEvent(TAG, "method: setClosedCaptionsSettings")
        Log.d(TAG, "$TAG setClosedCaptionsSettings")
        if (!subtitleTracks.isNullOrEmpty()) {
            if (subtitleTrackId == -1) {
                initializeSubtitleTracks()
            }
            Utils.isSettingsCcEnabled = enableCC
            if (enableCC) {
                selectCCTrack(subtitleTrackId)
            } else {
                deSelectCCTrack(subtitleTrackId)
            }
        }
    }

    @Keep
    private fun initializeSubtitleTracks() {
        val TAG = TAG
        LCrashlyticsManager.logEvent(TAG, "method: initializeSubtitleTracks")
        Log.d(TAG, "$TAG initializeSubtitleTracks")
        if (!subtitleTracks.isNullOrEmpty() && subtitleTracks!!.size > 0) {
            var trackIndex = 0
            for (subtitleTrack in subtitleTracks!!) {
                val subtitleLanguage = subtitleTrack.language
                if (subtitleLanguage.contains("CC", true)) {
                    subtitleTrackId = trackIndex
                    break
                }
                trackIndex++
            }
        }
    }

    @Keep
    private fun selectCCTrack(subtitleTrackId: Int) {
        val TAG = TAG
        LCrashlyticsManager.logEvent(TAG, "method: selectCCTrack")
        Log.d(TAG, "$TAG selectCCTrack")
        // subtitleTrackId indexes the filtered subtitleTracks list, while selectTrack takes an
        // index into the full player array, so the two are matched by language. A null list gives
        // -1, which fails the bounds check.
        if (!subtitleTracks.isNullOrEmpty() && subtitleTrackId >= 0 && subtitleTrackId <= subtitleTracks?.lastIndex ?: -1) {
            val language = subtitleTracks!![subtitleTrackId].language
            val trackInfos = playerFragmentDataBinding.videoView.getOTVTrackInfo()
            if (trackInfos != null) {
                for (trackIndex in trackInfos.indices) {
                    val trackInfo = trackInfos[trackIndex]
                    if (trackInfo.trackType == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMED_TEXT) {
                        // Only an inactive track is selected and the loop stops at the first
                        // match, so a language that is already showing is left alone.
                        if (!trackInfo.isActive && trackInfo.language.contentEquals(language)) {
                            playerFragmentDataBinding.videoView.selectTrack(trackIndex)
                            return
                        }
                    }
                }
            }
        }
    }

    @Keep
    private fun deSelectCCTrack(subtitleTrackId: Int) {
        val TAG = TAG
        LCrashlyticsManager.logEvent(TAG, "method: deSelectCCTrack")
        Log.d(TAG, "$TAG deSelectCCTrack")
        if (!subtitleTracks.isNullOrEmpty() && subtitleTrackId >= 0 && subtitleTrackId <= subtitleTracks?.lastIndex ?: -1) {
            val language = subtitleTracks!![subtitleTrackId].language
            val trackInfos = playerFragmentDataBinding.videoView.getOTVTrackInfo()
            if (trackInfos != null) {
                for (trackIndex in trackInfos.indices) {
                    val trackInfo = trackInfos[trackIndex]
                    if (trackInfo.trackType == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMED_TEXT) {
                        // This mirrors selectCCTrack: only an active track with the same language
                        // is deselected.
                        if (trackInfo.isActive && trackInfo.language.contentEquals(language)) {
                            playerFragmentDataBinding.videoView.deselectTrack(trackIndex)
                            return
                        }
                    }
                }
            }
        }
    }

    @Keep
    private fun setAudioTracks(trackInfos: Array<OTVTrackInfo?>?) {
        val TAG = TAG
        LCrashlyticsManager.logEvent(TAG, "method: setAudioTracks")
        Log.d(TAG, "$TAG setAudioTracks")
        audioTracks = ArrayList()
        if (trackInfos != null && trackInfos.isNotEmpty()) {
            var index = 0
            for (trackInfo in trackInfos) {
                if (trackInfo!!.trackType == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
                    Log.d(
                        TAG,
                        TAG + " Audio - TrackID : " + index + " | MEDIA_TRACK_TYPE_AUDIO | Lang : " + trackInfo.language + ", Name: " + trackInfo.name + ", mEncodeType: " + trackInfo.encodeType + ", Characteristics: " + trackInfo.characteristics + ", Active: " + trackInfo.active + " "
                    )
                    // Only audio tracks with encodeType 0 are kept. selectAudioTrack filters the
                    // player array the same way.
                    if (trackInfo.encodeType == 0) {
                        audioTracks.add(trackInfo)
                    }
                }
                index++
            }
        }
        // isSecondaryAudioEnabled makes this auto-enable run only once per fragment.
        if (audioTracks.isNotEmpty() && Utils.isSettingsSapEnabled && !isSecondaryAudioEnabled) {
            Log.d(TAG, "$TAG  setAudioTracks - enable SAP")
            isSecondaryAudioEnabled = true
            setSecondaryAudioSettings(true)
        }
    }

    @Keep
    private fun setSecondaryAudioSettings(enableSAP: Boolean) {
        val TAG = TAG
        LCrashlyticsManager.logEvent(TAG, "method: setSecondaryAudioSettings")
        Log.d(TAG, "$TAG setSecondaryAudioSettings")
        // At least two tracks are needed, because SAP switches between a default track and a
        // secondary one.
        if (audioTracks.isNotEmpty() && audioTracks.size > 1) {
            if (defaultAudioTrackId == -1 || defaultAudioTrackId == -1) {
                // These ids persist between calls and are only recomputed while
                // defaultAudioTrackId is still -1.
                initializeAudioTracks()
            }
            Utils.isSettingsSapEnabled = enableSAP
            if (enableSAP) {
                selectAudioTrack(secondaryAudioTrackId)
            } else {
                // Turning SAP off reselects the default track instead of deselecting one, so some
                // audio track always stays active.
                selectAudioTrack(defaultAudioTrackId)
            }
        }
    }

    @Keep
    private fun initializeAudioTracks() {
        val TAG = TAG
        LCrashlyticsManager.logEvent(TAG, "method: initializeAudioTracks")
        Log.d(TAG, "$TAG initializeAudioTracks")
        var audioTrackIndex = 0
        // A Spanish match is held here and used only when no English match exists. The English
        // match takes priority even if it comes later in the list.
        var spanishAudioIndex = -1
        for (audioTrack in audioTracks) {
            if (audioTrack.encodeType == 0) {
                // The active track becomes the default. Every other track is a candidate for the
                // secondary slot.
                if (audioTrack.isActive) {
                    Log.d(TAG, "$TAG primary track index is: $audioTrackIndex")
                    defaultAudioTrackId = audioTrackIndex
                } else {
                    val trackName = audioTrack.name
                    // The match is a case-insensitive substring test, so any name containing "en"
                    // counts. When several names match, the last one wins.
                    if (trackName.contains("eng", true) || trackName.contains(
                            "en",
                            true
                        )
                    ) {
                        Log.d(
                            TAG,
                            "$TAG english audio with audio description index is: $audioTrackIndex"
                        )
                        secondaryAudioTrackId = audioTrackIndex
                    } else if (trackName.contains("spa", true) || trackName.contains(
                            "es",
                            true
                        )
                    ) {
                        Log.d(TAG, "$TAG secondary audio index is: $audioTrackIndex")
                        spanishAudioIndex = audioTrackIndex
                    }
                }
            }
            audioTrackIndex++
        }
        if (secondaryAudioTrackId == -1) {
            if (spanishAudioIndex != -1) {
                secondaryAudioTrackId = spanishAudioIndex
            }
        }
        // The ids are positions in audioTracks, not in the player array. selectAudioTrack maps
        // them back by name.
        Log.d(TAG, "$TAG secondary audio has index: $secondaryAudioTrackId")
    }

    @Keep
    private fun selectAudioTrack(audioTrackIndex: Int) {
        val TAG = TAG
        LCrashlyticsManager.logEvent(TAG, "method: selectAudioTrack")
        Log.d(TAG, "$TAG selectAudioTrack")
        if (audioTracks.isNotEmpty() && audioTrackIndex >= 0 && audioTrackIndex <= audioTracks.lastIndex) {
            Log.d(TAG, "$TAG audio tracks size : ${audioTracks.size}")
            val audioTrackName = audioTracks[audioTrackIndex].name
            val trackInfos = playerFragmentDataBinding.videoView.getOTVTrackInfo()
            if (trackInfos != null) {
                for (trackIndex in trackInfos.indices) {
                    val trackInfo = trackInfos[trackIndex]
                    if (trackInfo.trackType == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO && trackInfo.encodeType == 0) {
                        // The track is found by name. If the named track is already active,
                        // nothing is selected.
                        if (!trackInfo.isActive && trackInfo.name.contentEquals(audioTrackName)) {
                            playerFragmentDataBinding.videoView.selectTrack(trackIndex)
                            return
                        }
                    }
                }
            }
        }
    }

    @Keep
    private fun closeFullInfoPlayer() {
        val TAG = TAG
        LCrashlyticsManager.logEvent(TAG, "method: closeFullInfoPlayer")
        Log.d(TAG, "$TAG closeFullInfoPlayer")
        // The review flow runs only when the Play Store is available and the activity is still
        // alive. The cast throws if mActivity is not a BaseActivity.
        if (Utils.checkIfPlayStoreIsAvailable(mContext) && !mActivity.isFinishing) {
            InAppReview.updatePlayCount(false)
            closeFullInfoPlayerCalled = true
            BaseActivity.playerState = false
            (mActivity as BaseActivity).showInAppReview()
        }
        val fullInfoModuleType = Utils.mapModuleType(moduleType)
        // The close analytics are reported only from the embedded, non-full-screen player.
        if (!isPlayerInFullScreen) {
            mViewModel.reportFullInfoPlayerCloseOmnitureData(fullInfoModuleType)
        }
        // The bookmark is read from the info bar before the stream is stopped below.
        val bookmark = playerFragmentDataBinding.playerInfoBar.progress
        Utils.inProgressBookmark = bookmark

        Log.d(TAG, "$TAG bookmark at : ${Utils.inProgressBookmark}")
        // This guard keeps an already stopped linear stream from being stopped again. Captions are
        // turned off only together with the stop.
        if (!isLinearStreamStopped) {
            stopStream(false)
            setClosedCaptionsSettings(false)
        }
        // The page is closed last, after the bookmark, stream and caption state have been handled.
        fullInfoInterfaceListener.closeFullInfoPage()
    }

}
