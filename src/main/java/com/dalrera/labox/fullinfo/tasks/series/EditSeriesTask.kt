/*
 * Edits an existing DVR series by sending mEditSeriesBody to the URL for mSeriesId through the
 * inherited HTTP service. process runs the call synchronously and throws a ServerException built
 * from the parsed error on a non-success response. Otherwise it returns the body typed as
 * EditRecordingResponseEntity from the recordings model. The series list cache is not touched
 * here. onFailure logs the exception and then routes it to server or general error logging.
 */
package com.dalrera.labox.fullinfo.tasks.series

import android.content.Context
import androidx.annotation.Keep
import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.http.base.BaseDVRTask
import com.dalrera.labox.http.base.ServerException
import com.dalrera.labox.http.pojo.LRqError
import com.dalrera.labox.recordings.model.EditRecordingResponseEntity
import com.dalrera.labox.util.Utils
import com.alticeusa.alticeone.prod.R

@Keep
class EditSeriesTask @Keep constructor(
    @Keep private val context: Context,
    @Keep private val mSeriesId: String,
    @Keep private val mEditSeriesBody: Map<*, *>,
    seriesName: String,
    episodeTitle: String
) : BaseDVRTask(context, EditSeriesTask::class.java.simpleName,seriesName,episodeTitle) {

    @Keep
    @Throws(ServerException::class)
    override fun process(): Any? {
        LCrashlyticsManager.logEvent(TAG, "dvr edit series data task started")

        Utils.retrieveDeviceIdAndAccessToken(context)
        // Same shape as the cancel URL: "H/(CIDX)/series/" plus mSeriesId, where H is the host
        // from addHost.
        val url = java.lang.String.format("%s/%s/%s/%s", addHost(context.getString(R.string.dvr_url)),"(CIDX)", "series", mSeriesId)

        val response = getHttpService().editSeriesResponse(url, Utils.getAdditionalHeaderForDVR(), mEditSeriesBody).execute()

        if (!response.isSuccessful) {
            val error: LRqError? = parseDVRError(response)
            throw ServerException(error)
        }
        return response.body() as EditRecordingResponseEntity
    }

    @Keep
    override fun onFailure(e: Exception) {
        LCrashlyticsManager.logException(e)
        if (e is ServerException) {
            logServerErrorToOmniture(e, "DVR")

        } else
            logDVRGeneralErrorToOmniture(
                context,
                e,
                "DVR",
                TAG,
                "EditSeriesTask: processEditSeries: EditSeries"
            )
    }
}
