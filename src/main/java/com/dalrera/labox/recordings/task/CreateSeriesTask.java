/*
 * Creates a series recording on the DVR service and tells the subscriber only whether it worked.
 * startTask builds the task and hands it to BaseCallable.createObservable. process sends the
 * request body to the series endpoint and blocks until the reply arrives. A 2xx reply returns the
 * EmptyObject singleton, and any other status is turned into a ServerException from the parsed
 * error. onFailure logs server errors under "DVR".
 */
package com.dalrera.labox.recordings.task;

import android.content.Context;

import androidx.annotation.Keep;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.fullinfo.model.CreateSeriesRequestEntity;
import com.dalrera.labox.http.base.BaseCallable;
import com.dalrera.labox.http.base.BaseDVRCallable;
import com.dalrera.labox.http.base.ServerException;
import com.dalrera.labox.http.pojo.LRqError;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;

import io.reactivex.subscribers.ResourceSubscriber;

import org.reactivestreams.Subscriber;

import retrofit2.Call;
import retrofit2.Response;

@Keep
public class CreateSeriesTask extends BaseDVRCallable<Object> {
    @Keep
    private static final String TAG = CreateSeriesTask.class.getSimpleName();

    /**
     * Series request sent as the call payload; assigned only in the constructor.
     */
    @Keep
    private CreateSeriesRequestEntity mSeriesRequestObj;

    @Keep
    protected CreateSeriesTask(Context context, CreateSeriesRequestEntity seriesRequestObj, String seriesName, String episodeTitle) {
        super(context, CreateSeriesTask.class.getSimpleName(), seriesName, episodeTitle);
        mSeriesRequestObj = seriesRequestObj;
    }

    @Keep
    public static Subscriber startTask(Context context, CreateSeriesRequestEntity seriesRequestObj, String seriesName, String episodeTitle, Subscriber subscriber) {
        // Casting the subscriber to ResourceSubscriber throws ClassCastException if the caller
        // passes any other Subscriber type.
        return BaseCallable.createObservable(new CreateSeriesTask(context, seriesRequestObj, seriesName, episodeTitle), true, (ResourceSubscriber) subscriber);
    }

    /**
     * Execute request
     *
     * @return EmptyObject
     * @throws Exception
     * @see EmptyObject
     */
    @Keep
    @Override
    protected Object process(Context context) throws Exception {
        LCrashlyticsManager.logEvent(TAG, "dvr Create series data task started");
        Utils.retrieveDeviceIdAndAccessToken(context);

        // With host part H the URL is H/(CIDX)/series; no series id is added, so the server gets
        // the series details only from the request body.
        String url = String.format("%s/%s/%s", addHost(context.getString(R.string.dvr_url)), "(CIDX)", "series");

        Call<?> call = getHttpService().getCreateSeriesResponse(url, Utils.getAdditionalHeaderForDVR(), mSeriesRequestObj);
        Response<?> recordingResponse = call.execute();
        // isSuccessful covers status codes 200 to 299; a 204 with no body still returns
        // EmptyObject because the body is not read.
        if (recordingResponse.isSuccessful()) {
            return BaseCallable.EmptyObject.INSTANCE;
        } else {
            // Any status outside 200 to 299, for example a 409, goes through parseError and
            // surfaces as a ServerException thrown from process.
            LRqError error = parseError(recordingResponse);
            throw new ServerException(error);
        }
    }

    @Keep
    @Override
    protected void onFailure(Context context, Exception error) {
        // Null errors are skipped, and only ServerException instances are passed to
        // logServerErrorToOmniture, so IOExceptions from execute are not logged.
        if (error == null) {
            return;
        }

        if (error instanceof ServerException) {
            logServerErrorToOmniture((ServerException) error, "DVR");
        }
    }
}
