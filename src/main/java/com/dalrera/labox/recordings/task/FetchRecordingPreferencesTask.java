/*
 * Loads the DVR recording preferences synchronously and hands back the parsed response body.
 * Unlike the other tasks, it has no startTask factory, and its protected constructor passes null
 * for both base-class arguments, so it is built and started from outside this file. A
 * ServerException from process is reported through logServerErrorToOmniture.
 */
package com.dalrera.labox.recordings.task;

import android.content.Context;

import androidx.annotation.Keep;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.fullinfo.model.RecordingPreferencesResponseEntity;
import com.dalrera.labox.http.base.BaseDVRCallable;
import com.dalrera.labox.http.base.ServerException;
import com.dalrera.labox.http.pojo.LRqError;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;

import lombok.SneakyThrows;

import retrofit2.Response;

@Keep
public class FetchRecordingPreferencesTask extends BaseDVRCallable<RecordingPreferencesResponseEntity> {

    @Keep
    private static final String TAG = "FetchRecordingPreferencesTask";

    protected FetchRecordingPreferencesTask() {
        super(null, null);
    }

    @SneakyThrows
    @Override
    @Keep
    protected RecordingPreferencesResponseEntity process(Context context) {
        LCrashlyticsManager.logEvent(TAG, "Fetch recording preferences task started");
        Utils.retrieveDeviceIdAndAccessToken(context);
        // If addHost turns dvr_url into host H, the URL is H/(CIDX)/preferences.
        String url = String.format("%s/%s/%s",
                addHost(context.getString(R.string.dvr_url)),
                "(CIDX)",
                "preferences");
        Response<RecordingPreferencesResponseEntity> response = getHttpService().getRecordingPreferences(url, Utils.getAdditionalHeaderForDVR()).execute();
        if (!response.isSuccessful()) {
            LRqError error = parseError(response);
            throw new ServerException(error);
        } else {
            // A successful response with no body returns null to the caller, and nothing is
            // cached.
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
