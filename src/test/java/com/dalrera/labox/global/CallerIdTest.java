/*
 * Checks caller ID end to end on two paths. In the first, a settings screen opened from home after
 * a faked sign-in subscribes to the StandInCallerIdServer, and a ring for the signed-in home
 * appears as a CallerIDDialog whose text views are read by walking its view tree. In the second,
 * CallerIdService is driven directly with START and STOP intents carrying a callerIdDetails JSON
 * string, and the windows it adds are read through the window manager's shadow. Setup starts the
 * server before signing in, and teardown undoes both in reverse order after disconnecting the
 * app's caller ID link.
 */
package com.dalrera.labox.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alticeusa.alticeone.prod.R;
import com.dalrera.labox.common.CallerIDDialog;
import com.dalrera.labox.home.HomeTestSupport;
import com.dalrera.labox.settings.SettingsTestSupport;
import com.dalrera.labox.settings.presentation.SettingsActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowDialog;

import stubs.box.StandInCallerIdServer;

/**
 * Caller ID: a signed-in screen of the app (settings, opened from home's nav drawer) listens on the
 * stand-in push service as it resumes; a call rung for the home shows in the caller ID pop-up.
 */
@RunWith(RobolectricTestRunner.class)
public class CallerIdTest {

    /**
     * Server started fresh for each test; the tests use subscribers() to see the app listening and
     * ring(home, name, number) to send a call.
     */
    private StandInCallerIdServer cid;

    @Before
    public void start() throws Exception {
        // The server binds the fixed DEFAULT_PORT rather than a free port, so stop() in teardown
        // must release it before the next test binds it again.
        cid = StandInCallerIdServer.start(StandInCallerIdServer.DEFAULT_PORT);
        SettingsTestSupport.signIn();
    }

    @After
    public void stop() {
        // The app's caller ID link is dropped first, while the server is still up. Then the server
        // stops and the user is signed out, the reverse of setUp.
        com.dalrera.labox.util.Utils.disconnectCallerId();
        cid.stop();
        SettingsTestSupport.signOut();
    }

    /**
     * Appends the text of each TextView under v to out, depth first in child order; views that are
     * neither a TextView nor a ViewGroup add nothing. For a layout holding the labels "Jane Roe"
     * then "555-1234", out gains both, in that order.
     */
    private static void texts(View v, List<String> out) {
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void aCallForTheHomeShowsOnTheOpenScreen() throws Exception {
        // The setting is cached as ON before the screen opens, so it is already in place when the
        // resumed screen subscribes.
        new com.dalrera.labox.data.localdata.CacheHelper().saveString("callerIdSetting", "ON");   // the user's setting
        SettingsTestSupport.openFromHome("Settings", SettingsActivity.class);
        // The screen must hold exactly one subscription before anything is rung; a ring sent
        // earlier would have no listener.
        assertTrue(HomeTestSupport.waitFor(() -> cid.subscribers() == 1));

        // The test expects a ring for a home id other than the signed-in one to reach no
        // subscriber (0), and a ring for the signed-in home to reach the single one (1).
        assertEquals(0, cid.ring("H2", "Other Home", "5550000"));
        assertEquals(1, cid.ring(SettingsTestSupport.homeId(), "Jane Roe", "5551234"));
        // The pop-up appears asynchronously, so the test waits until the latest dialog is a
        // CallerIDDialog before reading it.
        assertTrue(HomeTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CallerIDDialog));
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        List<String> shown = new ArrayList<>();
        // The name may be bound after the dialog shows. Each poll clears the list and collects it
        // again, and the assert after the wait prints everything that was shown if the name never
        // came.
        HomeTestSupport.waitFor(() -> {
            shown.clear();
            texts(popup.getWindow().getDecorView(), shown);
            return shown.contains("Jane Roe");
        });
        assertTrue(shown.toString(), shown.contains("Jane Roe"));
    }

    /** A call with no number shown, then a call with one: both stay listed in the pop-up. */
    @Test
    public void aCallWithoutANumberThenACallWithOneBothShow() throws Exception {
        new com.dalrera.labox.data.localdata.CacheHelper().saveString("callerIdSetting", "ON");
        SettingsTestSupport.openFromHome("Settings", SettingsActivity.class);
        assertTrue(HomeTestSupport.waitFor(() -> cid.subscribers() == 1));

        // Here the number passed is null; the pop-up must still list the caller's name.
        assertEquals(1, cid.ring(SettingsTestSupport.homeId(), "Private Caller", null));
        assertTrue(HomeTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CallerIDDialog));
        Dialog popup = ShadowDialog.getLatestDialog();
        List<String> shown = new ArrayList<>();
        assertTrue(HomeTestSupport.waitFor(() -> {
            shown.clear();
            texts(popup.getWindow().getDecorView(), shown);
            return shown.contains("Private Caller");
        }));

        assertEquals(1, cid.ring(SettingsTestSupport.homeId(), "Jane Roe", "5551234"));
        // The second ring must add a row to the same dialog's list rather than open a new one, so
        // its adapter count reaches 2.
        RecyclerView calls = popup.findViewById(R.id.caller_id_recycler_view_parent_layout);
        assertTrue(HomeTestSupport.waitFor(() -> calls.getAdapter().getItemCount() == 2));
    }

    /** The pop-up service, started as the manifest names it, shows the call in its window. */
    @Test
    @SuppressWarnings("unchecked")
    public void thePopUpServiceShowsTheCall() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent start = new Intent(app, CallerIdService.class).setAction("START")
                .putExtra("callerIdDetails", "{\"callerIdName\":\"Jane Roe\",\"callerIdNumber\":\"5551234\"}");
        // The service class is resolved from the manifest entry for CallerIdService's component
        // and loaded by that name, which is why the cast to Class<Service> is unchecked.
        String named = app.getPackageManager().getServiceInfo(start.getComponent(), 0).name;
        ServiceController<Service> service = Robolectric.buildService((Class<Service>) Class.forName(named), start).create().startCommand(0, 1);
        // The service draws into windows it adds itself, not into an activity, so its views are
        // read from the window manager's shadow.
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        List<String> shown = new ArrayList<>();
        windows.getViews().forEach(v -> texts(v, shown));
        assertTrue(shown.toString(), shown.contains("Jane Roe"));
        service.withIntent(new Intent(start).setAction("STOP")).startCommand(0, 2);
    }

    /** A repeat call for a row below the top moves it to the top of the swipe list as of the shown rows. */
    @Test
    public void aRepeatCallerMovesToTheTopOfBothLists() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<CallerIdService> service = Robolectric.buildService(CallerIdService.class).create();
        // Three calls: 5551234, 5559876, then 5551234 again. Each call's timestamp field is filled
        // with its own number.
        for (String number : new String[] {"5551234", "5559876", "5551234"}) {
            service.withIntent(new Intent(app, CallerIdService.class).setAction("START").putExtra("callerIdDetails",
                    "{\"callerIdNumber\":\"" + number + "\",\"timestamp\":\"" + number + "\"}")).startCommand(0, 1);
            // The main looper is idled after each START, so one call is fully handled before the
            // next arrives.
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        // Window 1 holds the layout of shown rows. Its first child must show the repeated caller,
        // formatted as 555-1234.
        View mirrorTop = ((ViewGroup) windows.getViews().get(1).findViewById(R.id.popup_parent_layout)).getChildAt(0);
        assertEquals("555-1234", ((TextView) mirrorTop.findViewById(R.id.caller_id_number)).getText().toString());
        // Window 0 holds the swipe list; the adapter's itemList must also begin with the repeated
        // number, stored unformatted.
        CallerIdRecyclerViewAdapter calls = (CallerIdRecyclerViewAdapter) ((RecyclerView) windows.getViews().get(0)
                .findViewById(R.id.caller_id_recycler_view_parent_layout)).getAdapter();
        assertEquals("5551234", ((com.dalrera.labox.global.model.CallerIdEntity) calls.itemList.get(0)).getCallerIdNumber());
        service.withIntent(new Intent(app, CallerIdService.class).setAction("STOP")).startCommand(0, 2);
    }
}
