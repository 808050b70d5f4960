/*
 * Starts a DVR playback session and returns the server's session data. process builds the URL,
 * sends the request and checks the response. On success it puts the asset id onto the response,
 * records the stream with the StopSessionHelper and passes the response to LibraryStub. An
 * unsuccessful response becomes a ServerException. onFailure reports any failure under the
 * "DVR_RECORD" type with the program title.
 */
package com.dalrera.labox.fullinfo.tasks.dvr

import android.content.Context
import android.util.Log
import androidx.annotation.Keep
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
class DVRStartSessionTask @Keep constructor(
    @Keep private val context: Context,
    @Keep private val mAssetId: String?,
    @Keep private val mStopSessionHelper: StopSessionHelper,
    @Keep private val mProgramTitle: String?,
    @Keep private val mcallSign: String?
) : BaseTask(DVRStartSessionTask::class.java.simpleName) {

    @Keep
    @Throws(ServerException::class, UnsupportedEncodingException::class)
    override fun process(): PlaybackStartSessionEntity? {
        Log.d(TAG, "$TAG process")
        Utils.retrieveDeviceIdAndAccessToken(context)
        LibraryStub.setStartSessionDVRApiFetchStarted()
        // A null callsign adds no parameter, while an empty one still adds "?callsign=". Values
        // are URL-encoded, so "A B" becomes "?callsign=A+B".
        val callSignParam = if (mcallSign == null) "" else "?callsign=" + URLEncoder.encode(mcallSign, "UTF-8")
        val networkType = Utils.getNetworkTypeForParams(context)
        // The first query parameter starts with '?', a following one with '&'
        val interfaceTypeParam = if (callSignParam.isBlank()) {
            if (networkType == null) "" else "?interfaceType=" + URLEncoder.encode(networkType, "UTF-8")
        } else {
            if (networkType == null) "" else "&interfaceType=" + URLEncoder.encode(networkType, "UTF-8")
        }
        val url = context.getString(R.string.dvrplayback_startsession_url)
        // The asset id is added without encoding, straight after the host-qualified resource URL
        // and before the query string.
        val urlWithParams = addHost(url) + mAssetId + callSignParam + interfaceTypeParam
        Log.d(TAG, "$TAG DVR start session url: $urlWithParams")

        val response = getHttpService().fetchDVRStartSessionResponse(urlWithParams).execute()
        if (!response.isSuccessful) {
            val error = parseError(response)
            // If the parsed error has no message, the authentication-failure text is used instead.
            if (error.message == null) {
                error.message = MessageStub.getMessage(context, "authentication_failure")
            }
            throw ServerException(error)
        } else {
            val startSessionResponse = response.body()
            // A successful response with an empty body is returned as null, and nothing is stored
            // or published.
            if (startSessionResponse != null) {
                startSessionResponse.assetId = mAssetId

                // Records the stream so it can be closed later. A null callsign is stored as an
                // empty string.
                mStopSessionHelper.storeCurrentStream(
                    "DVR_RECORD",
                    mAssetId,
                    startSessionResponse.sessionId,
                    startSessionResponse.rsdvrssid,
                    startSessionResponse.bookmark,
                    mcallSign ?: ""
                )

                Log.v(TAG, "$TAG DVR start session response: $startSessionResponse")
                LibraryStub.setDVRStartSessionResponse(startSessionResponse)

            }
            return startSessionResponse
        }
    }

    @Keep
    override fun onFailure(exception: Exception) {
        logPlayerErrorToOmniture(
            context,
            exception,
            "DVR_RECORD",
            mProgramTitle
        )
    }

}
