/*
 * Runs one synchronous fetch of the TV to go list and publishes the result to LibraryStub. process
 * refreshes the device id and access token, flags the fetch as started, and builds the URL from
 * the tv_togo_url resource via addHost. It then runs the request on the calling thread. A success
 * is wrapped in a TvtoGoList, stored as (true, list) and returned, while onFailure stores (false,
 * null).
 */
package com.dalrera.labox.tvtogo.task

import android.content.Context
import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.common.stubs.LibraryStub
import com.dalrera.labox.http.base.BaseTask
import com.dalrera.labox.http.base.ServerException
import com.dalrera.labox.tvtogo.model.TvtoGoEntity
import com.dalrera.labox.tvtogo.model.TvtoGoList
import com.dalrera.labox.util.Utils
import com.alticeusa.alticeone.prod.R

@Keep
@StabilityInferred(parameters = 0)
class FetchTvTogoDataTask @Keep constructor(@field:Keep private val context: Context) : BaseTask(FetchTvTogoDataTask::class.java.simpleName) {
    @Throws(ServerException::class)
    @Keep
    override fun process(): Any? {
        LCrashlyticsManager.logEvent(TAG, "FetchTvToGoDataTask started")
        Utils.retrieveDeviceIdAndAccessToken(context)
        LibraryStub.setTvToGoFetchStarted()

        // Build the request URL from the configured endpoint
        val endpoint = context.getString(R.string.tv_togo_url)
        val urlWithHost = addHost(endpoint)

        // Execute HTTP request
        val response = httpService.getTvtogoData(urlWithHost).execute()
        // A non-success status becomes a ServerException built from parseError, so process itself
        // stores nothing in LibraryStub on this path.
        if (!response.isSuccessful) {
            val rqError = parseError(response)
            throw ServerException(rqError)
        }

        // Get body and cast to ArrayList
        val tvToGoData = response.body()!! as ArrayList<TvtoGoEntity>
        val tvToGoList = TvtoGoList()
        tvToGoList.tvToGoDataList = tvToGoData

        // Store data in LibraryStub
        LibraryStub.setTvToGoEntities(true, tvToGoList)

        return tvToGoList
    }

    @Keep
    override fun onFailure(e: Exception) {
        LibraryStub.setTvToGoEntities(false, null)
    }
}
