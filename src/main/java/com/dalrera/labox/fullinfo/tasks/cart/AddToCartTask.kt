/*
 * Sends one request that adds a title to the favourites list and returns nothing useful. process
 * calls Utils.retrieveDeviceIdAndAccessToken first, then builds the URL and runs the call
 * synchronously with execute. A failed response becomes a ServerException. onFailure only logs.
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
class AddToCartTask @Keep constructor(
    @Keep private val context: Context, @Keep private val mTitleId: String
) : BaseTask(AddToCartTask::class.java.simpleName) {

    @Keep
    override
    @Throws(ServerException::class)
    fun process(): Any? {
        LCrashlyticsManager.logEvent(TAG, "add to cart task for favorites invoked")
        Utils.retrieveDeviceIdAndAccessToken(context)
        // The URL is the host-prefixed favourites URL plus "/add/" and the title id, so "H" and
        // "42" give "H/add/42".
        val addToCartUrl = String.format(
            "%s/%s/%s",
            addHost(context.getString(R.string.myfavourite_url)),
            "add",
            mTitleId
        )
        val response = getHttpService().addToCartAPI(addToCartUrl).execute()
        // Only the status decides success; the response body is never read, so success always
        // returns null.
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
