package com.dalrera.labox.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import androidx.lifecycle.ViewModelProvider;
import org.robolectric.RuntimeEnvironment;

import com.dalrera.labox.guide.task.FetchChannelsTask;
import com.dalrera.labox.guide.task.GetGuideDateForDayTask;
import com.dalrera.labox.tvtogo.model.Network;
import com.dalrera.labox.tvtogo.model.TvtoGoEntity;
import com.dalrera.labox.tvtogo.model.TvtoGoList;
import com.dalrera.labox.tvtogo.ui.TvToGoActivity;
import com.dalrera.labox.tvtogo.ui.TvToGoFragment;
import com.dalrera.labox.tvtogo.viewmodel.TvToGoViewModel;
import com.dalrera.labox.tvtogo.viewmodel.TvToGoViewModelFactory;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubs.server.StubServer;

/** TV to go as the app opens it: the networks by category from the stand-in server; a tap plays one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TvToGoJobsTest {
    private StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        HomeTestSupport.signIn(app, server);
    }

    @After
    public void tearDown() {
        server.stop();
        HomeTestSupport.signOut(app);
    }

    @Test
    public void tvToGoListsTheNetworksAndATapPlaysOne() throws Exception {
        TvToGoActivity.Companion.startTvToGoActivity(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        TvToGoActivity screen = Robolectric.buildActivity(TvToGoActivity.class, intent).setup().get();
        TvToGoFragment fragment = (TvToGoFragment) screen.getSupportFragmentManager()
                .findFragmentById(com.alticeusa.alticeone.prod.R.id.tvtogo_frame_content);
        // The fragment's own view model (same store, same factory).
        TvToGoViewModel model = new ViewModelProvider(fragment, new TvToGoViewModelFactory(app)).get(TvToGoViewModel.class);

        assertTrue(HomeTestSupport.waitFor(() -> model.getTvToGoListLiveData().getValue() != null));
        TvtoGoList list = model.getTvToGoListLiveData().getValue();
        List<TvtoGoEntity> categories = list.getTvToGoDataList();
        assertEquals("Featured Networks", categories.get(0).getCategory());
        List<Network> featured = categories.get(0).getNetworks();
        assertEquals("News Twelve", featured.get(0).getName());
        assertTrue(featured.get(0).isBrowse());

        // A tap plays the channel's airing on now, from the line-up and guide the app downloads.
        HomeTestSupport.Done channels = new HomeTestSupport.Done();
        FetchChannelsTask.start(app, channels);
        assertTrue(HomeTestSupport.waitFor(() -> channels.done));
        HomeTestSupport.Done guide = new HomeTestSupport.Done();
        GetGuideDateForDayTask.startTask(app, 0, guide);
        assertTrue(HomeTestSupport.waitFor(() -> guide.done));
        onWifi();   // on cellular data the app asks first (Settings > cellular streaming)
        fragment.tvToGoItemClicked(featured.get(0));
        assertTrue(HomeTestSupport.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null));
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.dalrera.labox.fullinfo.ui.fullinfo.FullInfoActivity", play.getComponent().getClassName());
        assertEquals("LINEAR", play.getStringExtra("moduleType"));
    }

    private void onWifi() {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }
}
