/*
 * Fetches full VOD details for one title and returns them as a VodFullInfoResponseEntity. The
 * title id is appended to the host-qualified VOD full-info URL, and the request is executed. An
 * unsuccessful response becomes a ServerException built from parseError. onFailure logs the
 * exception.
 */
package com.dalrera.labox.fullinfo.tasks.fullinfo

import android.content.Context
import android.util.Log
import androidx.annotation.Keep
import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.fullinfo.model.VodFullInfoResponseEntity
import com.dalrera.labox.http.base.BaseTask
import com.dalrera.labox.http.base.ServerException
import com.dalrera.labox.util.Utils
import com.alticeusa.alticeone.prod.R

@Keep
class FetchVODFullInfoTask @Keep constructor(
    @Keep private val context: Context,
    @Keep private val mTitleId: Int
) : BaseTask(FetchVODFullInfoTask::class.java.simpleName) {

    @Keep
    @Throws(ServerException::class)
    override fun process(): Any {
        LCrashlyticsManager.logEvent(TAG, "Fetching VOD Full Info task started")
        Log.d(TAG, "$TAG process")
        Utils.retrieveDeviceIdAndAccessToken(context)
        val urlFormat = "%s/%s"
        // For title id 42, this gives "<host vod_fullinfo_url>/42".
        val callUrl = String.format(urlFormat, addHost(context.getString(R.string.vod_fullinfo_url)), mTitleId)

        val response = getHttpService().getVODFullInfo(callUrl).execute()
        if (!response.isSuccessful) {
            val error = parseError(response)
            Log.d(TAG, "$TAG response not successful")
            throw ServerException(error)
        }
        // The cast throws if the successful response has no body or a body of another type.
        return response.body() as VodFullInfoResponseEntity
    }

    @Keep
    override fun onFailure(exception: Exception) {
        // Records the exception in Crashlytics, then writes its message to the debug log.
        LCrashlyticsManager.logException(exception)
        Log.d(TAG, "$TAG onFailure. an exception with message : ${exception.message} is thrown")
    }

}
