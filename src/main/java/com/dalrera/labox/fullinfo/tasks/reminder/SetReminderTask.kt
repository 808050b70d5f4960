/*
 * Creates a reminder on the server from a LinearMoreInfoBean and adds the returned Reminders to
 * the ReminderStub cache, but only when the brand config turns reminders on. On success it also
 * starts a full reminder refresh. A 400 response is thrown as a Retrofit HttpException, and any
 * other failure as a ServerException built by parseError. onFailure logs every exception and sends
 * error tracking data through OmnitureData only for a ServerException.
 */
package com.dalrera.labox.fullinfo.tasks.reminder

import android.content.Context

import androidx.annotation.Keep

import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.common.stubs.ReminderStub
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean
import com.dalrera.labox.http.base.BaseTask
import com.dalrera.labox.http.base.ServerException
import com.dalrera.labox.reminder.LaboxNotificationManager
import com.dalrera.labox.reminder.task.pojo.Reminders
import com.dalrera.labox.util.BrandsUtils
import com.dalrera.labox.util.OmnitureData
import com.dalrera.labox.util.Utils

import java.net.HttpURLConnection

import retrofit2.HttpException
import timber.log.Timber

@Keep
class SetReminderTask(private val context: Context, private val mInfoBean: LinearMoreInfoBean?) :
    BaseTask(SetReminderTask::class.java.simpleName) {

    @Keep
    @Throws(ServerException::class)
    override fun process(): Any? {
        LCrashlyticsManager.logEvent(TAG, "set reminder task")
        Timber.d("%s process", TAG)
        Utils.retrieveDeviceIdAndAccessToken(context)

        val remindersEnabled = BrandsUtils.getConfig().reminders_enabled
        val isEnabled = "true".equals(remindersEnabled, ignoreCase = true)
        if (!isEnabled) {
            Timber.d("%s reminders are not enabled. skipping ...", TAG)
            return null
        }

        val configUrl = addHost("api/notificationSvc/reminder")
        var fcmRequest: MutableMap<String, Any>? = null

        // With no bean, the map stays null and setReminder receives null as the request map.
        if (mInfoBean != null) {
            fcmRequest = LaboxNotificationManager.getReminderFCMRequest(context, mInfoBean, true)
        }

        val response =
            getHttpService().setReminder(configUrl, fcmRequest).execute()
        if (response.isSuccessful) {
            // The body is cast to Reminders and added before the refresh starts, so the cache
            // holds the new entry right away.
            ReminderStub.getInstance().addToReminderList(response.body() as Reminders?)

            Timber.d("%s reminder successfully set", TAG)
            com.dalrera.labox.reminder.task.FetchRemindersTask.start(context)

            return null
        } else {
            // Status 400 skips parseError, so such failures reach onFailure as an HttpException
            // and are not tracked.
            if (HttpURLConnection.HTTP_BAD_REQUEST == response.code()) {
                throw HttpException(response)
            } else {
                val error = parseError(response)
                Timber.d("%s response not successful", TAG)
                throw ServerException(error)
            }
        }
    }

    @Keep
    override fun onFailure(e: Exception) {
        LCrashlyticsManager.logException(e)
        Timber.d("%s onFailure. an exception with message : %s is thrown ", TAG, e.message)
        if (e is ServerException) {
            val lRqErrorErrorResponse = e.errorResponse

            // Turns the two-character text backslash-n into CRLF, then the regex turns each LF
            // without a CR before it into CRLF; for example, a text with a backslash-n between a
            // and b, and a line a, LF, b, both end up as a, CR, LF, b.
            var errorMsgforwebtrends = lRqErrorErrorResponse.message
            if (errorMsgforwebtrends.isNotBlank()) {
                errorMsgforwebtrends = errorMsgforwebtrends.replace("\\n", "\r\n")
            }
            errorMsgforwebtrends = errorMsgforwebtrends.replace(Regex("(?<!\r)\n"), "\r\n")
            val status = lRqErrorErrorResponse.status
            // The internal message keeps the raw text, while the external message carries the CRLF
            // form.
            val msg = lRqErrorErrorResponse.message.toString()
            OmnitureData.errorTrackingWithContextData(
                arrayOf("event.internalcode", "event.internalmsg",
                    "event.externalcode", "event.externalmsg"),
                arrayOf(status, msg, "", errorMsgforwebtrends),
                "guide", "", "Guide")
        }
    }
}
