/*
 * Fetches the other airings of one program from the guide service and returns them unfiltered.
 * process loads the device id and access token, marks the fetch in progress in LibraryStub, builds
 * the URL from mProgramId, and executes the request synchronously. A non-successful response is
 * turned into a ServerException through parseError; otherwise the response code is stored as a
 * string and the body is returned as a list of OtherShowingResponseEntity.
 */
package com.dalrera.labox.fullinfo.tasks.fullinforails

import android.content.Context

import androidx.annotation.Keep

import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.common.stubs.LibraryStub
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean
import com.dalrera.labox.fullinfo.model.OtherShowingResponseEntity
import com.dalrera.labox.global.LaBoxConstants.LINE_UP_ID
import com.dalrera.labox.http.base.BaseTask
import com.dalrera.labox.http.base.ServerException
import com.dalrera.labox.util.Utils
import com.alticeusa.alticeone.prod.R

@Keep
class FetchOtherShowingsTask @Keep constructor(private val context: Context, private val mProgramId: Int,
                                               private var mInfoBean: LinearMoreInfoBean) : BaseTask(FetchOtherShowingsTask::class.java.simpleName) {
    @Keep
    @Throws(ServerException::class)
    override fun process(): Any? {
        LCrashlyticsManager.logEvent(TAG, "fetch other showings task")
        "$TAG process"
        Utils.retrieveDeviceIdAndAccessToken(context)
        LibraryStub.setIsFetchingOtherShowingsInProgress()
        val url = getUrl()
        val response = getHttpService().getOtherShowingsInfo(url).execute()
        if (!response.isSuccessful) {
            val lRqError = parseError(response)
            "$TAG response not successful"
            // Throwing here skips recording the response code, so that value is only updated after
            // successful responses.
            throw ServerException(lRqError)
        }
        val otherShowings = response.body() as ArrayList<OtherShowingResponseEntity>?
        LibraryStub.setOtherShowingsResponseCode(response.code().toString())
        return otherShowings as ArrayList<OtherShowingResponseEntity>
    }

    @Keep
    private fun getUrl(): String {
        LCrashlyticsManager.logEvent(TAG, "method: getUrl")
        "$TAG getUrl"
        // The VOD flag picks the final segment: mProgramId 77 gives
        // host/LINE_UP_ID/program/77/alsoAvailableOn with VOD enabled, and
        // host/LINE_UP_ID/program/77/airings otherwise.
        return if (Utils.isVodEnabled()) {
            String.format("%s/%s/%s/%s/%s",
                    addHost(context.getString(R.string.guide_url)), LINE_UP_ID, "program", mProgramId, "alsoAvailableOn")
        } else {
            String.format("%s/%s/%s/%s/%s",
                    addHost(context.getString(R.string.guide_url)), LINE_UP_ID, "program", mProgramId, "airings")
        }
    }


    /**
     * Reports the exception to LCrashlyticsManager and returns without a result.
     */
    @Keep
    override fun onFailure(e: Exception) {
        LCrashlyticsManager.logException(e)
        "$TAG onFailure. an exception with message : ${e.message} is thrown"
    }
}
