/*
 * A one-second CountDownTimer that keeps the fragment's seek bar and its "elapsed (total)" time
 * label current while playback runs. isTimerRunning is set on each tick and cleared on finish.
 * Ticks while paused still set the flag but skip the UI updates.
 */
package com.dalrera.labox.fullinfo.ui.player

import android.os.CountDownTimer
import android.text.format.DateUtils

import androidx.annotation.Keep

internal class PlayerFragmentStartTimer(
    millisInFuture: Long,
    private val fragment: PlayerFragment,
    private val maxVal: Int
) : CountDownTimer(millisInFuture, DateUtils.SECOND_IN_MILLIS) {

    @Keep
    override fun onTick(millisUntilFinished: Long) {
        fragment.isTimerRunning = true
        if (fragment.isPlaying()) {
            fragment.showSeekBar(
                maxVal,
                fragment.playerFragmentDataBinding.videoView.currentPosition / 1000
            )
            // maxVal is in seconds. Multiplying by 1000L gives milliseconds as a Long, so 3600
            // becomes 3600000.
            fragment.showProgramTime("${fragment.setDurationTextInUI(fragment.playerFragmentDataBinding.videoView.currentPosition.toLong())} (${fragment.setDurationTextInUI(maxVal * 1000L)})")
        }
    }

    @Keep
    override fun onFinish() {
        fragment.isTimerRunning = false
    }
}
