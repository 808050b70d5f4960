/*
 * Ends a DVR playback session and returns the response body. It sets the request body's
 * interfaceType, posts the body to the stop-session URL and, on success, clears the
 * "unclosestreaming" preferences. An unsuccessful response becomes a ServerException and leaves
 * those preferences untouched. onFailure only logs.
 */
package com.dalrera.labox.fullinfo.tasks.dvr

import android.content.Context
import android.util.Log
import androidx.annotation.Keep
import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.common.stubs.LibraryStub
import com.dalrera.labox.fullinfo.model.PlaybackStopSessionEntity
import com.dalrera.labox.http.base.BaseTask
import com.dalrera.labox.http.base.ServerException
import com.dalrera.labox.util.Utils
import com.alticeusa.alticeone.prod.R
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

@Keep
class DVRStopSessionTask @Keep constructor(
    @Keep private val context: Context,
    @Keep private val mRequestBody: PlaybackStopSessionEntity?
) : BaseTask(DVRStopSessionTask::class.java.simpleName) {

    @Keep
    @Throws(ServerException::class, UnsupportedEncodingException::class)
    override fun process(): Any {
        Log.d(TAG, "$TAG process")
        LCrashlyticsManager.logEvent(TAG, "stopSession Dvr task started")
        Utils.retrieveDeviceIdAndAccessToken(context)
        LibraryStub.setFetchingDVRStopSession()

        // Starts as "" rather than null, so the body gets an empty interfaceType when no network
        // type is known.
        var networkType: String? = ""
        val type = Utils.getNetworkTypeForParams(context)
        if (type != null) {
            networkType = URLEncoder.encode(type, "UTF-8")
        }
        // A null body is sent as-is, with no interface type.
        if (mRequestBody != null) {
            mRequestBody.interfaceType = networkType
        }

        var urlFormat = "%s"
        val urlBase = context.getString(R.string.dvrplayback_stopsession_url)
        // The "%s" format only passes the host-qualified URL through unchanged.
        urlFormat = String.format(urlFormat, addHost(urlBase))
        Log.d(TAG, "$TAG DVR stop session url: $urlFormat")
        val response = getHttpService().fetchDVRStopSessionResponse(urlFormat, mRequestBody).execute()

        if (!response.isSuccessful) {
            val error = parseError(response)
            throw ServerException(error)
        } else {
            // Clearing happens only after a successful response, so a failed stop keeps the stored
            // stream data.
            clearUnclosedStreamData(context)
            val dvrStopSessionResponse = response.body()
            // A successful response with no body throws here, after the preferences have already
            // been cleared.
            return dvrStopSessionResponse!!
        }
    }

    @Keep
    private fun clearUnclosedStreamData(context: Context) {
        val sharedPreferences =
            context.getSharedPreferences("unclosestreaming", Context.MODE_PRIVATE)
        Log.d(TAG, "$TAG clearUnclosedStreamData")
        val editor = sharedPreferences.edit()
        // Removes every key in that preferences file, and apply() writes the change in the
        // background.
        editor.clear()
        editor.apply()
    }

    @Keep
    override fun onFailure(exception: Exception) {
        Log.d(TAG, "$TAG onFailure")
    }

}
