/*
 * Downloads the DVR recording list and passes its entries to Recording.storeRecording instead of
 * returning them. process returns null even on success, so callers read the list from wherever
 * storeRecording keeps it. A failed status throws a ServerException carrying the parsed DVR error.
 * onFailure logs the exception and sends server and non-server errors to different analytics
 * calls.
 */
package com.dalrera.labox.fullinfo.tasks.singlerecord

import android.content.Context

import androidx.annotation.Keep

import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.data.network.HttpHandler
import com.dalrera.labox.http.base.BaseDVRTask
import com.dalrera.labox.http.base.ServerException
import com.dalrera.labox.recordings.model.Recording
import com.dalrera.labox.util.Utils
import com.alticeusa.alticeone.prod.R

@Keep
class FetchRecordingListTask @Keep constructor(
    @Keep private val context: Context
) : BaseDVRTask(context, FetchRecordingListTask::class.java.simpleName, null, null) {

    @Keep
    override fun process(): Any? {
        LCrashlyticsManager.logEvent(
            TAG,
            "Fetch recordingList cache task started"
        )

        Utils.retrieveDeviceIdAndAccessToken(context)
        // No asset id is involved here, because the path ends in the fixed "recordingList" segment
        // and gives "<host>/(CIDX)/recordingList".
        val url = String.format(
            "%s/%s/%s",
            addHost(context.getString(R.string.dvr_url)),
            "(CIDX)",
            "recordingList"
        )

        val response = getHttpService()
            .fetchRecordingsListCache(url, Utils.getAdditionalHeaderForDVR(), HttpHandler.getCustomDVRQueryMap("", "true"))
            .execute()

        if (!response.isSuccessful) {
            val error = parseDVRError(response)

            throw ServerException(error)
        }

        // When a successful response has no body, this task calls storeRecording with nothing and
        // returns null the same way.
        if (response.body() != null) {
            val recording = response.body() as Recording?
            Recording.storeRecording(recording!!.recordingList.recordingListEntry)
        }

        return null
    }

    @Keep
    override fun onFailure(e: Exception) {
        LCrashlyticsManager.logException(e)
        if (e is ServerException) {
            logServerErrorToOmniture(
                e,
                "DVR"
            )
        } else {
            logDVRGeneralErrorToOmniture(
                context,
                e,
                "DVR",
                TAG,
                "FetchRecordingListTask: processFetchRecordingList: FetchRecordingList"
            )
        }
    }
}
