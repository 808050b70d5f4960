/*
 * Fetches a series' episode list for one showcard and returns only the entries worth offering
 * beside the program described by mInfoBean. process loads the device id and access token first,
 * marks the fetch in LibraryStub, then builds the URL and runs the request synchronously on the
 * calling thread. A non-successful response becomes a ServerException built by parseError, so no
 * filtering or response-code recording happens in that case. A successful body goes through
 * filterForFutureMoreEpisodesResponse, which tags each entry with a program type and keeps VOD
 * entries plus upcoming airings other than the bean's own program, and only then is the HTTP code
 * stored.
 */
package com.dalrera.labox.fullinfo.tasks.fullinforails

import android.content.Context

import androidx.annotation.Keep

import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.common.stubs.LibraryStub
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean
import com.dalrera.labox.fullinfo.model.MoreEpisodesResponseEntity
import com.dalrera.labox.global.LaBoxConstants
import com.dalrera.labox.guide.model.GuideProgramEpisodeInfoBean
import com.dalrera.labox.http.base.BaseTask
import com.dalrera.labox.http.base.ServerException
import com.dalrera.labox.util.Utils
import com.alticeusa.alticeone.prod.R

import retrofit2.Response

@Keep
class FetchMoreEpisodesTask @Keep constructor(private val context: Context, private val mShowcardId: Int, private var mInfoBean: LinearMoreInfoBean) : BaseTask(FetchMoreEpisodesTask::class.java.simpleName) {
    @Keep
    @Throws(ServerException::class)
    override fun process(): Any? {
        LCrashlyticsManager.logEvent(TAG, "fetching more episodes")
        "$TAG process"
        Utils.retrieveDeviceIdAndAccessToken(context)
        LibraryStub.setIsFetchingMoreEpisodesInProgress()
        val url = getUrl(context, mShowcardId)
        val response = getHttpService().moreEpisodesResponse(url).execute()
        if (!response.isSuccessful) {
            val lRqError = parseError(response)
            "$TAG response not successful"
            throw ServerException(lRqError)
        }
        val filteredFutureMoreEpisodes = filterForFutureMoreEpisodesResponse(response, mInfoBean)
        LibraryStub.setMoreEpisodesResponseCode(response.code())
        return filteredFutureMoreEpisodes
    }

    /**
     * Builds a new list rather than changing the response body's list, but it does mutate each
     * entry it visits; an empty or null body gives an empty list.
     */
    @Keep
    private fun filterForFutureMoreEpisodesResponse(response: Response<*>,
                                                    bean: LinearMoreInfoBean?): ArrayList<MoreEpisodesResponseEntity> {
        LCrashlyticsManager.logEvent(TAG, "filterForFutureMoreEpisodesResponse")
        "$TAG filterForFutureMoreEpisodesResponse"
        val filteredFutureMoreEpisodes = ArrayList<MoreEpisodesResponseEntity>()
        if (response.body() != null && !(response.body() as ArrayList<MoreEpisodesResponseEntity>?)!!.isEmpty()) {
            for (moreEpisodesResponseEntity in response.body()!! as ArrayList<MoreEpisodesResponseEntity>) {
                // The first non-null of programType, showType and subType wins, so a bean with
                // both showType and subType set tags entries with showType; with none set, or a
                // null bean, fullInfoProgramType is left as the server sent it.
                if (bean != null && bean.programType != null) {
                    moreEpisodesResponseEntity.fullInfoProgramType = bean.programType
                } else if (bean != null && bean.showType != null) {
                    moreEpisodesResponseEntity.fullInfoProgramType = bean.showType
                } else if (bean != null && bean.subType != null) {
                    moreEpisodesResponseEntity.fullInfoProgramType = bean.subType
                }
                // VOD entries skip the start-time and id checks and are kept even if they match
                // the bean's program.
                if (moreEpisodesResponseEntity.type.equals("VOD", ignoreCase = true)) {
                    filteredFutureMoreEpisodes.add(moreEpisodesResponseEntity)
                    continue
                }
                // Gives linear entries an episodeInfo with season 0 and number 0, so the title
                // read below never runs on a null episodeInfo.
                if (moreEpisodesResponseEntity.episodeInfo == null) {
                    moreEpisodesResponseEntity.episodeInfo = GuideProgramEpisodeInfoBean()
                    moreEpisodesResponseEntity.episodeInfo.season = 0
                    moreEpisodesResponseEntity.episodeInfo.number = 0
                }

                // Drop airings that already started, unless it is the one currently on air
                if (System.currentTimeMillis() >= moreEpisodesResponseEntity.startTime && !moreEpisodesResponseEntity.isCurrentProgram) {
                    "$TAG Removed past or current one : ${moreEpisodesResponseEntity.episodeInfo.title}"
                    continue
                }
                // Leaves out the program the info bean already shows: with bean id 42 and future
                // airings with ids 42 and 57, only 57 is kept.
                if (bean!!.id != moreEpisodesResponseEntity.id) {
                    filteredFutureMoreEpisodes.add(moreEpisodesResponseEntity)
                }
            }
        }
        "$TAG After filter size filteredFutureMoreEpisodes : ${filteredFutureMoreEpisodes.size}"
        return filteredFutureMoreEpisodes
    }

    @Keep
    private fun getUrl(context: Context, showcardId: Int): String {
        LCrashlyticsManager.logEvent(TAG, "getUrl")
        "$TAG getUrl"
        // Only the last path segment depends on the VOD flag: showcardId 123 gives
        // host/LINE_UP_ID/series/123/episodes/alsoAvailableOn with VOD enabled, and
        // host/LINE_UP_ID/series/123/episodes without it.
        return if (Utils.isVodEnabled()) {
            String.format("%s/%s/%s/%s/%s",
                    addHost(context.getString(R.string.guide_url)), LaBoxConstants.LINE_UP_ID, "series", showcardId, "episodes/alsoAvailableOn")
        } else {
            String.format("%s/%s/%s/%s/%s",
                    addHost(context.getString(R.string.guide_url)), LaBoxConstants.LINE_UP_ID, "series", showcardId, "episodes")
        }
    }

    /**
     * Sends the exception to LCrashlyticsManager; nothing else is reset here, including the
     * in-progress flag set in process.
     */
    @Keep
    override fun onFailure(e: Exception) {
        LCrashlyticsManager.logException(e)
        "$TAG onFailure. an exception with message : ${e.message} is thrown"
    }
}
