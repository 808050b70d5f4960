/*
 * Runs when the pause timeout expires: resets PiP if active, otherwise closes the full-screen
 * player.
 */
package com.dalrera.labox.fullinfo.ui.player

internal fun PlayerFragment.startPauseTimeoutTimerRun() {
    if (isPlayerInPiPMode()) {
        resetPIPOnLock()
    } else {
        closeFullScreenPlayer()
    }
}
