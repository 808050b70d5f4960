package com.dalrera.labox.fullinfo.ui.fullinfo

import android.content.Context
import android.os.Build
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResultListener

import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.common.Dialog
import com.dalrera.labox.common.LaboxBaseFragment
import com.dalrera.labox.common.NotificationPermissionDialog
import com.dalrera.labox.common.PinDialog.PinPopupFragment
import com.dalrera.labox.common.SwipeMenu.BaseDialogFragment
import com.dalrera.labox.common.stubs.MessageStub
import com.dalrera.labox.common.stubs.ReminderStub
import com.dalrera.labox.fullinfo.model.CreateRecordingRequestEntityWrapper
import com.dalrera.labox.fullinfo.model.CreateSeriesRequestEntity
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean
import com.dalrera.labox.mrdvr.DvrEditActionFragment
import com.dalrera.labox.settings.parentalcontrols.ParentalControlPresenter
import com.dalrera.labox.util.Utils
import com.alticeusa.alticeone.prod.R
import java.util.regex.Pattern


@StabilityInferred(parameters = 0)
@Keep
class FullInfoFragment : LaboxBaseFragment(), PinPopupFragment.PinListener {
    @Keep
    private lateinit var mActivity: AppCompatActivity
    @Keep
    lateinit var mContext: Context
    @Keep
    private var mInfoBean: LinearMoreInfoBean? = null

    @Keep
    private var moduleType: String? = ""
    @Keep
    private lateinit var requestPermissionLauncherFullInfo: ActivityResultLauncher<String>

    @Keep
    private fun showCancelSeriesDialog() {
        LCrashlyticsManager.logEvent(TAG, "showCancelSeriesDialog")
        val msg = MessageStub.getMessage(mContext.applicationContext, "dvr_confirm_cancel_scheduled_recording_full_info")
        val mCancelSeriesDialog = Dialog(
            getString(R.string.DVR_title),
            msg,
            getString(R.string.dvr_cancel_confirmation_no),
            getString(R.string.dvr_cancel_series),
            getString(R.string.dvr_cancel_episode),
            null,
            {
                LCrashlyticsManager.logEvent(TAG, "Cancel Series clicked on DVR Confirm Dialog")
                // Module types are matched case-insensitively. Any other type cancels nothing but
                // is still reported.
                if (moduleType!!.equals("DVR_SCHEDULE", true)) {
                    mViewModel.cancelAllEpisodesOfSeries()
                } else if (moduleType!!.equals("LINEAR", true)) {
                    mViewModel.onLinearCancelSeriesUsingSeriesId()
                }
                mViewModel.reportCancelSeriesOmnitureData()
            },
            {
                LCrashlyticsManager.logEvent(TAG, "Cancel Episode clicked on DVR Confirm Dialog")
                if (moduleType!!.equals("DVR_SCHEDULE", true)) {
                    mViewModel.cancelEpisode(true)
                } else {
                    // A program that is airing now is stopped instead of cancelled. With no bean
                    // the episode is cancelled as not scheduled.
                    mInfoBean?.let { bean ->
                        if (bean.isCurrentProgram) {
                            stopRecording()
                        } else {
                            mViewModel.cancelEpisode(false)
                        }
                    } ?: kotlin.run {
                        mViewModel.cancelEpisode(false)
                    }
                }
                mViewModel.reportCancelEpisodeOmnitureData()
            }
        )
        mCancelSeriesDialog.show(mActivity)
    }

    @Keep
    private fun showInProgressCancelSeriesDialog() {
        LCrashlyticsManager.logEvent(TAG, "showInProgressCancelSeriesDialog")
        val msg = MessageStub.getMessage(mContext.applicationContext, "dvr_confirm_cancel_scheduled_recording_full_info")
        val cancelSeriesDialog = Dialog(
            getString(R.string.DVR_title),
            msg,
            getString(R.string.dvr_cancel_confirmation_no),
            getString(R.string.dvr_cancel_confirmation_yes),
            null,
            {
                LCrashlyticsManager.logEvent(TAG, "Cancel Series clicked on DVR Confirm Dialog")
                mViewModel.onLinearCancelSeriesUsingSeriesId()
                mViewModel.reportCancelInProgressSeriesOmnitureData()
            }
        )
        cancelSeriesDialog.show(mActivity)
    }

    @Keep
    private fun showPastProgramAlert() {
        LCrashlyticsManager.logEvent(TAG, "showPastProgramAlert")
        // A blank or missing title shows no alert at all.
        if (mInfoBean!!.title.isNullOrBlank().not()) {
            LCrashlyticsManager.logEvent(TAG, "method: showPastProgramAlert")
            val reminderMessage = MessageStub.getMessage(
                mContext.applicationContext,
                "upg_expired_reminder_button_tapped"
            )
            val messageArgument =
                mContext.resources.getStringArray(R.array.reminder_filter_options_fullinfo).toList()
            val displayList = messageArgument.toCollection(ArrayList())

            // The stored alert preference "5", "15", "30" or "60" maps to entries 0 to 3 of the
            // options array, so the array needs at least four entries. No preference shows the
            // same text as "5", and any other value shows the same text as "15".
            when (ReminderStub.getAlertPreferenceValue(mContext.applicationContext)) {
                null -> displayList[0]
                "5" -> messageArgument[0]
                "15" -> messageArgument[1]
                "30" -> messageArgument[2]
                "60" -> messageArgument[3]
                else -> displayList[1]
            }.run {
                // The reluctant pattern replaces each <...> placeholder on its own with the chosen
                // reminder text. A greedy pattern would swallow everything between the first "<"
                // and the last ">".
                Pattern.compile("<(.+?)>").matcher(reminderMessage).replaceAll(this)
            }.let { messageString ->
                Dialog(
                    mContext.resources.getString(R.string.tvtogo_popup_btn_color),
                    resources.getString(R.string.reminder_program_header),
                    messageString,
                    null,
                    resources.getString(R.string.ok),
                    null,
                    null,
                    null,
                    null
                ).show(mActivity)
            }
        }
    }

    @Keep
    private fun createReminder(bean: LinearMoreInfoBean) {
        LCrashlyticsManager.logEvent(TAG, "createReminder")
        val pref = mContext.getSharedPreferences("ReminderPermissionPref", Context.MODE_PRIVATE)
        // The "do not show" choice is stored as user name plus "true", so one user's choice never
        // suppresses the dialog for another user. The default, user name plus "false", never
        // matches.
        val disallowSNotify = Utils.getUserName() + "false"
        val doNotShowAgain = Utils.getUserName() + "true"
        var pushPermission: String? = ""
        if (pref != null) {
            pushPermission = pref.getString("DialogDoNotShow", disallowSNotify)
        }
        val notificationPref = mContext.getSharedPreferences("notification_os_13_permission", Context.MODE_PRIVATE)
        val permissionDenyCount = notificationPref.getInt("permission_deny", 0)

        // Android 12L and lower have no runtime notification permission, so only the in-app dialog
        // can point the user to system settings.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
            if (NotificationManagerCompat.from(mContext).areNotificationsEnabled().not()) {
                if (doNotShowAgain.equals(pushPermission!!, ignoreCase = true).not()) {

                    val dialog = NotificationPermissionDialog.newInstance("commonDialog")
                    dialog.show(mActivity.supportFragmentManager, "Notification Access")

                    // The reminder waits for the dialog to close and is skipped if the screen no
                    // longer holds a bean. The bean passed in is used, not the current one.
                    dialog.setOnDialogDismissListener {
                        if (mInfoBean != null)
                            mViewModel.setReminder(bean)
                    }
                } else {
                    mViewModel.setReminder(bean)
                }
            } else {
                mViewModel.setReminder(bean)
            }
        } else if (NotificationManagerCompat.from(mContext).areNotificationsEnabled()) {
            mViewModel.setReminder(bean)
        } else {
            // After two or more denials the system prompt is not requested again. The in-app
            // dialog is shown instead, and returning here means the reminder is set only when that
            // dialog is dismissed.
            if ((permissionDenyCount >= 2) && doNotShowAgain.equals(pushPermission!!, ignoreCase = true).not()) {
                showReminderDialog()
                return
            }

            // The reminder is set right away, whatever the user answers to the permission request.
            Utils.showNotificationPermissionDialog(activity, requestPermissionLauncherFullInfo)
            mViewModel.setReminder(bean)

        }
    }

    @Keep
    private fun showReminderDialog() {
        val dialog = NotificationPermissionDialog.newInstance("commonDialog")
        dialog.show(mActivity.supportFragmentManager, "Notification Access")

        dialog.setOnDialogDismissListener {
            if (mInfoBean != null)
                // This uses the bean held when the dialog closes, not the one held when it opened.
                mViewModel.setReminder(mInfoBean!!)
        }
    }

    @Keep
    private fun showEditSeriesDialog() {
        LCrashlyticsManager.logEvent(TAG, "showEditSeriesDialog")
        val msg = MessageStub.getMessage(mContext.applicationContext, "dvr_confirm_edit_scheduled_recording_full_info")
        val colorString = mContext.resources.getString(R.string.tvtogo_popup_btn_color)
        val mEditSeriesDialog = Dialog(
            colorString,
            getString(R.string.DVR_title),
            msg,
            getString(R.string.cancel),
            getString(R.string.dvr_edit_series),
            getString(R.string.dvr_edit_episode),
            null,
            {
                startEditActionFragment(true)
            },
            {
                startEditActionFragment(false)
            }
        )
        mEditSeriesDialog.show(mActivity)
    }

    @Keep
    private fun startEditActionFragment(selectedEditSeries: Boolean) {
        LCrashlyticsManager.logEvent(TAG, "startEditActionFragment")

        // Both listeners are registered before the edit dialog is shown, because it may return
        // either kind of result under the same bundle key. Registering again for a key replaces
        // the earlier listener.
        setFragmentResultListener("request_record_entity") { _, bundle ->
            val result = bundle.getParcelable<CreateRecordingRequestEntityWrapper>("record_series_entity")
            mViewModel.editRecordingFullInfo(
                mInfoBean!!.assetId,
                result!!.createRecordingRequestEntity
            )
            mViewModel.reportEditActionOmnitureData(result.isOmnitureTagIsSeries)
        }
        setFragmentResultListener("request_series_entity") { _, bundle ->
            val result = bundle.getParcelable<CreateSeriesRequestEntity>("record_series_entity")
            if (result != null) {
                mViewModel.editSeriesFullInfo(mInfoBean!!.seriesId, result)
            }
            mViewModel.reportEditSeriesOmnitureData()
        }

        val editSeriesDlgFrag = DvrEditActionFragment()
        // The dialog cannot be dismissed by back or an outside tap, so it always closes through
        // its own actions.
        editSeriesDlgFrag.setCancelable(false)
        editSeriesDlgFrag.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog_NoTitle)
        val args = Bundle()
        args.putParcelable("fullinfoBean", mInfoBean)
        args.putBoolean("edit series", selectedEditSeries)
        editSeriesDlgFrag.setArguments(args)
        editSeriesDlgFrag.show(mActivity.supportFragmentManager, BaseDialogFragment.TAG)
    }


    @Keep
    private fun shouldEnterPinBeDisplayed(bean: LinearMoreInfoBean): Boolean {
        LCrashlyticsManager.logEvent(TAG, "shouldEnterPinBeDisplayed")
        val movieRating = bean.movieInfo?.mpaaRating
        val tvRating = bean.tvRating
        val state = ParentalControlPresenter.STATE
        // With no parental-control state, nothing is treated as locked.
        return if (state != null) {
            state.isLocked(bean.callsign, movieRating, tvRating)
        } else
            false
    }

    @Keep
    private fun stopRecording() {
        LCrashlyticsManager.logEvent(TAG, "stopRecording")
        // Without an asset id nothing is stopped or reported.
        if (mInfoBean!!.assetId != null) {
            mViewModel.stopRecordingFullInfo(mInfoBean!!.assetId)
            mViewModel.reportStopRecordingOmnitureData()
        }
    }

    companion object {
        @JvmField
        @Keep
        val TAG: String = FullInfoFragment::class.java.simpleName
    }
}
