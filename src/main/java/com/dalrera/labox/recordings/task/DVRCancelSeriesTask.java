/*
 * Cancels a DVR series by sending the same delete call that removes recordings, aimed at the
 * series path with the series id appended. startTask is the only way in, because the constructor
 * is private. process runs the call synchronously and returns the parsed
 * DeleteRecordingResponseEntity on a 2xx reply. Otherwise it throws a ServerException built from
 * the error body. onFailure logs server errors under the "DVR" category and ignores other
 * exceptions.
 */
package com.dalrera.labox.recordings.task;

import android.content.Context;

import androidx.annotation.Keep;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.http.base.BaseCallable;
import com.dalrera.labox.http.base.BaseDVRCallable;
import com.dalrera.labox.http.base.ServerException;
import com.dalrera.labox.http.pojo.LRqError;
import com.dalrera.labox.recordings.model.DeleteRecordingResponseEntity;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;

import io.reactivex.subscribers.ResourceSubscriber;

import org.reactivestreams.Subscriber;

import retrofit2.Call;
import retrofit2.Response;

@Keep
public class DVRCancelSeriesTask extends BaseDVRCallable<DeleteRecordingResponseEntity> {
    @Keep
    private static final String TAG = DVRCancelSeriesTask.class.getSimpleName();

    /**
     * Id placed in the URL; String.format writes a null id as the text null.
     */
    @Keep
    private String mSeriesId;

    /**
     * Private, so instances come only from startTask.
     */
    @Keep
    private DVRCancelSeriesTask(Context context, String seriesId, String seriesName, String episodeTitle) {
        super(context, DVRCancelSeriesTask.class.getSimpleName(), seriesName, episodeTitle);
        mSeriesId = seriesId;
    }

    /**
     * The series id becomes the last path segment.
     */
    @Keep
    public static Subscriber startTask(Context context, String seriesId, String seriesName, String episodeTitle, Subscriber subscriber) {
        return BaseCallable.createObservable(new DVRCancelSeriesTask(context, seriesId, seriesName, episodeTitle), true, (ResourceSubscriber) subscriber);
    }

    /**
     * Execute request
     *
     * @return the delete response body
     * @throws Exception
     */
    @Keep
    @Override
    protected DeleteRecordingResponseEntity process(Context context) throws Exception {
        LCrashlyticsManager.logEvent(TAG, "dvr cancel series data task started");
        Utils.retrieveDeviceIdAndAccessToken(context);

        // For series id S1 and host part H the URL is H/(CIDX)/series/S1; the id is inserted
        // verbatim, with no encoding.
        String url = String.format("%s/%s/%s/%s", addHost(context.getString(R.string.dvr_url)), "(CIDX)", "series", mSeriesId);

        // The HTTP service method is the one the recording-delete task uses; only the URL differs,
        // which is why the response type is DeleteRecordingResponseEntity.
        Call<DeleteRecordingResponseEntity> call = getHttpService().dvrDeleteRecordingsData(url, Utils.getAdditionalHeaderForDVR());
        Response<DeleteRecordingResponseEntity> recordingResponse = call.execute();
        if (recordingResponse.isSuccessful()) {
            // Retrofit returns a null body for an empty 2xx reply, and that null is returned as
            // is.
            return recordingResponse.body();
        } else {
            LRqError error = parseError(recordingResponse);
            throw new ServerException(error);
        }
    }

    @Keep
    @Override
    protected void onFailure(Context context, Exception error) {
        // A null error is skipped, and only ServerException values are logged; a network
        // IOException passes through unlogged.
        if (error == null) {
            return;
        }

        if (error instanceof ServerException) {
            logServerErrorToOmniture((ServerException) error, "DVR");
        }
    }
}
