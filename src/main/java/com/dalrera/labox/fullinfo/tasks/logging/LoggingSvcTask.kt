/*
 * Sends a logging-service entry built from a string resource URL. The host is added, and the
 * optional "?interfaceType=" query follows it. After the device id and token are loaded, the body
 * is posted with a blocking request. LibraryStub.setDorsafenResponse is then called with an empty
 * string before the status is checked. Success returns Unit, and failure throws a ServerException
 * built from the parsed error.
 */
package com.dalrera.labox.fullinfo.tasks.logging

import android.content.Context
import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.dalrera.labox.common.stubs.LibraryStub
import com.dalrera.labox.fullinfo.model.logging.LoggingSvcEntity
import com.dalrera.labox.http.base.BaseTask
import com.dalrera.labox.http.base.ServerException
import com.dalrera.labox.util.Utils
import com.alticeusa.alticeone.prod.R
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

@Keep
@StabilityInferred(parameters = 0)
class LoggingSvcTask(
    @Keep private val mContext: Context,
    @Keep private val requestBody: LoggingSvcEntity?
) : BaseTask(LoggingSvcTask::class.java.simpleName) {

    @Keep
    @Throws(ServerException::class, UnsupportedEncodingException::class)
    override fun process(): Any? {
        TAG + " process"
        Utils.retrieveDeviceIdAndAccessToken(mContext)
        var networkTypeForParams = Utils.getNetworkTypeForParams(mContext)
        var interfaceType = if (networkTypeForParams == null) {
            ""
        } else {
            "?interfaceType=" + URLEncoder.encode(networkTypeForParams, "UTF-8")
        }
        // addHost is applied to the resource value before the query is appended, so the
        // interfaceType query always ends up last in the URL.
        var url = mContext.getString(R.string.loggingsvc_url).let {
            addHost(it)
        }
        url += interfaceType
        TAG + " request = " + requestBody

        val loggingSvcResponse =
            getHttpService().fetchLoggingSvcResponse(url, requestBody).execute()
        // This call runs for both successful and failed responses, but only if execute() returned
        // instead of throwing.
        LibraryStub.setDorsafenResponse("")
        if (!loggingSvcResponse.isSuccessful) {
            val error = parseError(loggingSvcResponse)
            throw ServerException(error)
        }
        return Unit
    }

    @Keep
    override fun onFailure(e: Exception) {
        TAG + " onFailure " + e.message
    }

}
