/*
 * Fetches the more-info data for one linear airing and returns it as a LinearMoreInfoBean. The
 * request path is made from the guide URL, the lineup id, "airings" and the event id. Errors are
 * parsed with parseDVRError and thrown as a ServerException. onFailure logs the exception.
 */
package com.dalrera.labox.fullinfo.tasks.fullinfo

import android.content.Context
import android.util.Log
import androidx.annotation.Keep
import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean
import com.dalrera.labox.global.LaBoxConstants
import com.dalrera.labox.http.base.BaseDVRTask
import com.dalrera.labox.http.base.ServerException
import com.dalrera.labox.util.Utils
import com.alticeusa.alticeone.prod.R

@Keep
class FetchLinearMoreInfoTask @Keep constructor(
    @Keep private val context: Context,
    @Keep private val mEventId: Int
) : BaseDVRTask(context, FetchLinearMoreInfoTask::class.java.simpleName, null, null) {

    @Keep
    @Throws(ServerException::class)
    override fun process(): Any {
        LCrashlyticsManager.logEvent(TAG, "fetching linear more info task")
        Log.d(TAG, "$TAG process")
        Utils.retrieveDeviceIdAndAccessToken(context)
        // For event id 42, the path is "<host guide URL>/<LINE_UP_ID>/airings/42".
        val urlFormat = String.format("%s/%s/%s/%s", addHost(context.getString(R.string.guide_url)), LaBoxConstants.LINE_UP_ID, "airings", mEventId)

        val response = getHttpService().getLinearMoreInfo(urlFormat).execute()
        if (!response.isSuccessful) {
            val error = parseDVRError(response)
            Log.d(TAG, "$TAG response not successful")
            throw ServerException(error)
        }
        // The cast throws if the successful response has no body or a body of another type.
        return response.body() as LinearMoreInfoBean
    }

    @Keep
    override fun onFailure(exception: Exception) {
        // Records the exception in Crashlytics before the debug log line.
        LCrashlyticsManager.logException(exception)
        Log.d(TAG, "$TAG onFailure. an exception with message : ${exception.message} is thrown" )
    }

}
