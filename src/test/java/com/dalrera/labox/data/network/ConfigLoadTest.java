/*
 * Checks the start-up networking: loadUrlsAndErrorCodes fills the static API_URL, CONFIG_API and
 * AVATAR_API from resources, and the config request goes through HttpManager's Retrofit service to
 * a local StubServer. The URLs are static fields, so each test first points API_URL at its own
 * server's port. appContext is public and static so other test classes can set the application
 * instance the same way.
 */
package com.dalrera.labox.data.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.dalrera.labox.data.entity.ConfigResponseEntity;
import com.dalrera.labox.data.entity.ErrorResponseEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;
import stubs.server.StubServer;

/**
 * The app's start: the URLs are loaded from the resources and the config is fetched from the
 * stand-in server through the app's Retrofit client; a refused config reads as an error body.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigLoadTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        appContext();
        server = StubServer.start(0);
        // Runs after the server starts; the resources name port 18080, which the first test checks
        // before redirecting API_URL.
        HttpHandler.loadUrlsAndErrorCodes(RuntimeEnvironment.getApplication());
    }

    /** The app's context as the app's start leaves it (the start itself stays behind its checks). */
    public static void appContext() throws Exception {
        // Sets the application class's private static sInstance field by reflection to
        // Robolectric's application, so code that reads it finds a context.
        java.lang.reflect.Field context = com.dalrera.labox.LaBoxApplication.class.getDeclaredField("sInstance");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Device headers for the config request; the server decides from x-device-app-version whether
     * to refuse the app, as the second test shows.
     */
    private Map<String, String> device(String appVersion) {
        Map<String, String> headers = new HashMap<>();
        headers.put("x-device-platform", "Android");
        headers.put("x-device-app-version", appVersion);
        return headers;
    }

    @Test
    public void startLoadsUrlsAndTheConfigFromTheLocalServer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("http://127.0.0.1:18080/", HttpHandler.API_URL);
        // CONFIG_API is API_URL followed by the config path.
        assertEquals("http://127.0.0.1:18080/config", HttpHandler.CONFIG_API);
        assertTrue(HttpHandler.AVATAR_API.contains("avatars"));
        // The server of this test listens on a free port (others may hold 18080).
        HttpHandler.API_URL = "http://127.0.0.1:" + server.port() + "/";

        Response<ConfigResponseEntity> response = HttpManager.getInstance().getHttpService()
                .getConfigDataResponse(HttpHandler.addHost(context.getString(com.alticeusa.alticeone.prod.R.string.config_url)),
                        device("3.4.0.1")).execute();
        assertTrue(response.isSuccessful());
        // sdp_host is data in the server's config body, which is why it still names port 18080.
        assertEquals("http://127.0.0.1:18080", response.body().getSdp_host());
    }

    @Test
    public void anOutdatedAppIsRefusedWithTheForceUpgradeStatus() throws Exception {
        HttpHandler.API_URL = "http://127.0.0.1:" + server.port() + "/";
        Response<ConfigResponseEntity> response = HttpManager.getInstance().getHttpService()
                .getConfigDataResponse(HttpHandler.addHost("config"), device("2.9")).execute();
        // Version 2.9 is refused with 403, and the error body carries status 0-9, the
        // force-upgrade status that ErrorMessagesTest also classifies.
        assertEquals(403, response.code());
        ErrorResponseEntity error = HttpManager.getInstance().getErrorBodyAs(response, ErrorResponseEntity.class);
        assertEquals("0-9", error.getStatus());
    }

    @Test
    public void aBrandsConfigReplacesOnlyTheValuesItSets() throws Exception {
        HttpHandler.API_URL = "http://127.0.0.1:" + server.port() + "/";
        ConfigResponseEntity common = HttpManager.getInstance().getHttpService()
                .getConfigDataResponse(HttpHandler.addHost("config"), device("3.4.0.1")).execute().body();
        // A brand config that sets only dvr_ooh_enabled.
        ConfigResponseEntity brand = new com.google.gson.Gson().fromJson("{\"dvr_ooh_enabled\":\"false\"}", ConfigResponseEntity.class);
        // The combined config takes dvr_ooh_enabled from the brand and keeps the common value true
        // for show_continue_watching, which the brand does not set.
        ConfigResponseEntity combined = com.dalrera.labox.util.BrandsUtils.combineConfig(common, brand);
        assertEquals("false", combined.getDvr_ooh_enabled());
        assertEquals("true", combined.getShow_continue_watching());
    }
}
