/*
 * Posts a session log entry to a URL supplied by the caller. The host is prefixed to
 * logSessionUrl, the optional "?interfaceType=" query is appended, and the body is sent as a
 * blocking request after the device id and token are loaded. A successful call returns Unit
 * instead of the response body. A failed call throws a ServerException built from the parsed
 * error.
 */
package com.dalrera.labox.fullinfo.tasks.logging

import android.content.Context
import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.dalrera.labox.fullinfo.model.PlaybackLogSessionEntity
import com.dalrera.labox.http.base.BaseTask
import com.dalrera.labox.http.base.ServerException
import com.dalrera.labox.util.Utils
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

@Keep
@StabilityInferred(parameters = 0)
class LogSessionTask(
    @Keep private val context: Context, @Keep private val logSessionUrl: String,
    @Keep private val requestBody: PlaybackLogSessionEntity?
) : BaseTask(LogSessionTask::class.java.simpleName) {
    @Keep
    @Throws(ServerException::class, UnsupportedEncodingException::class)
    override fun process(): Any? {
        TAG + " process"
        Utils.retrieveDeviceIdAndAccessToken(context)
        var networkTypeForParams = Utils.getNetworkTypeForParams(context)
        var interfaceType = if (networkTypeForParams == null) {
            ""
        } else {
            "?interfaceType=" + URLEncoder.encode(networkTypeForParams, "UTF-8")
        }
        // The interfaceType variable is reused to hold the full request URL: the host-prefixed log
        // URL followed by the query, or just the URL when there is no network type.
        interfaceType = addHost(logSessionUrl) + interfaceType
        TAG + " request = " + requestBody
        val response = getHttpService().fetchLogSessionResponse(interfaceType, requestBody).execute()
        if (!response.isSuccessful) {
            val error = parseError(response)
            throw ServerException(error)
        }
        // Unit is returned so that success yields a non-null result, even though the response body
        // is ignored.
        return Unit
    }

    @Keep
    override fun onFailure(e: Exception) {
        TAG + " onFailure " + e.message
    }
}
