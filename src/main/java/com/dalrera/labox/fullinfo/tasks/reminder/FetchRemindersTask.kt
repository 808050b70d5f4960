/*
 * Downloads all reminders from the reminder endpoint and replaces the ReminderStub list with them,
 * but only when the brand config turns reminders on. parseError turns a failed response into a
 * ServerException, and onFailure logs it.
 */
package com.dalrera.labox.fullinfo.tasks.reminder

import android.content.Context

import androidx.annotation.Keep

import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.common.stubs.ReminderStub
import com.dalrera.labox.http.base.BaseTask
import com.dalrera.labox.http.base.ServerException
import com.dalrera.labox.reminder.task.pojo.Reminders
import com.dalrera.labox.util.BrandsUtils
import com.dalrera.labox.util.Utils

import timber.log.Timber

/*
 * This class is created to call Fetch Reminder api
 *
 * @param context (Context that is passed)
 **/
@Keep
class FetchRemindersTask(private val context: Context) :
    BaseTask(FetchRemindersTask::class.java.simpleName) {

    @Keep
    @Throws(ServerException::class)
    override fun process(): Any? {
        LCrashlyticsManager.logEvent(TAG, "FetchRemindersTask started")
        Timber.d("%s process", TAG)
        Utils.retrieveDeviceIdAndAccessToken(context)

        val remindersEnabled = BrandsUtils.getConfig().reminders_enabled
        // Only a value equal to true, ignoring case, passes; otherwise nothing is fetched and null
        // is returned.
        val isEnabled = "true".equals(remindersEnabled, ignoreCase = true)
        if (!isEnabled) {
            Timber.d("%s Reminders are not enabled, skipping ...", TAG)
            return null
        }

        val configUrl = addHost("api/notificationSvc/reminder")
        val response = getHttpService().getAllReminders(configUrl).execute()
        if (!response.isSuccessful) {
            val error = parseError(response)
            Timber.d("%s response not successful", TAG)
            throw ServerException(error)
        }

        // The body is cast without checking element types; a missing body gives null, which is
        // still passed to setRemindersList.
        val reminders = response.body() as List<Reminders>?
        Timber.d("%s reminders retrieved. size : %s", TAG, reminders?.size)
        ReminderStub.getInstance().setRemindersList(reminders)

        // Returns the same list that was stored, or null.
        return reminders
    }

    @Keep
    override fun onFailure(e: Exception) {
        LCrashlyticsManager.logException(e)
        Timber.d("%s onFailure. an exception with message : %s is thrown ", TAG, e.message)
    }
}
