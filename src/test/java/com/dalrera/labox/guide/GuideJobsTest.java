package com.dalrera.labox.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrera.labox.data.localdata.daoentity.GuideProgramAirings;
import com.dalrera.labox.global.LaBoxConstants;
import com.dalrera.labox.guide.presentation.GuideActivity;
import com.dalrera.labox.guide.presentation.GuideFragment;
import com.dalrera.labox.guide.presentation.bubbleaction.BubbleActions;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/** The grid guide and the channel guide, opened as the menu opens them, on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class GuideJobsTest {

    private StubServer server;
    private GuideActivity activity;
    private GuideFragment grid;

    @Before
    public void open() throws IOException {
        server = GuideTestSupport.start();
        activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        grid = activity.getGuideFragment();
        GuideTestSupport.waitFor(() -> grid.getShownChannelCount() == 8 && !grid.isLoading(), "the line-up");
    }

    @After
    public void close() {
        GuideTestSupport.stop(server);
    }

    @Test
    public void gridLoadsTheLineUpFiltersItAndJumpsInTime() {
        View subscribed = grid.getView().findViewById(R.id.btn_guide_filter_subscribed);
        subscribed.performClick();
        assertEquals(7, grid.getShownChannelCount());   // KIDS is not authorized
        grid.getView().findViewById(R.id.btn_guide_filter_ooh).performClick();
        assertEquals(4, grid.getShownChannelCount());   // NEWS12, MOVIES, SPORT, MUSIC
        grid.getView().findViewById(R.id.btn_guide_filter_all).performClick();
        assertEquals(8, grid.getShownChannelCount());

        long before = grid.getSlotTime();
        grid.getView().findViewById(R.id.btn_guide_primetime).performClick();
        GuideTestSupport.waitFor(() -> !grid.isLoading(), "prime time");
        assertEquals(GuideFragment.primeTimeSlot(System.currentTimeMillis()), grid.getSlotTime());
        grid.getView().findViewById(R.id.btn_guide_now).performClick();
        GuideTestSupport.waitFor(() -> !grid.isLoading(), "now");
        assertEquals(before, grid.getSlotTime());
    }

    @Test
    public void channelGuideShowsTheDaysOfOneChannelAndTogglesItsFavourite() throws IOException {
        RecyclerView rows = grid.getView().findViewById(R.id.rv_guide_grid);
        RecyclerView.ViewHolder first = rows.findViewHolderForAdapterPosition(0);
        assertNotNull(first);
        first.itemView.findViewById(R.id.ll_guide_channel).performClick();
        GuideTestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("channel_guide") != null
                && activity.getSupportFragmentManager().findFragmentByTag("channel_guide").getView() != null, "channel guide");
        Fragment channel = activity.getSupportFragmentManager().findFragmentByTag("channel_guide");
        RecyclerView days = channel.getView().findViewById(R.id.rv_list);
        GuideTestSupport.waitFor(() -> days.getAdapter() != null && days.getAdapter().getItemCount() > 2, "day sections");
        assertEquals("NEWS12", ((android.widget.TextView) channel.getView().findViewById(R.id.tv_channel_guide_name)).getText().toString());

        channel.getView().findViewById(R.id.favorite_channel).performClick();
        GuideTestSupport.waitFor(() -> {
            try {
                return GuideTestSupport.get("/api/settingsSvc/" + Utils.getUserName()).contains("NEWS12");
            } catch (IOException e) {
                return false;
            }
        }, "the favourite on the server");
    }

    @Test
    public void longPressOnAComingAiringSetsItsReminder() throws IOException {
        RecyclerView rows = grid.getView().findViewById(R.id.rv_guide_grid);
        RecyclerView.ViewHolder first = rows.findViewHolderForAdapterPosition(0);
        RecyclerView programs = first.itemView.findViewById(R.id.guide_rv_programsrow);
        GuideTestSupport.waitFor(() -> programs.getAdapter() != null && programs.getAdapter().getItemCount() > 3, "the row's airings");
        View next = null;
        for (int i = 1; next == null; i++) {   // the first airing whose alert time (start less 15 min) is still ahead
            int at = i;
            programs.scrollToPosition(at);
            GuideTestSupport.waitFor(() -> programs.findViewHolderForAdapterPosition(at) != null, "airing " + at);
            View item = programs.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.ll_guide_programItem);
            if (item.getTag() instanceof GuideProgramAirings && ((GuideProgramAirings) item.getTag()).canSetReminders(activity)) {
                next = item;
            }
        }
        String title = ((android.widget.TextView) next.findViewById(R.id.tv_guide_program_title)).getText().toString();
        next.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, next.getWidth() - 1, 1, 0));  // on the title, not the image
        next.performLongClick();
        assertNotNull(BubbleActions.current());
        ViewGroup bubbles = (ViewGroup) BubbleActions.current().getContentView();
        View remind = null;
        for (int i = 0; i < bubbles.getChildCount(); i++) {
            if (LaBoxConstants.REMIND_ME.contentEquals(bubbles.getChildAt(i).getContentDescription())) {
                remind = bubbles.getChildAt(i);
            }
        }
        assertNotNull(remind);
        remind.performClick();
        GuideTestSupport.waitFor(() -> {
            try {
                return GuideTestSupport.get("/api/notificationSvc/reminder").contains(title);
            } catch (IOException e) {
                return false;
            }
        }, "the reminder on the server");
    }
}
