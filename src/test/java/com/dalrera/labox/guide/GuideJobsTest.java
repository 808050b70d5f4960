/*
 * Exercises GuideActivity's grid and channel guide against a StubServer prepared by
 * GuideTestSupport. The tests cover the line-up stored in LaboxDataHandler, filters, moving in
 * time, the channel guide's day list and favourite toggle, recording and cancelling from a
 * program's bubble with the DVR option values the server receives, and opening full info. Each
 * test begins with the guide open, all 8 channels shown and loading finished. Server-side effects
 * are checked by polling the server's JSON for a substring to appear or disappear.
 */
package com.dalrera.labox.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrera.labox.data.db.LaboxDataHandler;
import com.dalrera.labox.data.localdata.daoentity.GuideProgramAirings;
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean;
import com.dalrera.labox.global.LaBoxConstants;
import com.dalrera.labox.guide.presentation.GuideActivity;
import com.dalrera.labox.guide.presentation.GuideFragment;
import com.dalrera.labox.home.HomeTestSupport;
import com.dalrera.labox.recordings.model.Recording;
import com.dalrera.labox.util.DateNTimeUtils;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

/** The grid guide and the channel guide, opened from home's menu after sign-in, on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class GuideJobsTest {

    private StubServer server;
    private GuideActivity activity;
    private GuideFragment grid;

    @Before
    public void open() throws Exception {
        server = GuideTestSupport.start();
        activity = GuideTestSupport.openGuide();
        grid = activity.getGuideFragment();
        // Waits for both conditions, 8 channels shown and no load running, so every test starts
        // from a settled grid.
        GuideTestSupport.waitFor(() -> grid.getShownChannelCount() == 8 && !grid.isLoading(), "the line-up");
    }

    @After
    public void close() {
        // The episode options and stored recordings are static, so they are cleared here rather
        // than carried into the next test.
        Utils.recordingPrefEpisodeValuesList.clear();
        Recording.storeRecording(null);   // the recordings kept from this test's server
        GuideTestSupport.stop(server);
    }

    /**
     * Clicks the view with this id inside the grid fragment's view.
     */
    private void click(int id) {
        grid.getView().findViewById(id).performClick();
    }

    @Test
    public void gridLoadsTheLineUpIntoTheStoreFiltersItAndMovesInTime() {
        LaboxDataHandler store = LaboxDataHandler.get(RuntimeEnvironment.getApplication());
        // The line-up must be in the local store, not just on screen: 8 channels, and more than 3
        // airings from the current time.
        assertEquals(8, store.fetchAllChannels().size());
        assertTrue(store.fetchAiringsFromTime(2, System.currentTimeMillis()).size() > 3);
        click(R.id.btn_guide_filter_subscribed);
        assertEquals(7, grid.getShownChannelCount());   // KIDS is not authorized
        click(R.id.btn_guide_filter_ooh);
        assertEquals(4, grid.getShownChannelCount());   // NEWS12, MOVIES, SPORT, MUSIC
        click(R.id.btn_guide_filter_all);
        assertEquals(8, grid.getShownChannelCount());

        // before is the slot of the current time. A drag of a quarter of the first day cell's
        // width must move the slot later, prime time must jump to primeTimeSlot of now, and Now
        // must return exactly to before.
        long before = grid.getSlotTime();
        RecyclerView days = grid.getView().findViewById(R.id.rv_guide_timebar_days);
        days.smoothScrollBy(days.getChildAt(0).getWidth() / 4, 0);   // drag the time bar on
        // smoothScrollBy animates on the main looper, so the looper is advanced 2 s for the scroll
        // to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        GuideTestSupport.waitFor(() -> grid.getSlotTime() > before && !grid.isLoading(), "the later slot");
        click(R.id.btn_guide_primetime);
        GuideTestSupport.waitFor(() -> !grid.isLoading(), "prime time");
        assertEquals(GuideFragment.primeTimeSlot(System.currentTimeMillis()), grid.getSlotTime());
        click(R.id.btn_guide_now);
        GuideTestSupport.waitFor(() -> !grid.isLoading(), "now");
        assertEquals(before, grid.getSlotTime());
    }

    /**
     * Clicks the channel cell of the first grid row, then waits for the fragment tagged
     * channel_guide to have a view and for its list to hold more than 2 items before returning it.
     */
    private Fragment openChannelGuide() {
        RecyclerView rows = grid.getView().findViewById(R.id.rv_guide_grid);
        GuideTestSupport.waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null, "the first row");
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_guide_channel).performClick();
        GuideTestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("channel_guide") != null
                && activity.getSupportFragmentManager().findFragmentByTag("channel_guide").getView() != null, "channel guide");
        Fragment channel = activity.getSupportFragmentManager().findFragmentByTag("channel_guide");
        RecyclerView days = channel.getView().findViewById(R.id.rv_list);
        GuideTestSupport.waitFor(() -> days.getAdapter() != null && days.getAdapter().getItemCount() > 2, "day sections");
        return channel;
    }

    @Test
    public void channelGuideShowsTheDaysOfOneChannelAndTogglesItsFavourite() {
        Fragment channel = openChannelGuide();
        // The first grid row is NEWS12.
        assertEquals("NEWS12", ((TextView) channel.getView().findViewById(R.id.tv_channel_guide_name)).getText().toString());

        // The favourite is saved in viewer1's settings on the server. The first wait ends when
        // NEWS12 appears there, and the second, after toggling again, when it is gone.
        channel.getView().findViewById(R.id.favorite_channel).performClick();
        GuideTestSupport.waitForServer("/api/settingsSvc/viewer1", "NEWS12", true);
        // Back closes the channel guide. The grid must show all 8 channels again before the
        // favourites filter leaves only NEWS12.
        activity.onBackPressed();
        GuideTestSupport.waitFor(() -> grid.getShownChannelCount() == 8, "the grid again");
        click(R.id.btn_guide_filter_favorites);
        assertEquals(1, grid.getShownChannelCount());

        click(R.id.btn_guide_filter_all);
        openChannelGuide().getView().findViewById(R.id.favorite_channel).performClick();
        GuideTestSupport.waitForServer("/api/settingsSvc/viewer1", "NEWS12", false);
    }

    @Test
    public void channelGuideEndsWithTheChannelsLastAiring() {
        Fragment channel = openChannelGuide();
        // The last stored airing from now is the one the channel guide's final item must show.
        List<GuideProgramAirings> stored = LaboxDataHandler.get(RuntimeEnvironment.getApplication())
                .fetchAiringsFromTime(2, System.currentTimeMillis());
        GuideProgramAirings last = stored.get(stored.size() - 1);
        RecyclerView days = channel.getView().findViewById(R.id.rv_list);
        int end = days.getAdapter().getItemCount() - 1;
        // scrollToPosition binds the row only after a layout pass, so the test waits for its view
        // holder to exist.
        days.scrollToPosition(end);
        GuideTestSupport.waitFor(() -> days.findViewHolderForAdapterPosition(end) != null, "the last row");
        TextView time = days.findViewHolderForAdapterPosition(end).itemView.findViewById(R.id.tv_guide_programTime);
        assertEquals(DateNTimeUtils.getTimePeriodDisplay(last.getStartTime(), last.getDuration()), time.getText().toString());
    }

    @Test
    public void aComingProgramIsRecordedOnceAndAsASeriesWithTheDvrOptions() throws IOException {
        // the user's episode options (keep until I delete, 5 min early, 15 min late), as settings load them
        Utils.retrieveRecPrefEpisodeOptionValues("[{\"key\":\"keep_episode\",\"value\":\"99\"},"
                + "{\"key\":\"start\",\"value\":\"5\"},{\"key\":\"stop\",\"value\":\"15\"}]");
        long now = System.currentTimeMillis();
        // airing returns the first shown airing that starts after now, so the program has not
        // begun. Its recording must reach the future list carrying keep 99, start 5 and stop 15.
        View once = GuideTestSupport.airing(activity, a -> a.getStartTime() > now);
        GuideTestSupport.pressBubble(once, LaBoxConstants.RECORD);
        String list = "/api/dvrSvc/(CIDX)/recordingList?future=true";
        GuideTestSupport.waitForServer(list, "Recording on NEWS12", true);
        String recording = GuideTestSupport.get(list);
        // Cutting from the recording's title onward keeps an earlier entry's options from
        // satisfying the check.
        assertTrue(recording.substring(recording.indexOf("Recording on NEWS12"))
                .contains("\"episodeKeep\":99,\"episodeStart\":5,\"episodeStop\":15"));

        // The series is recorded from an airing that starts later than the one already recorded
        // once.
        long onceStart = ((GuideProgramAirings) once.getTag()).getStartTime();
        View series = GuideTestSupport.airing(activity, a -> a.getStartTime() > onceStart);
        GuideTestSupport.pressBubble(series, "Record Series");
        GuideTestSupport.waitForServer("/api/dvrSvc/(CIDX)/seriesList", "Series on NEWS12", true);
    }

    @Test
    public void aQuickRecordTakesTheFirstOptionOfAGroupThatFlagsNoDefault() throws Exception {
        // the config flags a default keep but no default start or stop; the user has saved no options
        String options = ("{'keep_episode':[{'values':'98','isDefault':'true'}],'keep_series':[],'start':[{'values':'5'},"
                + "{'values':'0'}],'stop':[{'values':'15'},{'values':'0'}],'save_latest':[],'series_options':[]}").replace('\'', '"');
        // The options string is added as a string property, so it travels as JSON text inside the
        // config JSON. Posting it to /config/COMMON changes the server's config, which the sign-in
        // then loads.
        JsonObject config = new JsonObject();
        config.addProperty("dvr_options_values", options);
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/config/COMMON").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(config.toString().getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        HomeTestSupport.signIn(RuntimeEnvironment.getApplication(), server);   // the config as sign-in loads it
        // An empty saved value leaves the user with no options, so the config decides. Keep takes
        // 98, the entry flagged isDefault, while start and stop have no flag and take their first
        // entries, 5 and 15.
        Utils.retrieveRecPrefEpisodeOptionValues("");
        long now = System.currentTimeMillis();
        GuideTestSupport.pressBubble(GuideTestSupport.airing(activity, a -> a.getStartTime() > now), LaBoxConstants.RECORD);
        String list = "/api/dvrSvc/(CIDX)/recordingList?future=true";
        GuideTestSupport.waitForServer(list, "Recording on NEWS12", true);
        String recording = GuideTestSupport.get(list);
        assertTrue(recording.substring(recording.indexOf("Recording on NEWS12"))
                .contains("\"episodeKeep\":98,\"episodeStart\":5,\"episodeStop\":15"));
    }

    @Test
    public void cancellingOneOfTwoRecordingsInARowCancelsThatOne() throws IOException {
        long now = System.currentTimeMillis();
        View first = GuideTestSupport.airing(activity, a -> a.getStartTime() > now);
        GuideProgramAirings earlier = (GuideProgramAirings) first.getTag();
        GuideTestSupport.pressBubble(first, LaBoxConstants.RECORD);
        String list = "/api/dvrSvc/(CIDX)/recordingList?future=true";
        // Each recording is identified in the server's list by its GMT start time in
        // yyyyMMdd'T'HHmmss'Z' form. The second airing is chosen to start after the first.
        String cancelledAt = "\"startTimeGmt\":\"" + DateNTimeUtils.parseTimeToFormat(earlier.getStartTime(), "yyyyMMdd'T'HHmmss'Z'", true);
        GuideTestSupport.waitForServer(list, cancelledAt, true);
        View second = GuideTestSupport.airing(activity, a -> a.getStartTime() > earlier.getStartTime());
        GuideProgramAirings later = (GuideProgramAirings) second.getTag();
        GuideTestSupport.pressBubble(second, LaBoxConstants.RECORD);
        String keptAt = "\"startTimeGmt\":\"" + DateNTimeUtils.parseTimeToFormat(later.getStartTime(), "yyyyMMdd'T'HHmmss'Z'", true);
        GuideTestSupport.waitForServer(list, keptAt, true);
        // Both airings must also show as recording in the app before the cancel is pressed.
        GuideTestSupport.waitFor(() -> earlier.isRecording() && later.isRecording(), "both recordings in the app");

        // The bubble is found again by the earlier airing's id. Afterwards only that start time
        // may leave the list, and the later one must remain.
        GuideTestSupport.pressBubble(GuideTestSupport.airing(activity, a -> a.getId() == earlier.getId()), LaBoxConstants.CANCEL);
        GuideTestSupport.waitForServer(list, cancelledAt, false);
        assertTrue(GuideTestSupport.get(list).contains(keptAt));
    }

    @Test
    public void aTapOnAProgramOpensItsFullInfo() {
        // a -> true takes the first airing view. A click must start FullInfoActivity with a
        // fullinfoBean extra whose id matches the airing's tag and whose callsign is NEWS12.
        View item = GuideTestSupport.airing(activity, a -> true);
        item.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("com.dalrera.labox.fullinfo.ui.fullinfo.FullInfoActivity", next.getComponent().getClassName());
        LinearMoreInfoBean bean = next.getParcelableExtra("fullinfoBean");
        assertEquals(((GuideProgramAirings) item.getTag()).getId(), bean.getId());
        assertEquals("NEWS12", bean.getCallsign());
    }
}
