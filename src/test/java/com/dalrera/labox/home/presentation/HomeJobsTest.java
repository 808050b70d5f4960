package com.dalrera.labox.home.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.dalrera.labox.common.stubs.LibraryStub;
import com.dalrera.labox.data.localdata.daoentity.GuideProgramAirings;
import com.dalrera.labox.home.HomeTestSupport;
import com.dalrera.labox.home.model.MostWatchedResponseEntity;
import com.dalrera.labox.home.model.MyLibrary;
import com.dalrera.labox.home.model.YouTubeResponseEntity;

import java.util.HashSet;
import java.util.Set;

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
 * Home's rails from the stand-in server, and a rail item's tap. The rows themselves are data-binding
 * layouts whose mapper (DataBinderMapperImpl) the hidden-string layer stops, so the test begins
 * behind it: the home presenter fills the rails for the home view, and the tap goes to HomeActivity
 * as the rail adapter's click does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeJobsTest {
    private StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    private final Set<String> received = new HashSet<>();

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
    public void homeFillsItsRailsFromTheServerAndATapOpensFullInfo() throws Exception {
        HomePresenter presenter = new HomePresenter(new RailsView(), app, new MyLibrary(), "HOME");
        presenter.subscribe();
        assertTrue(HomeTestSupport.waitFor(() -> received.contains("mostWatched") && received.contains("youTube")));

        MostWatchedResponseEntity onNow = (MostWatchedResponseEntity) LibraryStub.getMostWatchedInfo().get(0);
        assertEquals("most_popular", onNow.getOmnitureRailsItemName());
        assertTrue(onNow.getEndTime() > System.currentTimeMillis());
        YouTubeResponseEntity.Item video = (YouTubeResponseEntity.Item) LibraryStub.getYouTubeTrends().get(0);
        assertEquals("Ten Minute Recipes", video.getTitle());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).create().get();
        home.startFullInfoActivity(onNow.getFullInfo(), null, onNow.getOmnitureRailsItemName());
        Intent fullInfo = shadowOf(home).getNextStartedActivity();
        assertNotNull(fullInfo);
        assertEquals("com.dalrera.labox.fullinfo.ui.fullinfo.FullInfoActivity", fullInfo.getComponent().getClassName());
        assertEquals("most_popular", fullInfo.getStringExtra("railsItemName"));
    }

    /** The home view's callbacks, as HomeFragment receives them. */
    private class RailsView implements HomeContract.View {
        @Override public void setPresenter(HomeContract.Presenter presenter) { }
        @Override public void updateRailItems() { }
        @Override public void onMostWatchedReceived() { received.add("mostWatched"); }
        @Override public void onFavouritesReceived() { received.add("favourites"); }
        @Override public void onRecommendationsReceived(MyLibrary myLibraryRef) { received.add("recommendations"); }
        @Override public void onContinueWatchingReceived() { received.add("continueWatching"); }
        @Override public void onRecentlyVisitedReceived() { }
        @Override public void startVideoPlayerFromTvToGo(GuideProgramAirings airing, boolean isTvToGoType) { }
        @Override public void startVideoPlayerFromRecentlyVisited(GuideProgramAirings airing) { }
        @Override public void onRecentlyRecordedReceived() { }
        @Override public void onTrendingYouTubeReceived() { received.add("youTube"); }
        @Override public void refreshTvToGoData() { }
    }
}
