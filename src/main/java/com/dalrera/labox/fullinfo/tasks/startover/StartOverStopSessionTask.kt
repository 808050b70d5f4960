/*
 * Closes a start-over playback session by sending the caller's stop-session body, then clears
 * locally saved unclosed-stream data. process fills the URL-encoded network interface type into
 * the body and posts it to the stop-session URL. On success it wipes the "unclosestreaming"
 * preferences and returns the parsed PlaybackStopSessionEntity. A failed status throws a
 * ServerException and leaves those preferences in place.
 */
package com.dalrera.labox.fullinfo.tasks.startover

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
class StartOverStopSessionTask @Keep constructor(
    @Keep private val context: Context,
    @Keep private val requestBody: PlaybackStopSessionEntity?
) : BaseTask(StartOverStopSessionTask::class.java.simpleName) {

    @Keep
    override fun process(): Any? {
        Utils.retrieveDeviceIdAndAccessToken(context)
        LibraryStub.setFetchingStartOverStopSession()

        val interfaceType = Utils.getNetworkTypeForParams(context)

        // A null interface type becomes an empty string, so the field is always overwritten when a
        // body exists.
        val interfaceTypeEncoder = if (interfaceType == null) {
            ""
        } else {
            URLEncoder.encode(interfaceType, "UTF-8")
        }

        // This writes into the caller's object, so the entity keeps this value after the call;
        // with a null body the assignment is skipped.
        requestBody?.interfaceType = interfaceTypeEncoder

        val url = addHost(context.getString(R.string.startoverplay_stopsession_url))
        val response = getHttpService().fetchSOStopSessionResponse(url, requestBody).execute()
        if (!response.isSuccessful) {
            val error = parseError(response)
            throw ServerException(error)
        } else {
            val playbackStopSession = response.body() as PlaybackStopSessionEntity

            clearUnclosedStreamData(context)

            return playbackStopSession
        }
    }

    @Keep
    private fun clearUnclosedStreamData(context: Context) {
        // clear() removes every key in this file.
        val sharedPreferences = context.getSharedPreferences("unclosestreaming", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.clear()
        // apply() writes to disk asynchronously but updates the in-memory preferences at once, so
        // later reads in the same process already see the file empty.
        editor.apply()
    }

    @Keep
    override fun onFailure(e: Exception) {
    }
}
