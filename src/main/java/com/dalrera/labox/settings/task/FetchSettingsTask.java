/*
 * Pulls the user's stored settings with one synchronous request and spreads them into local
 * stores. Favorite channels go into the database through LaboxDataHandler, and recent channels,
 * recent networks and the what's new promo go through LibraryStub. Profile strings go through
 * CacheHelper, and alert and recording preferences go through ReminderStub and Utils. process
 * marks both recent fetches in progress before the request, then throws ServerException on a
 * non-success status. The private update helpers share one pattern: patch a trailing comma in the
 * JSON, parse it with Gson, log and continue on a parse error, then store.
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
import com.dalrera.labox.settings.task.pojo.LRqFavoriteChannel;
import com.dalrera.labox.settings.task.pojo.LRqSettings;
import com.dalrera.labox.settings.task.pojo.LRqWhatsNew;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.subscribers.ResourceSubscriber;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;

import org.reactivestreams.Subscriber;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Fetches the user's settings from the server.
 * On success it updates the favorite channels, the recently viewed channels and networks,
 * the what's new promo, the cached profile values and the alert and recording preferences.
 * On failure the recent channels and recent networks are cleared.
 */
@Keep
public class FetchSettingsTask extends BaseCallable<Object> {

    @Keep
    public static Subscriber start(Context context, Subscriber subscriber) {
        // The subscriber is cast to ResourceSubscriber, so any other Subscriber implementation
        // fails here with ClassCastException.
        return createObservable(new FetchSettingsTask(context), true,(ResourceSubscriber) subscriber);
    }

    @Keep
    private FetchSettingsTask(Context context) {
        super(context, FetchSettingsTask.class.getSimpleName());
    }

    @Override
    @Keep
    @SneakyThrows
    protected Object process(Context context) {
        LCrashlyticsManager.logEvent(TAG, "FetchSettingsTask Started");

        Utils.retrieveDeviceIdAndAccessToken(context);
        // Both flags are set before the request. onFailure later replaces both recent lists with
        // empty ones, passing false; a response without them replaces them with empty ones, passing
        // true.
        LibraryStub.setIsFetchingRecentChannelsInProgress();
        LibraryStub.setIsFetchingRecentNetworksInProgress();

        String endPoint = String.format("%s%s",
                addHost(context.getString(R.string.settings_url)), Utils.getUserName());
        Call<LRqSettings> call = getHttpService().getSettingData(endPoint);

        Response<LRqSettings> response = call.execute();

        // A non-success status is turned into LRqError by parseError and thrown, so none of the
        // stores below are touched and the in-progress flags stay as just set.
        if (!response.isSuccessful()) {
            final LRqError error = parseError(response);
            throw new ServerException(error);
        }

        LRqSettings settings = response.body();

        // Each of these blocks runs only for a non-empty value. An empty or missing field leaves
        // the stored data unchanged rather than clearing it, except the recent channels and
        // networks, which are then stored as empty.
        if (settings.getFavoriteChannels() != null &&
                !settings.getFavoriteChannels().isEmpty()) {
            updateFavoriteChannels(context, settings.getFavoriteChannels());
        }

        if (settings.getRecentlyViewed() != null &&
                !settings.getRecentlyViewed().isEmpty()) {
            updateRecentChannels(settings.getRecentlyViewed());
        } else {
            LibraryStub.setRecentChannels(true, new ArrayList<LRecentChannel>());
        }

        if (settings.getRecentlyVisitedNetworks() != null &&
                !settings.getRecentlyVisitedNetworks().isEmpty()) {
            updateRecentNetworks(settings.getRecentlyVisitedNetworks());
        } else {
            LibraryStub.setRecentNetworks(true, new ArrayList<LRecentNetwork>());
        }

        if (settings.getWhatsNew() != null &&
                !settings.getWhatsNew().isEmpty()) {
            // The raw string is passed on, and updateWhatsNew parses it as a single LRqWhatsNew
            // object, not a list.
            updateWhatsNew(settings.getWhatsNew());
        }

        final CacheHelper cacheHelper = new CacheHelper();
        // Unlike the blocks above, these profile values are saved with no null or empty check,
        // each under its fixed key.
        cacheHelper.saveString("SelectedAvatar",settings.getAvatar());
        cacheHelper.saveString("sapSetting",settings.getSAP());
        cacheHelper.saveString("callerIdSetting",settings.getCID());
        cacheHelper.saveString("firstname",settings.getFirstName());
        // The last name is stored wrapped in parentheses: a value X becomes (X), and a missing one
        // becomes the text (null) through string concatenation.
        String last_name = "(" + settings.getLastName() + ")";
        cacheHelper.saveString("lastname", last_name);

        // Only the alert preference needs the context. The two recording preference values are
        // handed to Utils as received, after the cache writes.
        ReminderStub.setAlertPreferenceValue(context, settings.getReminderpreference());
        Utils.retrieveRecPrefEpisodeOptionValues(settings.getRecPrefEpisodeOptionsValues());
        Utils.retrieveRecPrefSeriesOptionValues(settings.getRecPrefSeriesOptionsValues());

        // A shared marker is returned because the task's outcome lives in the stores above, not in
        // a result value.
        return EmptyObject.INSTANCE;
    }

    @Override
    @Keep
    protected void onFailure(Context context, Exception e) {
        List<LRecentChannel> emptyLRecentChannel = new ArrayList<>();
        LibraryStub.setRecentChannels(false, emptyLRecentChannel);
        List<LRecentNetwork> emptyRecentNetwork = new ArrayList<>();
        LibraryStub.setRecentNetworks(false, emptyRecentNetwork);
    }

    @Keep
    private void updateFavoriteChannels(Context context, String favoriteChannelsJson) {
        // Only the exact sequence },] is rewritten, so [{...},] becomes [{...}]. A comma followed
        // by whitespace, or one after a value that is not an object, is left alone.
        String updatedJsonString = favoriteChannelsJson.replace("},]", "}]");
        List<LRqFavoriteChannel> favoriteChannelList = new ArrayList<>();

        // the server's list may end with a trailing comma, which is removed above

        try {
            Type favoriteChannelListType = new TypeToken<List<LRqFavoriteChannel>>(){}.getType();
            // On a parse error the list stays the empty one created above, so the database update
            // below still runs, with no entries.
            favoriteChannelList = new Gson().fromJson(updatedJsonString, favoriteChannelListType);
        } catch (Exception e) {
            LCrashlyticsManager.logException(e);
        }

        LaboxDataHandler.get(context).updateFavoriteChannels(favoriteChannelList);
    }

    @Keep
    private void updateRecentChannels(String recentChannelsJson) {
        String updatedJsonString = recentChannelsJson.replace("},]", "}]");
        // This starts as null, unlike the favorites list, so if parsing throws, null is what
        // reaches setRecentChannels.
        List<LRecentChannel> recentChannelList = null;

        try {
            Type recentChannelListType = new TypeToken<List<LRecentChannel>>(){}.getType();
            recentChannelList = new Gson().fromJson(updatedJsonString, recentChannelListType);
            if (recentChannelList.size() > LaBoxConstants.MAXIMUM_RAIL_ITEMS) {
                // subList returns a view of the first MAXIMUM_RAIL_ITEMS entries backed by the
                // parsed list, not a copy.
                recentChannelList = recentChannelList.subList(0, LaBoxConstants.MAXIMUM_RAIL_ITEMS);
            }
        } catch (Exception e) {
            LCrashlyticsManager.logException(e);
        }

        LibraryStub.setRecentChannels(true, recentChannelList);
    }

    @Keep
    private void updateRecentNetworks(String recentNetworksJson) {
        String updatedJsonString = recentNetworksJson.replace("},]", "}]");
        List<LRecentNetwork> recentNetworkList = null;

        try {
            Type recentNetworkListType = new TypeToken<List<LRecentNetwork>>(){}.getType();
            recentNetworkList = new Gson().fromJson(updatedJsonString, recentNetworkListType);
            // A null parse result is checked here before size(), so a JSON null reaches
            // setRecentNetworks as null without an exception.
            if (recentNetworkList != null && recentNetworkList.size() > LaBoxConstants.MAXIMUM_RAIL_ITEMS) {
                recentNetworkList = recentNetworkList.subList(0, LaBoxConstants.MAXIMUM_RAIL_ITEMS);
            }
        } catch (Exception e) {
            LCrashlyticsManager.logException(e);
        }

        LibraryStub.setRecentNetworks(true, recentNetworkList);
    }

    @Keep
    private void updateWhatsNew(String lRqWhatsNew) {
        Gson gson = new Gson();
        // An empty string clears the promo by storing an empty release and empty viewed ids.
        // Otherwise the JSON is read as one object whose release and viewed ids are stored.
        if (!TextUtils.isEmpty(lRqWhatsNew)) {
            LRqWhatsNew whatsNew = gson.fromJson(lRqWhatsNew, LRqWhatsNew.class);
            LibraryStub.setWhatsNewSettingsPromo(whatsNew.getRelease(), whatsNew.getViewedids());
        } else {
            LibraryStub.setWhatsNewSettingsPromo("", "");
        }
    }
}
