/*
 * Opens a start-over playback session for an asset and records it as the current stream. process
 * builds the session URL from the asset id plus optional call-sign and interface-type query
 * parameters, then sends it. On success it stores the session id, vodssid and bookmark in the
 * StopSessionHelper under "STARTOVER", sets the asset id on the response and hands the response to
 * LibraryStub. A failed status throws a ServerException, and a null body is returned as null with
 * nothing stored.
 */
package com.dalrera.labox.fullinfo.tasks.startover

import android.content.Context

import androidx.annotation.Keep

import com.dalrera.labox.common.stubs.LibraryStub
import com.dalrera.labox.common.stubs.MessageStub
import com.dalrera.labox.fullinfo.model.PlaybackStartSessionEntity
import com.dalrera.labox.global.StopSessionHelper
import com.dalrera.labox.http.base.BaseTask
import com.dalrera.labox.http.base.ServerException
import com.dalrera.labox.util.Utils
import com.alticeusa.alticeone.prod.R

import java.net.URLEncoder

@Keep
class StartOverStartSessionTask @Keep constructor(
    @Keep private val context: Context,
    @Keep private val mAssetId: String?,
    @Keep private val mStopSessionHelper: StopSessionHelper,
    @Keep private val mProgramTitle: String?,
    @Keep private val callSign: String?
) : BaseTask(StartOverStartSessionTask::class.java.simpleName) {

    @Keep
    override fun process(): Any? {
        Utils.retrieveDeviceIdAndAccessToken(context)
        // Called before the request, so it runs even when the request later throws.
        LibraryStub.setIsStartOverStartSessionInProgress()

        // Without a call sign there is no query string from this step; with one, a space is
        // encoded as "+", so "AB C" gives "?startOver=true&callsign=AB+C".
        val dataStart = if (callSign == null) {
            ""
        } else {
            val encodedCallSign = URLEncoder.encode(callSign, "UTF-8")
            "?startOver=true&callsign=$encodedCallSign"
        }
        val interfaceType = Utils.getNetworkTypeForParams(context)

        // The interface type is appended as the first query parameter only when no start-over query exists
        val appendInterfaceTypeStartSession = if (!dataStart.isBlank() && interfaceType != null) {
            "&interfaceType=" + URLEncoder.encode(interfaceType, "UTF-8")
        } else if (interfaceType != null) {
            "?interfaceType=" + URLEncoder.encode(interfaceType, "UTF-8")
        } else {
            ""
        }

        // The asset id is concatenated straight onto the resource URL, with no separator added
        // here.
        val urlStartOver = addHost(context.getString(R.string.startover_startsession_url)) +
                mAssetId + dataStart + appendInterfaceTypeStartSession

        val response = getHttpService().fetchSOStartSessionResponse(urlStartOver).execute()
        if (!response.isSuccessful) {
            val error = parseError(response)
            // A parsed error without a message gets the text looked up under the key
            // "authentication_failure", so the thrown exception carries a message.
            if (error.message == null) {
                error.message = MessageStub.getMessage(context, "authentication_failure")
            }
            throw ServerException(error)
        } else {
            val playbackStartSession = response.body() as PlaybackStartSessionEntity?

            if (playbackStartSession != null) {
                // The stream is stored in the helper before the response gets its asset id and is
                // passed to LibraryStub.
                mStopSessionHelper.storeCurrentStream(
                    "STARTOVER",
                    mAssetId,
                    playbackStartSession.sessionId,
                    playbackStartSession.vodssid,
                    playbackStartSession.bookmark,
                    ""
                )

                playbackStartSession.setAssetId(mAssetId)
                LibraryStub.setStartOverStartSessionResponse(playbackStartSession)
            }
            return playbackStartSession
        }
    }

    @Keep
    override fun onFailure(e: Exception) {
        logPlayerErrorToOmniture(context, e, "STARTOVER", mProgramTitle)
    }
}
