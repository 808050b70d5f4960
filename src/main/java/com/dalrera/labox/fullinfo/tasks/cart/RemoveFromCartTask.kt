/*
 * Sends one request that removes a title from the favourites list, mirroring the add task with
 * "delete" as the path segment. process calls Utils.retrieveDeviceIdAndAccessToken first, then
 * runs the call synchronously. A failed response becomes a ServerException, and onFailure only
 * logs it without changing any other state.
 */
package com.dalrera.labox.fullinfo.tasks.cart

import android.content.Context

import androidx.annotation.Keep

import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.http.base.BaseTask
import com.dalrera.labox.http.base.ServerException
import com.dalrera.labox.util.Utils
import com.alticeusa.alticeone.prod.R

@Keep
class RemoveFromCartTask @Keep constructor(
    @Keep private val context: Context, @Keep private val mTitleId: String
) : BaseTask(RemoveFromCartTask::class.java.simpleName) {

    @Keep
    override
    @Throws(ServerException::class)
    fun process(): Any? {
        LCrashlyticsManager.logEvent(TAG, "remove cart task started")
        Utils.retrieveDeviceIdAndAccessToken(context)
        // The URL is the host-prefixed favourites URL plus "/delete/" and the title id, so "H" and
        // "42" give "H/delete/42".
        val removeFromCartUrl = String.format(
            "%s/%s/%s",
            addHost(context.getString(R.string.myfavourite_url)),
            "delete",
            mTitleId
        )
        val response = getHttpService().removeFromCartAPI(removeFromCartUrl).execute()
        // The response body is ignored and only isSuccessful is checked. Success returns null,
        // while failure is parsed into the thrown exception.
        if (!response.isSuccessful) {
            val rqError = parseError(response)
            throw ServerException(rqError)
        }
        return null
    }

    @Keep
    override fun onFailure(e: Exception) {
        LCrashlyticsManager.logException(e)
    }
}
