/*
 * Turns request failures into dialogs shown on an Activity. Every public entry point first calls
 * checkBaseErrors. That method logs the throwable and treats a TaskAbortException, or a
 * ServerException whose details.type is 1 to 4, as already handled; for those four types it shows
 * a dedicated dialog. Only when it returns false does the caller go on to show its own generic or
 * server-supplied message. The handler keeps no state between calls, so the entry points can be
 * called in any order.
 */
package com.dalrera.labox.http.errorhandle

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import androidx.annotation.Keep
import androidx.fragment.app.FragmentActivity
import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.common.Dialog
import com.dalrera.labox.common.MessageDialog
import com.dalrera.labox.common.stubs.MessageStub
import com.dalrera.labox.http.base.ErrorDetail
import com.dalrera.labox.http.base.ServerException
import com.dalrera.labox.http.base.TaskAbortException
import com.dalrera.labox.util.ActivityUtils
import com.dalrera.labox.util.BrandsUtils
import com.dalrera.labox.util.Utils
import com.alticeusa.alticeone.prod.R

@Keep
class LRqErrorHandler {

    /**
     * Single-button dialog: isNonDismiss chooses showNonDismissDlg instead of show, and strPosBtn
     * is passed through as the dialog's first argument.
     */
    @Keep
    private fun showDialog(act: Activity, strMessage: String, titleId: Int, strPosBtn: String?, dlgBtnName: Int, listener: View.OnClickListener?, isNonDismiss: Boolean) {
        val dialog = Dialog(strPosBtn, act.getString(titleId), strMessage,
                null, act.getString(dlgBtnName), null, listener)
        if (isNonDismiss) {
            dialog.showNonDismissDlg(act)
        } else {
            dialog.show(act)
        }
    }

    /**
     * Two-button variant: the title, positive label and negative label come from resource ids, the
     * message is passed as a string, and it is always shown with show.
     */
    @Keep
    private fun showDialog(act: Activity, contentResId: Int, messageStr: String?, positiveResId: Int, negativeResId: Int, positiveListener: View.OnClickListener?, negativeListener: View.OnClickListener?) {
        val dialog = Dialog(act.getString(contentResId), messageStr,
                act.getString(positiveResId),
                act.getString(negativeResId),
                positiveListener, negativeListener)
        dialog.show(act)
    }

    /**
     * Its button opens the store page for the package named by BrandsUtils config app_update_url,
     * or for a fixed package name when that value is empty; it uses the non-dismissable form.
     */
    @Keep
    private fun showUpdateDialog(act: Activity, details: ErrorDetail) {
        showDialog(act, details.message, R.string.app_update_title, act.getString(R.string.tvtogo_popup_btn_color), R.string.app_update,
                View.OnClickListener {
                    var packageStr: String = BrandsUtils.getConfig().app_update_url
                    if (TextUtils.isEmpty(packageStr)) {
                        packageStr = "com.alticeusa.alticeone.prod"
                    }
                    var intent: Intent? = Intent(Intent.ACTION_VIEW)
                    if (Utils.isKindle) {
                        intent!!.data = Uri.parse("amzn://apps/android?p=$packageStr")
                    } else {
                        intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageStr"))
                    }
                    // startActivity throws ActivityNotFoundException when no app resolves the
                    // intent, so in that case the button does nothing.
                    if (intent!!.resolveActivity(act.packageManager) != null) {
                        act.startActivity(intent)
                    }
                }, true)
    }

    /**
     * Dismissable dialog whose button signs the user out to the login screen.
     */
    @Keep
    private fun showLogoutDialog(act: Activity, details: ErrorDetail) {
        showDialog(act, details.message, R.string.tos_header, null, R.string.nav_signout,
                View.OnClickListener { ActivityUtils.signOutToLogin(act, true) }, false)
    }

    @Keep
    private fun showOSSupportDialog(act: Activity, message: String, header: String, listener: View.OnClickListener) {
        val dialog = Dialog(header, act.getString(R.string.os_not_supported_dlg_title), message,
                null, act.getString(R.string.ok), null, listener)
        dialog.showNonDismissDlg(act)
    }

    /**
     * act must be a FragmentActivity, because of the cast below.
     */
    @Keep
    private fun showInvalidAuthDialog(act: Activity?) {
        act ?: return
        val fm = (act as FragmentActivity).supportFragmentManager
        // If a fragment under AuthTokenErrorHandler.TAG already has a showing dialog, nothing new
        // is shown, so repeated token errors do not stack dialogs.
        val isDlgShowing = fm.findFragmentByTag(AuthTokenErrorHandler.TAG) as MessageDialog?
        if (isDlgShowing == null || isDlgShowing.dialog == null || !isDlgShowing.dialog!!.isShowing) {
            val dialogButtonListener = View.OnClickListener {
                ActivityUtils.signOutToLogin(act, true)
            }
            val aDialog = com.dalrera.labox.common.Dialog(null, act.getString(R.string.error), MessageStub
                    .getMessage(act, "authentication_invalid_or_expired_token"), null,
                    act.getString(R.string.ok), null, dialogButtonListener
            )
            aDialog.showTokenExpiryDlg(act)
        }
    }

    /**
     * Returns true when the error needs no further dialog from the caller. The throwable is logged
     * before the null check, and a null throwable returns false. Any exception raised while
     * building a dialog is logged and also yields false, so the caller falls back to its generic
     * message.
     */
    @Keep
    fun checkBaseErrors(act: Activity, throwable: Throwable?): Boolean {
        LCrashlyticsManager.logException(throwable)
        throwable ?: return false
        try {
            if (throwable is TaskAbortException) {
                return true
            }

            if (throwable is ServerException) {
                val details = throwable.details
                val type = details.type
                // type 1 signs out, 2 asks for an update, 3 reports an invalid token and 4 reports
                // an unsupported OS; any other type is left to the caller.
                if (type == 1) {
                    showLogoutDialog(act, details)
                    return true
                } else if (type == 2) {
                    showUpdateDialog(act, details)
                    return true
                } else if (type == 3) {
                    showInvalidAuthDialog(act)
                    return true
                } else if (type == 4) {
                    showOSSupportDialog(act, details.message, act.getString(R.string.tvtogo_popup_btn_color), View.OnClickListener {
                        // finishAffinity closes this activity and every activity below it in the
                        // same task affinity.
                        act.finishAffinity()
                    })
                    return true
                }
            }
        } catch (exc: Exception) {
            exc.message
            LCrashlyticsManager.logException(exc)
        }

        return false
    }

    /**
     * The server's details.message is used when it is non-empty. Otherwise, as for an IOException
     * or a blank server message, the "general_api_failure" text from MessageStub is shown, falling
     * back to general_api_failure_msg.
     */
    @Keep
    fun showErrorDialog(act: Activity?, throwable: Throwable?) {
        act ?: return

        if (checkBaseErrors(act, throwable)) {
            return
        }

        var errorMessage: String? = null

        if (throwable is ServerException) {
            errorMessage = throwable.getDetails().message
        }

        showDialog(act, R.string.error, if (TextUtils.isEmpty(errorMessage)) MessageStub.getMessage(act.applicationContext,
                "general_api_failure",
                act.getString(R.string.general_api_failure_msg)) else errorMessage,
                R.string.cancel, R.string.ok, null, null
        )
    }


    /**
     * Always shows the generic failure text under a literal "Error" title, even for a
     * ServerException that carries its own message.
     */
    @Keep
    fun showCustomFullInfoErrorDialog(act: Activity?, throwable: Throwable?) {
        act ?: return

        if (checkBaseErrors(act, throwable)) {
            return
        }

        val errorMessage = MessageStub.getMessage(act.applicationContext, "general_api_failure",
                act.getString(R.string.general_api_failure_msg))

        Dialog("Error", errorMessage, null,
                act.getString(R.string.ok), null,
                null, null, null
        ).show(act)
    }

    /**
     * Shows a dialog only for a ServerException with a non-empty errorResponse.message; any other
     * unhandled error is dropped without a dialog.
     */
    @Keep
    fun showCustomReminderErrorDialog(act: Activity?, throwable: Throwable?) {
        act ?: return

        if (checkBaseErrors(act, throwable)) {
            return
        }

        if (throwable is ServerException) {
            // This reads errorResponse, not details, so the text can differ from the one
            // showErrorDialog would use.
            val errorMessage = throwable.errorResponse.message
            //Only a message from the server is shown
            if (!TextUtils.isEmpty(errorMessage)) {
                //Turn escaped "\n" sequences into line breaks
                val message = errorMessage.replace("\\n", "\r\n")
                message.replace("\n", "\r\n")
                Dialog(act.getString(R.string.tvtogo_popup_btn_color),
                        act.getString(R.string.reminder_program_header), message, null,
                        act.getString(R.string.ok), null, null, null, null
                ).show(act)
            }
        }
    }

    companion object {
        @Keep
        private var TAG = LRqErrorHandler::class.java.simpleName
    }
}
