package com.dalrera.labox.home;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.dalrera.labox.data.entity.ConfigResponseEntity;
import com.dalrera.labox.data.network.HttpHandler;
import com.dalrera.labox.data.network.HttpManager;
import com.dalrera.labox.global.LaBoxConstants;
import com.dalrera.labox.util.BrandsUtils;
import com.dalrera.labox.util.Utils;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

/** What sign-in leaves behind before home opens: URLs, a token, the line-up, the config. */
public final class HomeTestSupport {
    private HomeTestSupport() { }

    public static void signIn(Context context, StubServer server) throws Exception {
        // Tests run on a plain Application (the app's own one starts behind the hidden-string
        // layer): hand its context to the caches as the app's onCreate does.
        java.lang.reflect.Field app = com.dalrera.labox.LaBoxApplication.class.getDeclaredField("sInstance");
        app.setAccessible(true);
        app.set(null, context.getApplicationContext());
        HttpHandler.loadUrlsAndErrorCodes(context);
        HttpHandler.API_URL = "http://127.0.0.1:" + server.port() + "/";
        HttpURLConnection c = (HttpURLConnection) new URL(HttpHandler.API_URL + "oauth/token").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write("grant_type=password&username=viewer1&password=secret1".getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            Utils.access_token = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().get("access_token").getAsString();
        }
        HttpURLConnection account = (HttpURLConnection) new URL(HttpHandler.API_URL + "api/accountSvc/account").openConnection();
        account.setRequestProperty("Authorization", "Bearer " + Utils.access_token);
        try (InputStream in = account.getInputStream()) {
            LaBoxConstants.LINE_UP_ID = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().get("lineupId").getAsString();
        }
        Map<String, String> device = new HashMap<>();
        device.put("x-device-platform", "Android");
        device.put("x-device-app-version", "3.4.0");
        ConfigResponseEntity config = HttpManager.getInstance().getHttpService()
                .getConfigDataResponse(HttpHandler.addHost("config"), device).execute().body();
        BrandsUtils.setConfigEntity(config);
    }

    /** Puts the URLs back as the app's resources give them, for the classes that run next. */
    public static void signOut(Context context) {
        HttpHandler.loadUrlsAndErrorCodes(context);
    }

    /** A task's subscriber that notes when the task has ended, either way. */
    public static class Done extends io.reactivex.subscribers.ResourceSubscriber<Object> {
        public volatile boolean done;
        @Override public void onNext(Object o) { }
        @Override public void onError(Throwable t) { done = true; }
        @Override public void onComplete() { done = true; }
    }

    /** Runs the main looper until the condition holds (the tasks answer on background threads). */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }
}
