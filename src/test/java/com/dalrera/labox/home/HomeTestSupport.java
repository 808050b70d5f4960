package com.dalrera.labox.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrera.labox.data.entity.ConfigResponseEntity;
import com.dalrera.labox.data.localdata.CacheHelper;
import com.dalrera.labox.data.network.HttpHandler;
import com.dalrera.labox.data.network.HttpManager;
import com.dalrera.labox.databinding.RailsItemTitleListBindingImpl;
import com.dalrera.labox.global.LaBoxConstants;
import com.dalrera.labox.home.presentation.HomeActivity;
import com.dalrera.labox.login.task.IPCheckTask;
import com.dalrera.labox.railsitem.holder.RailsItemViewHolder;
import com.dalrera.labox.railsitem.holder.RailsTitleViewHolder;
import com.dalrera.labox.settings.parentalcontrols.ParentalControlPresenter;
import com.dalrera.labox.settings.parentalcontrols.model.ParentalControlState;
import com.dalrera.labox.util.BrandsUtils;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonParser;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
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
        new CacheHelper().saveString("accessToken", Utils.access_token);   // as Utils.updateToken keeps it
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

    /**
     * Each test signed in: starts the stand-in server (free port) and signs in before it; after it,
     * signs out, puts back the token, line-up, user, parental state and config, and stops the server.
     * Use: {@code @Rule public final HomeTestSupport.SignedIn signedIn = new HomeTestSupport.SignedIn();}
     */
    public static class SignedIn extends ExternalResource {
        public StubServer server;
        private String token;
        private String lineUp;
        private ParentalControlState parental;

        @Override protected void before() throws Exception {
            token = Utils.access_token;
            lineUp = LaBoxConstants.LINE_UP_ID;
            parental = ParentalControlPresenter.STATE;
            server = StubServer.start(0);
            signIn(RuntimeEnvironment.getApplication(), server);
        }

        @Override protected void after() {
            signOut(RuntimeEnvironment.getApplication());
            BrandsUtils.setConfigEntity(null);
            Utils.access_token = token;
            LaBoxConstants.LINE_UP_ID = lineUp;
            Utils.setUserName(null);
            ParentalControlPresenter.STATE = parental;
            server.stop();
        }
    }

    /**
     * What the app's start keeps next: the account, cached as FetchAccountTask caches it (its
     * database step stops in the hidden layer: LaboxDataHandler.encrypt), and the IP check (in home).
     */
    public static void loadAccount(Context context) throws Exception {
        HttpURLConnection account = (HttpURLConnection) new URL(HttpHandler.API_URL + "api/accountSvc/account").openConnection();
        account.setRequestProperty("Authorization", "Bearer " + Utils.access_token);
        try (InputStream in = account.getInputStream()) {
            new CacheHelper().saveString("accountEntity", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        Utils.setUserName("viewer1");
        Done ip = new Done();
        IPCheckTask.start(context, "viewer1", "AutoLogin", ip);
        waitFor(() -> ip.done);
    }

    /**
     * Opens home as the app's start does after sign-in (AppLoadingFragment: HomeActivity.startHomeActivity),
     * started, not resumed: on resume its list of rails inflates data-binding rows that stop in the hidden layer.
     */
    public static HomeActivity openHome(Context context) {
        HomeActivity.startHomeActivity(context);
        Intent start = shadowOf((Application) context.getApplicationContext()).getNextStartedActivity();
        return Robolectric.buildActivity(HomeActivity.class, start).create().start().get();
    }

    /** Picks the entry titled {@code title} in home's nav drawer; returns the screen's intent that it starts. */
    public static Intent openFromHome(HomeActivity home, String title) {
        Menu menu = ((NavigationView) home.findViewById(R.id.nav_view_menu)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (title.contentEquals(menu.getItem(i).getTitle())) {
                menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
            }
        }
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * A row of a list of rails (home's, my on demand's), for the list to hand a rail's items to
     * (createRailsAdapter). The lists' rows are data-binding layouts that stop in the hidden layer (even
     * inflating one does: its "view all" ArrowedTextView inflates its own binding), so this row holds
     * the rail's RecyclerView alone, bound by the row's binding as the layout's would be.
     */
    public static RailsTitleViewHolder railRow(Context context, ArrayList titles) {
        ConstraintLayout root = new ConstraintLayout(context);
        root.setTag("layout/rails_item_title_list_0");
        RecyclerView list = new RecyclerView(context);
        list.setId(R.id.rcv_ribbon_items);
        root.addView(list);
        return new RailsTitleViewHolder(new RailsItemTitleListBindingImpl(null, root), context, titles);
    }

    /** The first tile of a rail row, as the row adapter that the list handed the rail shows it. */
    public static RailsItemViewHolder firstTile(RailsTitleViewHolder row) {
        RecyclerView list = row.railsItemTitleListBinding.rcvRibbonItems;
        RecyclerView.ViewHolder tile = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(tile, 0);
        return (RailsItemViewHolder) tile;
    }

    /** A task's subscriber that notes when the task has ended, either way, with its last value or its error. */
    public static class Done extends io.reactivex.subscribers.ResourceSubscriber<Object> {
        public volatile boolean done;
        public volatile Object value;
        public volatile Throwable error;
        @Override public void onNext(Object o) { value = o; }
        @Override public void onError(Throwable t) { error = t; done = true; }
        @Override public void onComplete() { done = true; }
    }

    /** Starts a task with a new {@link Done} and waits until it has ended. */
    public static Done run(java.util.function.Consumer<Done> start) throws InterruptedException {
        Done d = new Done();
        start.accept(d);
        org.junit.Assert.assertTrue("task finished", waitFor(() -> d.done));
        return d;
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
