/*
 * Fetches the DVR recording list from the server and stores its entries locally through
 * Recording.storeRecording, giving the subscriber only an empty marker object. A caller goes
 * through startTask, which builds the task with a flag and hands it, with the subscriber, to
 * BaseCallable.createObservable; the base class then runs process and, when it fails, onFailure.
 * The flag set at construction decides whether onFailure reports server errors through
 * logServerErrorToOmniture.
 */
package com.dalrera.labox.recordings.task;

import android.content.Context;

import androidx.annotation.Keep;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.data.network.HttpHandler;
import com.dalrera.labox.http.base.BaseCallable;
import com.dalrera.labox.http.base.BaseDVRCallable;
import com.dalrera.labox.http.base.ServerException;
import com.dalrera.labox.http.pojo.LRqError;
import com.dalrera.labox.recordings.model.Recording;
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
public class FetchRecordingListCacheTask extends BaseDVRCallable<Object> {
    @Keep
    public static final String TAG = "FetchRecordingListCacheTask";
    /**
     * Read only in onFailure; when false, server errors from this run are not reported.
     */
    @Keep
    private boolean mShouldLogDataToOmniture;

    @Keep
    private FetchRecordingListCacheTask(Context context, boolean shouldLogDataToOmniture) {
        super(context, TAG);
        mShouldLogDataToOmniture = shouldLogDataToOmniture;
    }

    @Keep
    public static Subscriber startTask(Context context, Subscriber subscriber, boolean shouldLogDataToOmniture) {
        return BaseCallable.createObservable(new FetchRecordingListCacheTask(context, shouldLogDataToOmniture), true, (ResourceSubscriber) subscriber);
    }

    @SneakyThrows
    @Override
    @Keep
    protected Object process(Context context) {
        LCrashlyticsManager.logEvent(TAG, "Fetch recordingList cache task started");
        Utils.retrieveDeviceIdAndAccessToken(context);
        // If addHost turns dvr_url into host H, the URL becomes H/(CIDX)/recordingList.
        String url = String.format("%s/%s/%s",
                addHost(context.getString(R.string.dvr_url)),
                "(CIDX)",
                "recordingList");
        // execute() runs the request synchronously on the thread that runs process. Its I/O
        // errors, like the ServerException below, leave through @SneakyThrows without a throws
        // clause.
        Response<Recording> response = getHttpService().fetchRecordingsListCache(url, Utils.getAdditionalHeaderForDVR(), HttpHandler.getCustomDVRQueryMap("", "true")).execute();
        if (!response.isSuccessful()) {
            LRqError error = parseError(response);
            throw new ServerException(error);
        } else {
            if (response.body() != null) {
                //Existing data is overwritten, so an empty result set is not checked for
                Recording.storeRecording(response.body().getRecordingList().getRecordingListEntry());
            }
            // The marker is returned on every successful response, including one with no body, in
            // which case nothing is stored.
            return EmptyObject.INSTANCE;
        }
    }

    @Override
    @Keep
    protected void onFailure(Context context, Exception e) {
        // Exceptions other than ServerException, such as I/O errors from execute(), are not logged
        // here.
        if (e == null) {
            return;
        }
        if (e instanceof ServerException && mShouldLogDataToOmniture) {
            logServerErrorToOmniture((ServerException) e, "DVR");
        }
    }
}
