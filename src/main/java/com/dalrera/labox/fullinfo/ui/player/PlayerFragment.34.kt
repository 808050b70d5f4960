package com.dalrera.labox.fullinfo.ui.player

import android.database.ContentObserver
import android.os.Handler
import android.widget.SeekBar
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.common.LaboxBaseFragment
import com.dalrera.labox.databinding.FullInfoPlayerFragmentBinding
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean
import com.dalrera.labox.util.Utils
import java.util.concurrent.TimeUnit

@Keep
open class PlayerFragment : LaboxBaseFragment() {


    @Keep
    private inner class SeekProgressListener : SeekBar.OnSeekBarChangeListener {
        @Keep
        private val TAG = SeekProgressListener::class.java.simpleName

        override fun onProgressChanged(seekBar: SeekBar?, progressValue: Int, fromTouch: Boolean) {
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
        }

        @Keep
        override fun onStopTrackingTouch(seekbar: SeekBar?) {
            LCrashlyticsManager.logEvent(TAG, "method: onStopTrackingTouch")
            StringBuilder().append(TAG).append(" onStopTrackingTouch")
            if (seekbar == null) {
                // A null seek bar returns after logging, leaving the timer and player untouched.
                return
            }
            // Cancel any running timer first so that only one countdown is active once it restarts
            // below.
            if (isTimerRunning && countDownTimer != null) {
                countDownTimer!!.cancel()
            }
            startTimer(timeRemaining, maxSeekBarValue)
            StringBuilder().append(TAG)
                .append(" seek bar progress : ").append(seekbar.progress)

            val progressValue = seekbar.progress
            if (ffEnabled) {
                if (Utils.isStartOverCurrentAiring) {
                    // Offsets in this branch are compared against the negated current position; at
                    // 5000 ms this is -5000.
                    val startPosition = -playerFragmentDataBinding.videoView.currentPosition
                    if (progressValue > startPosition) {
                        seekPlayer(0)
                        playerFragmentDataBinding.playerInfoBar.progress = startPosition
                    } else {
                        val `val` = playerFragmentDataBinding.videoView.currentPosition + progressValue
                        if (`val` >= 0) {
                            seekPlayer(0)
                            playerFragmentDataBinding.playerInfoBar.progress = startPosition
                        } else {
                            seekPlayer(`val`.toLong())
                            playerFragmentDataBinding.playerInfoBar.progress =
                                progressValue
                        }
                    }
                    // Stores the clamped bar value rather than the raw progressValue.
                    Utils.dvrProgress = playerFragmentDataBinding.playerInfoBar.progress
                } else {
                    // Cleared so the fade-out check at the end runs after this seek.
                    isStreamPaused = false
                    // Progress here is in seconds, so 90 seeks to 90000 ms.
                    seekPlayer(TimeUnit.SECONDS.toMillis(progressValue.toLong()))
                    val currentPositionWithEndTime: String
                    // Case-insensitive, so "dvr_record" also takes this branch.
                    if ("DVR_RECORD".equals(moduleType, true)) {
                        currentPositionWithEndTime = setDurationTextInUI(getPlayerPosition().toLong()) +
                                " (" + setDurationTextInUI(
                            currentAiringInfoBean!!.durationInSec * 1000L
                        ) + ")"
                    } else {
                        currentPositionWithEndTime = setDurationTextInUI(
                            getPlayerPosition().toLong()
                        ) +
                                " (" + setDurationTextInUI(playerFragmentDataBinding.videoView.duration.toLong()) + ")"
                    }
                    showProgramTime(currentPositionWithEndTime)
                }
            } else {
                if (Utils.isStartOverCurrentAiring) {
                    val newProgress = playerFragmentDataBinding.videoView.currentPosition + progressValue
                    // With fast-forward disabled, the bar cannot move past initialSeekBarValue; a
                    // drag beyond it snaps back without seeking.
                    if (progressValue >= initialSeekBarValue) {
                        playerFragmentDataBinding.playerInfoBar.progress = initialSeekBarValue
                    } else {
                        seekPlayer(newProgress.toLong())
                        playerFragmentDataBinding.playerInfoBar.progress = progressValue
                    }
                } else {
                    // Same forward limit as above; only a backward drag seeks.
                    if (progressValue >= initialSeekBarValue) {
                        playerFragmentDataBinding.playerInfoBar.progress = initialSeekBarValue
                    } else {
                        // Cleared so the fade-out check at the end runs after this seek.
                        isStreamPaused = false
                        setInProgressSeek(seekbar)
                    }
                }
            }
            // Only start the fade-out animation while the stream is playing; when paused the controls stay highlighted.
            if (!isStreamPaused) {
                setFadeoutAnimation()
            }
        }
    }
    @Keep
    private open inner class SettingsContentObserver : ContentObserver {
        @Keep
        private val TAG = SettingsContentObserver::class.java.simpleName

        @Keep
        constructor(handler: Handler?) : super(handler)

        @Keep
        override fun onChange(selfChange: Boolean) {
            LCrashlyticsManager.logEvent(TAG, "method: onChange")
            StringBuilder().append(TAG).append(" onChange")
            super.onChange(selfChange)
            // A finishing activity gets no icon update.
            if (!mActivity.isFinishing) {
                showVolumeControlIcons()
            }
        }
    }

    companion object {
        @Keep
        private lateinit var TAG: String
    }

    @Keep
    lateinit var mActivity: AppCompatActivity

    @Keep
    internal var isTimerRunning = false
    @Keep
    private var maxSeekBarValue = 0

    @Keep
    protected var isStreamPaused = false



    @Keep
    private var currentAiringInfoBean: LinearMoreInfoBean? = null

    @Keep
    internal var moduleType = ""



    @Keep
    private var timeRemaining: Long = 0

    @Keep
    private var initialSeekBarValue = 0

    @Keep
    internal lateinit var playerFragmentDataBinding: FullInfoPlayerFragmentBinding


}
