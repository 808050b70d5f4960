/*
 * Ends a VOD playback session by sending the given stop-session body to a host-prefixed URL.
 * Before the request, the body's interfaceType is set to the URL-encoded network type. After a
 * successful response it clears the "unclosestreaming" preferences and returns the parsed body. A
 * non-success response throws ServerException and leaves those preferences in place; onFailure
 * does nothing.
 */
package com.dalrera.labox.fullinfo.tasks.vod

import android.content.Context

import androidx.annotation.Keep

import com.dalrera.labox.common.stubs.LibraryStub
import com.dalrera.labox.fullinfo.model.PlaybackStopSessionEntity
import com.dalrera.labox.http.base.BaseTask
import com.dalrera.labox.http.base.ServerException
import com.dalrera.labox.util.Utils
import com.alticeusa.alticeone.prod.R

import java.net.URLEncoder

@Keep
class VODStopSessionTask(
    @Keep private val context: Context,
    @Keep private val requestBody: PlaybackStopSessionEntity?
) : BaseTask(VODStopSessionTask::class.java.simpleName) {

    @Keep
    override fun process(): PlaybackStopSessionEntity? {
        Utils.retrieveDeviceIdAndAccessToken(context)

        LibraryStub.setFetchingVODStopSession()

        val ifaceType = Utils.getNetworkTypeForParams(context)
        // A null network type becomes an empty string, so a present body never carries a null
        // interfaceType.
        val encodedIfaceType = if (ifaceType == null) "" else URLEncoder.encode(ifaceType, "UTF-8")
        // A null body skips this assignment, and the request is still sent with that null body.
        requestBody?.interfaceType = encodedIfaceType

        val defaultUrl = addHost(context.getString(R.string.vodplayback_stopsession_url))

        val serviceHelper = getHttpService()

        val response = serviceHelper.fetchVODStopSessionResponse(defaultUrl, requestBody).execute()

        if (!response!!.isSuccessful) {
            val error = parseError(response)
            throw ServerException(error!!)
        }

        val stopSessionEntity = response.body() as PlaybackStopSessionEntity?

        clearUnclosedStreamData(context)

        return stopSessionEntity
    }

    @Keep
    private fun clearUnclosedStreamData(context: Context) {
        // This removes every key in the private "unclosestreaming" file; apply() writes the change
        // asynchronously.
        val sharedPreferences = context.getSharedPreferences("unclosestreaming", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.clear()
        editor.apply()
    }

    @Keep
    override fun onFailure(e: Exception) = Unit
}
