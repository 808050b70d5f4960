package com.dalrera.labox.fullinfo.tasks.settings

import android.content.Context
import androidx.annotation.Keep
import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.common.pojo.LRecentChannel
import com.dalrera.labox.common.pojo.LRecentNetwork
import com.dalrera.labox.common.stubs.LibraryStub
import com.dalrera.labox.common.stubs.ReminderStub
import com.dalrera.labox.data.db.LaboxDataHandler
import com.dalrera.labox.data.localdata.CacheHelper
import com.dalrera.labox.global.LaBoxConstants
import com.dalrera.labox.http.base.BaseTask
import com.dalrera.labox.http.base.ServerException
import com.dalrera.labox.settings.task.pojo.LRqFavoriteChannel
import com.dalrera.labox.settings.task.pojo.LRqSettings
import com.dalrera.labox.settings.task.pojo.LRqWhatsNew
import com.dalrera.labox.util.Utils
import com.alticeusa.alticeone.prod.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

@Keep
class FetchSettingsTask @Keep
/**
 * Loads the user's settings, pushes each non-empty section into the app (the recent channels and
 * networks also when empty), and caches the profile fields. It returns null, so callers get no
 * result object.
 */
constructor(@field:Keep private val context: Context) : BaseTask(FetchSettingsTask::class.java.simpleName) {

    @Keep
    @Throws(ServerException::class)
    override fun process(): Any? {
        LCrashlyticsManager.logEvent(TAG, "fetch settings task")
        Utils.retrieveDeviceIdAndAccessToken(context)

        // These flags are set before the request. onFailure reports a failed empty result for
        // both, and a response without recent channels or networks reports a completed empty one,
        // so neither leaves them in progress.
        LibraryStub.setIsFetchingRecentChannelsInProgress()
        LibraryStub.setIsFetchingRecentNetworksInProgress()

        val settingsUrl = context.getString(R.string.settings_url)
        val urlPrefix = addHost(settingsUrl)
        // No separator is added, so the user name is appended directly to the prefix.
        val url = String.format(
            "%s%s",
            urlPrefix,
            Utils.getUserName()
        )
        val response = getHttpService().getSettingData(url).execute()
        if (!response.isSuccessful) {
            val error = parseError(response)
            throw ServerException(error)
        }

        // If the body is null, this cast throws and the task fails.
        val settings = response.body() as LRqSettings

        // Update Favorite channels in the system
        if (settings.favoriteChannels != null && settings.favoriteChannels.isNotEmpty()) {
            updateFavoriteChannels(settings.favoriteChannels)
        }

        // Update recent channels in the system
        if (settings.recentlyViewed != null && settings.recentlyViewed.isNotEmpty()) {
            updateRecentChannels(settings.recentlyViewed)
        } else {
            LibraryStub.setRecentChannels(true, ArrayList<Any>())
        }

        // Update recent networks in the system
        if (settings.recentlyVisitedNetworks != null && settings.recentlyVisitedNetworks.isNotEmpty()) {
            updateRecentNetworks(settings.recentlyVisitedNetworks)
        } else {
            LibraryStub.setRecentNetworks(true, ArrayList<Any>())
        }

        // Update what's new in the system
        if (settings.whatsNew != null && settings.whatsNew.isNotEmpty()) {
            updateWhatsNew(settings.whatsNew)
        }


        // Update cache for userSettings

        val cache = CacheHelper()
        cache.saveString("SelectedAvatar", settings.avatar)
        cache.saveString("sapSetting", settings.sap)
        cache.saveString("callerIdSetting", settings.cid)
        cache.saveString("firstname", settings.firstName)

        // The last name is stored wrapped in parentheses. For example, "Doe" becomes "(Doe)".
        cache.saveString("lastname", "(${settings.lastName})")
        ReminderStub.setAlertPreferenceValue(context, settings.reminderpreference)

        Utils.retrieveRecPrefEpisodeOptionValues(settings.recPrefEpisodeOptionsValues)
        Utils.retrieveRecPrefSeriesOptionValues(settings.recPrefSeriesOptionsValues)

        return null
    }

    @Keep
    override fun onFailure(e: Exception) {
        LCrashlyticsManager.logException(e)

        // Notify LibraryStub that recent channels fetch operation has failed
        LibraryStub.setRecentChannels(false, ArrayList<Any>())

        // Notify LibraryStub that recent networks fetch operation has failed
        LibraryStub.setRecentNetworks(false, ArrayList<Any>())
    }

    @Keep
    private fun updateFavoriteChannels(jsonString: String) {
        LCrashlyticsManager.logEvent(TAG, "method: updateFavoriteChannels")
        //Replace improper json array value
        val json = jsonString.replace("},]", "}]")

        // If parsing fails, this empty list is still passed to the data handler.
        var favoriteChannels: MutableList<LRqFavoriteChannel> = ArrayList()
        try {
            // The anonymous subclass keeps the generic element type at runtime so Gson can build
            // the list.
            val type = object : TypeToken<List<LRqFavoriteChannel>>() {

            }.type
            favoriteChannels = Gson().fromJson(json, type)
        } catch (ex: Exception) {
            LCrashlyticsManager.logException(ex)
        }

        val dataHandler = LaboxDataHandler.get(context)
        dataHandler.updateFavoriteChannels(favoriteChannels)
    }

    @Keep
    private fun updateRecentChannels(jsonString: String) {
        LCrashlyticsManager.logEvent(TAG, "method: updateRecentChannels")
        //Replace improper json array value
        val json = jsonString.replace("},]", "}]")

        var recentChannels: List<LRecentChannel>? = null
        try{
            val type = object : TypeToken<List<LRecentChannel>>() {

            }.type

            recentChannels = Gson().fromJson<List<LRecentChannel>>(json, type)
            // A null parse result throws here and is caught below. recentChannels stays null and
            // is still reported with a completed flag.
            if (recentChannels!!.size > LaBoxConstants.MAXIMUM_RAIL_ITEMS) {
                // With a limit of 10, a list of 15 becomes its first 10 items. A list of exactly 10
                // is kept whole.
                recentChannels = recentChannels.subList(0, LaBoxConstants.MAXIMUM_RAIL_ITEMS)
            }
        } catch(ex: Exception){
            LCrashlyticsManager.logException(ex)
        }

        // Notify LibraryStub that recent channels fetch operation has completed
        LibraryStub.setRecentChannels(true, recentChannels)
    }

    @Keep
    private fun updateRecentNetworks(jsonString: String) {
        LCrashlyticsManager.logEvent(TAG, "method: updateRecentNetworks")
        //Replace improper json array value
        val json = jsonString.replace("},]", "}]")

        var recentNetworks: List<LRecentNetwork>? = null
        try{
            val type = object : TypeToken<List<LRecentNetwork>>() {

            }.type

            // A null result is checked here instead of throwing, so null reaches LibraryStub
            // without an exception being logged.
            recentNetworks = Gson().fromJson<List<LRecentNetwork>?>(json, type)
            if (recentNetworks != null && recentNetworks.size > LaBoxConstants.MAXIMUM_RAIL_ITEMS) {
                recentNetworks = recentNetworks.subList(0, LaBoxConstants.MAXIMUM_RAIL_ITEMS)
            }
        } catch(ex: Exception){
            LCrashlyticsManager.logException(ex)
        }

        // Notify LibraryStub that recent networks fetch operation has completed
        LibraryStub.setRecentNetworks(true, recentNetworks)
    }

    @Keep
    private fun updateWhatsNew(json: String?) {
        LCrashlyticsManager.logEvent(TAG, "method: updateWhatsNew")
        val gson = Gson()
        // A null or blank value clears the promo with empty release and viewed ids.
        if (json == null || json.isBlank()) {
            LibraryStub.setWhatsNewSettingsPromo("", "")
        } else {
            // This parse is not guarded, so malformed JSON throws out of process.
            val whatsNew = gson.fromJson(json, LRqWhatsNew::class.java)
            LibraryStub.setWhatsNewSettingsPromo(whatsNew.release, whatsNew.viewedids)
        }
    }
}
