/*
 * Calls the recorder tasks directly through HomeTestSupport.run in a signed-in session; run hands
 * each task a callback and returns a Done holding the task's error and value. Fetched recordings
 * and home space are read back from LibraryStub after their task, so each helper must run its task
 * before reading the library. The tests compare counts before and after a delete or a series
 * cancel, and check that the removed asset or series is gone.
 */
package com.dalrera.labox.recordings;

import static com.dalrera.labox.home.HomeTestSupport.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dalrera.labox.common.stubs.LibraryStub;
import com.dalrera.labox.home.HomeTestSupport;
import com.dalrera.labox.home.HomeTestSupport.Done;
import com.dalrera.labox.recordings.model.HomeSpaceResponseEntity;
import com.dalrera.labox.recordings.model.RecordingListEntryList;
import com.dalrera.labox.recordings.model.seriesList.SeriesListEntry;
import com.dalrera.labox.recordings.model.seriesList.SeriesPageResponse;
import com.dalrera.labox.recordings.task.DVRCancelSeriesTask;
import com.dalrera.labox.recordings.task.DVRDeleteRecordingsDataTask;
import com.dalrera.labox.recordings.task.GetSeriesDetailsTask;
import com.dalrera.labox.recordings.task.FetchDVRHomeSpaceDataTask;
import com.dalrera.labox.recordings.task.FetchDVRRecordingDataTask;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The recorder jobs' tasks against the stand-in recorder: the recorded list, the disk space it
 * uses, deleting a recording (gone from the list, space freed), and the series manager's list,
 * where cancelling a series drops it and its scheduled recordings.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordingsTasksTest {

    @Rule public final HomeTestSupport.SignedIn signedIn = new HomeTestSupport.SignedIn();
    /**
     * One application context is shared by every task started in this class.
     */
    final Context context = RuntimeEnvironment.getApplication();

    List<RecordingListEntryList> recorded() throws InterruptedException {
        // past and inProgress set to true ask for the recorded items, unlike scheduled's
        // future-only query.
        Map<String, String> query = new HashMap<>();
        query.put("past", "true");
        query.put("inProgress", "true");
        Done r = run(s -> FetchDVRRecordingDataTask.startTask(context, false, false, query, null, null, s, false));
        assertNull(r.error);
        // The success flag is checked as well as the error, because the list is read from
        // LibraryStub rather than from the callback value.
        assertTrue(LibraryStub.getIsDVRRecordingFetchedSuccessfully());
        return LibraryStub.getDVRRecording().getRecordingList().getRecordingListEntry();
    }

    long usedSpace() throws InterruptedException {
        assertNull(run(s -> FetchDVRHomeSpaceDataTask.startTask(context, s)).error);
        HomeSpaceResponseEntity space = LibraryStub.getDVRHomeSpaceResponse();
        // Checks on every read that used space does not exceed total space.
        assertTrue(space.getTotalSpace() >= space.getUsedSpace());
        return space.getUsedSpace();
    }

    @Test
    public void deletingARecordingTakesItOffTheListAndFreesItsSpace() throws Exception {
        List<RecordingListEntryList> before = recorded();
        long usedBefore = usedSpace();
        // At least two recordings are needed so one remains after the delete; for example, 3
        // before leaves 2 after.
        assertTrue(before.size() > 1);
        String assetId = before.get(0).getAssetId();

        Done delete = run(s -> DVRDeleteRecordingsDataTask.startTask(context, assetId, null, null, s));
        assertNull(delete.error);

        List<RecordingListEntryList> after = recorded();
        assertEquals(before.size() - 1, after.size());
        // Each remaining entry is checked, so removing some other recording in place of this one
        // would fail.
        for (RecordingListEntryList e : after) assertTrue(!assetId.equals(e.getAssetId()));
        assertTrue(usedSpace() < usedBefore);
    }

    List<SeriesListEntry> series() throws InterruptedException {
        Done r = run(s -> GetSeriesDetailsTask.startTask(context, s));
        assertNull(r.error);
        // Unlike the other helpers, this one takes the series list from the task's returned value,
        // cast to SeriesPageResponse.
        return ((SeriesPageResponse) r.value).getSeriesPagedList().getSeriesListEntries();
    }

    List<RecordingListEntryList> scheduled() throws InterruptedException {
        Map<String, String> query = new HashMap<>();
        query.put("past", "false");
        query.put("inProgress", "false");
        query.put("future", "true");
        assertNull(run(s -> FetchDVRRecordingDataTask.startTask(context, false, true, query, null, null, s, false)).error);
        return LibraryStub.getDVRRecording().getRecordingList().getRecordingListEntry();
    }

    @Test
    public void cancellingASeriesDropsItAndItsScheduledRecordings() throws Exception {
        List<SeriesListEntry> before = series();
        SeriesListEntry cancelled = before.get(0);
        int scheduledBefore = scheduled().size();
        int ofSeries = 0;
        // Counts the scheduled entries that belong to the series about to be cancelled, using a
        // fresh scheduled fetch.
        for (RecordingListEntryList e : scheduled()) if (cancelled.getSeriesId().equals(e.getSeriesId())) ofSeries++;
        assertTrue(ofSeries > 0);

        assertNull(run(s -> DVRCancelSeriesTask.startTask(context, cancelled.getSeriesId(), null, null, s)).error);

        assertEquals(before.size() - 1, series().size());
        List<RecordingListEntryList> after = scheduled();
        // For example, 5 scheduled entries with 2 of them in the series leave 3 after the cancel.
        assertEquals(scheduledBefore - ofSeries, after.size());
        for (RecordingListEntryList e : after) assertTrue(!cancelled.getSeriesId().equals(e.getSeriesId()));
    }

    @Test
    public void deletingAnUnknownRecordingFails() throws Exception {
        Done delete = run(s -> DVRDeleteRecordingsDataTask.startTask(context, "no-such-asset", null, null, s));
        // Only a non-null error is required; its type and message are not checked.
        assertTrue(delete.error != null);
    }
}
