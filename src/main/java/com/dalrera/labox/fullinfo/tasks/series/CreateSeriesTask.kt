/*
 * Creates a DVR series recording by posting mSeriesRequestObj through the HTTP service inherited
 * from BaseDVRTask. process builds the URL, runs the call synchronously and turns a non-success
 * response into a ServerException with the error parsed from the response. Unlike the cancel task,
 * it leaves the series list cache untouched. onFailure logs each exception and chooses an
 * analytics path by whether it is a ServerException.
 */
package com.dalrera.labox.fullinfo.tasks.series

import android.content.Context
import androidx.annotation.Keep
import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.fullinfo.model.CreateRecordingResponseEntity
import com.dalrera.labox.fullinfo.model.CreateSeriesRequestEntity
import com.dalrera.labox.http.base.BaseDVRTask
import com.dalrera.labox.http.base.ServerException
import com.dalrera.labox.http.pojo.LRqError
import com.dalrera.labox.util.Utils
import com.alticeusa.alticeone.prod.R

@Keep
class CreateSeriesTask @Keep constructor(
    @field:Keep private val context: Context,
    @field:Keep private val mSeriesRequestObj: CreateSeriesRequestEntity,
    seriesName: String,
    episodeTitle: String
) : BaseDVRTask(context, CreateSeriesTask::class.java.simpleName, seriesName, episodeTitle) {

    @Keep
    @Throws(ServerException::class)
    override fun process(): Any? {
        LCrashlyticsManager.logEvent(TAG, "dvr Create series data task started")
        Utils.retrieveDeviceIdAndAccessToken(context)
        // With addHost giving H, the URL is "H/(CIDX)/series", with no id because the series is
        // described by the request body.
        val url = java.lang.String.format("%s/%s/%s", addHost(context.getString(R.string.dvr_url)),"(CIDX)", "series")
        val response = getHttpService().getCreateSeriesResponse(url, Utils.getAdditionalHeaderForDVR(), mSeriesRequestObj).execute()
        if (!response.isSuccessful) {
            val error: LRqError? = parseDVRError(response)
            throw ServerException(error)
        }
        // Returns the body as CreateRecordingResponseEntity; a null body makes this non-null cast
        // throw.
        return response.body() as CreateRecordingResponseEntity
    }

    @Keep
    override fun onFailure(e: Exception) {
        LCrashlyticsManager.logException(e)
        if (e is ServerException) {
            logServerErrorToOmniture(e, "DVR")
        } else
            logDVRGeneralErrorToOmniture(
                context,
                e,
                "DVR",
                TAG,
                "CreateSeriesTask: processCreateSeries: CreateSeries"
            )
    }
}
