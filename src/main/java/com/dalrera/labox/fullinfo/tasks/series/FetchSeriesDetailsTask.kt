/*
 * Downloads the DVR series list and keeps a JSON copy of it in the local cache under
 * SERIES_LIST_CACHE_KEY, the key the cancel task blanks. process builds the seriesList URL, adds a
 * lineup id from HttpHandler, runs the call synchronously and throws a ServerException with the
 * parsed error on failure. On success it serializes only the paged list with Gson before returning
 * the whole SeriesPageResponse. onFailure logs each exception and routes it by type.
 */
package com.dalrera.labox.fullinfo.tasks.series

import android.content.Context
import androidx.annotation.Keep
import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.data.localdata.CacheHelper
import com.dalrera.labox.data.network.HttpHandler
import com.dalrera.labox.global.LaBoxConstants
import com.dalrera.labox.http.base.BaseDVRTask
import com.dalrera.labox.http.base.ServerException
import com.dalrera.labox.http.pojo.LRqError
import com.dalrera.labox.recordings.model.seriesList.SeriesPageResponse
import com.dalrera.labox.util.Utils
import com.alticeusa.alticeone.prod.R
import com.google.gson.Gson
import retrofit2.Response

/**
 * Passes null series name and episode title to BaseDVRTask, since it fetches the whole list rather
 * than one series.
 */
@Keep
class FetchSeriesDetailsTask @Keep constructor(@field:Keep private val context: Context) : BaseDVRTask(context, FetchSeriesDetailsTask::class.java.simpleName, null, null) {

    @Keep
    @Throws(ServerException::class)
    override fun process(): Any? {
        LCrashlyticsManager.logEvent(TAG, "Get series details task started")
        Utils.retrieveDeviceIdAndAccessToken(context)
        val url = java.lang.String.format(
            "%s/%s/%s",
            addHost(context.getString(R.string.dvr_url)),
            "(CIDX)",
            "seriesList"
        )
        val response: Response<SeriesPageResponse> = getHttpService()
            .getSeriesDetailsData(
                url,
                Utils.getAdditionalHeaderForDVR(),
                HttpHandler.getDvrSeriesDetailsLineupId(LaBoxConstants.LINE_UP_ID)
            )
            .execute()
        if (!response.isSuccessful) {
            val error: LRqError? = parseDVRError(response)
            throw ServerException(error)
        }
        // A null body fails at the !! below before anything is written, so the cache keeps its
        // previous value.
        val gson = Gson()
        CacheHelper().saveString(
            LaBoxConstants.SERIES_LIST_CACHE_KEY,
            gson.toJson(response.body()!!.getSeriesPagedList())
        )
        return response.body() as SeriesPageResponse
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
                "FetchSeriesDetailsTask: processFetchSeriesDetails: FetchSeriesDetails"
            )
    }
}
