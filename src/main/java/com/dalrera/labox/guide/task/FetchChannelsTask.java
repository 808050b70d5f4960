/*
 * Downloads the channel lineup, the authorized-channel list and, on some devices, a channel logo
 * archive, then stores them locally. start builds a task and hands it to
 * BaseCallable.createObservable. process then runs the three fetch steps in a fixed order. An
 * exception from any step stops the steps after it. Request and server errors are rethrown as the
 * original exception object, so the subscriber sees the real IOException or ServerException rather
 * than a wrapper.
 */
package com.dalrera.labox.guide.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.dalrera.labox.LaBoxApplication;
import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.stubs.AccountStub;
import com.dalrera.labox.data.db.LaboxDataHandler;
import com.dalrera.labox.data.localdata.CacheHelper;
import com.dalrera.labox.global.LaBoxConstants;
import com.dalrera.labox.guide.task.pojo.LRqGuideChannel;
import com.dalrera.labox.http.base.BaseCallable;
import com.dalrera.labox.http.base.ServerException;
import com.dalrera.labox.http.pojo.LRqError;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;
import com.google.gson.Gson;

import io.reactivex.subscribers.ResourceSubscriber;

import java.io.IOException;
import java.util.List;

import org.reactivestreams.Subscriber;

import retrofit2.Response;

@Keep
public class FetchChannelsTask extends BaseCallable<Object> {

    @Keep()
    public static Subscriber start(Context context) {
        // Variant without a subscriber; it passes false and null where the other overload passes
        // true and the callback.
        return BaseCallable.createObservable(new FetchChannelsTask(context), false, null);
    }

    @Keep()
    public static Subscriber start(Context context, Subscriber callback) {
        return BaseCallable.createObservable(new FetchChannelsTask(context), true, (ResourceSubscriber) callback);
    }

    @Keep()
    private FetchChannelsTask(Context context) {
        super(context, FetchChannelsTask.class.getSimpleName());
    }

    @Keep()
    @Override
    protected Object process(Context context) {
        LCrashlyticsManager.logEvent(TAG, "FetchChannelsTask Started");

        // Runs before any of the requests below.
        Utils.retrieveDeviceIdAndAccessToken(context);

        fetchChannels(context);
        fetchAuthorizedChannels(context);
        fetchChannelLogo(context);

        return EmptyObject.INSTANCE;
    }

    @Keep()
    @Override
    protected void onFailure(Context context, Exception e) {
        // Overwrites the cached authorized-channel JSON that fetchAuthorizedChannels writes under
        // the same key, so after a failure the cache holds an empty string rather than the
        // previous list.
        new CacheHelper().saveString("authorizedChannel", "");
    }

    @Keep()
    private void fetchChannels(Context context) {
        String lineUpId = AccountStub.getLineUpId(context);
        // Add line up parameter
        String url = String.format("%s/%s/list", addHost(context.getString(R.string.channel_url)), lineUpId);
        Response<List<LRqGuideChannel>> response = null;
        try {
            response = getHttpService().getChannelLineUp(url).execute();
        } catch (IOException e) {
            // IOException is checked; sneakyThrow rethrows it unchanged, and the leading throw
            // lets the compiler see that the method ends here.
            throw sneakyThrow(e);
        }
        if (!response.isSuccessful()) {
            LRqError error = parseError(response);
            // A non-2xx reply becomes a ServerException that carries the parsed error body.
            throw sneakyThrow(new ServerException(error));
        }
        List<LRqGuideChannel> channels = response.body();
        channels.size();

        // insertChannelLineup skips the database when the list is null or empty.
        insertChannelLineup(context, channels);
    }


    @Keep()
    private void fetchAuthorizedChannels(Context context) {
        
        String url = addHost(context.getString(R.string.authorized_channels_url));
        Response response = null;
        try {
            response = getHttpService().getAuthorizedChannels(url).execute();
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
        if (!response.isSuccessful()) {
            LRqError error = parseError(response);
            throw sneakyThrow(new ServerException(error));
        }
        List authorizedChannels = (List) response.body();
        authorizedChannels.size();
        // The same list goes both to the database and, serialized by Gson, to the cache under
        // "authorizedChannel", the key that onFailure resets.
        LaboxDataHandler.get(context).updateAuthorizedChannels(authorizedChannels);
        Gson gson = new Gson();
        CacheHelper helper = new CacheHelper();
        helper.saveString("authorizedChannel", gson.toJson(authorizedChannels));
    }

    @Keep()
    private void insertChannelLineup(Context context, List<LRqGuideChannel> channelList) {
        if ((channelList == null) || (channelList.size() == 0)) {
            return;
        }
        LaboxDataHandler.get(context).insertAllChannels(channelList);
    }

    @Keep()
    private void fetchChannelLogo(Context context)
    {
        // Unless Utils.isLargeScreen or Utils.isKindle is set, the method returns before building
        // any request.
        if (!(Utils.isLargeScreen || Utils.isKindle)){
            //For Tablet fetches ChannelLogo
            return;
        }
        String channelLogoURL = Utils.formChannelLogoApi(context, LaBoxConstants.CHANNELLOGO_LIGHT_BGND, LaBoxConstants.FILEFORMAT);
        SharedPreferences sharedPreferences = context.getSharedPreferences("LogoTimeStamp", Context.MODE_PRIVATE);
        String lastModifiedDateTime = "20160131T000000Z";
        // Uses the stored "time_stamp" from the "LogoTimeStamp" preferences when it is non-empty;
        // otherwise the fixed default above is sent.
        if (sharedPreferences != null && !TextUtils.isEmpty(sharedPreferences.getString("time_stamp", "")))
            lastModifiedDateTime = sharedPreferences.getString("time_stamp", "");

        // The parameter is joined with "&", so the URL from formChannelLogoApi is expected to
        // already carry a query string.
        channelLogoURL = channelLogoURL + "&timestamp=" + lastModifiedDateTime;
        Utils.fetchChannelLogosZipFromURI(LaBoxApplication.getContext(), channelLogoURL);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so callers need no throws clause;
        // the cast is unchecked and erased, so the original exception object is thrown unchanged.
        throw (T) thrown;
    }
}
