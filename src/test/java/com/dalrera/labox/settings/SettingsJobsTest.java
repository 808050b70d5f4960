package com.dalrera.labox.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrera.labox.data.entity.ConfigResponseEntity;
import com.dalrera.labox.data.network.HttpHandler;
import com.dalrera.labox.settings.model.Settings;
import com.dalrera.labox.settings.presentation.SettingsActivity;
import com.dalrera.labox.settings.task.FetchPredefinedSTBNamesTask;
import com.dalrera.labox.settings.task.SetSettingsTask;
import com.dalrera.labox.util.BrandsUtils;
import com.dalrera.labox.util.SettingsUtils;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;
import com.google.gson.Gson;

import io.reactivex.subscribers.ResourceSubscriber;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.SettingsEndpoints;
import stubs.server.StubServer;

/** Settings jobs on the stand-in server: the menu screen, a setting saved, the box names. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    private static StubServer server;

    @Before
    public void start() throws Exception {
        server = StubServer.start(0);
        HttpHandler.loadUrlsAndErrorCodes(RuntimeEnvironment.getApplication());
        HttpHandler.API_URL = "http://127.0.0.1:" + server.port() + "/";
        Utils.setUserName("viewer1");                        // signed in
        Utils.access_token = "viewer1-token";
        ConfigResponseEntity config = new ConfigResponseEntity();
        config.setSettings_menu_display_options(SettingsEndpoints.settingsMenuJson());
        BrandsUtils.setConfigEntity(config);
        SettingsUtils.settingsList.clear();
    }

    @After
    public void stop() {
        if (server != null) {
            server.stop();
        }
        HttpHandler.loadUrlsAndErrorCodes(RuntimeEnvironment.getApplication());
        SettingsUtils.settingsList.clear();
    }

    /** Runs the task's subscriber to its end on the main looper; true when it completed. */
    private static boolean run(java.util.function.Function<ResourceSubscriber<Object>, Object> task) throws Exception {
        AtomicBoolean done = new AtomicBoolean();
        AtomicBoolean ok = new AtomicBoolean();
        task.apply(new ResourceSubscriber<Object>() {
            @Override public void onNext(Object o) { }
            @Override public void onError(Throwable t) { done.set(true); }
            @Override public void onComplete() { ok.set(true); done.set(true); }
        });
        for (int i = 0; i < 200 && !done.get(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        return ok.get();
    }

    private static String get(String path) throws Exception {
        try (InputStream in = new URL("http://127.0.0.1:" + server.port() + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void settingsScreenListsTheMenuOfTheConfig() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.settings_recycler_view);
        List<String> names = new ArrayList<>();
        for (Settings row : Settings.getSettings()) {
            names.add(row.getItemName());
        }
        assertEquals(names.size(), list.getAdapter().getItemCount());
        assertEquals("VIEWING", names.get(0));
        assertTrue(names.contains("PC"));
        assertFalse("no caller ID on the account", names.contains("CID"));
    }

    @Test
    public void reminderTimeIsSavedOnTheServer() throws Exception {
        assertTrue(run(s -> SetSettingsTask.setReminderTime(RuntimeEnvironment.getApplication(), "30", s)));
        assertTrue(get("/api/settingsSvc/viewer1").contains("\"reminderpreference\":\"30\""));
    }

    @Test
    public void freeBoxNamesComeFromTheServer() throws Exception {
        assertTrue(run(s -> FetchPredefinedSTBNamesTask.start(RuntimeEnvironment.getApplication(), s)));
        assertTrue(SettingsUtils.getPredefinedStbNames().contains("Living Room"));
    }
}
