/*
 * Sends one user-settings change to the server and then refreshes local state from the settings
 * the server returns. Each public static factory creates a task with one mode constant, stores
 * that mode's inputs through a private setter, and passes the task and the caller's subscriber to
 * BaseCallable.createObservable. When the task runs, process builds the form fields for its mode
 * and sends them to the current user's settings URL. On success it writes the returned favorites,
 * recents, What's New state, avatar, SAP, CID, names, reminder preference and recording options
 * into the local stores and cache.
 */
package com.dalrera.labox.settings.task;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.pojo.LRecentChannel;
import com.dalrera.labox.common.pojo.LRecentNetwork;
import com.dalrera.labox.common.stubs.LibraryStub;
import com.dalrera.labox.common.stubs.ReminderStub;
import com.dalrera.labox.data.db.LaboxDataHandler;
import com.dalrera.labox.data.localdata.CacheHelper;
import com.dalrera.labox.global.LaBoxConstants;
import com.dalrera.labox.http.base.BaseCallable;
import com.dalrera.labox.http.base.ServerException;
import com.dalrera.labox.http.pojo.LRqError;
import com.dalrera.labox.settings.favorites.model.FavoritePojo;
import com.dalrera.labox.settings.task.pojo.LRqFavoriteChannel;
import com.dalrera.labox.settings.task.pojo.LRqSettings;
import com.dalrera.labox.settings.task.pojo.LRqWhatsNew;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import io.reactivex.subscribers.ResourceSubscriber;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;

import org.reactivestreams.Subscriber;

import retrofit2.Response;

@Keep
public class SetSettingsTask extends BaseCallable<Object> {
    /**
     * Chooses which branch of process builds the request fields; a task holds one mode, fixed when
     * it is constructed.
     */
    private static final int MODE_UPDATE_RECENT_CHANNEL = 1;
    private static final int MODE_CLEAR_RECENT_CHANNEL = 2;
    private static final int MODE_UPDATE_AVATAR = 3;
    private static final int MODE_UPDATE_RECENT_NETWORK = 4;
    private static final int MODE_CLEAR_RECENT_NETWORK = 5;
    private static final int MODE_UPDATE_SAP_STATE = 6;
    private static final int MODE_UPDATE_CID_STATE = 7;
    private static final int MODE_UPDATE_REMINDER_DEFAULT_TIME = 8;
    private static final int MODE_CLEAR_FAVORITE = 9;
    private static final int MODE_UPDATE_FAVORITE = 10;
    private static final int MODE_UPDATE_FAVORITE_LIST = 11;
    private static final int MODE_UPDATE_VIEWED_WHATS_NEW = 12;
    private static final int MODE_CLEAR_WHATS_NEW_PROMOS = 13;

    @Keep
    private int mMode;
    /**
     * Stored with mCallSign when a channel is put at the front of the recently viewed list.
     */
    @Keep
    private int mChannelNumber;
    @Keep
    private String mCallSign;
    @Keep
    private String mNetworkName;
    /**
     * Stored with mNetworkName when a network is put at the front of the recently visited networks
     * list.
     */
    @Keep
    private long mNetworkId;
    @Keep
    private boolean mbAddToFavorites;
    @Keep
    private String mAvatarId;
    @Keep
    private String mSapState;
    @Keep
    private String mCidState;
    @Keep
    private String mReminderTime;
    /**
     * Raw list whose elements are cast to FavoritePojo when the request is built; a null or empty
     * list sends an empty favorites value.
     */
    @Keep
    private List mFavoriteList;
    @Keep
    private String mviewedID;
    @Keep
    private String mreleaseNo;

    /**
     * Private, so tasks can only be made through the static factories, which set the mode together
     * with its inputs.
     */
    @Keep
    private SetSettingsTask(Context context, int mode) {
        super(context, SetSettingsTask.class.getSimpleName());
        mMode = mode;
    }

    /**
     * Returns what createObservable returns for this task; each factory casts the subscriber to
     * ResourceSubscriber, so any other Subscriber type throws ClassCastException.
     */
    @Keep
    public static Subscriber setAvatarId(Context context, String avatarId, Subscriber subscriber) {
        SetSettingsTask task = new SetSettingsTask(context, MODE_UPDATE_AVATAR);
        task.setAvatarId(avatarId);
        return BaseCallable.createObservable(task, true, (ResourceSubscriber) subscriber);
    }

    /**
     * viewedID comes before releaseNO here and in setViewedWhatsNew, but
     * getParamsForUpdateViewedWhatsNew takes the release number first.
     */
    @Keep
    public static Subscriber updateWhatsNewViewedPromos(Context context, String viewedID, String releaseNO, Subscriber subscriber) {
        SetSettingsTask task = new SetSettingsTask(context, MODE_UPDATE_VIEWED_WHATS_NEW);
        task.setViewedWhatsNew(viewedID, releaseNO);
        return BaseCallable.createObservable(task, true, (ResourceSubscriber) subscriber);
    }

    @Keep
    public static Subscriber setSAPState(Context context, String state, Subscriber subscriber) {
        SetSettingsTask task = new SetSettingsTask(context, MODE_UPDATE_SAP_STATE);
        task.setSAPState(state);
        return BaseCallable.createObservable(task, true, (ResourceSubscriber) subscriber);
    }

    @Keep
    public static Subscriber setCIDState(Context context, String state, Subscriber subscriber) {
        SetSettingsTask task = new SetSettingsTask(context, MODE_UPDATE_CID_STATE);
        task.setCIDState(state);
        return BaseCallable.createObservable(task, true, (ResourceSubscriber) subscriber);
    }

    @Keep
    public static Subscriber setReminderTime(Context context, String time, Subscriber subscriber) {
        SetSettingsTask task = new SetSettingsTask(context, MODE_UPDATE_REMINDER_DEFAULT_TIME);
        task.setReminderTime(time);
        return BaseCallable.createObservable(task, true, (ResourceSubscriber) subscriber);
    }


    /**
     * true appends callsign to the locally stored favorites and false removes it; the whole
     * resulting list is what gets sent.
     */
    @Keep
    public static Subscriber updateFavorites(Context context, boolean bAddtoFavorite,
                                             String callsign, Subscriber subscriber) {
        SetSettingsTask task = new SetSettingsTask(context, MODE_UPDATE_FAVORITE);
        task.updateFavorites(bAddtoFavorite, callsign);
        return BaseCallable.createObservable(task, true, (ResourceSubscriber) subscriber);
    }

    /**
     * The server's favorites are replaced by exactly this list, in its order.
     */
    @Keep
    public static Subscriber updateFavoriteList(Context context, List favoriteList, Subscriber subscriber) {
        SetSettingsTask task = new SetSettingsTask(context, MODE_UPDATE_FAVORITE_LIST);
        task.setFavoriteList(favoriteList);
        return BaseCallable.createObservable(task, true, (ResourceSubscriber) subscriber);
    }

    /**
     * Sends an empty favoriteChannels value rather than an empty JSON array.
     */
    @Keep
    public static Subscriber clearFavorites(Context context, Subscriber subscriber) {
        SetSettingsTask task = new SetSettingsTask(context, MODE_CLEAR_FAVORITE);
        return BaseCallable.createObservable(task, true, (ResourceSubscriber) subscriber);
    }

    @Keep
    public static Subscriber clearRecentChannels(Context context, Subscriber subscriber) {
        SetSettingsTask task = new SetSettingsTask(context, MODE_CLEAR_RECENT_CHANNEL);
        return BaseCallable.createObservable(task, true, (ResourceSubscriber) subscriber);
    }

    @Keep
    private void setAvatarId(String avatarId) {
        mAvatarId = avatarId;
    }

    @Keep
    private void setViewedWhatsNew(String viewedId,String releaseNo) {
        this.mviewedID = viewedId;
        this.mreleaseNo = releaseNo;
    }

    @Keep
    private void setSAPState(String state) {
        mSapState = state;
    }

    @Keep
    private void setCIDState(String state) {
        mCidState = state;
    }

    @Keep
    private void setReminderTime(String time) {
        mReminderTime = time;
    }

    @Keep
    private void updateFavorites(boolean bAddToFavorites, String callsign) {
        mbAddToFavorites = bAddToFavorites;
        mCallSign = callsign;
    }

    @Keep
    private void setFavoriteList(List favoriteList) {
        mFavoriteList = favoriteList;
    }

    @Keep
    @Override
    @SneakyThrows
    protected Object process(Context context) {
        LCrashlyticsManager.logEvent(TAG, "SetSettingsTask Started");
        Utils.retrieveDeviceIdAndAccessToken(context);
        // "%s%s" inserts no separator, so the configured settings path is joined directly to the
        // user name.
        final String url = String.format("%s%s",
                addHost(context.getString(R.string.settings_url)),
                Utils.getUserName()
        );

        // Raw map whose values are all strings: either a plain setting or a JSON string built with
        // Gson. The clear modes send an empty string.
        Map fields = null;
        switch (mMode) {
            case MODE_UPDATE_RECENT_CHANNEL: {
                fields = getParamsForUpdateRecentChannels();
                break;
            }
            case MODE_UPDATE_VIEWED_WHATS_NEW: {
                fields = new HashMap();
                // Release and viewed ids are nested as one JSON object string under whatsnew, with
                // the keys release and viewedids.
                fields.put("whatsnew", new Gson().toJson(getParamsForUpdateViewedWhatsNew(mreleaseNo,mviewedID)));
                break;
            }

            case MODE_UPDATE_AVATAR: {
                fields = new HashMap();
                fields.put("avatar", mAvatarId);
                break;
            }

            case MODE_UPDATE_RECENT_NETWORK: {
                fields = getParamsForUpdateRecentNetworks();
                break;
            }

            case MODE_UPDATE_SAP_STATE: {
                fields = new HashMap();
                fields.put("SAP", mSapState);
                break;
            }

            case MODE_UPDATE_CID_STATE: {
                fields = new HashMap();
                fields.put("CID", mCidState);
                break;
            }

            case MODE_UPDATE_REMINDER_DEFAULT_TIME: {
                fields = new HashMap();
                fields.put("reminderpreference", mReminderTime);
                break;
            }
            case MODE_CLEAR_RECENT_CHANNEL: {
                fields = new HashMap();
                fields.put("recentlyViewed", "");
                break;
            }
            case MODE_CLEAR_RECENT_NETWORK: {
                fields = new HashMap();
                fields.put("RecentlyVisitedNetworks", "");
                break;
            }
            case MODE_UPDATE_FAVORITE: {
                fields = getParamsForFavoriteAddRemove(context, mbAddToFavorites, mCallSign);
                break;
            }
            case MODE_UPDATE_FAVORITE_LIST: {
                fields = getParamsForFavoritesUpdate(context, mFavoriteList);
                break;
            }
            case MODE_CLEAR_FAVORITE: {
                fields = new HashMap();
                fields.put("favoriteChannels", "");
                break;
            }
            case MODE_CLEAR_WHATS_NEW_PROMOS: {
                fields = new HashMap();
                fields.put("whatsnew", "");
                break;
            }
            default:
                // A mode value with no case fails the task with a ServerException that carries no
                // error body, and no request is sent.
                throw new ServerException(null);
        }
        // execute runs the request synchronously on the thread running process.
        Response response = getHttpService().setUserSettings(url, fields).execute();

        // A non-success reply is parsed into LRqError and thrown. @SneakyThrows lets the checked
        // exceptions here escape without a throws clause.
        if (!response.isSuccessful()) {
            LRqError error = parseError(response);
            throw new ServerException(error);
        }

        // Whatever mode was sent, the server's full settings reply overwrites every local copy
        // below, so local state follows the reply rather than the request.
        LRqSettings settings = (LRqSettings) response.body();
        updateFavoriteChannels(context, settings.getFavoriteChannels());
        updateRecentChannels(settings.getRecentlyViewed());
        updateRecentNetworks(settings.getRecentlyVisitedNetworks());
        updateWhatsNew(settings.getWhatsNew());
        CacheHelper cacheHelper = new CacheHelper();
        cacheHelper.saveString("SelectedAvatar", settings.getAvatar());
        cacheHelper.saveString("sapSetting", settings.getSAP());
        cacheHelper.saveString("callerIdSetting", settings.getCID());
        cacheHelper.saveString("firstname", settings.getFirstName());
        // The last name is stored inside parentheses, e.g. Doe becomes (Doe); a null last name
        // becomes the text (null).
        cacheHelper.saveString("lastname", "(" + settings.getLastName() + ")");
        ReminderStub.setAlertPreferenceValue(context, settings.getReminderpreference());
        Utils.retrieveRecPrefEpisodeOptionValues(settings.getRecPrefEpisodeOptionsValues());
        Utils.retrieveRecPrefSeriesOptionValues(settings.getRecPrefSeriesOptionsValues());
        return EmptyObject.INSTANCE;
    }

    /**
     * Moves mCallSign to the front of the stored recently viewed list and serializes that list.
     * Example: stored [ABC, XYZ, DEF] with mCallSign xyz removes XYZ by case-insensitive match and
     * gives [xyz, ABC, DEF]. An empty mCallSign serializes the stored list unchanged. The remove
     * and add calls act on the list LibraryStub returns.
     */
    @Keep
    private Map getParamsForUpdateRecentChannels() {
        List<LRecentChannel> recentChannelList;
        recentChannelList = LibraryStub.getRecentChannels();

        for (LRecentChannel recentChannel : recentChannelList) {
            if (recentChannel != null && recentChannel.getCallSign().equalsIgnoreCase(mCallSign)) {
                // Removing during the for-each works only because the loop breaks at once;
                // iterating on after a removal can throw ConcurrentModificationException.
                recentChannelList.remove(recentChannel);
                break;
            }
        }
        if (!TextUtils.isEmpty(mCallSign)) {
            recentChannelList.add(0, new LRecentChannel(mCallSign, mChannelNumber));
        }
        Map fields = new HashMap();
        // Only the first MAXIMUM_RAIL_ITEMS entries are sent, so entries past that point at the
        // tail are dropped and the newly added head always survives.
        if (recentChannelList.size() > LaBoxConstants.MAXIMUM_RAIL_ITEMS)
            fields.put("recentlyViewed", new Gson().toJson(recentChannelList.subList(0, LaBoxConstants.MAXIMUM_RAIL_ITEMS)));
        else
            fields.put("recentlyViewed", new Gson().toJson(recentChannelList));
        return fields;
    }

    /**
     * Uses the same move-to-front and truncation as for channels, but matches on network name,
     * case-insensitively, and stores mNetworkId with the name.
     */
    @Keep
    private Map getParamsForUpdateRecentNetworks() {
        List<LRecentNetwork> recentNetworkList;
        recentNetworkList = LibraryStub.getRecentNetworks();

        for (LRecentNetwork recentNetwork : recentNetworkList) {
            if (recentNetwork != null && recentNetwork.getName().equalsIgnoreCase(mNetworkName)) {
                recentNetworkList.remove(recentNetwork);
                break;
            }
        }
        if (!TextUtils.isEmpty(mNetworkName)) {
            recentNetworkList.add(0, new LRecentNetwork(mNetworkId, mNetworkName));
        }
        Map fields = new HashMap();
        if (recentNetworkList.size() > LaBoxConstants.MAXIMUM_RAIL_ITEMS)
            fields.put("RecentlyVisitedNetworks", new Gson().toJson(recentNetworkList.subList(0, LaBoxConstants.MAXIMUM_RAIL_ITEMS)));
        else
            fields.put("RecentlyVisitedNetworks", new Gson().toJson(recentNetworkList));
        return fields;
    }

    @Keep
    private Map getParamsForUpdateViewedWhatsNew(String releaseNo,String viewedids) {
        Map fields = new HashMap();
        fields.put("release",releaseNo);
        fields.put("viewedids",viewedids);
        return fields;
    }


    /**
     * Starts from the favorites held by LaboxDataHandler and sends the whole edited list as
     * [{"callsign":...},...]. Adding does not check for an existing entry, so a repeated add lists
     * the call sign twice. Removing drops only the first equal entry, does nothing when the call
     * sign is absent, and matches case-sensitively.
     */
    @Keep
    private Map getParamsForFavoriteAddRemove(Context context, boolean bAddToFavorites,
                                              String callsign) {
        List<String> favChannelsList;
        favChannelsList = LaboxDataHandler.get(context).fetchFavorites();
        if (bAddToFavorites)
            favChannelsList.add(callsign);
        else
            favChannelsList.remove(callsign);

        JsonArray favoriteChannelArray = new JsonArray();
        for (String favChannel : favChannelsList) {
            JsonObject favObject = new JsonObject();
            favObject.addProperty("callsign", favChannel);
            favoriteChannelArray.add(favObject);
        }
        Map fields = new HashMap();
        fields.put("favoriteChannels", new Gson().toJson(favoriteChannelArray));
        return fields;
    }

    /**
     * Builds one {"callsign":...} object per FavoritePojo, in list order. An element of any other
     * type fails the cast with ClassCastException.
     */
    @Keep
    private Map getParamsForFavoritesUpdate(Context context, List favoriteList) {
        Map<String, String> fields = new HashMap<>();
        if (favoriteList == null || favoriteList.size() == 0) {
            fields.put("favoriteChannels", "");
            return fields;
        }
        JsonArray favoriteChannelArray = new JsonArray();
        for (FavoritePojo favorite : (List<FavoritePojo>) favoriteList) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("callsign", favorite.getCallSign());
            favoriteChannelArray.add(jsonObject);
        }
        fields.put("favoriteChannels", new Gson().toJson(favoriteChannelArray));
        return fields;
    }

    /**
     * favChannels must not be null, because replace runs before the try. If parsing fails, the
     * empty list stays, and the stored favorites are replaced with nothing.
     */
    @Keep
    private void updateFavoriteChannels(Context context, String favChannels) {
        // Drop the trailing comma the server may leave before the closing bracket
        favChannels = favChannels.replace("},]", "}]");
        List<LRqFavoriteChannel> favoriteChannelList = new ArrayList();
        try {
            Type favoriteChannelListType = new TypeToken<List<LRqFavoriteChannel>>() {
            }.getType();
            favoriteChannelList = new Gson().fromJson(favChannels, favoriteChannelListType);
        } catch (Exception e) {
            e.getMessage();
        }
        LaboxDataHandler.get(context).updateFavoriteChannels(favoriteChannelList);
    }

    @Keep
    private void updateRecentChannels(String recentChannelsJson) {
        // Repairs the trailing comma the same way as for favorites, e.g. [{...},] becomes [{...}].
        // A null string throws here, before the try.
        recentChannelsJson = recentChannelsJson.replace("},]", "}]");
        List<LRecentChannel> recentChannels = null;
        try {
            Type recentChannelsType = new TypeToken<List<LRecentChannel>>() {
            }.getType();
            recentChannels = new Gson().fromJson(recentChannelsJson, recentChannelsType);
            // A list longer than MAXIMUM_RAIL_ITEMS is cut to its first MAXIMUM_RAIL_ITEMS
            // entries.
            if (recentChannels.size() > LaBoxConstants.MAXIMUM_RAIL_ITEMS)
                recentChannels = recentChannels.subList(0, LaBoxConstants.MAXIMUM_RAIL_ITEMS);
        } catch (Exception e) {
            // A failure, including a null parse result reaching size(), leaves recentChannels
            // null, and that null is passed on to setRecentChannels.
            e.getMessage();
        }
        LibraryStub.setRecentChannels(true, recentChannels);
    }

    @Keep
    private void updateRecentNetworks(String recentNetworksJson) {
        recentNetworksJson = recentNetworksJson.replace("},]", "}]");
        List<LRecentNetwork> recentNetworks = null;
        try {
            Type recentNetworksType = new TypeToken<List<LRecentNetwork>>() {
            }.getType();
            recentNetworks = new Gson().fromJson(recentNetworksJson, recentNetworksType);
            // Unlike the channel version, a null parse result is checked here, so it reaches
            // setRecentNetworks as null without passing through the catch.
            if (recentNetworks != null && recentNetworks.size() > LaBoxConstants.MAXIMUM_RAIL_ITEMS)
                recentNetworks = recentNetworks.subList(0, LaBoxConstants.MAXIMUM_RAIL_ITEMS);
        } catch (Exception e) {
            e.getMessage();
        }
        LibraryStub.setRecentNetworks(true, recentNetworks);
    }


    @Keep
    private void updateWhatsNew(String whatsNew) {
        LRqWhatsNew whatsNewObject = null;

        Gson gson = new Gson();
        // Empty or null text resets the promo to an empty release and empty viewed ids; otherwise
        // both values come from the parsed object.
        if (!TextUtils.isEmpty(whatsNew)) {
           whatsNewObject = gson.fromJson(whatsNew, LRqWhatsNew.class);
            LibraryStub.setWhatsNewSettingsPromo(whatsNewObject.getRelease(),whatsNewObject.getViewedids());
        }
        else
            LibraryStub.setWhatsNewSettingsPromo("","");

    }


    @Keep
    @Override
    protected void onFailure(Context context, Exception e) {

    }
}
