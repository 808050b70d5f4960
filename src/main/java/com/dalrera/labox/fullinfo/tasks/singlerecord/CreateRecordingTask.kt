/*
 * Asks the DVR service to create a recording from the request object given at construction and
 * returns the server's reply as a CreateRecordingResponseEntity. process refreshes the device id
 * and access token and builds the URL from the configured DVR path. It then sends the request
 * synchronously with the extra DVR headers and converts an unsuccessful status into a
 * ServerException built from the parsed error. onFailure logs each failure to Crashlytics and then
 * reports it to Omniture by exception kind.
 */
package com.dalrera.labox.fullinfo.tasks.singlerecord

import android.content.Context
import androidx.annotation.Keep
import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.fullinfo.model.CreateRecordingRequestEntity
import com.dalrera.labox.fullinfo.model.CreateRecordingResponseEntity
import com.dalrera.labox.http.base.BaseDVRTask
import com.dalrera.labox.http.base.ServerException
import com.dalrera.labox.util.Utils
import com.alticeusa.alticeone.prod.R

@Keep
class CreateRecordingTask @Keep constructor(@Keep private val context: Context, @Keep private val mRecordingRequestObj: CreateRecordingRequestEntity, seriesName: String, episodeTitle: String) : BaseDVRTask(context, CreateRecordingTask::class.java.simpleName, seriesName, episodeTitle) {

    @Keep
    @Throws(ServerException::class)
    override fun process(): Any? {
        LCrashlyticsManager.logEvent(TAG, "dvr delete recordings data task started")

        Utils.retrieveDeviceIdAndAccessToken(context)

        // Make an http request
        val dvrUrl = context.getString(R.string.dvr_url)
        val urlPrefix = addHost(dvrUrl)
        // With prefix P the URL is P/(CIDX)/recording, with no id appended. The recording to
        // create is described by mRecordingRequestObj, which is passed to the call next to the URL
        // and headers.
        val url = String.format(
            "%s/%s/%s",
            urlPrefix,
            "(CIDX)",
            "recording"
        )
        val response = getHttpService().getCreateRecordingResponse(url,Utils.getAdditionalHeaderForDVR(), mRecordingRequestObj).execute()
        if (!response.isSuccessful) {
            val error = parseDVRError(response)
            throw ServerException(error)
        }
        return response.body() as CreateRecordingResponseEntity
    }

    @Keep
    override fun onFailure(e: Exception) {
        LCrashlyticsManager.logException(e)
        when(e) {
            is ServerException -> {
                logServerErrorToOmniture(e, "DVR")
            }
            else -> {
                logDVRGeneralErrorToOmniture(context, e, "DVR", TAG, "CreateRecordingTask: processCreateRecording: CreateRecording")
            }

        }
    }
}
