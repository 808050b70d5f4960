package com.dalrera.labox.remote;

import static org.junit.Assert.assertEquals;

import com.dalrera.labox.data.remotewsmanager.RemoteWSManager;
import com.dalrera.labox.remote.presentation.RemoteActivity;
import com.dalrera.labox.remote.presentation.RemoteFragment;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;

import okhttp3.OkHttpClient;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubs.box.StandInBox;

/** The remote screen: with the box's socket open (as the DIAL service hands it over), the pad's keys reach the box. */
@RunWith(RobolectricTestRunner.class)
public class RemoteJobTest {

    private StandInBox box;

    @Before
    public void startBox() throws Exception {
        box = StandInBox.start(StandInBox.DEFAULT_HTTP_PORT, StandInBox.DEFAULT_WS_PORT);
        Utils.access_token = "viewer1-token";                // signed in
    }

    @After
    public void stopBox() {
        box.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
    }

    @Test
    public void padKeysReachTheBox() throws Exception {
        RemoteActivity activity = Robolectric.buildActivity(RemoteActivity.class).setup().get();
        RemoteFragment remote = (RemoteFragment) activity.getSupportFragmentManager().findFragmentById(R.id.remote_screen_container);
        RemoteWSManager ws = new RemoteWSManager.Builder(activity).client(new OkHttpClient())
                .needReconnect(false).type("COMMAND").wsUrl("/127.0.0.1").build();
        ws.startConnect();
        waitFor(() -> ws.getCurrentStatus() == 1);
        remote.setWsManager(ws);

        activity.findViewById(R.id.remote_arrow_up).performClick();
        ShadowLooper.idleMainLooper();                     // the pad takes one press a frame
        activity.findViewById(R.id.remote_select).performClick();
        waitFor(() -> box.keys().size() >= 2);
        assertEquals(List.of("Up", "Ok"), box.keys());
        ws.stopConnect();
    }
}
