package com.dalrera.labox.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dalrera.labox.data.network.DialDiscoverService;
import com.dalrera.labox.data.network.DialOnChangeListener;
import com.dalrera.labox.remote.model.DialServerEntity;
import com.dalrera.labox.home.HomeTestSupport;
import com.dalrera.labox.remote.presentation.RemoteActivity;
import com.dalrera.labox.settings.SettingsTestSupport;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;

import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import stubs.box.StandInBox;

/**
 * The remote: the DIAL search of the service the manifest registers finds the stand-in box and
 * pairs with it (as app loading starts it), home's nav drawer opens the remote, its keys reach
 * the box and the box's name shows in the toolbar.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteJobTest {

    private StandInBox box;
    private DialDiscoverService service;

    @Before
    public void startBox() throws Exception {
        box = StandInBox.start(StandInBox.DEFAULT_HTTP_PORT, StandInBox.DEFAULT_WS_PORT);
        SettingsTestSupport.signIn();
        service = SettingsTestSupport.dial;
    }

    @After
    public void stopBox() {
        SettingsTestSupport.signOut();
        box.stop();
    }

    @Test
    public void theSearchFindsTheBoxAndTheRemotesKeysReachIt() throws Exception {
        ((DialDiscoverService.DialDiscoveryBinder) service.onBind(null)).startBroadcast();
        assertTrue("the stand-in box was found and paired", HomeTestSupport.waitFor(() -> Utils.pairedBox != null));

        RemoteActivity remote = SettingsTestSupport.openFromHome("Remote", RemoteActivity.class).get();
        HomeTestSupport.waitFor(() -> service.getWsManager() != null && service.getWsManager().getCurrentStatus() == 1);
        ShadowLooper.idleMainLooper();
        assertEquals(box.friendlyName(), ((TextView) remote.findViewById(R.id.stb_picker_layout)).getText().toString());

        remote.findViewById(R.id.remote_channel_up).performClick();
        ShadowLooper.idleMainLooper();                     // the pad takes one press a frame
        remote.findViewById(R.id.remote_arrow_up).performClick();
        ShadowLooper.idleMainLooper();
        remote.findViewById(R.id.remote_select).performClick();
        HomeTestSupport.waitFor(() -> box.keys().size() >= 3);
        assertEquals(List.of("ZappPlus", "Up", "Ok"), box.keys());
        assertEquals(3, box.channel());
    }

    @Test
    public void aRemoteTurnedToLandscapeStillSendsItsKeysToTheBox() throws Exception {
        // The stand-in box, paired as the search pairs it.
        Utils.pairedBox = new DialServerEntity(null, InetAddress.getByName("127.0.0.1"), StandInBox.DEFAULT_HTTP_PORT, null, box.friendlyName(), null, null, null);

        ActivityController<RemoteActivity> remote = SettingsTestSupport.openFromHome("Remote", RemoteActivity.class);
        HomeTestSupport.waitFor(() -> service.getWsManager() != null && service.getWsManager().getCurrentStatus() == 1);
        // Turning the phone rebuilds the screen from its saved state (the remote handles no configuration change itself).
        remote.recreate();
        ShadowLooper.idleMainLooper();
        HomeTestSupport.waitFor(() -> service.getWsManager() != null && service.getWsManager().getCurrentStatus() == 1);
        ShadowLooper.idleMainLooper();

        remote.get().findViewById(R.id.remote_channel_up).performClick();
        HomeTestSupport.waitFor(() -> box.keys().size() >= 1);
        assertEquals(List.of("ZappPlus"), box.keys());
    }

    /** The stand-in box, as the search lists it. */
    private DialServerEntity standIn() throws Exception {
        return new DialServerEntity(null, InetAddress.getByName("127.0.0.1"), StandInBox.DEFAULT_HTTP_PORT, null, box.friendlyName(), null, null, null);
    }

    /** Counts the service's calls to a listener. */
    private static class Counting extends DialOnChangeListener {
        final AtomicInteger connected = new AtomicInteger();
        final AtomicInteger disconnected = new AtomicInteger();
        final AtomicInteger changed = new AtomicInteger();
        final AtomicInteger finished = new AtomicInteger();

        @Override
        public void onSocketConnected(DialServerEntity dialServerEntity) {
            connected.incrementAndGet();
        }

        @Override
        public void onWSDisconnect() {
            disconnected.incrementAndGet();
        }

        @Override
        public void onBoxesChanged() {
            changed.incrementAndGet();
        }

        @Override
        public void onDialFinished() {
            finished.incrementAndGet();
        }
    }

    /** A rename's ad-hoc socket opens and closes on the box: the paired box stays paired. */
    @Test
    public void anAdhocSocketOpenedAndClosedLeavesThePairedBoxPaired() throws Exception {
        DialServerEntity paired = standIn();
        Utils.pairedBox = paired;
        Counting listener = new Counting();
        service.setMultipleDialOnChangeListener(listener);

        service.adhocWsConnect(standIn());
        assertTrue("the ad-hoc socket opened", HomeTestSupport.waitFor(() -> listener.connected.get() > 0));
        assertSame(paired, Utils.pairedBox);

        service.closeAdhocWsConnect();
        assertTrue("the ad-hoc socket closed", HomeTestSupport.waitFor(() -> listener.disconnected.get() > 0));
        assertSame(paired, Utils.pairedBox);
    }

    /** The service destroyed with its socket open and a search pending: the socket closes, the search never reports. */
    @Test
    public void aDestroyedServiceClosesItsSocketAndItsSearchNeverReports() throws Exception {
        service.wsConnect(standIn());
        assertTrue("the socket opened", HomeTestSupport.waitFor(() -> service.getWsManager().getCurrentStatus() == 1));
        Counting listener = new Counting();
        service.setDialOnChangeListener(listener);
        ((DialDiscoverService.DialDiscoveryBinder) service.onBind(null)).startBroadcast();

        service.onDestroy();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(-1, service.getWsManager().getCurrentStatus());
        assertEquals(0, listener.finished.get());
    }

    /** A search watched by the multiple-search listener alone: that listener hears it finish. */
    @Test
    public void theMultipleSearchListenerAloneHearsTheSearchFinish() throws Exception {
        Counting listener = new Counting();
        service.setMultipleDialOnChangeListener(listener);
        ((DialDiscoverService.DialDiscoveryBinder) service.onBind(null)).startBroadcast();
        assertTrue("the search found the box", HomeTestSupport.waitFor(() -> !Utils.currentDiscoveredBoxes.isEmpty()));

        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);  // the search times out
        assertEquals(1, listener.finished.get());
    }

    /** A multiple search started again while one runs: the listener set just before hears the new search. */
    @Test
    public void aMultipleSearchStartedAgainTellsTheListenerSetForIt() throws Exception {
        DialDiscoverService.DialDiscoveryBinder binder = (DialDiscoverService.DialDiscoveryBinder) service.onBind(null);
        service.setIsMultipleBroadcast(true);
        service.setMultipleDialOnChangeListener(new Counting());
        binder.startBroadcast();
        assertTrue("the first search found the box", HomeTestSupport.waitFor(() -> !Utils.currentDiscoveredBoxes.isEmpty()));

        Counting listener = new Counting();
        service.setMultipleDialOnChangeListener(listener);
        binder.startBroadcast();
        assertTrue("the new search told its listener", HomeTestSupport.waitFor(() -> listener.changed.get() > 0));
    }
}
