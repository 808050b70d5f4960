/*
 * Updates the settings of a DVR series and returns the server's reply parsed as
 * EditRecordingResponseEntity, the same type the single-recording edit returns. startTask builds
 * the task and passes it to BaseCallable.createObservable. process sends the raw map body to the
 * series path that ends in the series id and waits for the reply. A non-2xx status becomes a
 * ServerException from parseError. onFailure logs such errors under "DVR".
 */
package com.dalrera.labox.recordings.task;

import android.content.Context;

import androidx.annotation.Keep;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.http.base.BaseCallable;
import com.dalrera.labox.http.base.BaseDVRCallable;
import com.dalrera.labox.http.base.ServerException;
import com.dalrera.labox.http.pojo.LRqError;
import com.dalrera.labox.recordings.model.EditRecordingResponseEntity;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;

import io.reactivex.subscribers.ResourceSubscriber;

import java.util.Map;

import org.reactivestreams.Subscriber;

import retrofit2.Call;
import retrofit2.Response;

@Keep
public class EditSeriesTask extends BaseDVRCallable<EditRecordingResponseEntity> {
    @Keep
    private static final String TAG = EditSeriesTask.class.getSimpleName();

    /**
     * Series id appended as the final path segment.
     */
    @Keep
    private String mSeriesId;
    /**
     * Untyped Map sent as the request body; its keys and values go to editSeriesResponse
     * unchanged.
     */
    @Keep
    private Map mEditSeriesBody;

    @Keep
    protected EditSeriesTask(Context context, String seriesId, Map editSeries, String seriesName, String episodeTitle) {
        super(context, EditSeriesTask.class.getSimpleName(), seriesName, episodeTitle);
        mSeriesId = seriesId;
        mEditSeriesBody = editSeries;
    }

    @Keep
    public static Subscriber startTask(Context context, String seriesId, Map editSeries, String seriesName, String episodeTitle, Subscriber subscriber) {
        // Arguments are passed straight to the constructor; the subscriber must be a
        // ResourceSubscriber or the cast throws.
        return BaseCallable.createObservable(new EditSeriesTask(context, seriesId, editSeries, seriesName, episodeTitle), true, (ResourceSubscriber) subscriber);
    }

    @Keep
    @Override
    protected EditRecordingResponseEntity process(Context context) throws Exception {
        LCrashlyticsManager.logEvent(TAG, "dvr edit series data task started");
        Utils.retrieveDeviceIdAndAccessToken(context);

        // For host part H and series id S the URL is H/(CIDX)/series/S; a null id becomes the text
        // null.
        String url = String.format("%s/%s/%s/%s", addHost(context.getString(R.string.dvr_url)), "(CIDX)", "series", mSeriesId);

        Call<EditRecordingResponseEntity> call = getHttpService().editSeriesResponse(url, Utils.getAdditionalHeaderForDVR(), mEditSeriesBody);
        // Synchronous call: network failures throw IOException from here instead of yielding a
        // response.
        Response<EditRecordingResponseEntity> recordingResponse = call.execute();
        if (recordingResponse.isSuccessful()) {
            // On 200 to 299 the parsed body is returned, and it may be null if the reply was
            // empty.
            return recordingResponse.body();
        } else {
            LRqError error = parseError(recordingResponse);
            throw new ServerException(error);
        }
    }

    @Keep
    @Override
    protected void onFailure(Context context, Exception error) {
        // Only ServerException errors are logged; a null error returns at once.
        if (error == null) {
            return;
        }

        if (error instanceof ServerException) {
            logServerErrorToOmniture((ServerException) error, "DVR");
        }
    }
}
