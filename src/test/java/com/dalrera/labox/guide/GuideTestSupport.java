package com.dalrera.labox.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrera.labox.common.stubs.ReminderStub;
import com.dalrera.labox.data.db.LaboxDataHandler;
import com.dalrera.labox.data.localdata.daoentity.GuideProgramAirings;
import com.dalrera.labox.guide.presentation.GuideActivity;
import com.dalrera.labox.guide.presentation.bubbleaction.BubbleActions;
import com.dalrera.labox.guide.task.FetchChannelsTask;
import com.dalrera.labox.home.HomeTestSupport;
import com.dalrera.labox.recordings.model.Recording;
import com.dalrera.labox.settings.parentalcontrols.ParentalControlPresenter;
import com.dalrera.labox.settings.parentalcontrols.model.ParentalControlState;
import com.dalrera.labox.util.BrandsUtils;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.function.Function;
import java.util.function.Predicate;

import io.reactivex.subscribers.ResourceSubscriber;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.StubServer;

/** Shared set-up of the guide's job tests: the stand-in server, a signed-in account, its line-up. */
public final class GuideTestSupport {

    private static int port;
    private static ParentalControlState parental;

    private GuideTestSupport() {
    }

    /** Starts the stand-in server on a free port and signs in as sign-in and app loading leave it. */
    public static StubServer start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        parental = ParentalControlPresenter.STATE;           // home's start replaces it
        StubServer server = StubServer.start(0);
        port = server.port();
        HomeTestSupport.signIn(app, server);                  // token, line-up, config
        HomeTestSupport.loadAccount(app);                     // boxes, DVR, user
        ReminderStub.getInstance().setRemindersList(new java.util.ArrayList<>());   // the new server has none
        Recording.storeRecording(null);   // nor recordings; the last server's refresh may have ended late
        run(s -> FetchChannelsTask.start(app, s), "the line-up download");   // what app loading does
        LaboxDataHandler.get(app).updateFavoriteChannels(new java.util.ArrayList<>());   // nor favourites
        Utils.isConfigDownloaded = true;                      // app loading is done
        return server;
    }

    /** Stops the server and puts the app's URLs back as the resources give them. */
    public static void stop(StubServer server) {
        BubbleActions.removeOverlay();
        Utils.isConfigDownloaded = false;
        Utils.access_token = null;
        Utils.setUserName(null);
        BrandsUtils.setConfigEntity(null);
        ParentalControlPresenter.STATE = parental;
        ReminderStub.getInstance().setRemindersList(new java.util.ArrayList<>());
        if (server != null) {
            server.stop();
        }
        HomeTestSupport.signOut(RuntimeEnvironment.getApplication());
    }

    /** Opens home after sign-in, picks "Guide" in its menu and starts the screen that the menu asks for. */
    public static GuideActivity openGuide() {
        Context app = RuntimeEnvironment.getApplication();
        Intent next = HomeTestSupport.openFromHome(HomeTestSupport.openHome(app), "Guide");
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(GuideActivity.class, next).setup().get();
    }

    /** The first airing of the grid's first row from index 1 on that passes the test, its cell shown. */
    public static View airing(GuideActivity activity, Predicate<GuideProgramAirings> wanted) {
        for (int i = 1; i < 100; i++) {
            int at = i;
            View[] cell = new View[1];
            waitFor(() -> {
                RecyclerView.ViewHolder row = ((RecyclerView) activity.findViewById(R.id.rv_guide_grid)).findViewHolderForAdapterPosition(0);
                RecyclerView programs = row == null ? null : row.itemView.findViewById(R.id.guide_rv_programsrow);
                if (programs == null || programs.getAdapter() == null || programs.getAdapter().getItemCount() <= at) {
                    return false;
                }
                RecyclerView.ViewHolder holder = programs.findViewHolderForAdapterPosition(at);
                if (holder == null) {
                    programs.scrollToPosition(at);
                    return false;
                }
                cell[0] = holder.itemView.findViewById(R.id.ll_guide_programItem);
                return true;
            }, "airing " + at);
            if (cell[0].getTag() instanceof GuideProgramAirings && wanted.test((GuideProgramAirings) cell[0].getTag())) {
                return cell[0];
            }
        }
        throw new AssertionError("no such airing");
    }

    /** Long-presses a cell (on its title) and taps the bubble that bears the label. */
    public static void pressBubble(View item, String label) {
        item.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, item.getWidth() - 1, 1, 0));
        item.performLongClick();
        assertNotNull("no bubbles", BubbleActions.current());
        ViewGroup bubbles = (ViewGroup) BubbleActions.current().getContentView();
        for (int i = 0; i < bubbles.getChildCount(); i++) {
            if (label.contentEquals(bubbles.getChildAt(i).getContentDescription())) {
                bubbles.getChildAt(i).performClick();
                return;
            }
        }
        fail("no bubble " + label);
    }

    /** Runs an app task to its end, as its caller would. */
    public static void run(Function<ResourceSubscriber<Object>, Object> task, String what) {
        Throwable[] ended = new Throwable[1];
        task.apply(new ResourceSubscriber<Object>() {
            @Override public void onNext(Object o) { }
            @Override public void onError(Throwable t) { ended[0] = t; }
            @Override public void onComplete() { ended[0] = new Throwable(); }
        });
        waitFor(() -> ended[0] != null, what);
        if (ended[0].getClass() != Throwable.class) {
            throw new AssertionError(what, ended[0]);
        }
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

    /** Waits until the server's answer at path does (or does not) hold the text. */
    public static void waitForServer(String path, String text, boolean present) {
        waitFor(() -> {
            try {
                return get(path).contains(text) == present;
            } catch (IOException e) {
                return false;
            }
        }, (present ? "" : "no ") + text + " at " + path);
    }

    public static String get(String path) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
        c.setRequestProperty("Authorization", "Bearer " + Utils.access_token);
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
