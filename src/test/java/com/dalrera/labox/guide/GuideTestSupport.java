package com.dalrera.labox.guide;

import static org.junit.Assert.fail;

import com.dalrera.labox.common.stubs.ReminderStub;
import com.dalrera.labox.data.db.LaboxDataHandler;
import com.dalrera.labox.data.entity.ConfigResponseEntity;
import com.dalrera.labox.data.network.HttpHandler;
import com.dalrera.labox.global.LaBoxConstants;
import com.dalrera.labox.guide.task.FetchChannelsTask;
import com.dalrera.labox.util.BrandsUtils;
import com.dalrera.labox.util.Utils;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import io.reactivex.subscribers.ResourceSubscriber;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.StubServer;

/** Shared set-up of the guide's job tests: the stand-in server, a signed-in line-up, config. */
public final class GuideTestSupport {

    private static int port;

    private GuideTestSupport() {
    }

    /** Starts the stand-in server on a free port and points the app's URLs at it. */
    public static StubServer start() throws IOException {
        StubServer server = StubServer.start(0);
        port = server.port();
        HttpHandler.loadUrlsAndErrorCodes(RuntimeEnvironment.getApplication());
        HttpHandler.API_URL = "http://127.0.0.1:" + port + "/";
        LaBoxConstants.LINE_UP_ID = "L1";
        Utils.setUserName("viewer1");                        // signed in
        Utils.access_token = "viewer1-token";
        ReminderStub.getInstance().setRemindersList(new java.util.ArrayList<>());   // the new server has none
        BrandsUtils.setConfigEntity(new Gson().fromJson("{\"reminders_enabled\":\"true\","
                + "\"start_over_lookback_window_max\":\"3600\"}", ConfigResponseEntity.class));
        fetchLineUp();
        LaboxDataHandler.get(RuntimeEnvironment.getApplication()).updateFavoriteChannels(new java.util.ArrayList<>());   // nor favourites
        return server;
    }

    /** Stops the server and puts the app's URLs back as the resources give them. */
    public static void stop(StubServer server) {
        if (server != null) {
            server.stop();
        }
        HttpHandler.loadUrlsAndErrorCodes(RuntimeEnvironment.getApplication());
    }

    /** What the app-loading screen does before any guide opens: the line-up into the local store. */
    private static void fetchLineUp() {
        boolean[] done = new boolean[1];
        FetchChannelsTask.start(RuntimeEnvironment.getApplication(), new ResourceSubscriber<Object>() {
            @Override public void onNext(Object o) { }
            @Override public void onError(Throwable t) { throw new AssertionError(t); }
            @Override public void onComplete() { done[0] = true; }
        });
        waitFor(() -> done[0], "the line-up download");
    }

    /** Runs the main looper until the condition holds (the app's work runs on io threads). */
    public static void waitFor(BooleanSupplier condition, String what) {
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    public static String get(String path) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
