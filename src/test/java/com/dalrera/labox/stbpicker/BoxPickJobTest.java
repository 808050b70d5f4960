/*
 * Drives box picking end to end under Robolectric. A local box answers on its default HTTP and
 * WebSocket ports, and the shared sign-in prepares the app. The test clicks home's pairing logo
 * and waits for the picker dialog. It forces the picker's list through layout until one row shows,
 * checks that row's name, clicks it and advances the main looper. It then expects home to finish,
 * RemoteActivity to be the next started activity, and Utils.pairedBox to hold the box's uuid and
 * name.
 */
package com.dalrera.labox.stbpicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrera.labox.common.SwipeMenu.BaseDialogFragment;
import com.dalrera.labox.home.HomeTestSupport;
import com.dalrera.labox.home.presentation.HomeActivity;
import com.dalrera.labox.remote.presentation.RemoteActivity;
import com.dalrera.labox.settings.SettingsTestSupport;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.box.StandInBox;

/**
 * Pick a box: the nav drawer's pairing logo opens the picker, which lists the box the DIAL search
 * finds; picking it pairs with it (Utils.pairedBox) and opens the remote in place of home.
 */
@RunWith(RobolectricTestRunner.class)
public class BoxPickJobTest {

    /**
     * A new box for each test, started before sign-in, which is where the DIAL service is created
     * and bound.
     */
    private StandInBox box;

    @Before
    public void startBox() throws Exception {
        box = StandInBox.start(StandInBox.DEFAULT_HTTP_PORT, StandInBox.DEFAULT_WS_PORT);
        SettingsTestSupport.signIn();
    }

    @After
    public void stopBox() {
        // Signs out first, which stops the service's socket managers, and only then stops the box
        // they may still be connected to.
        SettingsTestSupport.signOut();
        box.stop();
    }

    @Test
    public void thePickerListsTheFoundBoxAndPickingItPairsAndOpensTheRemote() throws Exception {
        HomeActivity home = HomeTestSupport.openHome(RuntimeEnvironment.getApplication());
        home.findViewById(R.id.nav_paring_logo).performClick();
        // The picker may not be in the fragment manager right after the click, so the test polls
        // until any fragment is there.
        HomeTestSupport.waitFor(() -> !home.getSupportFragmentManager().getFragments().isEmpty());
        STBPickerFragment picker = (STBPickerFragment) home.getSupportFragmentManager().findFragmentByTag(BaseDialogFragment.TAG);
        assertNotNull("the pairing logo opened the picker", picker);

        RecyclerView list = picker.getView().findViewById(R.id.stb_picker_list);
        // The RecyclerView has no parent to size it in this test. Each poll therefore measures it
        // and lays it out in a 1000 by 1000 box, and only then are rows bound as children. The
        // wait ends when exactly one row exists.
        assertTrue("the picker lists the found box", HomeTestSupport.waitFor(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1000, 1000);
            return list.getChildCount() == 1;
        }));
        assertEquals(box.friendlyName(), ((TextView) list.getChildAt(0).findViewById(R.id.selectable_value)).getText().toString());

        list.getChildAt(0).findViewById(R.id.row_layout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));      // the row asks to pair after 500 ms
        // Home finishing is the sign that the remote replaced it. The started intent is read only
        // after that.
        assertTrue("picking the box opened the remote", HomeTestSupport.waitFor(home::isFinishing));
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(RemoteActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("uuid:stand-in-box-1", Utils.pairedBox.getUuid());
        assertEquals(box.friendlyName(), Utils.pairedBox.getFriendlyName());
    }
}
