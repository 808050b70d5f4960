/*
 * Cancels a DVR series recording by series id through the HTTP service inherited from BaseDVRTask.
 * process builds the request URL, runs the call synchronously and turns a non-success response
 * into a ServerException carrying the parsed error. On success it blanks the series list cache
 * before returning the typed body. onFailure logs every exception, then picks one of two analytics
 * logging paths by exception type.
 */
package com.dalrera.labox.fullinfo.tasks.series

import android.content.Context
import androidx.annotation.Keep
import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.data.localdata.CacheHelper
import com.dalrera.labox.fullinfo.model.CancelSeriesResponseEntity
import com.dalrera.labox.global.LaBoxConstants
import com.dalrera.labox.http.base.BaseDVRTask
import com.dalrera.labox.http.base.ServerException
import com.dalrera.labox.http.pojo.LRqError
import com.dalrera.labox.util.Utils
import com.alticeusa.alticeone.prod.R

@Keep
class CancelSeriesTask @Keep constructor(
    @field:Keep private val context: Context,
    @field:Keep private val mSeriesId: String,
    seriesName: String,
    episodeTitle: String
) : BaseDVRTask(context, CancelSeriesTask::class.java.simpleName, seriesName, episodeTitle) {

    @Keep
    @Throws(ServerException::class)
    override fun process(): Any? {
        LCrashlyticsManager.logEvent(TAG, "Linear cancel series using seriesId task started")
        Utils.retrieveDeviceIdAndAccessToken(context)
        // With addHost giving H for the dvr_url resource, the URL is "H/(CIDX)/series/" followed
        // by mSeriesId.
        val url = java.lang.String.format("%s/%s/%s/%s", addHost(context.getString(R.string.dvr_url)),"(CIDX)", "series", mSeriesId)
        val response = getHttpService().onLinearCancelSeriesUsingSeriesId(url, Utils.getAdditionalHeaderForDVR()).execute()
        if (!response.isSuccessful) {
            val error: LRqError? = parseDVRError(response)
            throw ServerException(error)
        }
        //clear cached series list
        CacheHelper().saveString(LaBoxConstants.SERIES_LIST_CACHE_KEY, "")
        // The cache is already blanked above, so a null body, which makes this non-null cast
        // throw, still leaves the cache empty.
        return response.body() as CancelSeriesResponseEntity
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
                "CancelSeriesTask: processCancelSeries: CancelSeries"
            )
    }
}
