/*
 * Drives the recordings screen end to end. Each test opens it through the home nav bar in a
 * signed-in session, then polls until the recorder's answers show the expected titles on the
 * recorded, scheduled or series-manager page. The recorder rule's answer is called on every poll
 * of every wait. The SignedIn rule's server port is also what get uses to read the recorder's
 * lists directly. A drag of 0 on a row opens it, as a folder or in full info, while a leftward
 * drag of half the row width exposes its delete or cancel action.
 */
package com.dalrera.labox.recordings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alticeusa.alticeone.prod.R;
import com.dalrera.labox.common.SwipeMenu.BaseDialogFragment;
import com.dalrera.labox.home.HomeTestSupport;
import com.dalrera.labox.mrdvr.model.DVRSettingsBean;
import com.dalrera.labox.recordings.presentation.RecordedFolderDetailsFragment;
import com.dalrera.labox.recordings.presentation.RecordedFragment;
import com.dalrera.labox.recordings.presentation.RecordingsActivity;
import com.dalrera.labox.recordings.presentation.ScheduledFragment;
import com.dalrera.labox.recordings.presentation.SeriesManagerFragment;
import com.dalrera.labox.util.Utils;
import com.google.android.material.tabs.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The recordings screen as the home nav bar opens it, on the stand-in recorder's recordings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // a screen tall enough to lay out the whole list
public class RecordingsJobTest {
    @Rule public final HomeTestSupport.SignedIn signedIn = new HomeTestSupport.SignedIn();
    @Rule public final RecsearchTestSupport.AnswersWhileShown recorder = new RecsearchTestSupport.AnswersWhileShown();
    /**
     * Set by open and read by shows, dialog and the tests, so open must run first in each test.
     */
    RecordingsActivity screen;

    /** Opens the screen from home's nav bar; returns the recorded list once it shows the words. */
    View open(String... words) throws Exception {
        Intent intent = HomeTestSupport.openFromHome(HomeTestSupport.openHome(RuntimeEnvironment.getApplication()), "Recordings");
        // setup takes the activity through create, start and resume, so its fragments exist before
        // shows searches them.
        screen = Robolectric.buildActivity(RecordingsActivity.class, intent).setup().get();
        return shows(RecordedFragment.class, words);
    }

    /** The view of the screen's page (fragment) of that class, once the server's answers show the words on it. */
    View shows(Class<? extends Fragment> page, String... words) throws Exception {
        View[] v = new View[1];
        HomeTestSupport.waitFor(() -> {
            recorder.answer();
            for (Fragment f : screen.getSupportFragmentManager().getFragments())
                if (page.isInstance(f) && f.getView() != null) v[0] = f.getView();
            // Returns false until the page has a view, so the wait keeps polling, and answering,
            // until then.
            if (v[0] == null) return false;
            String shown = RecsearchTestSupport.text(v[0]);
            for (String w : words) if (!shown.contains(w)) return false;
            return true;
        });
        // The words are checked again with asserts after the wait, so a timeout fails with the
        // page's text as the message; a page never found gives empty text.
        String shown = v[0] == null ? "" : RecsearchTestSupport.text(v[0]);
        for (String w : words) assertTrue(shown, shown.contains(w));
        return v[0];
    }

    @Test
    public void recordedProgramsAreListedByFolderWithTheDiskSpaceAndAFolderOpensItsRecordings() throws Exception {
        View recorded = open("City Desk", "Orbit Station", "The Long Harbor");
        TextView meter = screen.findViewById(R.id.dvr_tv_progressbar_used);
        // Only "% " followed by the full message is matched, so any percentage passes.
        assertTrue(meter.getText().toString(), meter.getText().toString().contains("% " + screen.getString(R.string.dvr_progressbar_full_msg)));
        // getGlobalVisibleRect returns false when no part of the meter lies on screen.
        assertTrue("the meter is on screen", meter.isShown() && meter.getGlobalVisibleRect(new android.graphics.Rect()));
        RecyclerView list = recorded.findViewById(R.id.dvr_rv_recording);
        RecsearchTestSupport.drag(list, RecsearchTestSupport.viewWith(list, R.id.fl_recorded_programItem, "City Desk"), 0);
        View folder = shows(RecordedFolderDetailsFragment.class, "Monday edition", "Tuesday edition");
        // Orbit Station is on the recorded list but must not appear in this folder, which shows
        // that the folder lists only its own recordings.
        assertFalse(RecsearchTestSupport.text(folder).contains("Orbit Station"));
    }

    @Test
    public void theScheduleAndTheSeriesManagerAreListedOnTheirTabs() throws Exception {
        open("City Desk");
        TabLayout tabs = screen.findViewById(R.id.recordings_tab_layout);
        tabs.getTabAt(1).select();
        shows(ScheduledFragment.class, "Thursday edition", "Airlock", "Harbor Cup Final");
        tabs.getTabAt(2).select();
        shows(SeriesManagerFragment.class, "City Desk", "Orbit Station");
    }

    @Test
    public void aRecordingSwipedAndDeletedLeavesTheList() throws Exception {
        RecyclerView list = open("The Long Harbor").findViewById(R.id.dvr_rv_recording);
        View row = RecsearchTestSupport.viewWith(list, R.id.fl_recorded_programItem, "The Long Harbor");
        // Dragging left by half the row's width reveals the row's delete action.
        RecsearchTestSupport.drag(list, row, -row.getWidth() / 2f);
        row.findViewById(R.id.tv_rr_deleteText).performClick();
        // After the undo time the recorder deletes it and the list comes back without it.
        HomeTestSupport.waitFor(() -> recorder.answer()
                && !RecsearchTestSupport.text(list).contains("The Long Harbor") && RecsearchTestSupport.text(list).contains("City Desk"));
        String shown = RecsearchTestSupport.text(list);
        assertTrue(shown, !shown.contains("The Long Harbor") && shown.contains("City Desk"));
    }

    @Test
    public void aScheduledEpisodeSwipedAndCancelledLeavesTheSchedule() throws Exception {
        open("City Desk");
        ((TabLayout) screen.findViewById(R.id.recordings_tab_layout)).getTabAt(1).select();
        RecyclerView list = shows(ScheduledFragment.class, "Airlock").findViewById(R.id.dvr_rv_recording);
        View row = RecsearchTestSupport.viewWith(list, R.id.fl_recorded_programItem, "Airlock");
        RecsearchTestSupport.drag(list, row, -row.getWidth() / 2f);
        row.findViewById(R.id.recording_tv_cancelEpisode).performClick();
        HomeTestSupport.waitFor(() -> recorder.answer() && !RecsearchTestSupport.text(list).contains("Airlock"));
        String shown = RecsearchTestSupport.text(list);
        assertTrue(shown, !shown.contains("Airlock") && shown.contains("Thursday edition"));
        // Reading the series list straight from the server checks that cancelling one episode left
        // the Orbit Station series in place.
        assertTrue("only the episode", get("api/dvrSvc/(CIDX)/seriesList").contains("Orbit Station"));
    }

    /** The dialog the screen shows on top now (each step of the series' edit replaces the last). */
    View dialog() {
        // Runs 100 ms of main-looper time so the newly shown dialog is laid out before its views
        // are searched.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS); // a frame lays it out
        // Throws NullPointerException if no fragment holds the tag, as happens when no dialog is
        // showing.
        return ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(BaseDialogFragment.TAG)).getDialog().getWindow().getDecorView();
    }

    @Test
    public void aSeriesEditedFromTheSeriesManagerKeepsItsNewOptionOnTheRecorder() throws Exception {
        // Saves the static height so the finally block can restore it for later tests.
        int height = Utils.DEVICE_HEIGHT;
        // The edit dialogs fit themselves in the screen's height, which the app's own start notes.
        Utils.DEVICE_HEIGHT = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().heightPixels;
        try {
            editKeep();
        } finally {
            Utils.DEVICE_HEIGHT = height;
        }
        String[] series = {""};
        HomeTestSupport.waitFor(() -> recorder.answer()
                && (series[0] = get("api/dvrSvc/(CIDX)/seriesList")).contains("\"seriesKeep\":99"));
        assertTrue(series[0], series[0].contains("\"seriesId\":\"301\"") && series[0].contains("\"seriesKeep\":99"));
    }

    /** Series manager, City Desk: Edit, Keep: Until I delete, Confirm, Save. */
    void editKeep() throws Exception {
        open("City Desk");
        ((TabLayout) screen.findViewById(R.id.recordings_tab_layout)).getTabAt(2).select();
        RecsearchTestSupport.viewWith(shows(SeriesManagerFragment.class, "City Desk"), R.id.fl_recorded_programItem, "City Desk").performClick();
        String choice = RecsearchTestSupport.text(dialog());  // the series' choice, in words
        assertTrue(choice, choice.contains("Edit or cancel this series?|") && choice.contains("Edit series|") && choice.contains("Cancel series|"));
        RecsearchTestSupport.viewWith(dialog(), View.NO_ID, "Edit series").performClick();
        ((View) RecsearchTestSupport.viewWith(dialog(), R.id.header, DVRSettingsBean.KEEP).getParent()).findViewById(R.id.edit_button).performClick();
        RecsearchTestSupport.viewWith(dialog(), R.id.common_row_layout, "Until I delete").performClick();
        // Each click replaces the top dialog, so dialog() is looked up again before each step.
        dialog().findViewById(R.id.ripple_dvr_settings_confirm).performClick();
        dialog().findViewById(R.id.ripple_dvr_settings_record).performClick();
    }

    /** What the stand-in recorder answers now. */
    String get(String path) {
        // Uses a plain URL connection to the SignedIn rule's server, outside the app's own
        // networking.
        try (java.io.InputStream in = new java.net.URL("http://127.0.0.1:" + signedIn.server.port() + "/" + path).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            // On failure the exception text is returned, so callers' contains checks fail instead
            // of throwing.
            return e.toString();
        }
    }

    @Test
    public void aTappedRecordingOpensInFullInfoToPlay() throws Exception {
        RecyclerView list = open("The Long Harbor").findViewById(R.id.dvr_rv_recording);
        RecsearchTestSupport.drag(list, RecsearchTestSupport.viewWith(list, R.id.fl_recorded_programItem, "The Long Harbor"), 0);
        // The drag of 0 above starts FullInfoActivity, so the intent is taken from the activity's
        // started-activity record.
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.dalrera.labox.fullinfo.ui.fullinfo.FullInfoActivity", play.getComponent().getClassName());
        assertEquals("DVR_RECORD", play.getStringExtra("moduleType"));
    }
}
