/*
 * Fetches the cast list for one program id and returns it as a list of CastingResponseEntity.
 * process loads the device id and access token, marks the cast fetch in progress in LibraryStub,
 * then executes the request synchronously. A non-successful response becomes a ServerException
 * built by parseError, so the response code is stored only on success.
 */
package com.dalrera.labox.fullinfo.tasks.fullinforails

import android.content.Context

import androidx.annotation.Keep

import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.common.stubs.LibraryStub
import com.dalrera.labox.fullinfo.model.CastingResponseEntity
import com.dalrera.labox.http.base.BaseTask
import com.dalrera.labox.http.base.ServerException
import com.dalrera.labox.util.Utils
import com.alticeusa.alticeone.prod.R

@Keep
class FetchProgramCastingInfoTask @Keep constructor(private val context: Context, private var mId: Int) : BaseTask(FetchProgramCastingInfoTask::class.java.simpleName) {
    @Keep
    @Throws(ServerException::class)
    override fun process(): Any? {
        LCrashlyticsManager.logEvent(TAG, "fetch program casting info")
        "$TAG process"
        Utils.retrieveDeviceIdAndAccessToken(context)
        LibraryStub.setIsFetchingProgramCastInProgress()
        // For mId 5 the URL is the host-prefixed casting_url followed by /5/casting.
        val url = String.format("%s/%s/%s",
                addHost(context.getString(R.string.casting_url)), mId, "casting")
        val response = getHttpService().getCastingInfo(url).execute()
        if (!response.isSuccessful) {
            val lRqError = parseError(response)
            "$TAG response not successful"
            throw ServerException(lRqError)
        }
        val castingInfo = response.body() as ArrayList<CastingResponseEntity>?
        LibraryStub.setCastingResponseCode(response.code().toString())
        // The body is cast straight to a list of CastingResponseEntity and returned as the task
        // result.
        return response.body() as ArrayList<CastingResponseEntity>
    }

    /**
     * Logs the exception to LCrashlyticsManager.
     */
    @Keep
    override fun onFailure(e: Exception) {
        LCrashlyticsManager.logException(e)
        "$TAG onFailure. an exception with message : ${e.message} is thrown"
    }
}
