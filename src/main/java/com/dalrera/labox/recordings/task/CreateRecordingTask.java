/*
 * Sends a create-recording request to the DVR service and reports only success or failure to the
 * caller. startTask wraps a new instance in the observable returned by
 * BaseCallable.createObservable, and process then runs the HTTP call synchronously. A 2xx reply
 * becomes the shared EmptyObject and any other reply becomes a ServerException built from the
 * parsed error body. onFailure passes only ServerException errors to logServerErrorToOmniture
 * under the "DVR" category.
 */
package com.dalrera.labox.recordings.task;

import android.content.Context;

import androidx.annotation.Keep;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.fullinfo.model.CreateRecordingRequestEntity;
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
public class CreateRecordingTask extends BaseDVRCallable<Object> {
    @Keep
    private static final String TAG = CreateRecordingTask.class.getSimpleName();

    /**
     * Request payload handed unchanged to getCreateRecordingResponse; it is set once in the
     * constructor and never replaced.
     */
    @Keep
    private CreateRecordingRequestEntity mRecordingRequestObj;

    @Keep
    protected CreateRecordingTask(Context context, CreateRecordingRequestEntity recordingRequestObj, String seriesName, String episodeTitle) {
        super(context, CreateRecordingTask.class.getSimpleName(), seriesName, episodeTitle);
        mRecordingRequestObj = recordingRequestObj;
    }

    /**
     * The subscriber must be a ResourceSubscriber, otherwise the cast throws ClassCastException
     * before any request is built.
     */
    @Keep
    public static Subscriber startTask(Context context, CreateRecordingRequestEntity recordingRequestObj, String seriesName, String episodeTitle, Subscriber subscriber) {
        return BaseCallable.createObservable(new CreateRecordingTask(context, recordingRequestObj, seriesName, episodeTitle), true, (ResourceSubscriber) subscriber);
    }

    @Keep
    @Override
    protected Object process(Context context) throws Exception {
        LCrashlyticsManager.logEvent(TAG, "dvr delete recordings data task started");
        // Runs before the URL and the DVR headers are built, so getAdditionalHeaderForDVR is read
        // only after this retrieval has run.
        Utils.retrieveDeviceIdAndAccessToken(context);

        // With a host part H from addHost, the URL becomes H/(CIDX)/recording; the middle segment
        // is a fixed literal and no id is appended.
        String url = String.format("%s/%s/%s", addHost(context.getString(R.string.dvr_url)), "(CIDX)", "recording");

        Call<?> call = getHttpService().getCreateRecordingResponse(url, Utils.getAdditionalHeaderForDVR(), mRecordingRequestObj);
        // execute blocks the calling thread; a network failure throws IOException out of process
        // instead of a ServerException.
        Response<?> recordingResponse = call.execute();
        if (recordingResponse.isSuccessful()) {
            // The response body is never read, so success is signalled only by the EmptyObject
            // singleton.
            return BaseCallable.EmptyObject.INSTANCE;
        } else {
            LRqError error = parseError(recordingResponse);
            throw new ServerException(error);
        }
    }

    @Keep
    @Override
    protected void onFailure(Context context, Exception error) {
        // A null error is ignored, and non-server exceptions such as an IOException from execute
        // are not logged.
        if (error == null)
            return;

        if (error instanceof ServerException) {
            logServerErrorToOmniture((ServerException) error, "DVR");
        }
    }
}
