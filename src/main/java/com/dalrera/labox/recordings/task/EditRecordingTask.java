/*
 * Sends an edit for a single DVR recording and returns the server's parsed
 * EditRecordingResponseEntity. process builds the URL from the asset id and sends the map body
 * through editRecordingResponse, blocking until the reply arrives. Any non-2xx reply is turned
 * into a ServerException. onFailure logs only server errors under "DVR".
 */
package com.dalrera.labox.recordings.task;

import android.content.Context;

import androidx.annotation.Keep;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.http.base.BaseDVRCallable;
import com.dalrera.labox.http.base.ServerException;
import com.dalrera.labox.http.pojo.LRqError;
import com.dalrera.labox.recordings.model.EditRecordingResponseEntity;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

@Keep
public class EditRecordingTask extends BaseDVRCallable<EditRecordingResponseEntity> {
    @Keep
    private static final String TAG = EditRecordingTask.class.getSimpleName();

    /**
     * Asset id placed as the last URL segment in process.
     */
    @Keep
    private String mAssetId;
    /**
     * Raw Map sent unchanged as the edit request body.
     */
    @Keep
    private Map mEditRecordingBody;

    protected EditRecordingTask() {
        super(null, null);
    }

    @Keep
    @Override
    protected EditRecordingResponseEntity process(Context context) throws Exception {
        LCrashlyticsManager.logEvent(TAG, "dvr edit recordings data task started");
        Utils.retrieveDeviceIdAndAccessToken(context);

        // With host part H and asset id A the URL is H/(CIDX)/recording/A, the same path the
        // delete task uses.
        String url = String.format("%s/%s/%s/%s", addHost(context.getString(R.string.dvr_url)), "(CIDX)", "recording", mAssetId);

        Call<EditRecordingResponseEntity> call = getHttpService().editRecordingResponse(url, Utils.getAdditionalHeaderForDVR(), mEditRecordingBody);
        Response<EditRecordingResponseEntity> recordingResponse = call.execute();
        if (recordingResponse.isSuccessful()) {
            // The parsed EditRecordingResponseEntity is returned; it is null if the 2xx reply had
            // no body.
            return recordingResponse.body();
        } else {
            LRqError error = parseError(recordingResponse);
            throw new ServerException(error);
        }
    }

    @Keep
    @Override
    protected void onFailure(Context context, Exception error) {
        // Null errors and non-server exceptions are not logged.
        if (error == null) {
            return;
        }

        if (error instanceof ServerException) {
            logServerErrorToOmniture((ServerException) error, "DVR");
        }
    }
}
