/*
 * Loads the DVR recording list and publishes it through LibraryStub instead of returning it, so
 * the subscriber receives only EmptyObject. process marks the fetch as in progress, sends the
 * query map to the recordingList path and waits for the reply. On success it stores the entries
 * through Recording.storeRecording and tags every entry with a rail item name. It can also flag
 * entries that belong to a series before storing the whole body with a true flag. A failure stores
 * false and null, and server errors are logged under "DVR" only when logging was requested.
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
import com.dalrera.labox.recordings.model.Recording;
import com.dalrera.labox.recordings.model.RecordingListEntryList;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;

import io.reactivex.subscribers.ResourceSubscriber;

import java.util.List;
import java.util.Map;

import org.reactivestreams.Subscriber;

import retrofit2.Call;
import retrofit2.Response;

@Keep
public class FetchDVRRecordingDataTask extends BaseDVRCallable<Object> {
    @Keep
    public static final String TAG = FetchDVRRecordingDataTask.class.getSimpleName();

    /**
     * Together with mIsRearrange, decides whether series flags are set; series marking runs only
     * when this is false.
     */
    @Keep
    private boolean mIsRecording;
    /**
     * Requests the series marking in rearrangeScheduleList; it has no effect while mIsRecording is
     * true.
     */
    @Keep
    private boolean mIsRearrange;
    /**
     * Passed unchanged to getDVRRecordingData with each request.
     */
    @Keep
    private Map<String, String> mQueryMap;
    /**
     * Gates only the server-error logging in onFailure; LibraryStub is reset regardless.
     */
    @Keep
    private boolean mShouldLogOmnitureData;

    @Keep
    private FetchDVRRecordingDataTask(Context context, boolean isRecording, boolean isRearrange, Map<String, String> queryMap, String seriesName, String episodeTitle, boolean shouldLogOmnitureData) {
        super(context, TAG, seriesName, episodeTitle);
        mIsRecording = isRecording;
        mIsRearrange = isRearrange;
        mQueryMap = queryMap;
        mShouldLogOmnitureData = shouldLogOmnitureData;
    }

    /**
     * The subscriber comes before the logging flag in this signature, unlike the constructor
     * order; it must be a ResourceSubscriber.
     */
    @Keep
    public static Subscriber startTask(Context context, boolean isRecording, boolean isRearrange, Map<String, String> queryMap,
                                       String seriesName, String episodeTitle, Subscriber subscriber, boolean shouldLogOmnitureData) {
        return BaseCallable.createObservable(new FetchDVRRecordingDataTask(context, isRecording, isRearrange, queryMap, seriesName, episodeTitle, shouldLogOmnitureData), true, (ResourceSubscriber) subscriber);
    }

    @Keep
    @Override
    protected Object process(Context context) throws Exception {
        LCrashlyticsManager.logEvent(TAG, "Fetch DVR recording data task started");

        Utils.retrieveDeviceIdAndAccessToken(context);
        // Set before the request, so it is already set if execute later throws.
        LibraryStub.setIsFetchingDVRRecordingInProgress();
        String url = String.format("%s/%s/%s", addHost(context.getString(R.string.dvr_url)), "(CIDX)", "recordingList");

        Call<Recording> call = getHttpService().getDVRRecordingData(url, Utils.getAdditionalHeaderForDVR(), mQueryMap);
        Response<Recording> recordingResponse = call.execute();
        if (recordingResponse.isSuccessful()) {
            // Every non-null body is stored, even one with an empty list, because this runs before
            // the isEmpty check below.
            if (recordingResponse.body() != null) {
                Recording.storeRecording(recordingResponse.body().getRecordingList().getRecordingListEntry());
            }

            // Tagging and series marking are skipped when the body is null or the recording list
            // is empty.
            if (recordingResponse.body() != null && !recordingResponse.body().getRecordingList().isEmpty()) {
                List<RecordingListEntryList> recordingListEntries = recordingResponse.body().getRecordingList().getRecordingListEntry();
                if (recordingListEntries != null) {
                    for (RecordingListEntryList listEntryList : recordingListEntries) {
                        // Each entry gets the same rail item name, whatever its content.
                        listEntryList.setOmnitureRailsItemName("recently_recorded");
                    }
                }

                // For example, isRearrange true with isRecording false marks series entries;
                // isRearrange true with isRecording true leaves the entries untouched.
                if (mIsRearrange && !mIsRecording) {
                    rearrangeScheduleList(recordingListEntries);
                }
            }
            // The full body is published with a true flag, including a null or empty one.
            LibraryStub.setDVRRecordingData(true, recordingResponse.body());
            return BaseCallable.EmptyObject.INSTANCE;
        } else {
            LRqError error = parseError(recordingResponse);
            throw new ServerException(error);
        }
    }

    @Keep
    private void rearrangeScheduleList(List<RecordingListEntryList> list) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            // A series id of 77 sets series to true, while 0 or null leaves the entry unchanged;
            // no entry is ever set back to false.
            if (list.get(i).getSeriesId() != null && !list.get(i).getSeriesId().equalsIgnoreCase("0")) {
                list.get(i).setSeries(true);
            }
        }
    }

    @Keep
    @Override
    protected void onFailure(Context context, Exception error) {
        // Cleared before the null check, so any failure path leaves the stored recording data at
        // false and null.
        LibraryStub.setDVRRecordingData(false, null);

        if (error == null) {
            return;
        }

        // Server errors are logged only when the caller asked for logging at startTask.
        if (error instanceof ServerException && mShouldLogOmnitureData) {
            logServerErrorToOmniture((ServerException) error, "DVR");
        }
    }
}
