package com.dalrera.labox.fullinfo.ui.player

import android.animation.ValueAnimator
import android.content.Context
import android.content.pm.ActivityInfo
import android.media.AudioManager
import android.provider.Settings
import android.util.Log
import android.view.OrientationEventListener
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.common.LaboxBaseFragment
import com.dalrera.labox.databinding.FullInfoPlayerFragmentBinding
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean
import com.dalrera.labox.settings.parentalcontrols.ParentalControlPresenter
import com.dalrera.labox.util.Utils
import java.util.concurrent.TimeUnit

@Keep
open class PlayerFragment : LaboxBaseFragment() {

    companion object {
        protected val TAG: String = PlayerFragment::class.java.simpleName
    }

    lateinit var playerFragmentDataBinding: FullInfoPlayerFragmentBinding
    protected var screenRotationLocked = false
        private set
    protected var moreInfoBean: LinearMoreInfoBean? = null
    var isPlayerInFullScreen = false
        private set
    private var isPreview = false
    private var isRecentlyVisited = false
    private var isStreamPaused = false
    private var isStreamRunning = false
    private var isQuickGuideItemClicked = false
    protected fun updateScreenRotationStatus() {
        LCrashlyticsManager.logEvent(TAG, "method: updateScreenRotationStatus")
        Log.d(TAG, " updateScreenRotationStatus")
        // Auto-rotate off (0) counts as locked, and a missing setting also defaults to 0, so the
        // screen is treated as locked.
        screenRotationLocked = 0 == Settings.System.getInt(mActivity.contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0)
    }

    private lateinit var valueAnimator: ValueAnimator
    private var playerOverlayTimeout = 0
    private var mFadeoutAlphaAnimation: Animation? = null
    private fun setFadeoutAnimation() {
        LCrashlyticsManager.logEvent(TAG, "method: setFadeoutAnimation")
        Log.d(TAG, " setFadeoutAnimation")
        // The overlay stays visible until the last second of the timeout, then fades out
        val infoBarDelay = playerOverlayTimeout - 1
        // Always 1 second whatever the timeout; with a 5 second timeout the overlay is held for 4
        // seconds, then fades over 1.
        val infoBarDuration = playerOverlayTimeout - infoBarDelay
        mFadeoutAlphaAnimation = null
        mFadeoutAlphaAnimation = AlphaAnimation(1.0f, 0.0f)
        // One animation instance drives all three views, so one listener and one set of
        // clearAnimation calls cover them.
        playerFragmentDataBinding.playerInfoBar.startAnimation(mFadeoutAlphaAnimation)
        if (!isPreview) {
            // The full screen button is not faded in preview, yet onAnimationEnd still sets it
            // GONE.
            playerFragmentDataBinding.fullInfoIvPlayerFullScreen.startAnimation(mFadeoutAlphaAnimation)
        }
        playerFragmentDataBinding.fullInfoIvPlayerVolume.startAnimation(mFadeoutAlphaAnimation)
        mFadeoutAlphaAnimation!!.duration = TimeUnit.SECONDS.toMillis(infoBarDuration.toLong())
        mFadeoutAlphaAnimation!!.startOffset = TimeUnit.SECONDS.toMillis(infoBarDelay.toLong())

        mFadeoutAlphaAnimation!!.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(arg0: Animation) {
                LCrashlyticsManager.logEvent(
                    TAG,
                    "method: setFadeoutAnimation - setAnimationListener - onAnimationEnd"
                )
                Log.d(TAG, " setFadeoutAnimation - setAnimationListener - onAnimationFinished")
                playerFragmentDataBinding.playerInfoBar.visibility = View.GONE
                playerFragmentDataBinding.fullInfoIvPlayerFullScreen.visibility = View.GONE
                playerFragmentDataBinding.fullInfoIvPlayerVolume.visibility = View.GONE

            }

            override fun onAnimationRepeat(arg0: Animation) {
                LCrashlyticsManager.logEvent(
                    TAG,
                    "method: setFadeoutAnimation - setAnimationListener - onAnimationRepeat"
                )
                Log.d(TAG, " setFadeoutAnimation - setAnimationListener - onAnimationRepeat")
            }

            override fun onAnimationStart(arg0: Animation) {
                LCrashlyticsManager.logEvent(
                    TAG,
                    "method: setFadeoutAnimation - setAnimationListener - onAnimationStart"
                )
                Log.d(TAG, " setFadeoutAnimation - setAnimationListener - onAnimationStart")
            }
        })
        // Mirrors the view fade with the same delay and duration, so the compose overlay
        // disappears together with the info bar.
        valueAnimator = ValueAnimator.ofFloat(1.0f, 0.0f)
        valueAnimator.addUpdateListener { animation ->
            val alphaValue = animation.animatedValue as Float
            mViewModel.composeFadeOutAnim.value = alphaValue
            // A linear 1 to 0 animation reaches exactly 0f only on its last frame, so controls are
            // hidden once at the end, and never while paused.
            if (alphaValue == 0f && !isStreamPaused) {
                setPlayerControlsVisibility(false)
            }
        }
        valueAnimator.interpolator = LinearInterpolator()
        valueAnimator.duration = TimeUnit.SECONDS.toMillis(infoBarDuration.toLong())
        valueAnimator.startDelay = TimeUnit.SECONDS.toMillis(infoBarDelay.toLong())
        valueAnimator.start()
    }

    private fun clearAnimationListener(alpha: Float) {
        LCrashlyticsManager.logEvent(TAG, "method: clearAnimationListener")
        Log.d(TAG, " clearAnimationListener")
        playerFragmentDataBinding.playerInfoBar.clearAnimation()
        playerFragmentDataBinding.fullInfoIvPlayerFullScreen.clearAnimation()
        playerFragmentDataBinding.fullInfoIvPlayerVolume.clearAnimation()
        mFadeoutAlphaAnimation?.setAnimationListener(null)
        // Sets the compose overlay to the given alpha, since its animator no longer drives it.
        mViewModel.composeFadeOutAnim.value = alpha
        // The animator is lateinit and only exists after the first fade, so this can run before
        // any fade started.
        if (::valueAnimator.isInitialized) {
            valueAnimator.removeAllUpdateListeners()
        }
    }

    lateinit var mActivity: AppCompatActivity
    lateinit var mContext: Context
    fun addOrientationEventListener() {
        LCrashlyticsManager.logEvent(TAG, "method: addOrientationEventListener")
        Log.d(TAG, " addOrientationEventListener")
        orientationListener = object : OrientationEventListener(mActivity) {
            override fun onOrientationChanged(orientation: Int) {
                LCrashlyticsManager.logEvent(TAG, "method: addOrientationEventListener")
                Log.d(TAG, " addOrientationEventListener - onOrientationChanged")
                // With auto-rotate off the sensor never changes the requested orientation.
                if (screenRotationLocked) {
                    return
                }
                if (isPlayerInFullScreen) {
                    LCrashlyticsManager.logEvent(TAG, "Orientation Changed in full screen")
                    Log.d(TAG, " addOrientationEventListener - orientation changed from full screen")
                    // In full screen, only a landscape tilt hands orientation back to the sensor.
                    if (epsilonCheck(orientation, 90) || epsilonCheck(orientation, 270)) {
                        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR)
                    }
                } else {
                    LCrashlyticsManager.logEvent(TAG, "Orientation Changed in full info")
                    Log.d(TAG, " addOrientationEventListener - orientation changed from full info")
                    // Near portrait, tablets always follow the sensor; phones pin portrait unless
                    // playback or the flag says otherwise.
                    if (epsilonCheck(orientation, 0) || epsilonCheck(orientation, 360)) {
                        if (Utils.isTablet(mContext)) {
                            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR)
                        } else {
                            if (isPlaying() || isStreamRunning) {
                                if (Utils.isPortraitOrientation) {
                                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                } else {
                                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR)
                                }
                            } else {
                                var movieRating: String? = null
                                // moreInfoBean must be set before a phone reaches portrait with
                                // nothing playing, or these calls throw.
                                if (moreInfoBean!!.movieInfo != null) {
                                    movieRating = moreInfoBean!!.movieInfo!!.mpaaRating
                                }
                                val tvRating = moreInfoBean!!.tvRating
                                val isCurrentProgramBlocked = isProgramBlocked(
                                    moreInfoBean!!.callsign,
                                    movieRating,
                                    tvRating
                                )
                                // Only a blocked program may follow the sensor; an unblocked one
                                // is forced to portrait.
                                if (isCurrentProgramBlocked) {
                                    if (Utils.isPortraitOrientation) {
                                        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                    } else {
                                        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR)
                                    }
                                } else {
                                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                }
                            }
                        }
                    }
                }
            }

            // True when the orientation is within 20 degrees of the target angle
            private fun epsilonCheck(a: Int, b: Int): Boolean {
                LCrashlyticsManager.logEvent(TAG, "method: epsilonCheck")
                Log.d(TAG, " addOrientationEventListener - epsilonCheck")
                // ORIENTATION_UNKNOWN (-1, device lying flat) falls within 20 degrees of 0, so a
                // flat device counts as portrait. The 360 target is needed because 345 - 0 = 345
                // fails, while 345 - 360 = -15 passes.
                return a - b in -20..20
            }
        }
        orientationListener.enable()
    }

    fun isProgramBlocked(
        callsign: String?,
        rating: String?,
        tvRating: String?
    ): Boolean {
        val result: Boolean
        LCrashlyticsManager.logEvent(TAG, "method: isProgramBlocked")
        Log.d(TAG, " isProgramBlocked")

        // A null STATE, or a null result from isLocked, counts as blocked, since only an explicit
        // false unblocks.
        result = ParentalControlPresenter.STATE?.isLocked(
            callsign,
            rating,
            tvRating
        ) != false
        return result
    }

    fun showVolumeControlIcons() {
        LCrashlyticsManager.logEvent(TAG, "method: showVolumeControlIcons")
        Log.d(TAG, " showVolumeControlIcons")
        val audioManager = mActivity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        Log.d(TAG, " API level is greater than or equal to 23.")
        // Selected means audible: music volume above 0 and the stream not muted.
        playerFragmentDataBinding.fullInfoIvPlayerVolume.isSelected =
            audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) != 0 && !audioManager.isStreamMute(AudioManager.STREAM_MUSIC)
    }
    fun isPlaying(): Boolean {
        Log.d(TAG, " isPlaying")
        return playerFragmentDataBinding.videoView.isPlaying
    }
    fun setPlayerInfoBar(bean: LinearMoreInfoBean?, programTime: String?) {
        LCrashlyticsManager.logEvent(TAG, "method: setPlayerInfoBar")
        Log.d(TAG, " setPlayerInfoBar")
        // Nothing is shown while the fragment is inactive or after a quick guide item was clicked.
        if (fragmentActive() && !isQuickGuideItemClicked) {
            setPlayerInfoBarVisibility(true)
            showSeekBarProgramTime(bean, programTime)
            // A paused stream keeps the overlay on screen, with no fade scheduled.
            if (!isStreamPaused) {
                setFadeoutAnimation()
            }
            // bean must be non-null here. Since && binds tighter than ||, the airing info is set
            // when there is a title or a non-empty qualifiers list.
            if (!bean!!.title.isNullOrBlank()
                || bean.qualifiers != null
                && bean.qualifiers!!.isNotEmpty()) {
                setCurrentAiringInfoBean(bean)
            }
        }
    }
    fun showPlayerOverlayButtons() {
        LCrashlyticsManager.logEvent(TAG, "method: showPlayerOverlayButtons")
        Log.d(TAG, " showPlayerOverlayButtons")
        // The full screen button is hidden both in preview and for recently visited content.
        if (isPreview || isRecentlyVisited) {
            playerFragmentDataBinding.fullInfoIvPlayerFullScreen.visibility = View.GONE
        } else {
            playerFragmentDataBinding.fullInfoIvPlayerFullScreen.visibility = View.VISIBLE
        }
    }
}
