package com.dalrera.labox.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alticeusa.alticeone.prod.R;
import com.dalrera.labox.global.NavBaseActivity;
import com.dalrera.labox.global.search.model.PayloadEntity;
import com.dalrera.labox.home.HomeTestSupport;
import com.dalrera.labox.home.presentation.HomeActivity;
import com.dalrera.labox.recordings.RecsearchTestSupport;
import com.dalrera.labox.search.presentation.SearchActivity;
import com.dalrera.labox.util.Utils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A keyword search typed in the app bar's search box (here home's): results by type, a tap opens full info; the recent searches. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {
    @Rule public final HomeTestSupport.SignedIn signedIn = new HomeTestSupport.SignedIn();
    @Rule public final RecsearchTestSupport.AnswersWhileShown server = new RecsearchTestSupport.AnswersWhileShown();
    HomeActivity home;
    SearchActivity search;

    @Before
    public void setUp() {
        Utils.setUserName("viewer1");
    }

    /** Opens the app bar's search on a screen, types the words and presses enter: the search screen's intent. */
    static Intent searchFrom(NavBaseActivity screen, String words) {
        screen.findViewById(R.id.nav_menu_search).performClick();
        EditText box = screen.findViewById(R.id.search_query);
        box.setText(words);
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Intent next;
        while ((next = shadowOf(screen).getNextStartedActivity()) != null && !SearchActivity.class.getName().equals(next.getComponent().getClassName())) {
            // what the screen's own start opened
        }
        return next;
    }

    /** Searches for the words from home's app bar; the search screen's texts once they show the title. */
    String search(String words, String title) throws Exception {
        home = HomeTestSupport.openHome(RuntimeEnvironment.getApplication());
        search = Robolectric.buildActivity(SearchActivity.class, searchFrom(home, words)).setup().get();
        String[] shown = {""};
        HomeTestSupport.waitFor(() -> server.answer() && (shown[0] = RecsearchTestSupport.text(search.getWindow().getDecorView())).contains(title));
        return shown[0];
    }

    @Test
    public void keywordResultsAreShownAndATapOpensFullInfo() throws Exception {
        String shown = search("harbor", "The Long Harbor");
        // Outside the OPT brand a keyword search lists TV airings only (tvFilter 202).
        assertTrue(shown, shown.contains("The Long Harbor") && shown.contains("Harbor Cup Final"));

        RecsearchTestSupport.viewWith(search.getWindow().getDecorView(), R.id.search_result_row, "The Long Harbor").performClick();
        HomeTestSupport.waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);
        Intent fullInfo = shadowOf(search).getNextStartedActivity();
        assertEquals("com.dalrera.labox.fullinfo.ui.fullinfo.FullInfoActivity", fullInfo.getComponent().getClassName());
        assertEquals("LINEAR", fullInfo.getStringExtra("moduleType"));
    }

    @Test
    public void aSearchIsSavedListedUnderTheAppBarsSearchAndClearAllEmptiesTheList() throws Exception {
        search("harbor", "The Long Harbor");
        ListView recent = home.findViewById(R.id.search_list);
        View dropDown = home.findViewById(R.id.search_header_and_list_layout);
        home.findViewById(R.id.nav_menu_search).performClick();
        HomeTestSupport.waitFor(() -> server.answer() && dropDown.getVisibility() == View.VISIBLE);
        assertEquals(1, recent.getAdapter().getCount());
        assertEquals("harbor", ((PayloadEntity) recent.getAdapter().getItem(0)).getDisplayName());

        home.findViewById(R.id.list_clear_text_clickable).performClick();
        HomeTestSupport.waitFor(server::answer);
        // Opened again, the app bar's search has no recent searches to list.
        home.findViewById(R.id.nav_menu_search).performClick();
        HomeTestSupport.waitFor(server::answer);
        assertEquals(View.GONE, dropDown.getVisibility());
    }
}
