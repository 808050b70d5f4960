/*
 * Checks a remote-control socket against a closed port: the test stops the box started before each
 * test so nothing listens, points a RemoteWSManager with reconnect off at the loopback address,
 * and records its listener's callbacks in shared fields. It waits until a failure is recorded,
 * then expects status −1 and no open. The box is started again at the end so stopBox has one to
 * stop.
 */
package com.dalrera.labox.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.dalrera.labox.data.remotewsmanager.RemoteWSManager;
import com.dalrera.labox.data.remotewsmanager.RemoteWsStatusListener;

import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import stubs.box.StandInBox;

/** The remote's socket to a box when no box answers: a failure, and no reconnect. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RemoteBoxTest {

    private StandInBox box;
    /**
     * Filled by listener callbacks and read by the waiting test thread, hence the copy-on-write
     * lists and the volatile flag.
     */
    private final List<String> answers = new CopyOnWriteArrayList<>();
    private final List<Throwable> failures = new CopyOnWriteArrayList<>();
    private volatile boolean open;

    @Before
    public void startBox() throws Exception {
        box = StandInBox.start(StandInBox.DEFAULT_HTTP_PORT, StandInBox.DEFAULT_WS_PORT);
    }

    @After
    public void stopBox() {
        box.stop();
    }

    /**
     * Up to 100 rounds of 50 ms, about five seconds, each idling the paused main looper so posted
     * callbacks run; on timeout it returns quietly and the assertions then fail.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // One more idle runs whatever was posted after the last check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RemoteWSManager manager(Context context) throws Exception {
        RemoteWSManager ws = new RemoteWSManager.Builder(context)
                .client(new OkHttpClient())
                .needReconnect(false)
                .type("COMMAND")
                .wsUrl(InetAddress.getByName("127.0.0.1").toString())
                .build();
        ws.setWsStatusListener(new RemoteWsStatusListener() {
            @Override
            public void onOpen(Response response) {
                open = true;
            }

            @Override
            public void onMessage(String text) {
                answers.add(text);
            }

            @Override
            public void onFailure(Throwable t, Response response) {
                failures.add(t);
            }
        });
        return ws;
    }

    @Test
    public void noBoxMeansAFailureAndNoReconnect() throws Exception {
        box.stop();
        RemoteWSManager ws = manager(RuntimeEnvironment.getApplication());
        ws.startConnect();
        waitFor(() -> !failures.isEmpty());
        // Passes only if at least one failure was recorded.
        assertNotNull(failures.isEmpty() ? null : failures.get(0));
        assertEquals(-1, ws.getCurrentStatus());
        assertFalse(open);
        box = StandInBox.start(StandInBox.DEFAULT_HTTP_PORT, StandInBox.DEFAULT_WS_PORT);
    }
}
