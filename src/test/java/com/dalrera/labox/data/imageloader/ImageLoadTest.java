/*
 * Loads images through ImageLoader from a local StubServer that each test starts.
 * HttpHandler.API_URL points at that server, so addHost builds URLs for it. The load helper turns
 * the asynchronous callback into a string result by polling the main looper.
 */
package com.dalrera.labox.data.imageloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.widget.ImageView;

import com.dalrera.labox.data.network.ConfigLoadTest;
import com.dalrera.labox.data.network.HttpHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.StubServer;

/** Pictures load through Glide from the stand-in server into their views; a missing one says so. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoadTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Sets the application's static instance first, the same way ConfigLoadTest does for its
        // own tests.
        ConfigLoadTest.appContext();
        // Port 0 lets the server choose a free port, which server.port() reads back.
        server = StubServer.start(0);
        HttpHandler.API_URL = "http://127.0.0.1:" + server.port() + "/";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Loads the picture at this path into a new view: "loaded" or "error", as the callback says. */
    private String load(String path, ImageView view) throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        // A one-element array lets the anonymous callback record its outcome; it stays null until
        // either callback runs.
        String[] outcome = new String[1];
        ImageLoader.getInstance().imageLoaderWithCallback(context, HttpHandler.addHost(path), 1, "", "", view,
                new ImageLoaderCallback() {
                    @Override
                    public void imageLoadSuccess() {
                        outcome[0] = "loaded";
                    }

                    @Override
                    public void imageLoadError() {
                        outcome[0] = "error";
                    }
                });
        // Polls at most 200 times with a 25 ms sleep, about five seconds, idling the main looper
        // so callbacks posted there can run; a null return means neither callback fired in time.
        for (int i = 0; i < 200 && outcome[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        return outcome[0];
    }

    @Test
    public void aPictureOfTheServerLoadsIntoItsView() throws Exception {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        assertEquals("loaded", load("images/whatsnew/1.png", view));
        assertNotNull(view.getDrawable());
    }

    @Test
    public void aPictureTheServerDoesNotHaveEndsInTheErrorCallback() throws Exception {
        // The server has no image at this path, so the load must end in imageLoadError rather than
        // time out.
        assertEquals("error", load("images/none/1.png", new ImageView(RuntimeEnvironment.getApplication())));
    }
}
