/*
 * Fetches DVR home space data and publishes it through LibraryStub rather than through the
 * subscriber, which only receives EmptyObject. process calls the space endpoint synchronously. On
 * a 2xx reply it stores the parsed HomeSpaceResponseEntity with a true flag. On failure, onFailure
 * stores false and null, so readers of LibraryStub see the outcome either way. Server errors are
 * also logged under "DVR".
 */
package com.dalrera.labox.recordings.task;

import android.content.Context;

import androidx.annotation.Keep;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.stubs.LibraryStub;
import com.dalrera.labox.http.base.BaseCallable;
import com.dalrera.labox.http.base.BaseDVRCallable;
import com.dalrera.labox.http.base.ServerException;
import com.dalrera.labox.http.pojo.LRqError;
import com.dalrera.labox.recordings.model.HomeSpaceResponseEntity;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;

import io.reactivex.subscribers.ResourceSubscriber;

import org.reactivestreams.Subscriber;

import retrofit2.Call;
import retrofit2.Response;

@Keep
public class FetchDVRHomeSpaceDataTask extends BaseDVRCallable<Object> {
    @Keep
    public static final String TAG = FetchDVRHomeSpaceDataTask.class.getSimpleName();

    @Keep
    private FetchDVRHomeSpaceDataTask(Context context) {
        // Uses the two-argument base constructor, so no series name or episode title is supplied.
        super(context, TAG);
    }

    /**
     * Returns the subscriber produced by createObservable; the passed subscriber must be a
     * ResourceSubscriber.
     */
    @Keep
    public static Subscriber startTask(Context context, Subscriber subscriber) {
        return BaseCallable.createObservable(new FetchDVRHomeSpaceDataTask(context), true, (ResourceSubscriber) subscriber);
    }

    @Keep
    @Override
    protected Object process(Context context) throws Exception {
        LCrashlyticsManager.logEvent(TAG, "Fetch DVR home space data task started");

        Utils.retrieveDeviceIdAndAccessToken(context);

        // With host part H the URL is H/(CIDX)/space; no id or query is added.
        String url = String.format("%s/%s/%s", addHost(context.getString(R.string.dvr_url)), "(CIDX)", "space");

        Call<HomeSpaceResponseEntity> call = getHttpService().getDVRHomeSpaceData(url, Utils.getAdditionalHeaderForDVR());
        Response<HomeSpaceResponseEntity> recordingSpaceResponse = call.execute();
        if (recordingSpaceResponse.isSuccessful()) {
                // The flag is true even when the 2xx reply had no body, in which case null is
                // stored.
                LibraryStub.setDVRHomeSpace(true, recordingSpaceResponse.body());
                return BaseCallable.EmptyObject.INSTANCE;
        } else {
            LRqError error = parseError(recordingSpaceResponse);
            throw new ServerException(error);
        }
    }

    @Keep
    @Override
    protected void onFailure(Context context, Exception error) {
        // Runs before the null check, so the stored space data is reset to false and null even
        // when no error object is given.
        LibraryStub.setDVRHomeSpace(false, null);

        if (error == null) {
            return;
        }

        // Only server errors reach logServerErrorToOmniture; other exceptions only reset the stub.
        if (error instanceof ServerException) {
            logServerErrorToOmniture((ServerException) error, "DVR");
        }
    }
}
