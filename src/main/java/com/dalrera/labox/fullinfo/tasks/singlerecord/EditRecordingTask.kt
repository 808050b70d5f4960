/*
 * Sends an edit for one DVR recording and returns the server's parsed reply. process builds the
 * recording URL from the asset id and sends the caller's body map with the extra DVR headers. On
 * success it returns the body cast to EditRecordingResponseEntity; on a failed status it throws a
 * ServerException built from the parsed DVR error. onFailure logs every exception, then sends
 * server errors and other errors to separate analytics reports.
 */
package com.dalrera.labox.fullinfo.tasks.singlerecord

import android.content.Context

import androidx.annotation.Keep

import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.http.base.BaseDVRTask
import com.dalrera.labox.http.base.ServerException
import com.dalrera.labox.recordings.model.EditRecordingResponseEntity
import com.dalrera.labox.util.Utils
import com.alticeusa.alticeone.prod.R

@Keep
class EditRecordingTask @Keep constructor(
    @Keep private val context: Context,
    @Keep private val mAssetId: String,
    @Keep private val mEditRecordingBody: Map<String, Any>,
    seriesName: String,
    episodeTitle: String
) : BaseDVRTask(context, EditRecordingTask::class.java.simpleName, seriesName, episodeTitle) {
    @Keep
    override fun process(): Any {
        LCrashlyticsManager.logEvent(
            TAG,
            "dvr edit recordings data task started"
        )
        // Runs first, before the URL and headers for the request are built.
        Utils.retrieveDeviceIdAndAccessToken(context)
        // With asset id "123" this yields "<host>/(CIDX)/recording/123", where the host part comes
        // from addHost applied to the dvr_url resource.
        val url = String.format(
            "%s/%s/%s/%s",
            addHost(context.getString(R.string.dvr_url)),
            "(CIDX)",
            "recording",
            mAssetId
        )

        val response = getHttpService()
            .editRecordingResponse(url, Utils.getAdditionalHeaderForDVR(), mEditRecordingBody)
            .execute()

        // Any status outside 200..299 ends here, and the error body goes through the DVR-specific
        // parser rather than the generic one.
        if (!response.isSuccessful) {
            val error = parseDVRError(response)

            throw ServerException(error)
        }

        return response.body() as EditRecordingResponseEntity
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
                "EditRecordingTask: processEditRecording: EditRecording"
            )
        }
    }
}
