/*
 * Deletes the recordings named by the asset ids through the DVR service and returns the reply as a
 * DeleteRecordingResponseEntity. process refreshes the device id and access token and builds the
 * URL. It calls the service synchronously and throws a ServerException built from the parsed DVR
 * error when the status is unsuccessful.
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
class DeleteRecordingTask @Keep constructor(@Keep private val context: Context, @Keep private val mAssetIds: String, seriesName: String, episodeTitle: String) : BaseDVRTask(context, DeleteRecordingTask::class.java.simpleName, seriesName, episodeTitle) {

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

        val response =
            getHttpService().dvrDeleteRecordingsData(url, Utils.getAdditionalHeaderForDVR()).execute()
        if (!response.isSuccessful) {
            val error = parseDVRError(response)
            throw ServerException(error)
        }
        return response.body() as DeleteRecordingResponseEntity
    }

    @Keep
    override fun onFailure(e: Exception) {
        LCrashlyticsManager.logException(e)
        // Only a ServerException is reported to Omniture. Any other exception is logged to
        // Crashlytics above and nothing more.
        when(e) {
            is ServerException -> {
                logServerErrorToOmniture(e, "DVR")
            }
        }
    }
}
