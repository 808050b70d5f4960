/*
 * Cancels a DVR series by its series id and, on success, empties the cached series list that
 * GetSeriesDetailsTask fills. startTask builds the task with the id plus the series and episode
 * names, then passes it with the requester to BaseCallable.createObservable, which runs process
 * and, on failure, onFailure. The cache changes only after a successful response; a failed cancel
 * throws ServerException and leaves the cached list as it was.
 */
package com.dalrera.labox.recordings.task;

import android.content.Context;

import androidx.annotation.Keep;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.data.localdata.CacheHelper;
import com.dalrera.labox.fullinfo.model.CancelSeriesResponseEntity;
import com.dalrera.labox.global.LaBoxConstants;
import com.dalrera.labox.http.base.BaseCallable;
import com.dalrera.labox.http.base.BaseDVRCallable;
import com.dalrera.labox.http.base.ServerException;
import com.dalrera.labox.http.pojo.LRqError;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;

import io.reactivex.subscribers.ResourceSubscriber;

import lombok.SneakyThrows;

import org.reactivestreams.Subscriber;

import retrofit2.Response;

/**
 * @Keep This annotation will tell the build tool not to obfuscate the Method, Variable, Class, Enum,
 * Interface, Field name.
 */
@Keep
public class LinearCancelSeriesUsingSeriesIdTask extends BaseDVRCallable<CancelSeriesResponseEntity> {
    @Keep
    public static final String TAG = "LinearCancelSeriesUsingSeriesIdTask";
    /**
     * Set once in the constructor and used only as the final URL segment.
     */
    @Keep
    private String mSeriesId;

    /**
     * seriesName and episodeTitle go to the base class, which puts them into its error messages.
     */
    @Keep
    private LinearCancelSeriesUsingSeriesIdTask(Context context, String seriesId, String seriesName, String episodeTitle) {
        super(context, TAG, seriesName, episodeTitle);
        mSeriesId = seriesId;
    }

    @Keep
    public static Subscriber startTask(Context context, String seriesId, String seriesName, String episodeTitle, Subscriber requester) {
        // requester must be a ResourceSubscriber, or the cast throws ClassCastException.
        return BaseCallable.createObservable(new LinearCancelSeriesUsingSeriesIdTask(context, seriesId, seriesName, episodeTitle), true, (ResourceSubscriber) requester);
    }

    @SneakyThrows
    @Override
    @Keep
    protected CancelSeriesResponseEntity process(Context context) {
        LCrashlyticsManager.logEvent(TAG, "Linear cancel series using seriesId task started");
        Utils.retrieveDeviceIdAndAccessToken(context);
        // For id 42 and host H the URL is H/(CIDX)/series/42; a null id is formatted as the text
        // null.
        String url = String.format("%s/%s/%s/%s",
                addHost(context.getString(R.string.dvr_url)),
                "(CIDX)",
                "series",
                mSeriesId);
        // This runs synchronously. An IOException from execute() leaves through @SneakyThrows and
        // skips the cache step below.
        Response<CancelSeriesResponseEntity> response = getHttpService().onLinearCancelSeriesUsingSeriesId(url, Utils.getAdditionalHeaderForDVR()).execute();

        if (!response.isSuccessful()) {
            LRqError error = parseError(response);
            throw new ServerException(error);
        } else {
            // clear the series list on delete success
            CacheHelper cacheHelper = new CacheHelper();
            // Writing an empty string drops the JSON list stored by GetSeriesDetailsTask, which
            // would still hold the cancelled series.
            cacheHelper.saveString(LaBoxConstants.SERIES_LIST_CACHE_KEY, "");
            return response.body();
        }
    }

    @Override
    @Keep
    protected void onFailure(Context context, Exception e) {
        if (e == null) {
            return;
        }
        if (e instanceof ServerException) {
            logServerErrorToOmniture((ServerException) e, "DVR");
        }
    }
}
