package com.dalrera.labox.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dalrera.labox.data.entity.ConfigResponseEntity;
import com.dalrera.labox.data.localdata.AuthenticationHelper;
import com.dalrera.labox.util.BrandsUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubs.box.StandInCallerIdServer;

/** Caller ID: a call rung on the stand-in push service reaches the screen that listens. */
@RunWith(RobolectricTestRunner.class)
public class CallerIdTest {

    /** A screen that listens for calls, as BaseActivity does. */
    public static class Screen extends Activity implements CallerIDConnection.CallerIdListner {
        final List<String> calls = new CopyOnWriteArrayList<>();

        @Override
        public void callerIdReceived(String callerIdJsonString) {
            calls.add(callerIdJsonString);
        }
    }

    private StandInCallerIdServer cid;
    private final CallerIDConnection connection = new CallerIDConnection();

    @Before
    public void start() throws Exception {
        cid = StandInCallerIdServer.start(StandInCallerIdServer.DEFAULT_PORT);
        ConfigResponseEntity config = new ConfigResponseEntity();
        config.setCallerIdSocketUrl("ws://127.0.0.1:" + StandInCallerIdServer.DEFAULT_PORT + "/cid/");
        BrandsUtils.setConfigEntity(config);
    }

    @After
    public void stop() {
        connection.disconnectCallerId();
        cid.stop();
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
    }

    @Test
    public void aCallForTheHomeIsShown() throws Exception {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        new AuthenticationHelper(screen.getApplicationContext()).setHomeId("H1");
        connection.callerIDconnection(screen);
        waitFor(() -> cid.subscribers() == 1);

        assertEquals(0, cid.ring("H2", "Other Home", "5550000"));
        assertEquals(1, cid.ring("H1", "Jane Roe", "5551234"));
        waitFor(() -> !screen.calls.isEmpty());
        assertEquals(1, screen.calls.size());
        assertTrue(screen.calls.get(0).contains("\"callerIdName\":\"Jane Roe\""));
    }
}
