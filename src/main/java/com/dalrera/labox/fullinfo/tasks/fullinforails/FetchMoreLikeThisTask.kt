/*
 * Requests programs similar to a given program and returns the parsed response body. process loads
 * the device id and access token, marks the fetch as started in LibraryStub, then calls the
 * more-like-this endpoint with a query map built from the program id and module type. The call
 * runs synchronously, the response code is recorded, and the body is cast straight to
 * MoreLikeThisResponseEntity without a success check.
 */
package com.dalrera.labox.fullinfo.tasks.fullinforails

import android.content.Context

import androidx.annotation.Keep

import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.common.stubs.LibraryStub
import com.dalrera.labox.fullinfo.model.MoreLikeThisResponseEntity
import com.dalrera.labox.global.LaBoxConstants.LINE_UP_ID
import com.dalrera.labox.http.base.BaseTask
import com.dalrera.labox.util.BrandsUtils
import com.dalrera.labox.util.DeviceUtils.getCurrentTimeZone
import com.dalrera.labox.util.Utils
import com.dalrera.labox.util.Utils.isVodEnabled
import com.alticeusa.alticeone.prod.R

@Keep
class FetchMoreLikeThisTask @Keep constructor(private val context: Context, private val mProgramId: Int, private val mModuleType: String?) : BaseTask(FetchMoreLikeThisTask::class.java.simpleName) {
    @Keep
    override fun process(): Any? {
        LCrashlyticsManager.logEvent(TAG, "fetching more like this")
        "$TAG process"
        Utils.retrieveDeviceIdAndAccessToken(context)
        LibraryStub.setMoreLikeThisFetchStarted()
        // The URL is just the host-prefixed more_like_this_url; every parameter travels in the
        // query map.
        val url = String.format("%s", addHost(context.getString(R.string.more_like_this_url)))
        val response = getHttpService().getMoreLikeThisInfo(url, getMoreLikeThisQueryMap(mProgramId, mModuleType)).execute()
        val moreLikeThisInfo = response.body() as MoreLikeThisResponseEntity?
        LibraryStub.setMoreLikeThisResponseCode(response.code())
        return moreLikeThisInfo as MoreLikeThisResponseEntity
    }

    @Keep
    private fun getMoreLikeThisQueryMap(id: Int, type: String?): Map<String, String> {
        LCrashlyticsManager.logEvent(TAG, "method: getMoreLikeThisQueryMap")
        "$TAG getMoreLikeThisQueryMap"
        // The map carries fixed homeId and itemSubType values along with the user name, the lineup
        // id and the device's current time zone.
        val queryMap = HashMap<String, String>()
        queryMap["homeId"] = "(CIDX)"
        queryMap["clientId"] = Utils.getUserName()
        queryMap["lineupId"] = LINE_UP_ID
        queryMap["itemSubType"] = "program"
        queryMap["timezone"] = getCurrentTimeZone()
        // The brand check ignores case, so "opt" or "OPT" both give plantId "1", and any other
        // brand gives "2".
        if (BrandsUtils.currentBrand.equals("OPT", ignoreCase = true)) {
            queryMap["plantId"] = "1"
        } else {
            queryMap["plantId"] = "2"
        }
        // The type match is exact and case-sensitive, unlike the brand check: "VOD" with VOD
        // enabled gives itemType VOD, while "vod", null, or VOD disabled all give TV.
        if (type != null && type == "VOD" && isVodEnabled()) {
            queryMap["itemType"] = "VOD"
        } else {
            queryMap["itemType"] = "TV"
        }
        // The program id is sent as a decimal string, for example 4567 becomes "4567".
        queryMap["itemId"] = Integer.toString(id)
        return queryMap
    }

    @Keep
    override fun onFailure(e: Exception) {
        LCrashlyticsManager.logException(e)
        "$TAG onFailure. an exception with message : ${e.message} is thrown"
    }
}
