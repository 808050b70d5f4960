/*
 * Sends one user-settings change to the server and then copies the returned settings into local
 * stores. A caller fills the task's fields and its mode before running it; the companion factory
 * does this for the recent-channel mode. process turns the mode into one form field and posts it
 * to the current user's settings URL. It throws ServerException for an unknown mode or an
 * unsuccessful response. On success it rewrites local favorites, recent channels and networks, the
 * what's-new promo, cached profile strings and reminder and recording preferences from the
 * response body, then returns that body.
 */
package com.dalrera.labox.settings.task

import android.content.Context
import android.text.TextUtils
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
import com.dalrera.labox.settings.favorites.model.FavoritePojo
import com.dalrera.labox.settings.task.pojo.LRqFavoriteChannel
import com.dalrera.labox.settings.task.pojo.LRqWhatsNew
import com.dalrera.labox.util.Utils
import com.alticeusa.alticeone.prod.R
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

@Keep
class SetSettingsTaskKotlin @Keep constructor(private val context: Context) : BaseTask(SetSettingsTaskKotlin::class.java!!.getSimpleName()) {

    @Keep
    private var mAvatarId: String? = null
    /**
     * Chooses the request built in process; null or any value other than the MODE_ constants makes
     * process throw ServerException(null).
     */
    @Keep
    private var mMode: Int? = null
    /**
     * Used both to move a channel to the front of the recent list and to add or remove a favorite.
     */
    @Keep
    private var mCallSign: String? = null
    @Keep
    private var mChannelNumber: Int = 0
    @Keep
    private var mNetworkName: String? = null
    @Keep
    private var mNetworkId: Long = 0
    @Keep
    private var mFavoriteList: List<FavoritePojo>? = null
    /**
     * true appends mCallSign to the stored favorites before sending; false removes it.
     */
    @Keep
    private var mbAddToFavorites: Boolean = false
    @Keep
    private var mSapState: String? = null
    @Keep
    private var mCidState: String? = null
    @Keep
    private var mReminderTime: String? = null
    /**
     * Paired with mviewedID into the JSON value of the whatsnew field.
     */
    @Keep
    private var mreleaseNo: String? = null
    @Keep
    private var mviewedID: String? = null
    @Keep
    private fun setMode(mode: Int) {
        mMode = mode
    }

    @Keep
    private fun setRecentChannel(callSign: String, channelNumber: Int) {
        mCallSign = callSign
        mChannelNumber = channelNumber
    }

    @Keep
    @Throws(ServerException::class)
    override fun process(): Any? {
        // Logs the start before the device id and access token are fetched, so a crash log shows
        // the task was entered.
        LCrashlyticsManager.logEvent(TAG,"SetSettingsTask Started")
        Utils.retrieveDeviceIdAndAccessToken(context)
        // The user name is appended directly after the host-prefixed settings path; no separator
        // is added here.
        val url = String.format("%s%s", addHost(context.getString(R.string.settings_url)), Utils.getUserName())
        val fieldMap: Map<String, String?>
        // Every branch yields a map with exactly one key; the clear modes send that key with an
        // empty string rather than leaving it out.
        when (mMode) {
            MODE_UPDATE_RECENT_CHANNELS -> fieldMap = getParamsForUpdateRecentChannels()
            MODE_CLEAR_RECENT_CHANNELS -> fieldMap = hashMapOf("recentlyViewed" to "")
            SetSettingsTaskKotlin.MODE_SET_AVATAR -> fieldMap = hashMapOf("avatar" to mAvatarId)
            SetSettingsTaskKotlin.MODE_UPDATE_RECENT_NETWORKS -> fieldMap = getParamsForUpdateRecentNetworks()
            SetSettingsTaskKotlin.MODE_CLEAR_RECENT_NETWORKS -> fieldMap = hashMapOf("RecentlyVisitedNetworks" to "")
            SetSettingsTaskKotlin.MODE_SET_SAP -> fieldMap = hashMapOf("SAP" to mSapState)
            SetSettingsTaskKotlin.MODE_SET_CID -> fieldMap = hashMapOf("CID" to mCidState)
            SetSettingsTaskKotlin.MODE_SET_REMINDER_TIME -> fieldMap = hashMapOf("reminderpreference" to mReminderTime)
            SetSettingsTaskKotlin.MODE_CLEAR_FAVORITES -> fieldMap = hashMapOf<String, String?>("favoriteChannels" to "")
            SetSettingsTaskKotlin.MODE_UPDATE_FAVORITE -> fieldMap = getParamsForFavoriteAddRemove(context,mbAddToFavorites, mCallSign)
            SetSettingsTaskKotlin.MODE_UPDATE_FAVORITE_LIST -> fieldMap = getParamsForFavoritesUpdate(context, mFavoriteList)
            // The field value is itself JSON, for example {"release":"R","viewedids":"V"}, built
            // from the two-entry map.
            SetSettingsTaskKotlin.MODE_UPDATE_VIEWED_WHATSNEW -> fieldMap = hashMapOf("whatsnew" to Gson().toJson(getParamsForUpdateViewedWhatsNew(mreleaseNo, mviewedID)))
            SetSettingsTaskKotlin.MODE_CLEAR_VIEWED_WHATSNEW -> fieldMap = hashMapOf<String, String?>("whatsnew" to "")

            else -> throw ServerException(null)
        }
        // execute() blocks until the response arrives, so process must run off the main thread.
        val response = httpService.setUserSettingsKotlin(url, fieldMap).execute()
        if (!response.isSuccessful) {
            val error = parseError(response)
            throw ServerException(error)
        }
        val settings = response.body()
        // Synchronize the settings with local data.
        updateFavoriteChannels(context, settings!!.favoriteChannels)
        updateRecentChannels(settings.recentlyViewed!!)
        updateRecentNetworks(settings.recentlyVisitedNetworks!!)
        updateWhatsNew(settings.whatsNew!!)
        // save avatar and other user info to offline capabilities
        val cacheHelper = CacheHelper()
        cacheHelper.saveString("SelectedAvatar", settings.avatar)
        cacheHelper.saveString("sapSetting", settings.sap)
        cacheHelper.saveString("callerIdSetting", settings.cid)
        cacheHelper.saveString("firstname", settings.firstName)
        // The last name is wrapped in parentheses, so X is cached as (X); a null last name becomes
        // the text (null).
        cacheHelper.saveString("lastname", "(" + settings.lastName + ")")

        // save reminder time
        ReminderStub.setAlertPreferenceValue(context, settings.reminderpreference)
        Utils.retrieveRecPrefEpisodeOptionValues(settings.recPrefEpisodeOptionsValues)
        Utils.retrieveRecPrefSeriesOptionValues(settings.recPrefSeriesOptionsValues)

        // The parsed settings object is the task's result.
        return settings
    }

    @Keep
    private fun getParamsForUpdateRecentChannels(): Map<String, String?> {
        // The removal and insertion below act on the list this call returns; a null list fails at
        // the loop.
        var channels: ArrayList<LRecentChannel>? = LibraryStub.getRecentChannels()

        //check if we already have the item in our list. If so, remove it.
        for (lRecentChannel in channels!!) {
            if (lRecentChannel != null && lRecentChannel.callSign.equals(mCallSign!!,ignoreCase = true)) {
                channels.remove(lRecentChannel)
                break
            }
        }

        //add recently viewed channel in the list.
        if (mCallSign != null && !mCallSign!!.isBlank()) {
            val recentChannel = LRecentChannel(mCallSign!!, mChannelNumber)
            // Index 0 keeps the most recent channel first.
            channels.add(0, recentChannel)
        }

        //Limit number of recently viewed channels to the rail maximum
        val listSize = channels.size
        val params = HashMap<String, String?>()
        // With MAXIMUM_RAIL_ITEMS of 10 and 11 entries after insertion, only indexes 0 to 9 are
        // sent and the oldest entry is dropped; both branches use the same key.
        if (listSize > LaBoxConstants.MAXIMUM_RAIL_ITEMS) {
            channels = ArrayList<LRecentChannel>(channels.subList(0, LaBoxConstants.MAXIMUM_RAIL_ITEMS));
            params.put("recentlyViewed", Gson().toJson(channels));
        } else {
            params.put("recentlyViewed", Gson().toJson(channels));
        }
        return params;
    }

    @Keep
    private fun getParamsForUpdateRecentNetworks(): Map<String,String?> {
        // Same steps as the recent-channel update, matching on network name and inserting an id
        // and name pair.
        var networks: ArrayList<LRecentNetwork>? = LibraryStub.getRecentNetworks();

        //check if we already have the item in our list. If so, remove it.
        for (lRecentNetwork in networks!!) {
            if (lRecentNetwork != null && lRecentNetwork.name.equals(mNetworkName!!, ignoreCase = true)) {
                networks.remove(lRecentNetwork);
                break;
            }
        }

        //add recently viewed network in the list.
        if (mNetworkName != null && !mNetworkName!!.isBlank()) {
            val recentNetwork = LRecentNetwork(mNetworkId, mNetworkName);
            networks.add(0, recentNetwork);
        }

        val listSize = networks.size;
        val params = HashMap<String,String?>();
        if (listSize > LaBoxConstants.MAXIMUM_RAIL_ITEMS) {
            // Truncation keeps the newest entries, since the new network was inserted at index 0.
            networks = ArrayList<LRecentNetwork>(networks.subList(0, LaBoxConstants.MAXIMUM_RAIL_ITEMS));
            params.put("RecentlyVisitedNetworks", Gson().toJson(networks));
        } else {
            params.put("RecentlyVisitedNetworks", Gson().toJson(networks));
        }
        return params;
    }

    @Keep
    private fun getParamsForUpdateViewedWhatsNew(release: String?, viewedIds: String?): Map<String,String?> {
        val params = HashMap<String,String?>();
        params.put("release",release)
        params.put("viewedids",viewedIds)
        return params;
    }

 @Keep
    private fun getParamsForFavoriteAddRemove(context: Context,add : Boolean,callSign : String?): Map<String,String?> {
        val favorites = LaboxDataHandler.get(context).fetchFavorites();

        //add or remove the channel in the favorites list.
        if (add) {
            favorites.add(callSign);
        } else {
            // Removing a call sign that is not stored leaves the list as it was, and the unchanged
            // list is still sent.
            favorites.remove(callSign);
        }
        val channelArray = JsonArray();
        for (callsign in favorites) {
            val jsonObject = JsonObject();
            jsonObject.addProperty("callsign", callsign);
            channelArray.add(jsonObject);
        }
        val params = HashMap<String,String?>();
        params.put("favoriteChannels", Gson().toJson(channelArray));
        return params;
    }

    @Keep
    private fun getParamsForFavoritesUpdate(context: Context,items:List<FavoritePojo>? ): Map<String,String?> {

        val params = HashMap<String,String?>();
        // A null or empty list sends an empty string, the same field value MODE_CLEAR_FAVORITES
        // sends.
        if (items == null || items.size == 0) {
            params.put("favoriteChannels", "");
            return params;
        } else {
            val channelArray = JsonArray();
            for (favorite in items) {
                val jsonObject = JsonObject();
                jsonObject.addProperty("callsign", favorite.getCallSign());
                channelArray.add(jsonObject);
            }
            params.put("favoriteChannels", Gson().toJson(channelArray));
            return params;
        }
    }

    @Keep
    private fun updateFavoriteChannels(context: Context, favoriteChannels: String?) {
        // Removes a trailing comma before the closing bracket so Gson can parse it, e.g.
        // [{"callsign":"A"},] becomes [{"callsign":"A"}].
        val jsonString = favoriteChannels!!.replace("},]", "}]");
        var favoriteChannelList: List<LRqFavoriteChannel> = ArrayList();
        try {
            val type = object : TypeToken<List<LRqFavoriteChannel>>() {

            }.getType();
            favoriteChannelList = Gson().fromJson<List<LRqFavoriteChannel>>(jsonString, type);
        } catch (e: Exception) {
            e.message;
        }
        LaboxDataHandler.get(context).updateFavoriteChannels(favoriteChannelList);
    }

    @Keep
    private fun updateRecentChannels(recentlyViewed: String) {
        val jsonString = recentlyViewed.replace("},]", "}]");
        var recentChannels: List<LRecentChannel>?;
        try {
            val type = object : TypeToken<List<LRecentChannel>>() {

            }.getType();
            // Parsed list is trimmed to MAXIMUM_RAIL_ITEMS, keeping the first entries as the
            // server ordered them.
            recentChannels = Gson().fromJson(jsonString, type);
            val listSize = recentChannels!!.size;
            if (listSize> LaBoxConstants.MAXIMUM_RAIL_ITEMS) {
                recentChannels = recentChannels.subList(0, LaBoxConstants.MAXIMUM_RAIL_ITEMS);
            }

        } catch (e: Exception) {
            recentChannels = null;

            e.message;
        }

        LibraryStub.setRecentChannels(true, recentChannels);
    }

    @Keep
    private fun updateRecentNetworks(recentlyVisitedNetworks: String?) {
        var  recentNetworks: List<LRecentNetwork>?
        val jsonString = recentlyVisitedNetworks!!.replace("},]", "}]");
        try {
            val type = object : TypeToken<List<LRecentNetwork>>() {

            }.getType();
            recentNetworks = Gson().fromJson(jsonString, type);
            // Unlike the channel version, a null parse result is passed on as null without raising
            // an exception.
            if (recentNetworks != null) {
                val listSize = recentNetworks.size;
                if (listSize > LaBoxConstants.MAXIMUM_RAIL_ITEMS) {
                    recentNetworks = recentNetworks.subList(0, LaBoxConstants.MAXIMUM_RAIL_ITEMS);
                }
            }

        } catch (e: Exception) {
            e.message;
            recentNetworks = null;

        }

        LibraryStub.setRecentNetworks(true, recentNetworks);
    }

    @Keep
    private fun updateWhatsNew(whatsNew: String?) {
        val gson = Gson();
        // Null or empty text resets the promo to two empty strings; otherwise the JSON object's
        // release and viewedids are stored.
        if (!TextUtils.isEmpty(whatsNew)) {
            val whatsNewObject = gson.fromJson(whatsNew, LRqWhatsNew::class.java);
            LibraryStub.setWhatsNewSettingsPromo(whatsNewObject.release,whatsNewObject.viewedids);
        } else {
            LibraryStub.setWhatsNewSettingsPromo("","");
        }
    }

    @Keep
    override fun onFailure(error: Exception) {
    }

    companion object {
        /**
         * Mode codes compared in process; each selects one form field to send.
         */
        @Keep
        private val MODE_UPDATE_RECENT_CHANNELS = 1
        @Keep
        private val MODE_CLEAR_RECENT_CHANNELS = 2
        @Keep
        private val MODE_SET_AVATAR = 3
        @Keep
        private val MODE_UPDATE_RECENT_NETWORKS = 4
        @Keep
        private val MODE_CLEAR_RECENT_NETWORKS = 5
        @Keep
        private val MODE_SET_SAP = 6
        @Keep
        private val MODE_SET_CID = 7
        @Keep
        private val MODE_SET_REMINDER_TIME = 8
        @Keep
        private val MODE_CLEAR_FAVORITES = 9
        @Keep
        private val MODE_UPDATE_FAVORITE = 10
        @Keep
        private val MODE_UPDATE_FAVORITE_LIST = 11
        @Keep
        private val MODE_UPDATE_VIEWED_WHATSNEW = 12
        @Keep
        private val MODE_CLEAR_VIEWED_WHATSNEW = 13

        /**
         * create instance of SetSettingsTaskKotlin object for updating recent channels.
         *
         * @param context    current UI Context.
         * @param callSign   call sign of recently viewed channel.
         * @param channelNum channel number of called sign.
         * @return SetSettingsTaskKotlin object
         */
        @Keep
        fun updateRecentChannels(context: Context, callSign: String, channelNum: Int): SetSettingsTaskKotlin {
            // The call sign and channel number are set before the mode, so process moves this
            // channel to the front of the stored recent list.
            val task = SetSettingsTaskKotlin(context)
            task.setRecentChannel(callSign, channelNum)
            task.setMode(MODE_UPDATE_RECENT_CHANNELS)
            return task
        }
    }
}
