package com.dalrera.labox.recordings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dalrera.labox.common.stubs.LibraryStub;
import com.dalrera.labox.data.network.HttpHandler;
import com.dalrera.labox.recordings.model.HomeSpaceResponseEntity;
import com.dalrera.labox.recordings.model.RecordingListEntryList;
import com.dalrera.labox.recordings.model.seriesList.SeriesListEntry;
import com.dalrera.labox.recordings.model.seriesList.SeriesPageResponse;
import com.dalrera.labox.recordings.task.DVRCancelSeriesTask;
import com.dalrera.labox.recordings.task.DVRDeleteRecordingsDataTask;
import com.dalrera.labox.recordings.task.GetSeriesDetailsTask;
import com.dalrera.labox.recordings.task.FetchDVRHomeSpaceDataTask;
import com.dalrera.labox.recordings.task.FetchDVRRecordingDataTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import io.reactivex.subscribers.ResourceSubscriber;
import stubs.server.StubServer;

/**
 * The recorder jobs' tasks against the stand-in recorder: the recorded list, the disk space it
 * uses, deleting a recording (gone from the list, space freed), and the series manager's list,
 * where cancelling a series drops it and its scheduled recordings.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordingsTasksTest {

    StubServer server;
    Context context;

    static final class Result extends ResourceSubscriber<Object> {
        Object value;
        Throwable error;
        boolean done;

        @Override
        public void onNext(Object o) {
            value = o;
        }

        @Override
        public void onError(Throwable t) {
            error = t;
            done = true;
        }

        @Override
        public void onComplete() {
            done = true;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        context = RuntimeEnvironment.getApplication();
        HttpHandler.loadUrlsAndErrorCodes(context);
        HttpHandler.API_URL = "http://127.0.0.1:" + server.port() + "/";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static Result run(Function<Result, Object> start) throws InterruptedException {
        Result r = new Result();
        start.apply(r);
        for (int i = 0; i < 500 && !r.done; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue("task finished", r.done);
        return r;
    }

    List<RecordingListEntryList> recorded() throws InterruptedException {
        Map<String, String> query = new HashMap<>();
        query.put("past", "true");
        query.put("inProgress", "true");
        Result r = run(s -> FetchDVRRecordingDataTask.startTask(context, false, false, query, null, null, s, false));
        assertNull(r.error);
        assertTrue(LibraryStub.getIsDVRRecordingFetchedSuccessfully());
        return LibraryStub.getDVRRecording().getRecordingList().getRecordingListEntry();
    }

    long usedSpace() throws InterruptedException {
        assertNull(run(s -> FetchDVRHomeSpaceDataTask.startTask(context, s)).error);
        HomeSpaceResponseEntity space = LibraryStub.getDVRHomeSpaceResponse();
        assertTrue(space.getTotalSpace() >= space.getUsedSpace());
        return space.getUsedSpace();
    }

    @Test
    public void deletingARecordingTakesItOffTheListAndFreesItsSpace() throws Exception {
        List<RecordingListEntryList> before = recorded();
        long usedBefore = usedSpace();
        assertTrue(before.size() > 1);
        String assetId = before.get(0).getAssetId();

        Result delete = run(s -> DVRDeleteRecordingsDataTask.startTask(context, assetId, null, null, s));
        assertNull(delete.error);

        List<RecordingListEntryList> after = recorded();
        assertEquals(before.size() - 1, after.size());
        for (RecordingListEntryList e : after) assertTrue(!assetId.equals(e.getAssetId()));
        assertTrue(usedSpace() < usedBefore);
    }

    List<SeriesListEntry> series() throws InterruptedException {
        Result r = run(s -> GetSeriesDetailsTask.startTask(context, s));
        assertNull(r.error);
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
        for (RecordingListEntryList e : scheduled()) if (cancelled.getSeriesId().equals(e.getSeriesId())) ofSeries++;
        assertTrue(ofSeries > 0);

        assertNull(run(s -> DVRCancelSeriesTask.startTask(context, cancelled.getSeriesId(), null, null, s)).error);

        assertEquals(before.size() - 1, series().size());
        List<RecordingListEntryList> after = scheduled();
        assertEquals(scheduledBefore - ofSeries, after.size());
        for (RecordingListEntryList e : after) assertTrue(!cancelled.getSeriesId().equals(e.getSeriesId()));
    }

    @Test
    public void deletingAnUnknownRecordingFails() throws Exception {
        Result delete = run(s -> DVRDeleteRecordingsDataTask.startTask(context, "no-such-asset", null, null, s));
        assertTrue(delete.error != null);
    }
}
