package com.dalrera.labox.fullinfo.tasks.cart

import android.content.Context

import androidx.annotation.Keep

import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.common.stubs.LibraryStub
import com.dalrera.labox.http.base.BaseTask
import com.dalrera.labox.http.base.ServerException
import com.dalrera.labox.ondemand.presentation.model.MyFavouriteEntity
import com.dalrera.labox.ondemand.presentation.model.Title
import com.dalrera.labox.util.Utils
import com.alticeusa.alticeone.prod.R

/**
 * Class [FetchFavoriteVODTask] is responsible to fetch the Favorite VOD titles
 * @property context context
 */
@Keep
class FetchFavoriteVODTask @Keep constructor(@Keep private val context: Context) : BaseTask(
    FetchFavoriteVODTask::class.java.simpleName
) {
    /**
     * Fetches the favorite VOD titles and hands them to [LibraryStub].
     *
     * @return the list of favorite titles, or null when there are none
     * @throws ServerException when the response is not successful
     */
    @Keep
    override
    @Throws(ServerException::class)
    fun process(): Any? {
        LCrashlyticsManager.logEvent(TAG, "fetchFavoriteVOD task started")
        Utils.retrieveDeviceIdAndAccessToken(context)
        // Marks the fetch as in progress before the request goes out.
        LibraryStub.setIsFetchingVODFavoritesTitlesInProgress()
        val getFavoriteVodUrl = addHost(context.getString(R.string.myfavourite_url))
        val response = getHttpService().getFavouriteVodList(getFavoriteVodUrl).execute()
        // The body is read before the status check. It is only used once the response is known to
        // be successful.
        val favoriteVodEntity: MyFavouriteEntity? = response.body() as MyFavouriteEntity?
        if (!response.isSuccessful) {
            val rqError = parseError(response)
            throw ServerException(rqError)
        }
        when {
            "success".equals(
                favoriteVodEntity!!.status,
                ignoreCase = true
            ) -> {
                // Missing data, missing titles and an empty list are all treated the same way.
                // They are reported as a completed fetch with the server's error_description and a
                // null list, and the method returns null.
                if (favoriteVodEntity.data == null || favoriteVodEntity.data.titles == null || favoriteVodEntity.data.titles.isEmpty()) {
                    LibraryStub.setVODFavoritesTitles(
                        true,
                        favoriteVodEntity.error_description,
                        null
                    )
                    return null
                }
                val titleList: List<Title> = favoriteVodEntity.data.titles
                val count = titleList.size
                // Every title is tagged with the "favorites" rail name before the list is handed
                // out. The same objects are also returned to the caller.
                run {
                    var i = 0
                    while (i < count) {
                        titleList[i].omnitureRailsItemName = "favorites"
                        i++
                    }
                }
                // On success, an empty message goes with the titles.
                LibraryStub.setVODFavoritesTitles(
                    true,
                    "",
                    titleList
                )
                return titleList
            }

            else -> {
                // A non-"success" status still passes true. Only onFailure passes false.
                LibraryStub.setVODFavoritesTitles(true, favoriteVodEntity.error_description, null)
                return null
            }
        }
    }

    /**
     * Called when the favorite titles could not be fetched
     *
     * @param e the exception that was thrown
     */
    @Keep
    override fun onFailure(e: Exception) {
        LCrashlyticsManager.logException(e)
        // The false flag, with an empty message and no list, separates a failed fetch from an
        // empty or rejected result.
        LibraryStub.setVODFavoritesTitles(false, "", null)
    }
}
