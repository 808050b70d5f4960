/*
 * Starts a VOD playback session and returns the server's session entity. It first loads the device
 * id and access token, then marks the start as in progress. It builds the URL from a host-prefixed
 * resource path, the asset id and an optional query string, and runs the HTTP call synchronously.
 * On success it records the stream in the stop-session helper and passes the response to
 * LibraryStub. A non-success response becomes a ServerException, and onFailure logs failures along
 * with the program title.
 */
package com.dalrera.labox.fullinfo.tasks.vod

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
class VODStartSessionTask(
    @Keep private val context: Context,
    @Keep private val mAssetId: String?,
    @Keep private val mStopSessionHelper: StopSessionHelper,
    @Keep private val mProgramTitle: String?,
    @Keep private val mcallSign: String?
) : BaseTask(VODStartSessionTask::class.java.simpleName) {

    @Keep
    override fun process(): PlaybackStartSessionEntity? {
        Utils.retrieveDeviceIdAndAccessToken(context)
        LibraryStub.setIsVODStartSessionInProgress()

        // The query string starts empty; a callsign, when given, opens it with "?", so anything
        // added later must join with "&".
        var queryParams = ""
        if (mcallSign != null) {
            queryParams = "?callsign=${
                URLEncoder.encode(
                    mcallSign,
                    "UTF-8"
                )
            }"
        }


        val ifaceType = Utils.getNetworkTypeForParams(context)

        // This picks the separator. With a callsign, interfaceType is joined by "&", giving
        // "?callsign=A&interfaceType=B"; without one, it opens the string as "?interfaceType=B". A
        // null network type leaves the query unchanged, which may be empty.
        if (queryParams.isNullOrBlank().not()) {
             if (ifaceType != null) {
                queryParams =
                    "$queryParams&interfaceType=${
                        URLEncoder.encode(
                            ifaceType,
                            "UTF-8"
                        )
                    }"
            }
        } else {
            if (ifaceType != null) {
                queryParams = "$queryParams?interfaceType=${
                    URLEncoder.encode(
                        ifaceType, "UTF-8"
                    )
                }"
            }
        }


        val defaultUrl = addHost(context.getString(R.string.vodplayback_startsession_url))
        // The asset id and query are appended straight onto the base URL, for example base + "123"
        // + "?callsign=A&interfaceType=B".
        val vodStartSessionUrl = "$defaultUrl$mAssetId$queryParams"

        val serviceHelper = getHttpService()
        val call = serviceHelper!!.fetchVODStartSessionResponse(vodStartSessionUrl)
        val response = call.execute()

        if (!response.isSuccessful) {
            val error = parseError(response)
            // If the parsed server error has no message, a localized authentication-failure
            // message is used before throwing.
            if (error!!.message == null) {
                error.message = MessageStub.getMessage(context, "authentication_failure")
            }
            throw ServerException(error)
        }

        val startSessionEntity = response.body() as PlaybackStartSessionEntity?

        startSessionEntity?.run {
            // The stream details are saved so the session can be stopped later; a missing callsign
            // is stored as an empty string.
            mStopSessionHelper.storeCurrentStream("VOD",  mAssetId, sessionId, vodssid, bookmark, mcallSign ?: "")

            // The entity's assetId is set to the requested id before the response is published to
            // LibraryStub.
            this.assetId = mAssetId
            LibraryStub.setVODStartSessionResponse(this)
        }

        return startSessionEntity
    }

    @Keep
    override fun onFailure(e: Exception) {
        logPlayerErrorToOmniture(
            context, e, "VOD", mProgramTitle
        )
    }
}
