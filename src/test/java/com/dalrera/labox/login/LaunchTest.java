package com.dalrera.labox.login;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.dalrera.labox.login.presentation.LauncherActivity;
import com.dalrera.labox.login.presentation.LoginFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

/**
 * The start path behind the application's own start (LaBoxApplication stays behind its checks):
 * the launcher opens and shows the splash, which hands on to login or app loading.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LaunchTest {
    private StubServer server;
    private String apiUrl;

    @Before
    public void setUp() throws Exception {
        java.lang.reflect.Field context = com.dalrera.labox.LaBoxApplication.class.getDeclaredField("sInstance");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        apiUrl = com.dalrera.labox.data.network.HttpHandler.API_URL;
        server = StubServer.start(0);
        // What the application's onCreate does first: read the server addresses.
        com.dalrera.labox.data.network.HttpHandler.loadUrlsAndErrorCodes(RuntimeEnvironment.getApplication());
        com.dalrera.labox.data.network.HttpHandler.API_URL = "http://127.0.0.1:" + server.port() + "/";
    }

    @After
    public void tearDown() {
        server.stop();
        com.dalrera.labox.data.network.HttpHandler.API_URL = apiUrl;
    }

    @Test
    public void aFirstStartWithoutASessionEndsOnTheSignInScreen() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Fragment shown = launcher.getSupportFragmentManager().findFragmentById(com.alticeusa.alticeone.prod.R.id.launchScreen_frame_content);
        assertNotNull(shown);
        shadowOf(Looper.getMainLooper()).idle();
        shown = launcher.getSupportFragmentManager().findFragmentById(com.alticeusa.alticeone.prod.R.id.launchScreen_frame_content);
        assertTrue(shown instanceof LoginFragment);
    }
}
