package com.dalrera.labox.fullinfo.ui.player

import android.os.CountDownTimer
import android.view.View
import android.widget.SeekBar
import androidx.annotation.Keep
import androidx.lifecycle.Observer
import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.common.LaboxBaseFragment
import com.dalrera.labox.databinding.FullInfoPlayerFragmentBinding
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean
import com.dalrera.labox.fullinfo.viewmodel.player.PlayerViewModel
import com.dalrera.labox.util.Utils
import java.util.concurrent.TimeUnit
import kotlin.math.abs

@Keep
open class PlayerFragment : LaboxBaseFragment() {

    companion object{
        private const val LINEAR = "LINEAR"
        private const val VOD = "VOD"
        private const val DVR = "DVR_RECORD"
        private const val START_OVER = "STARTOVER"
        @Keep
        private val TAG: String = PlayerFragment::class.java.name
    }

    @Keep
    internal var moduleType = ""

    @Keep
    internal var isTimerRunning = false

    @Keep
    private var isStreamRunning = false

    @Keep
    private var maxSeekBarValue = 0

    @Keep
    private var moreInfoBean: LinearMoreInfoBean? = null

    @Keep
    private lateinit var seekbarTouchListener: View.OnTouchListener

    @Keep
    internal lateinit var playerFragmentDataBinding: FullInfoPlayerFragmentBinding

    @Keep
    private var countDownTimer: CountDownTimer? = null

    @Keep
    private var timeRemaining: Long = 0

    @Keep
    protected lateinit var mViewModel: PlayerViewModel

    @Keep
    internal fun showSeekBar(maxValue: Int, secondsRemaining: Int) {
        LCrashlyticsManager.logEvent(TAG, "method: showSeekBar")
        "$TAG showSeekBar".Info()
        playerFragmentDataBinding.playerInfoBar.apply {
            max = maxValue
            progress = secondsRemaining
        }
    }

    @Keep
    internal fun showProgramTime(programTime: String?) {
        LCrashlyticsManager.logEvent(TAG, "method: showProgramTime")
        "$TAG showProgramTime".Info()
        mViewModel.playerSeekBarProgramTimeVisibility.value = true
        mViewModel.programTimeValue.value = programTime
    }


    @Keep
    fun hideSeekBarAndProgramTime() {
        LCrashlyticsManager.logEvent(TAG, "method: hideSeekBarAndProgramTime")
        "$TAG hideSeekBarAndProgramTime".Info()
        // Hiding the bar also hides the full-screen and volume buttons.
        playerFragmentDataBinding.playerInfoBar.visibility = View.GONE
        playerFragmentDataBinding.fullInfoIvPlayerFullScreen.visibility = View.GONE
        playerFragmentDataBinding.fullInfoIvPlayerVolume.visibility = View.GONE
        mViewModel.playerSeekBarProgramTimeVisibility.value =  false
    }

    @Keep
    internal fun setDurationTextInUI(progress: Long) : String{
        LCrashlyticsManager.logEvent(TAG, "method: setDurationTextInUI")
        "$TAG setDurationTextInUI".Info()

        // The sign is dropped and milliseconds are floored to whole seconds. For example,
        // 3,725,000 becomes "1:02:05" and 65,000 becomes "01:05". Hours are not zero-padded and
        // appear only from one hour up.
        val totalSec = (abs(progress) / 1000).toInt()
        val hour  = totalSec/3600
        val minutes = (totalSec % 3600)/60
        val seconds = totalSec % 60
        val time = if (hour < 1 ) {
            ((if (minutes < 10) "0" else "") + minutes + ":" + (if (seconds < 10) "0" else "")
                    + seconds)
        }else ("$hour:${if (minutes < 10) "0" else ""}$minutes:${if (seconds < 10) "0" else ""}$seconds")
        return time
    }

    @Keep
    private fun startSeekBarTimer(moduleName: String?, maxValue: Int) {
        LCrashlyticsManager.logEvent(TAG, "method: startSeekBarTimer")
        "$TAG startSeekBarTimer. nmp video view duration of the program : ${playerFragmentDataBinding.videoView.duration}".Info()
        // The bar is in seconds, so its unfilled part is the time left. With max 3600 and progress
        // 600, 3000 s remain and the timer runs for 3,000,000 ms.
        val progress = playerFragmentDataBinding.playerInfoBar.max - playerFragmentDataBinding.playerInfoBar.progress
        timeRemaining = progress.toLong() * 1000
        // Cancelling first keeps two timers from writing to the bar at once.
        if (isTimerRunning) {
            countDownTimer?.cancel()
        }
        startTimer(timeRemaining, maxValue)
    }

    @Keep
    private fun startTimer(timeRemaining: Long, maxValue: Int) {
        LCrashlyticsManager.logEvent(TAG, "method: startTimer")
        "$TAG startTimer".Info()
        // Advances the seek bar once per second until the remaining time runs out
        countDownTimer = object : CountDownTimer(timeRemaining, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                isTimerRunning = true
                // Progress counts up as the timer counts down, and toSeconds truncates. With
                // maxValue 3600 and 2,999,500 ms left, the bar shows 3600 - 2999 = 601. maxValue
                // is maxSeekBarValue, the same value showSeekBar gave the bar as max, so the bar
                // ends at max.
                playerFragmentDataBinding.playerInfoBar.progress =
                    maxValue - TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished).toInt()
            }

            override fun onFinish() {
                isTimerRunning = false
            }
        }.start()
    }

    @Keep
    private fun seekPlayerToBeginning() {
        LCrashlyticsManager.logEvent(TAG, "method: seekPlayerToBeginning")
        "$TAG seekPlayerToBeginning".Info()
        playerFragmentDataBinding.videoView.seekTo(0)
    }

    @Keep
    private fun setInProgressSeek(sb: SeekBar) {
        LCrashlyticsManager.logEvent(TAG, "method: setInProgressSeek")
        "$TAG setInProgressSeek".Info()
        // Bar progress in seconds is converted to milliseconds for the player.
        seekPlayer(TimeUnit.SECONDS.toMillis(sb.progress.toLong()))
        showProgramTime("${setDurationTextInUI(getPlayerPosition().toLong())} (${setDurationTextInUI(playerFragmentDataBinding.videoView.duration.toLong())})")
    }

    /***
     * This function display player info bar.
     */
    @Keep
    private fun invokeInfoBar(){
        LCrashlyticsManager.logEvent(TAG, "method: invokeInfoBar")
        "$TAG invokeInfoBar".Info()
        if(isStreamRunning)
            mViewModel.apply {
                setInfoBarLinearData()
                // The bean must be set whenever isStreamRunning is true, or this throws.
                val infoBean = this@PlayerFragment.moreInfoBean!!
                checkInfoBarDetailsForInfoBar(infoBean, this@PlayerFragment.moduleType, infoBean.callsign)
                infoBarLinearData.observe(viewLifecycleOwner, object: Observer<LinearMoreInfoBean> {
                    @Keep
                    override fun onChanged(value: LinearMoreInfoBean) {
                        setPlayerInfoBar(value, this@PlayerFragment.moduleType)
                        // The observer removes itself after its first value, so each call updates
                        // the info bar once.
                        mViewModel.infoBarLinearData.removeObservers(viewLifecycleOwner)
                    }
                })
            }
    }

    @Keep
    private fun showSeekBarProgramTime(dataBean: LinearMoreInfoBean?, moduleType: String?) {
        LCrashlyticsManager.logEvent(TAG, "method: showSeekBarProgramTime")
        "$TAG showSeekBarProgramTime".Info()
        var programTime = ""
        var value = 0
        // This is reset on every call, so it stays true only after the START_OVER branch sets it.
        Utils.isStartOverCurrentAiring = false
        val duration = playerFragmentDataBinding.videoView.duration
        val currentPosition = playerFragmentDataBinding.videoView.currentPosition

        "$TAG content duration : $duration, current position : $currentPosition".Info()

        // Only non-linear content gets the seek listener. Linear content gets the touch listener
        // alone, in its own branch below.
        if (!moduleType.equals(LINEAR, true)) {
            playerFragmentDataBinding.playerInfoBar.setOnSeekBarChangeListener(SeekProgressListener())
            playerFragmentDataBinding.playerInfoBar.setOnTouchListener(this@PlayerFragment.seekbarTouchListener)
        }
        when {
            moduleType.equals(LINEAR, true) -> {
                maxSeekBarValue = dataBean!!.duration
                value = dataBean.progress
                programTime = dataBean.programTime
                playerFragmentDataBinding.playerInfoBar.setOnTouchListener(this@PlayerFragment.seekbarTouchListener)
            }
            moduleType.equals(VOD, true) -> {
                maxSeekBarValue = abs(duration).toInt() / 1000;
                value = currentPosition.toInt() / 1000
                programTime = "${setDurationTextInUI(currentPosition.toInt().toLong())} (${setDurationTextInUI(
                    (maxSeekBarValue*1000L))})"
            }
            moduleType.equals(DVR, true) -> {
                value = currentPosition.toInt() / 1000
                if (dataBean!!.isRecording) {
                    // A recording in progress takes its bar length from the bean's durationInSec
                    // instead of the player duration.
                    maxSeekBarValue = dataBean.durationInSec
                    programTime = "${setDurationTextInUI(currentPosition.toInt().toLong())} (${setDurationTextInUI(
                        (maxSeekBarValue*1000L))})"
                } else {
                    maxSeekBarValue = abs(duration).toInt() / 1000;
                    programTime = "${setDurationTextInUI(currentPosition.toInt().toLong())} (${setDurationTextInUI(
                        (maxSeekBarValue*1000L))})"

                }
            }
            moduleType.equals(START_OVER, true) -> {
                Utils.isStartOverCurrentAiring = dataBean!!.isCurrentProgram
                value = currentPosition.toInt() / 1000

                if (dataBean.isCurrentProgram) {
                    // For a start-over of the current airing, the bean's duration is multiplied by
                    // 60 to give seconds, so 30 becomes 1800.
                    maxSeekBarValue = abs(dataBean.duration.toLong()*60).toInt()
                    programTime = "${setDurationTextInUI(currentPosition)} (${setDurationTextInUI(
                        (maxSeekBarValue*1000L))})"

                } else {
                    maxSeekBarValue = abs(duration).toInt() / 1000
                    programTime = "${setDurationTextInUI(currentPosition.toInt().toLong())} (${setDurationTextInUI(
                        (maxSeekBarValue*1000L))})"

                }
            }
        }

        showSeekBar(maxSeekBarValue, value)
        showProgramTime(programTime)

        // Linear content never starts the countdown, so its bar stays at the bean's progress.
        if (!moduleType.equals(LINEAR, true)) {
            startSeekBarTimer(moduleType, maxSeekBarValue)
        }
    }

    @Keep
    fun seekPlayer(pos: Long) {
        LCrashlyticsManager.logEvent(TAG, "method: seekPlayer")
        "$TAG seekPlayer".Info()
        // The seek happens only when the player can seek backward. Playback still starts below for
        // any non-negative position while paused.
        if (playerFragmentDataBinding.videoView.canSeekBackward()) {
            mViewModel.playerPauseButtonToggle.value = false
            playerFragmentDataBinding.videoView.seekTo(pos.toInt())
        }
        if (pos >= 0) {
            if(!isPlaying) {
                mViewModel.playerPauseButtonToggle.value = false
                startPlayer()
            }
        }
    }

    @Keep
    private fun quePlayer(toRemove: Boolean) {
        LCrashlyticsManager.logEvent(TAG, "method: quePlayer")
        "$TAG quePlayer".Info()
        mViewModel.updatePlayerPosition(
            playerFragmentDataBinding.videoView.duration, getPlayerPosition(),
            toRemove, false
        )
        mViewModel.playerQueuedAt.observe(viewLifecycleOwner, object : Observer<Long?> {
            @Keep
            override fun onChanged(value: Long?) {
                // The queued position must be non-null. It is a millisecond offset and is
                // truncated to Int for seekTo.
                playerFragmentDataBinding.videoView.seekTo(value!!.toInt())
            }
        })
        if (!isPlaying) {
            startPlayer()
        }
    }

    @Keep
    private fun startOverRewind() {
        LCrashlyticsManager.logEvent(TAG, "method: startOverRewind")
        "$TAG startOverRewind".Info()
        // Rewinds 10 s, clamped at 0, so a position of 7000 ms seeks to 0.
        var startOverProgress = playerFragmentDataBinding.videoView.currentPosition - 10000L
        if (startOverProgress <= 0) {
            startOverProgress = 0L
        }

        val progressSec =
            (if (startOverProgress > 0) (startOverProgress.toInt() / 1000) else 0).toLong()
        playerFragmentDataBinding.playerInfoBar.progress = progressSec.toInt()
        Utils.dvrProgress = startOverProgress
        seekPlayer(startOverProgress)
    }

    @Keep
    private fun startOverForward() {
        LCrashlyticsManager.logEvent(TAG, "method: startOverForward")
        "$TAG startOverForward".Info()
        // Forwards 30 s. It is capped at the duration only when the duration is at least 1 ms;
        // otherwise there is no cap.
        var startOverProgress = playerFragmentDataBinding.videoView.currentPosition + 30000L
        val duration = playerFragmentDataBinding.videoView.duration
        if (1L <= duration && duration < startOverProgress) {
            startOverProgress = playerFragmentDataBinding.videoView.duration
        }
        // The bar is in seconds. The seek stays in milliseconds.
        val progressSec =
            (if (startOverProgress > 0) (startOverProgress.toInt() / 1000) else 0).toLong()
        playerFragmentDataBinding.playerInfoBar.progress = progressSec.toInt()
        Utils.dvrProgress = startOverProgress
        seekPlayer(startOverProgress)
    }
}
