/*
 * Starts a live (linear) playback session for one call sign and returns the server's session
 * entity. process runs on the calling thread: it loads the device id and access token, flags the
 * fetch as started in LibraryStub, builds the URL, and makes a blocking GET request. A successful
 * response with a body is recorded in the StopSessionHelper and passed to LibraryStub before it is
 * returned. Any other response becomes a ServerException, and onFailure reports failures together
 * with the program title.
 */
package com.dalrera.labox.fullinfo.tasks.linear

import android.content.Context
import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.dalrera.labox.common.stubs.LibraryStub
import com.dalrera.labox.common.stubs.MessageStub
import com.dalrera.labox.fullinfo.model.PlaybackStartSessionEntity
import com.dalrera.labox.global.StopSessionHelper
import com.dalrera.labox.http.base.BaseTask
import com.dalrera.labox.http.base.ServerException
import com.dalrera.labox.util.Utils
import com.alticeusa.alticeone.prod.R
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

@Keep
@StabilityInferred(parameters = 0)
class LinearStartSessionTask(
    @Keep private val mContext: Context, @Keep private val mStopSessionHelper: StopSessionHelper,
    @Keep private val mCallSign: String, @Keep private val mProgramTitle: String?
) : BaseTask(LinearStartSessionTask::class.java.simpleName) {
    @Keep
    @Throws(ServerException::class, UnsupportedEncodingException::class)
    override fun process(): Any? {
        TAG + " process"
        Utils.retrieveDeviceIdAndAccessToken(mContext)
        LibraryStub.setStartSessionControllerApiFetchStarted()
        var networkTypeForParams = Utils.getNetworkTypeForParams(mContext)
        // When there is no network type, the query is an empty string; otherwise it becomes
        // "?interfaceType=" plus the UTF-8 URL-encoded value. For example, "wifi" gives
        // "?interfaceType=wifi".
        var interfaceType = if (networkTypeForParams == null) {
            ""
        } else {
            "?interfaceType=" + URLEncoder.encode(networkTypeForParams, "UTF-8")
        }
        var url = mContext.getString(R.string.start_session_controller_url)
        url = addHost(url)
        // The call sign is appended with no separator, so the resource URL must already end in
        // whatever path delimiter the call sign needs.
        url = String.format("%s%s", url, mCallSign)
        url += interfaceType
        TAG + " linear start session url: " + url

        // get request for StartSessionController API call
        val getSessionResponse = getHttpService().fetchLiveStartSessionResponse(url!!).execute()
        val resBody: PlaybackStartSessionEntity? = getSessionResponse.body()
        // A successful status with an empty body is treated as a failure and takes the error
        // branch.
        if (getSessionResponse.isSuccessful && resBody != null) {
            // The stream is stored under the "LINEAR" type with the returned session id before
            // LibraryStub is told about the response.
            mStopSessionHelper.storeCurrentStream("LINEAR", mCallSign, resBody.sessionId, "NA", "0")
            return resBody.also {
                TAG + " linear start session response: " + it
                LibraryStub.setLinearStartSessionResponse(it, "")
            }
        } else {
            val error = parseError(getSessionResponse)
            // If parseError produced no message, the localized "authentication_failure" text is
            // used, so the thrown exception always carries a message.
            if (error.message == null) {
                error.message = MessageStub.getMessage(mContext, "authentication_failure")
            }
            throw ServerException(error)
        }
    }

    @Keep
    override fun onFailure(e: Exception) {
        logPlayerErrorToOmniture(mContext, e, "LINEAR", mProgramTitle)
    }
}
