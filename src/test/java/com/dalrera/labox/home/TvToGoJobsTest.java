/*
 * Opens TV to GO through home's navigation entry, builds the activity with Robolectric, and reads
 * the screen by walking its Compose semantics tree. The walk returns the texts in order, with
 * "tile" standing for each clickable node, and the same walk can tap the first tile instead. The
 * signed-in rule supplies the server, and a test can reroute that server before the screen opens.
 * The tap test needs an order: the channel line-up and the day's guide load first, then the
 * connection is set to Wi-Fi, and only then is a tile tapped.
 */
package com.dalrera.labox.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import org.robolectric.RuntimeEnvironment;

import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean;
import com.dalrera.labox.guide.task.FetchChannelsTask;
import com.dalrera.labox.guide.task.GetGuideDateForDayTask;
import com.dalrera.labox.tvtogo.ui.TvToGoActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import stubs.server.StubServer;

/** TV to go as home's nav drawer opens it: the networks by category from the stand-in server; a tile's tap plays one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TvToGoJobsTest {
    /**
     * A JUnit rule, so it runs its setup around each test; its server field lets a test change
     * answers before the screen fetches.
     */
    @Rule public final HomeTestSupport.SignedIn signedIn = new HomeTestSupport.SignedIn();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void tvToGoListsTheNetworksAndATapPlaysOne() throws Exception {
        Intent intent = HomeTestSupport.openFromHome(HomeTestSupport.openHome(app), "TV to GO");
        // setup() runs create, start and resume, so the screen's first fetch begins here.
        TvToGoActivity screen = Robolectric.buildActivity(TvToGoActivity.class, intent).setup().get();
        // On screen (Compose): each category over its row of network tiles, as the server lists them.
        assertTrue(HomeTestSupport.waitFor(() -> shown(screen, false).contains("All Networks")));
        // The exact order checks the layout: pre-order traversal puts each category's text before
        // its tiles, giving three tiles under the first category and one under the second.
        assertEquals(Arrays.asList("Featured Networks", "tile", "tile", "tile", "All Networks", "tile"), shown(screen, false));

        // A tap (the network tile's handler) plays the channel's airing on now, from the line-up and guide the app downloads.
        HomeTestSupport.Done channels = new HomeTestSupport.Done();
        // Done is the completion callback; waitFor polls its flag until the task reports back.
        FetchChannelsTask.start(app, channels);
        assertTrue(HomeTestSupport.waitFor(() -> channels.done));
        HomeTestSupport.Done guide = new HomeTestSupport.Done();
        // The guide is requested only after the line-up has finished, so it can be matched to the
        // channels.
        GetGuideDateForDayTask.startTask(app, 0, guide);
        assertTrue(HomeTestSupport.waitFor(() -> guide.done));
        onWifi();   // on cellular data the app asks first (Settings > cellular streaming)
        // The return value is ignored; this call only taps.
        shown(screen, true);   // taps the first tile: News Twelve, channel 2
        // The start is asynchronous, so the test waits with peek, which leaves the intent in
        // place, and then takes it with getNextStartedActivity.
        assertTrue(HomeTestSupport.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null));
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.dalrera.labox.fullinfo.ui.fullinfo.FullInfoActivity", play.getComponent().getClassName());
        assertEquals("LINEAR", play.getStringExtra("moduleType"));
        // The explicit type witness lets the parcelable be read as a LinearMoreInfoBean so
        // getCallsign can be called.
        assertEquals("NEWS12", play.<LinearMoreInfoBean>getParcelableExtra("fullinfoBean").getCallsign());
    }

    @Test
    public void tvToGoSaysWhenTheFetchFails() throws Exception {
        // The override is registered before the activity starts, so the screen's first fetch
        // already gets the 500 answer with an empty JSON body.
        signedIn.server.on("GET", "/api/tvToGoSvc/networks", r -> StubServer.Response.json(500, "{}"));
        Intent intent = HomeTestSupport.openFromHome(HomeTestSupport.openHome(app), "TV to GO");
        TvToGoActivity screen = Robolectric.buildActivity(TvToGoActivity.class, intent).setup().get();
        // The screen redraws on the frames that the clock brings.
        assertTrue(HomeTestSupport.waitFor(() -> {
            // Each poll moves the main looper's clock forward 20 ms, so queued frames run and the
            // error text can be composed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return shown(screen, false).contains("TV to GO networks could not be loaded. Please try again later.");
        }));
    }

    /** The screen's Compose content, merged as a user sees it: texts, and "tile" for each tappable tile (or taps the first). */
    private static List<String> shown(TvToGoActivity screen, boolean tapFirstTile) {
        List<String> shown = new ArrayList<>();
        // A work list that starts at the root of the merged semantics tree.
        List<SemanticsNode> nodes = new ArrayList<>();
        nodes.add(composeRoot(screen.getWindow().getDecorView()).getSemanticsOwner().getRootSemanticsNode());
        // Removing from the front and inserting the children at the front gives a depth-first
        // pre-order walk, which matches the order the screen shows: a category title, then its
        // tiles.
        while (!nodes.isEmpty()) {
            SemanticsNode node = nodes.remove(0);
            nodes.addAll(0, node.getChildren());
            // Clickability is checked before text, so a tile that also carries text is reported
            // only as "tile".
            if (node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
                if (tapFirstTile) {
                    // The first clickable node's own handler runs, and the method returns at once
                    // without listing the rest.
                    node.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
                    return shown;
                }
                shown.add("tile");
            } else if (node.getConfig().contains(SemanticsProperties.INSTANCE.getText())) {
                // Only the first entry of the node's text list is taken.
                shown.add(node.getConfig().get(SemanticsProperties.INSTANCE.getText()).get(0).getText());
            }
        }
        return shown;
    }

    /**
     * Depth-first search of the view tree for the first view that is a ViewRootForTest, which is
     * the Compose host. It returns null if there is none, and the loop condition checks for
     * ViewGroup before each cast.
     */
    private static ViewRootForTest composeRoot(View view) {
        if (view instanceof ViewRootForTest) {
            return (ViewRootForTest) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ViewRootForTest root = composeRoot(((ViewGroup) view).getChildAt(i));
            if (root != null) {
                return root;
            }
        }
        return null;
    }

    /**
     * Marks the active network as Wi-Fi through both the capabilities API and the older
     * NetworkInfo API, so either check the app makes sees a connected Wi-Fi network.
     */
    private void onWifi() {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }
}
