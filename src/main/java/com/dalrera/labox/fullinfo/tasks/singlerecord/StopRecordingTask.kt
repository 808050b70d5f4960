/*
 * Asks the DVR server to stop the recording identified by its asset id. process targets the same
 * "<host>/(CIDX)/recording/<assetId>" path as the edit task but sends the fixed body from
 * Utils.stopRecordingBody(). It returns null on success and throws a ServerException built from
 * the parsed DVR error otherwise. onFailure logs the exception and reports server errors and other
 * errors through separate analytics calls.
 */
package com.dalrera.labox.fullinfo.tasks.singlerecord

import android.content.Context

import androidx.annotation.Keep

import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.http.base.BaseDVRTask
import com.dalrera.labox.http.base.ServerException
import com.dalrera.labox.util.Utils
import com.alticeusa.alticeone.prod.R

@Keep
class StopRecordingTask @Keep constructor(
    @Keep private val context: Context,
    @Keep private var mAssetId: String,
    seriesName: String,
    episodeTitle: String
) : BaseDVRTask(context, StopRecordingTask::class.java.simpleName, seriesName, episodeTitle) {

    @Keep
    override fun process(): Any? {
        LCrashlyticsManager.logEvent(
            TAG,
            "Stop recording task"
        )
        Utils.retrieveDeviceIdAndAccessToken(context)
        val url = String.format(
            "%s/%s/%s/%s",
            addHost(context.getString(R.string.dvr_url)),
            "(CIDX)",
            "recording",
            mAssetId
        )

        // The request body does not depend on the asset id, so the last URL segment alone selects
        // the recording.
        val response = getHttpService()
            .stopRecordingResponse(
                url,
                Utils.getAdditionalHeaderForDVR(),
                Utils.stopRecordingBody()
            ).execute()

        if (!response.isSuccessful) {
            val error = parseDVRError(response)

            throw ServerException(error)
        }
        return null
    }

    @Keep
    override fun onFailure(e: Exception) {
        LCrashlyticsManager.logException(e)
        // Only a ServerException gets the short report; any other exception, such as one thrown by
        // execute, is reported with the context, tag and fixed label below.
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
                "StopRecordingTask: processStopRecording: StopRecording"
            )
        }
    }
}
