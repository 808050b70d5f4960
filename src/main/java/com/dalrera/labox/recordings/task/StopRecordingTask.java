/*
 * Stops a DVR recording, named by an asset id, with a synchronous request and reports only success
 * or failure. startTask builds the task from the asset id and the series and episode names, then
 * passes it with the requester to BaseCallable.createObservable, which runs process and, on
 * failure, onFailure. The ResultStatus body of a successful response is never read; the subscriber
 * receives EmptyObject.INSTANCE.
 */
package com.dalrera.labox.recordings.task;

import android.content.Context;

import androidx.annotation.Keep;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.data.entity.ResultStatus;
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
public class StopRecordingTask extends BaseDVRCallable<Object> {

    @Keep
    private static final String TAG = "StopRecordingTask";
    /**
     * This field is package-private and holds the asset id passed as assetId. It becomes the last
     * URL segment.
     */
    @Keep
    String mAssetId;

    @Keep
    protected StopRecordingTask(Context context, String assetId, String seriesName, String episodeTitle) {
        // getSimpleName() yields the same text as TAG, so both name this task the same way.
        super(context, StopRecordingTask.class.getSimpleName(), seriesName, episodeTitle);
        mAssetId = assetId;
    }

    @Keep
    public static Subscriber startTask(Context context, String assetId, String seriesName, String episodeTitle, Subscriber requester) {
        // The subscriber must be a ResourceSubscriber, or the cast throws ClassCastException.
        return BaseCallable.createObservable(new StopRecordingTask(context, assetId, seriesName, episodeTitle), true, (ResourceSubscriber) requester);
    }

    @SneakyThrows
    @Override
    @Keep
    protected Object process(Context context) {
        LCrashlyticsManager.logEvent(TAG, "Stop recording task invoked");
        Utils.retrieveDeviceIdAndAccessToken(context);
        // For asset id A and host H the URL is H/(CIDX)/recording/A.
        String url = String.format("%s/%s/%s/%s",
                addHost(context.getString(R.string.dvr_url)),
                "(CIDX)",
                "recording",
                mAssetId);
        // The request body comes from Utils.stopRecordingBody() and does not depend on mAssetId;
        // the asset is named only in the URL.
        Response<ResultStatus> response = getHttpService().stopRecordingResponse(url, Utils.getAdditionalHeaderForDVR(), Utils.stopRecordingBody()).execute();
        if (response.isSuccessful()) {
            return EmptyObject.INSTANCE;
        } else {
            // A non-2xx status is turned into an LRqError and thrown as a ServerException, which
            // onFailure then reports.
            LRqError error = parseError(response);
            throw new ServerException(error);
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
