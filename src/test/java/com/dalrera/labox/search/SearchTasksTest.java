/*
 * Runs the search tasks directly against the server under a signed-in rule and a plain
 * Application: run starts a task with a callback, waits through HomeTestSupport and fails on any
 * reported error, and titles renders a keyword response's program titles the way the results list
 * marks them. Recent searches are saved, read back through GlobalSearchPresenter's view callback,
 * cleared, and read again.
 */
package com.dalrera.labox.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dalrera.labox.global.search.model.GlobalSearchTextEntity;
import com.dalrera.labox.global.search.model.keywordresponse.KeywordSearchResponseEntity;
import com.dalrera.labox.global.search.model.keywordresponse.Program;
import com.dalrera.labox.global.search.presenter.GlobalSearchPresenter;
import com.dalrera.labox.home.HomeTestSupport;
import com.dalrera.labox.home.HomeTestSupport.Done;
import com.dalrera.labox.search.presentation.task.DeleteAllRecentSearchTask;
import com.dalrera.labox.search.presentation.task.FetchSearchListTask;
import com.dalrera.labox.search.presentation.task.GetVoiceSearchTask;
import com.dalrera.labox.search.presentation.task.SaveSearchListTask;
import com.dalrera.labox.util.Utils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.function.Consumer;

/**
 * The search jobs' tasks against the stand-in search service: keyword and voice-text results,
 * and recent searches saved, listed newest first (through the global search presenter) and cleared.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SearchTasksTest {

    @Rule public final HomeTestSupport.SignedIn signedIn = new HomeTestSupport.SignedIn();
    final Context context = RuntimeEnvironment.getApplication();
    GlobalSearchTextEntity shownRecent;

    @Before
    public void setUp() {
        // The same user name is later given to the presenter.
        Utils.setUserName("viewer1");
    }

    /**
     * Returns the finished Done so callers can read its value; a non-null error fails the test
     * here.
     */
    static Done run(Consumer<Done> start) throws InterruptedException {
        Done r = HomeTestSupport.run(start);
        assertNull(r.error);
        return r;
    }

    /** The titles as the results list shows them (the matched words come marked with em tags). */
    String titles(Object response) {
        StringBuilder b = new StringBuilder();
        // The response is cast without a check, so a value of another type throws
        // ClassCastException; each title is followed by '|'.
        for (Program p : ((KeywordSearchResponseEntity) response).getPayload().getPrograms())
            b.append(Utils.makeSearchTextBold(context, p.getTitle(), "searchList")).append('|');
        return b.toString();
    }

    @Test
    public void keywordAndVoiceTextFindTheMatchingTitles() throws Exception {
        String found = titles(run(s -> FetchSearchListTask.startTask(context, "harbor", true, false, null, 0, s)).value);
        // Outside the OPT brand a keyword search asks for TV airings only (tvFilter 202).
        assertTrue(found, found.contains("The Long Harbor") && found.contains("Harbor Cup Final"));
        // Harbor Lights holds the keyword yet must be missing, so the check covers more than word
        // matching.
        assertTrue(found, !found.contains("City Desk") && !found.contains("Harbor Lights"));

        String spoken = titles(run(s -> GetVoiceSearchTask.startTask(context, "orbit station", s)).value);
        assertTrue(spoken, spoken.contains("Orbit Station"));
    }

    @Test
    public void recentSearchesAreListedNewestFirstAndCleared() throws Exception {
        // orbit is saved first and harbor second, so newest first puts harbor at index 0 and orbit
        // at 1.
        run(s -> SaveSearchListTask.startTask(context, "orbit", "orbit", s));
        run(s -> SaveSearchListTask.startTask(context, "harbor", "harbor", s));

        // The lambda is the presenter's view: each delivery replaces shownRecent, which the waits
        // poll.
        GlobalSearchPresenter presenter = new GlobalSearchPresenter(entity -> shownRecent = entity, context, "viewer1");
        presenter.subscribe();
        HomeTestSupport.waitFor(() -> shownRecent != null);
        assertEquals(2, shownRecent.getPayload().size());
        assertEquals("harbor", shownRecent.getPayload().get(0).getDisplayName());
        assertEquals("orbit", shownRecent.getPayload().get(1).getDisplayName());

        run(s -> DeleteAllRecentSearchTask.startTask(context, s));
        // Cleared before subscribing again, so the wait ends on the new delivery instead of the
        // one already held.
        shownRecent = null;
        presenter.subscribe();
        HomeTestSupport.waitFor(() -> shownRecent != null);
        // After clearing, a null payload and an empty one both count as no recent searches.
        assertTrue(shownRecent.getPayload() == null || shownRecent.getPayload().isEmpty());
        presenter.unsubscribe();
    }
}
