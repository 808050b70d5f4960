/*
 * Turns one DRM status update into player actions on the fragment. Codes 1, 3, 8 and 9 record the
 * code and stop the player with an error log. Code 11 clears the recorded code and may start a
 * session. Code 12 stops the player, then retries the DRM calls. Any other code does nothing. The
 * fragment's fields are read and changed in place, so the order in which updates arrive decides
 * its final state.
 */
package com.dalrera.labox.fullinfo.ui.player

import com.dalrera.labox.data.DorsafenTokenHelper
import com.dalrera.labox.pak.errorhandling.DRMErrorHandler
import com.dalrera.labox.pak.taskmodel.DRMStatusUpdate
import com.dalrera.labox.util.Utils
import kotlinx.coroutines.delay
import timber.log.Timber

internal class DrmStatusCollector(private val fragment: PlayerFragment) {
    suspend operator fun invoke(drmStatusUpdate: DRMStatusUpdate) {
        val status = drmStatusUpdate.status
        Timber.d(".................sznagra.............lifecycleScope    lifecycleScope..4..$status")

        when (status) {
            1, 3, 8, 9 -> {
                DorsafenTokenHelper.drmErrorValue = status
                // The name lookup must give a non-null value for these codes, since the log call
                // below uses it with !!.
                val errorString = DRMErrorHandler.getEnumByCode(status)
                Timber.d("${PlayerFragment.TAG} initialization error occurred. only clear stream can be played = $errorString")
                // The stop and the log are skipped once Utils has flagged a stream error, but
                // drmErrorValue is still overwritten above.
                if (!Utils.isStreamErrorOccured) {
                    fragment.isWaitingForToken = false
                    fragment.stopPlayer()
                    fragment.logPlayerOmnitureError(
                        status,
                        errorString!!,
                        false,
                        drmStatusUpdate.statusCode,
                        false,
                        "",
                        0,
                        0,
                        "",
                        -999,
                        "DRM Call fail"
                    )
                }
            }

            11 -> {
                // Zero marks that no DRM error is pending. A session starts only when moreInfoBean
                // is set and moduleType is not blank.
                DorsafenTokenHelper.drmErrorValue = 0
                if (fragment.moreInfoBean != null && fragment.moduleType.isNotBlank()) {
                    fragment.prepareStartSession()
                }
            }

            12 -> {
                DorsafenTokenHelper.drmErrorValue = status
                val errorString = DRMErrorHandler.getEnumByCode(status)
                Timber.d("${PlayerFragment.TAG} initialization error occurred. only clear stream can be played = $errorString")
                if (!Utils.isStreamErrorOccured) {
                    fragment.isWaitingForToken = false
                    fragment.stopPlayer()
                }

                // The retry runs even when a stream error was already flagged. Under
                // collectLatest, a new status arriving during this one-second wait cancels the
                // retry.
                delay(1000)
                fragment.reInitializeDRMCalls()
            }
        }
    }
}
