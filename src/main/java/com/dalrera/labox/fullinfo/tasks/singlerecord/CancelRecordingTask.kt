/*
 * Sends a DVR request that removes the recordings named by the asset ids and returns the server's
 * reply as a DeleteRecordingResponseEntity. process first refreshes the device id and access
 * token, then builds the URL from the configured DVR path. It calls the HTTP service synchronously
 * with the extra DVR headers and turns an unsuccessful status into a ServerException built from
 * the parsed error. onFailure logs every failure and reports server errors and other exceptions to
 * Omniture in different ways.
 */
package com.dalrera.labox.fullinfo.tasks.singlerecord

import android.content.Context
import androidx.annotation.Keep
import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.http.base.BaseDVRTask
import com.dalrera.labox.http.base.ServerException
import com.dalrera.labox.recordings.model.DeleteRecordingResponseEntity
import com.dalrera.labox.util.Utils
import com.alticeusa.alticeone.prod.R

@Keep
class CancelRecordingTask @Keep constructor(@Keep private val context: Context, @Keep private val mAssetIds: String, seriesName: String, episodeTitle: String) : BaseDVRTask(context, CancelRecordingTask::class.java.simpleName, seriesName, episodeTitle) {

    @Keep
    @Throws(ServerException::class)
    override fun process(): Any? {
        LCrashlyticsManager.logEvent(TAG, "dvr delete recordings data task started")

        Utils.retrieveDeviceIdAndAccessToken(context)

        // Make an http request
        val dvrUrl = context.getString(R.string.dvr_url)
        val urlPrefix = addHost(dvrUrl)
        // For prefix P and ids A the URL is P/(CIDX)/recording/A, with mAssetIds inserted
        // unchanged.
        val url = String.format(
            "%s/%s/%s/%s",
            urlPrefix,
            "(CIDX)",
            "recording",
            mAssetIds
        )
        val response = getHttpService().dvrDeleteRecordingsData(url, Utils.getAdditionalHeaderForDVR()).execute()
        if (!response.isSuccessful) {
            val error = parseDVRError(response)
            throw ServerException(error)
        }
        // An unsuccessful status never reaches this cast, and a null body would make the non-null
        // cast throw.
        return response.body() as DeleteRecordingResponseEntity
    }

    @Keep
    override fun onFailure(e: Exception) {
        LCrashlyticsManager.logException(e)

        when(e) {
            is ServerException -> {
                logServerErrorToOmniture(e, "DVR")
            }
            else -> {
                logDVRGeneralErrorToOmniture(context, e, "DVR", TAG, "CancelRecordingTask: processCancelRecording: CancelRecording")
            }

        }
    }
}
