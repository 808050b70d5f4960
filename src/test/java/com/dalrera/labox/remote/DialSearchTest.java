package com.dalrera.labox.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dalrera.labox.data.network.DialDiscoverService;
import com.dalrera.labox.remote.model.DialBroadcastResponseEntity;
import com.dalrera.labox.remote.presentation.DialServerSearchClient;

import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import stubs.box.StandInBox;

/** Finding a box: the DIAL search gets the stand-in box's answer through the handler. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DialSearchTest {

    private StandInBox box;

    @Before
    public void startBox() throws Exception {
        box = StandInBox.start(StandInBox.DEFAULT_HTTP_PORT, StandInBox.DEFAULT_WS_PORT);
    }

    @After
    public void stopBox() {
        box.stop();
    }

    @Test
    public void dialSearchFindsTheBox() throws Exception {
        List<DialBroadcastResponseEntity> found = new CopyOnWriteArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == DialDiscoverService.BROADCAST_RESPONSE) {
                    found.add((DialBroadcastResponseEntity) msg.obj);
                }
            }
        };
        DialServerSearchClient client = new DialServerSearchClient(InetAddress.getByName("239.255.255.250"), handler);
        Thread search = new Thread(client);
        search.start();
        for (int i = 0; i < 100 && found.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        client.stop();
        search.join(2000);

        assertFalse("the stand-in box answered the DIAL search", found.isEmpty());
        assertEquals("http://127.0.0.1:" + box.httpPort() + "/dd.xml", found.get(0).getLocation());
        assertTrue(found.get(0).getIpAddress().isLoopbackAddress());
        assertFalse(client.isReceiving());
    }

}
