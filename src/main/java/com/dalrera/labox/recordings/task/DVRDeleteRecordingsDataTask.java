/*
 * Deletes DVR recordings by sending a delete call to the recording path with the asset ids as the
 * last segment. The parsed DeleteRecordingResponseEntity is returned on a 2xx reply. Any other
 * status becomes a ServerException built by parseError. startTask is the only entry point, because
 * the constructor is private. onFailure logs server errors under the "DVR" category.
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
public class DVRDeleteRecordingsDataTask extends BaseDVRCallable<DeleteRecordingResponseEntity> {
    /**
     * Public, and also passed as the task name to the base constructor; it equals the simple class
     * name the sibling tasks pass directly.
     */
    @Keep
    public static final String TAG = DVRDeleteRecordingsDataTask.class.getSimpleName();

    /**
     * All asset ids arrive as a single string and are placed in the URL exactly as given, so any
     * separator the caller uses stays in the path.
     */
    @Keep
    private String mAssetIds;

    @Keep
    private DVRDeleteRecordingsDataTask(Context context, String assetIds, String seriesName, String episodeTitle) {
        super(context, TAG, seriesName, episodeTitle);
        mAssetIds = assetIds;
    }

    @Keep
    public static Subscriber startTask(Context context, String assetIds, String seriesName, String episodeTitle, Subscriber subscriber) {
        return BaseCallable.createObservable(new DVRDeleteRecordingsDataTask(context, assetIds, seriesName, episodeTitle), true, (ResourceSubscriber) subscriber);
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
        LCrashlyticsManager.logEvent(TAG, "dvr delete recordings data task started");
        Utils.retrieveDeviceIdAndAccessToken(context);

        // With host part H and ids A1 the URL is H/(CIDX)/recording/A1; a null value would appear
        // as the text null.
        String url = String.format("%s/%s/%s/%s", addHost(context.getString(R.string.dvr_url)), "(CIDX)", "recording", mAssetIds);

        Call<DeleteRecordingResponseEntity> call = getHttpService().dvrDeleteRecordingsData(url, Utils.getAdditionalHeaderForDVR());
        // Blocking call; an IOException here escapes process directly and is never a
        // ServerException.
        Response<DeleteRecordingResponseEntity> recordingResponse = call.execute();
        if (recordingResponse.isSuccessful()) {
            // The body can be null on an empty 2xx reply and is returned without a check.
            return recordingResponse.body();
        } else {
            LRqError error = parseError(recordingResponse);
            throw new ServerException(error);
        }
    }

    @Keep
    @Override
    protected void onFailure(Context context, Exception error) {
        // Nothing is logged for a null error or for exception types other than ServerException.
        if (error == null) {
            return;
        }

        if (error instanceof ServerException) {
            logServerErrorToOmniture((ServerException) error, "DVR");
        }
    }
}
