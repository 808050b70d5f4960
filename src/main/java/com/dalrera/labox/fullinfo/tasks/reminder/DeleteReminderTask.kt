/*
 * Removes a reminder on the server and then from the local ReminderStub cache, but only when the
 * brand config turns reminders on. process builds the request map from the LinearMoreInfoBean
 * through LaboxNotificationManager, adds the username and the cached reminder id, and sends it to
 * the reminder endpoint. Only a successful response drops the local entry and starts a reminder
 * refresh. A failed call surfaces as ServerException, and onFailure logs it.
 */
package com.dalrera.labox.fullinfo.tasks.reminder

import android.content.Context

import androidx.annotation.Keep

import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.common.stubs.ReminderStub
import com.dalrera.labox.data.localdata.daoentity.GuideProgramAirings
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean
import com.dalrera.labox.http.base.BaseTask
import com.dalrera.labox.http.base.ServerException
import com.dalrera.labox.reminder.LaboxNotificationManager
import com.dalrera.labox.util.BrandsUtils
import com.dalrera.labox.util.Utils

import timber.log.Timber

/*
 * This class is created to call delete reminder api.
 *
 * @param context (Context that is passed)
 * @param mInfoBean (if mInfoBean is not null it will do delete reminder)
 **/
@Keep
class DeleteReminderTask(
    private val context: Context,
    private var mInfoBean: LinearMoreInfoBean?,
    private var mAiring: GuideProgramAirings?
) :
    BaseTask(DeleteReminderTask::class.java.simpleName) {

    @Keep
    companion object {

        /**
         * These keys are written into the FCM request map, overwriting any entry that already has
         * the same key.
         */
        @Keep
        private const val PARAM_USERNAME = "username"

        @Keep
        private const val PARAM_REMINDER_ID = "reminderId"

        /**
         * Only builds a delete task for the bean, with a null airing.
         */
        @Keep
        fun start(context: Context, infoBean: LinearMoreInfoBean): DeleteReminderTask {
            return DeleteReminderTask(context, infoBean, null)
        }
    }

    @Keep
    @Throws(ServerException::class)
    override fun process(): Any? {
        LCrashlyticsManager.logEvent(TAG, "deleteReminderTask started")
        Timber.d("%s process", TAG)
        Utils.retrieveDeviceIdAndAccessToken(context)

        val remindersEnabled = BrandsUtils.getConfig().reminders_enabled
        // Only the text true, in any case, turns reminders on; a null or any other value returns
        // null before any network call.
        val isEnabled = "true".equals(remindersEnabled, ignoreCase = true)

        if (!isEnabled) {
            Timber.d("%s Reminders are not enabled, skipping ...", TAG)
            return null
        }

        val configUrl = addHost("api/notificationSvc/reminder")
        var fcmRequest: MutableMap<String, Any>? = null
        var reminderId: String? = null
        // Copied to a local val so the null check can smart-cast; with no bean, fcmRequest stays
        // null and the check below ends the task.
        val infoBean = mInfoBean
        if (infoBean != null) {
            fcmRequest =
                LaboxNotificationManager.getReminderFCMRequest(context, infoBean, false)
            reminderId =
                ReminderStub.getInstance().getReminderId(mInfoBean?.idForReminder.toString())
        }
        val username = Utils.getUserName()
        if (fcmRequest == null || username == null || username.isBlank()) {
            Timber.d("%s Invalid state, should not happen", TAG)
            return null
        }

        fcmRequest[PARAM_USERNAME] = username
        fcmRequest[PARAM_REMINDER_ID] = reminderId!!

        val response =
            getHttpService().deleteReminder(configUrl, fcmRequest).execute()
        if (!response.isSuccessful) {
            val error = parseError(response)
            Timber.d("%s response not successful", TAG)
            throw ServerException(error)
        }

        // The local cache changes only after the server confirms, so a failed call leaves it
        // unchanged.
        ReminderStub.getInstance().deleteReminder(reminderId)

        Timber.d("%s setReminder", TAG)
        // The refresh uses the FetchRemindersTask in the reminder.task package, not the class of
        // that name in this package.
        com.dalrera.labox.reminder.task.FetchRemindersTask.start(context)

        // The raw Retrofit response is returned; the early exits return null.
        return response
    }

    @Keep
    override fun onFailure(e: Exception) {
        LCrashlyticsManager.logException(e)
        Timber.d("%s onFailure. an exception with message : %s is thrown ", TAG, e.message)
    }
}
