package com.dalrera.labox.fullinfo.ui.player

import android.content.Context
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.view.WindowManager
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsCompat
import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.common.LaboxBaseFragment
import com.dalrera.labox.data.DorsafenTokenHelper
import com.dalrera.labox.data.db.LaboxDataHandler
import com.dalrera.labox.databinding.FullInfoPlayerFragmentBinding
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean
import com.dalrera.labox.fullinfo.viewmodel.player.PlayerViewModel
import com.dalrera.labox.util.DateNTimeUtils
import com.dalrera.labox.util.Utils
import com.alticeusa.alticeone.prod.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Keep
open class PlayerFragment : LaboxBaseFragment() {

    @Keep
    private var playerError: Int = 0

    @Keep
    private var playerHttpError: Int = 0

    @Keep
    private var playerHttpErrorMessage: String = ""


    @Keep
    private var moreInfoBean: LinearMoreInfoBean? = null


    @Keep
    lateinit var playerFragmentDataBinding: FullInfoPlayerFragmentBinding


    @Keep
    lateinit var mContext: Context
    @Keep
    lateinit var mActivity: AppCompatActivity

    @Keep
    companion object {

        @Keep
        private val TAG: String = PlayerFragment::class.java.simpleName

    }

    @Keep
    @JvmField
    var moduleType = "";

    @Keep
    protected lateinit var mViewModel: PlayerViewModel

    @Keep
    private var isPlayerInFullScreen: Boolean = false

    @Keep
    private var isStreamPaused = false;

    @Keep
    private var playerHeight = 0

    @Keep
    private var currentStreamingURL: String = ""

    @Keep
    fun setPortraitUI() {
        val mFunctionName = "setPortraitUI"
        LCrashlyticsManager.logEvent(TAG, "method: " + mFunctionName)

        hidePlayerSettings()
        setDefaultSystemUiVisibility()
        playerHeight = Utils.getPlayerHeight(mActivity)
        playerFragmentDataBinding.videoView.layoutParams.width = LayoutParams.MATCH_PARENT
        playerFragmentDataBinding.playerContainer.layoutParams.width = LayoutParams.MATCH_PARENT

        // In PiP the player fills the whole window instead of taking the fixed portrait height.
        if (isPlayerInPiPMode()) {
            playerFragmentDataBinding.videoView.layoutParams.height = LayoutParams.MATCH_PARENT
            playerFragmentDataBinding.playerContainer.layoutParams.height = LayoutParams.MATCH_PARENT
        } else {

            playerFragmentDataBinding.videoView.layoutParams.height = playerHeight
            playerFragmentDataBinding.playerContainer.layoutParams.height = playerHeight
        }


        playerFragmentDataBinding.playerInfoBar.layoutParams.height = LayoutParams.WRAP_CONTENT
        playerFragmentDataBinding.playerInfoBar.layoutParams.width = LayoutParams.MATCH_PARENT


        // On API 30 and above, the status bar is shown through the insets controller. Older
        // versions clear FLAG_FULLSCREEN instead.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            val mWindowInsetsController = mActivity.window.insetsController
            if (mWindowInsetsController != null) {
                mWindowInsetsController!!.show(WindowInsetsCompat.Type.statusBars())
            }
        } else {
            mActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        isPlayerInFullScreen = false

        mViewModel.getOrientationChange().setValue("Portrait")

        playerFragmentDataBinding.fullInfoIvPlayerFullScreen.isSelected = false

        mViewModel.getPlayerSeekBarProgramTimeVisibility().setValue(false)


        // Controls and the info bar come back only when a paused stream has a module type and info
        // bean and the player is not in PiP. In every other case they stay hidden.
        if (moduleType.isNotEmpty() && moreInfoBean != null && isStreamPaused && !isPlayerInPiPMode()) {
            CoroutineScope(Dispatchers.Main).launch {
                setPlayerInfoBar(getMoreInfoBean(), moduleType)
                mViewModel.getComposeFadeOutAnim().setValue(1f)
                mViewModel.getPlayerSeekBarProgramTimeVisibility().setValue(true)
                setPlayerControlsVisibility(true)

            }
        } else {
            hideSeekBarAndProgramTime()
            setPlayerControlsVisibility(false)
        }
    }


    @Keep
    open fun setPortraitFullScreenUI() {
        val mFunctionName = "setPortraitFullScreenUI"
        LCrashlyticsManager.logEvent(TAG, "method: " + mFunctionName)
        hidePlayerSettings()

        setFullScreenUI()

        // set width and height based on portrait full screen
        playerHeight = resources.getDimension(R.dimen.full_info_page_player_height).toInt()

        playerFragmentDataBinding.videoView.layoutParams.height = playerHeight
        playerFragmentDataBinding.videoView.layoutParams.width = LayoutParams.MATCH_PARENT

        playerFragmentDataBinding.playerContainer.layoutParams.height = playerHeight
        playerFragmentDataBinding.playerContainer.layoutParams.width = LayoutParams.MATCH_PARENT
        playerFragmentDataBinding.playerInfoBar.layoutParams.height = LayoutParams.WRAP_CONTENT
        playerFragmentDataBinding.playerInfoBar.layoutParams.width = LayoutParams.MATCH_PARENT
        playerFragmentDataBinding.fullInfoIvPlayerFullScreen.isSelected = true

        mViewModel.getOrientationChange().setValue("PortraitFullScreen")
    }

    @Keep
    private fun setFullScreenUI() {
        val mFunctionName = "setFullScreenUI"
        LCrashlyticsManager.logEvent(TAG, "method: " + mFunctionName)

        // hide the status bar
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            val mWindowInsetsController = mActivity.window.insetsController
            if (mWindowInsetsController != null) {
                mWindowInsetsController!!.hide(WindowInsetsCompat.Type.statusBars())
            }
        } else {
            mActivity.window.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }

        isPlayerInFullScreen = true

        // Set Full Screen flags
        configureFullScreenUI()
    }

    @Keep
    private fun configureFullScreenUI() {
        val mFunctionName = "configureFullScreenUI"
        LCrashlyticsManager.logEvent(TAG, "method: " + mFunctionName)
        val decorView = mActivity.window.decorView
        // With the sticky immersive flag, a swipe shows the bars only for a moment before they
        // hide again.
        decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN)
    }

    @Keep
    private fun setDefaultSystemUiVisibility() {
        val mFunctionName = "setDefaultSystemUiVisibility"
        LCrashlyticsManager.logEvent(TAG, "method: " + mFunctionName)

        val decorView = mActivity.window.decorView
        // SYSTEM_UI_FLAG_VISIBLE clears the immersive flags that configureFullScreenUI set.
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE

        val wm =
                mActivity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displaymetrics = DisplayMetrics()
        val display = wm.defaultDisplay
        display?.getMetrics(displaymetrics)

    }

    @Keep
    fun checkIfDVRIsStreamableOOH(infoBean: LinearMoreInfoBean): Boolean {
        val mFunctionName = "checkIfDVRIsStreamableOOH"
        LCrashlyticsManager.logEvent(TAG, "method: " + mFunctionName)
        // Reads isDVRStreamableOOH straight after checkChannelByCallSign. A null value matches
        // none of the strings, so the method returns false.
        val theLabo = LaboxDataHandler.get(mContext)
        mViewModel.checkChannelByCallSign(theLabo, infoBean)
        val isDVRAvailable = mViewModel.isDVRStreamableOOH().value
        // A program that is airing now counts only while its recording is in progress. For any
        // other program, an in-progress or completed recording counts, and "No" or any other value
        // does not.
        if (infoBean.isCurrentProgram()) {
            return "InProgress".equals(isDVRAvailable, ignoreCase = true)
        } else if ("Inprogress".equals(isDVRAvailable, ignoreCase = true)) {
            return true
        } else if (!"No".equals(
                        isDVRAvailable,
                        ignoreCase = true
                )
        ) {
            return "completed".equals(isDVRAvailable, ignoreCase = true)
        }
        return false
    }

    /**
     * Checks for streaming error
     * **/
    @Keep
    private fun checkStreamingError() {
        val mFunctionName = "checkStreamingError"
        LCrashlyticsManager.logEvent(TAG, "method: " + mFunctionName)

        val drmErrorValue = DorsafenTokenHelper.drmErrorValue
        // Zero and -1 both mean no DRM error is pending.
        if (drmErrorValue != 0 && drmErrorValue != -1) {
            val streamingErrorType: String = when (DorsafenTokenHelper.drmErrorValue) {
                1 -> {
                    "INITIALIZATION_REQUIRED"
                }
                3 -> {
                    "LICENSE_FAILED"
                }
                8 -> {
                    "TOKEN_FAILURE"
                }
                9 -> {
                    "PLAYER_SIGNON_FAILURE"
                }
                10 -> {
                    "INTERNAL_ERROR"
                }
                else -> {
                    "UNKNOWN_STREAMING_ERROR"
                }
            }
            // Resetting to -1 right after reading keeps the same DRM error from being reported
            // again on a later check.
            DorsafenTokenHelper.drmErrorValue = -1

            // Reports only if no stream error has already been flagged, so one failure is not
            // logged twice.
            if (!Utils.isStreamErrorOccured && !TextUtils.isEmpty(streamingErrorType)) {
                mViewModel.updatePlayerStatusEntity(
                        "Failed",
                        DateNTimeUtils.getTimeForLogSession(),
                        Utils.getNetworkType(mContext)
                )
                currentStreamingURL = getOTVCurrentFailedURL()
                // The same -999 code and fixed message go to the error report here and to the
                // Dorsafen error entity below, which keeps the two records matching.
                onPlayerEngineVideoError(
                        drmErrorValue, streamingErrorType,
                        currentStreamingURL, playerError, playerHttpError,
                        playerHttpErrorMessage, -999, "DRM Call fail"
                )
                mViewModel.updateDorsafenErrorEntity((-999).toString(), streamingErrorType)
            }
        }
    }

    @Keep
    private fun onPlayerEngineVideoError(
        error: Int,
        errorMessage: String, playerURL: String, tConstants: Int, playerHttpError: Int,
        playerHttpErrorMessage: String, trickplayHttpError: Int, trickplayHttpErrorMessage: String
    ) {
        LCrashlyticsManager.logError(TAG, "error code:$error, type:$moduleType")
        // The PiP flag is reset and the stream and player are stopped before the error is logged,
        // so the report is sent after playback has been torn down.
        resetPIPStatusFlag()
        stopStream(true)
        stopPlayer()
        logPlayerOmnitureError(
                error, errorMessage,
                true, "", true, playerURL, tConstants, playerHttpError,
                playerHttpErrorMessage, trickplayHttpError, trickplayHttpErrorMessage
        )
    }


    @Keep
    private fun mapErrorCodes(error: Int, errorMessage: String?, errorOccurredAt: String): String {
        val mFunctionName = "mapErrorCodes"
        LCrashlyticsManager.logEvent(TAG, "method: " + mFunctionName)
        return if (errorMessage.isNullOrEmpty()) {
            when {
                error in 0..9 -> errorOccurredAt + "-000" + error
                error in 10..99 -> errorOccurredAt + "-00" + error
                error in 100..999 -> errorOccurredAt + "-0" + error
                error < 0 -> errorOccurredAt + error
                else -> errorOccurredAt + "-" + error
            }
        } else {
            errorMessage
        }
    }
}
