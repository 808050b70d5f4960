/*
 * Fetches the DVR series list, saves its paged list as JSON in CacheHelper under
 * SERIES_LIST_CACHE_KEY, and returns the full response to the subscriber. startTask wraps a new
 * task and passes it, with the subscriber, to BaseCallable.createObservable, whose base class
 * calls process and, on failure, onFailure. The cache key is shared with
 * LinearCancelSeriesUsingSeriesIdTask, which overwrites it with an empty string after a successful
 * cancel.
 */
package com.dalrera.labox.recordings.task;

import android.content.Context;

import androidx.annotation.Keep;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.data.localdata.CacheHelper;
import com.dalrera.labox.data.network.HttpHandler;
import com.dalrera.labox.global.LaBoxConstants;
import com.dalrera.labox.http.base.BaseCallable;
import com.dalrera.labox.http.base.BaseDVRCallable;
import com.dalrera.labox.http.base.ServerException;
import com.dalrera.labox.http.pojo.LRqError;
import com.dalrera.labox.recordings.model.seriesList.SeriesPageResponse;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;
import com.google.gson.Gson;

import io.reactivex.subscribers.ResourceSubscriber;

import lombok.SneakyThrows;

import org.reactivestreams.Subscriber;

import retrofit2.Response;

/**
 * @Keep This annotation will tell the build tool not to obfuscate the Method, Variable, Class, Enum,
 * Interface, Field name.
 */
@Keep
public class GetSeriesDetailsTask extends BaseDVRCallable<SeriesPageResponse> {

    @Keep
    public static final String TAG = "GetSeriesDetailsTask";

    @Keep
    private GetSeriesDetailsTask(Context context) {
        super(context, TAG);
    }

    @Keep
    public static Subscriber startTask(Context context, Subscriber subscriber) {
        // Casting to ResourceSubscriber fails with ClassCastException for any other Subscriber
        // type.
        return BaseCallable.createObservable(new GetSeriesDetailsTask(context), true, (ResourceSubscriber) subscriber);
    }

    @SneakyThrows
    @Override
    @Keep
    protected SeriesPageResponse process(Context context) {
        LCrashlyticsManager.logEvent(TAG, "Get series details task started");
        Utils.retrieveDeviceIdAndAccessToken(context);
        String url = String.format("%s/%s/%s",
                addHost(context.getString(R.string.dvr_url)),
                "(CIDX)",
                "seriesList");
        // The lineup id comes from the LINE_UP_ID constant, not from the context, so every call
        // asks for the same lineup.
        Response<SeriesPageResponse> response = getHttpService().getSeriesDetailsData(url,
                Utils.getAdditionalHeaderForDVR(),
                HttpHandler.getDvrSeriesDetailsLineupId(LaBoxConstants.LINE_UP_ID)).execute();
        if (!response.isSuccessful()) {
            LRqError error = parseError(response);
            throw new ServerException(error);
        } else {
            if (response.body() != null) {
                // Only getSeriesPagedList() is serialized, not the whole response object.
                Gson gson = new Gson();
                //save the result in cache
                CacheHelper cacheHelper = new CacheHelper();
                cacheHelper.saveString(LaBoxConstants.SERIES_LIST_CACHE_KEY, gson.toJson(response.body().getSeriesPagedList()));
            }
            // This is returned even when null, in which case the cache keeps its earlier value.
            return response.body();
        }
    }

    @Override
    @Keep
    protected void onFailure(Context context, Exception e) {
        // Exceptions other than ServerException, such as I/O errors from execute(), are not
        // logged.
        if (e == null) {
            return;
        }
        if (e instanceof ServerException) {
            logServerErrorToOmniture((ServerException) e, "DVR");
        }
    }
}
