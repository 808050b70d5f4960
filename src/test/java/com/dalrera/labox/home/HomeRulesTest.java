/*
 * Runs two home data tasks against the local stub server under a signed-in rule and checks what
 * they leave in LibraryStub. One is continue watching with no in-home IP check cached; the other
 * is the TV-to-go networks list once the server is gone.
 */
package com.dalrera.labox.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.dalrera.labox.common.stubs.LibraryStub;
import com.dalrera.labox.home.task.FetchContinueWatchingTask;
import com.dalrera.labox.tvtogo.model.TvtoGoList;
import com.dalrera.labox.tvtogo.viewmodel.TvToGoViewModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rules under the rails: who sees continue watching, and what a failed fetch leaves. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeRulesTest {
    @Rule public final HomeTestSupport.SignedIn signedIn = new HomeTestSupport.SignedIn();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void outOfHomeWithoutDvrContinueWatchingKeepsNeitherTitlesNorRecordings() throws Exception {
        // No IP check cached: out of home. The server has a started title and a recording.
        HomeTestSupport.Done fetch = new HomeTestSupport.Done();
        // The Done subscriber sets done on complete or on error, and nothing here reads its error,
        // so the outcome is judged from LibraryStub alone.
        FetchContinueWatchingTask.start(app, fetch);
        assertTrue(HomeTestSupport.waitFor(() -> fetch.done));
        assertTrue(LibraryStub.getIsContinueWatchingFetchedSuccessfully());
        assertTrue(LibraryStub.getContinueWatchingEntities().isEmpty());
    }

    @Test
    public void aFailedNetworksFetchGivesAnEmptyListAndMarksTheFailure() throws Exception {
        // Stopping the rule's server first makes the networks request fail.
        signedIn.server.stop();
        TvToGoViewModel model = new TvToGoViewModel(app);
        model.onLoadTvToGoData();
        // The live data's first value marks the load's end, failed or not; waitFor gives up after
        // 200 rounds of 25 ms.
        assertTrue(HomeTestSupport.waitFor(() -> model.getTvToGoListLiveData().getValue() != null));
        TvtoGoList list = model.getTvToGoListLiveData().getValue();
        // Either a null or an empty list counts as empty.
        assertTrue(list.getTvToGoDataList() == null || list.getTvToGoDataList().isEmpty());
        assertFalse(LibraryStub.isTvToGoFetchSuccessful());
    }
}
