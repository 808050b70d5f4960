/*
 * Runs when the inactivity alert is dismissed. It closes the dialog if there is one and may start
 * an in-app review. It always ends by reporting that the full-screen player closed.
 */
package com.dalrera.labox.fullinfo.ui.player

import com.dalrera.labox.inappreview.InAppReview
import com.dalrera.labox.util.Utils

internal class InactivityAlertDismissal(private val fragment: PlayerFragment) {
    suspend operator fun invoke() {
        // dialog and mActivity are lateinit; skip them while they are not set
        val dialog = try {
            fragment.dialog
        } catch (e: UninitializedPropertyAccessException) {
            null
        }
        dialog?.dismissAllowingStateLoss()
        val activity = try {
            fragment.mActivity
        } catch (e: UninitializedPropertyAccessException) {
            null
        }
        // The review starts only when the activity exists, is not finishing, and the Play Store
        // check passes.
        if (activity != null && !activity.isFinishing) {
            if (Utils.checkIfPlayStoreIsAvailable(fragment.mContext)) {
                InAppReview.startPlay()
            }
        }

        // This runs even when the dialog or the activity was never initialized.
        fragment.onFullScreenPlayerClosed()
    }
}
