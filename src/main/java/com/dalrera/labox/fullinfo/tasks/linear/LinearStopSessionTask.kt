/*
 * Ends a live playback session by POSTing the given stop-session body to the stop-session
 * controller URL. Unlike the other tasks, the network type travels inside the request body as
 * interfaceType rather than in the query string. On success, process clears the "unclosestreaming"
 * preference file and returns the raw response body, which may be null. On failure, it throws a
 * ServerException built from the parsed error. onFailure does nothing, so failures are reported
 * only to whoever runs the task.
 */
package com.dalrera.labox.fullinfo.tasks.linear

import android.content.Context
import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.dalrera.labox.common.stubs.LibraryStub
import com.dalrera.labox.fullinfo.model.PlaybackStopSessionEntity
import com.dalrera.labox.http.base.BaseTask
import com.dalrera.labox.http.base.ServerException
import com.dalrera.labox.util.Utils
import com.alticeusa.alticeone.prod.R
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

@Keep
@StabilityInferred(parameters = 0)
class LinearStopSessionTask(
    @Keep private val mContext: Context, @Keep private val requestBody: PlaybackStopSessionEntity?
) : BaseTask(LinearStopSessionTask::class.java.simpleName) {
    @Keep
    @Throws(ServerException::class, UnsupportedEncodingException::class)
    override fun process(): Any? {
        TAG + " process"
        Utils.retrieveDeviceIdAndAccessToken(mContext)
        LibraryStub.setFetchingLinearStopSession()
        var networkTypeForParams = Utils.getNetworkTypeForParams(mContext)
        var interfaceType = if (networkTypeForParams == null) {
            ""
        } else {
            // Here only the bare encoded value is produced, with no "?interfaceType=" prefix,
            // because it is written into the request body and not into the URL.
            URLEncoder.encode(networkTypeForParams, "UTF-8").toString()
        }
        // If requestBody is null, nothing is set and the request is still sent with a null body.
        requestBody?.interfaceType = interfaceType
        var url = mContext.getString(R.string.stop_session_controller_url)
        url = addHost(url)
        TAG + " linear stop session url: " + url

        // request for StopSessionController API call
        val stopSessionResponse =
            getHttpService().fetchLiveStopSessionResponse(url!!, requestBody).execute()
        // This branch does not require a body, so a successful empty response still clears the
        // stored stream data.
        if (stopSessionResponse.isSuccessful) {
            val resBody: Any? = stopSessionResponse.body()
            // -- remove the shared preferences for streaming
            clearUnclosedStreamData(mContext)
            return resBody
        } else {
            val error = parseError(stopSessionResponse)
            throw ServerException(error)
        }
    }

    @Keep
    override fun onFailure(e: Exception) {
        // nothing to do
    }

    /**
     * Clears every key in the "unclosestreaming" preference file, not only keys this task wrote.
     * apply() commits the change to disk asynchronously, so the write may not have finished when
     * process returns.
     */
    @Keep
    private fun clearUnclosedStreamData(context: Context) {
        val sharedPreferences = context.getSharedPreferences("unclosestreaming",
                                                            Context.MODE_PRIVATE)
        TAG + " clearUnclosedStreamData"
        val editor = sharedPreferences.edit()
        editor.clear()
        editor.apply()
    }
}
