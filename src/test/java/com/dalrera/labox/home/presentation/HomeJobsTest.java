package com.dalrera.labox.home.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.FrameLayout;

import com.dalrera.labox.common.stubs.LibraryStub;
import com.dalrera.labox.data.localdata.daoentity.GuideProgramAirings;
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean;
import com.dalrera.labox.fullinfo.tasks.fullinfo.FetchLinearMoreInfoTask;
import com.dalrera.labox.global.LaBoxConstants;
import com.dalrera.labox.home.HomeTestSupport;
import com.dalrera.labox.home.model.MyLibrary;
import com.dalrera.labox.ondemand.presentation.model.Title;
import com.dalrera.labox.railsitem.adapter.HomeRailsItemAdapter;
import com.dalrera.labox.railsitem.holder.RailsItemViewHolder;
import com.dalrera.labox.railsitem.model.RailsItemResponseEntity;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Home's rails from the stand-in server, and a rail item's tap. Home opens as the app's start opens
 * it; its list of rails is data-binding rows whose mapper (DataBinderMapperImpl) the hidden-string
 * layer stops, so the test begins behind it: the home presenter fills the rails for the home view,
 * and each rail's items are shown and tapped in the rail's own row adapter, built as the list
 * builds it (MyLibraryAdapter.createRailsAdapter).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeJobsTest {
    @Rule public final HomeTestSupport.SignedIn signedIn = new HomeTestSupport.SignedIn();
    private final Application app = RuntimeEnvironment.getApplication();
    private final Set<String> received = new HashSet<>();

    @Test
    public void homeShowsItsRailsFromTheServerAndATapOpensFullInfo() throws Exception {
        HomeTestSupport.loadAccount(app);
        HomeActivity home = HomeTestSupport.openHome(app);
        MyLibrary library = new MyLibrary();
        HomePresenter presenter = new HomePresenter(new RailsView(), home, library, "HOME");
        presenter.subscribe();
        assertTrue(HomeTestSupport.waitFor(() -> received.containsAll(Arrays.asList("mostWatched", "favourites",
                "recommendations", "continueWatching")) && !LibraryStub.getVODActiveRentalTitles().isEmpty()));

        assertEquals(Arrays.asList("Recently Recorded", "Continue Watching", "Recently Visited", "TV to GO",
                "Most Watched", "Favorites", "Trending on YouTube", "Recommendations"), library.getTitles());
        assertEquals("Paper Moons", row(home, presenter, LibraryStub.getContinueWatchingEntities(), "DVR_RECORD",
                LaBoxConstants.HOME_RAILS_DISPLAY_ORDER_CONTINUE_WATCHING).tvTitleBottom.getText().toString());
        assertEquals("Harbor Lights", row(home, presenter, LibraryStub.getVODFavoritesTitles(), "Favorites",
                LaBoxConstants.HOME_RAILS_DISPLAY_ORDER_FAVOURITES).tvTitleBottom.getText().toString());
        // The config's rail order names no recommendations rail (its mapping has no key for one): fetched, not placed.
        assertEquals("Open Roads", ((RailsItemResponseEntity) LibraryStub.getHomeRecommendations().get(0)).getTitle());
        assertEquals("Night Train", ((Title) LibraryStub.getVODActiveRentalTitles().get(0)).getTitle());

        // Each rail sits under its own title: the config's rail order places most watched at "Most Watched".
        assertEquals("Most Watched", library.getTitles().get(LaBoxConstants.HOME_RAILS_DISPLAY_ORDER_MOST_WATCHED));
        RailsItemViewHolder onNow = row(home, presenter, LibraryStub.getMostWatchedInfo(), "LINEAR",
                LaBoxConstants.HOME_RAILS_DISPLAY_ORDER_MOST_WATCHED);
        onNow.llRailsItem.performClick();
        Intent fullInfo = shadowOf(home).getNextStartedActivity();
        assertNotNull(fullInfo);
        assertEquals("com.dalrera.labox.fullinfo.ui.fullinfo.FullInfoActivity", fullInfo.getComponent().getClassName());
        assertEquals("most_popular", fullInfo.getStringExtra("railsItemName"));
        // Full info loads a linear item by its airing id: the tapped airing's page is the tile's program.
        LinearMoreInfoBean tapped = fullInfo.getParcelableExtra("fullinfoBean");
        assertEquals(((RailsItemResponseEntity) LibraryStub.getMostWatchedInfo().get(0)).getTitle(),
                ((LinearMoreInfoBean) new FetchLinearMoreInfoTask(app, tapped.getId()).performTask()).getTitle());
    }

    /** The first item of a rail, as its row adapter shows it. */
    private static RailsItemViewHolder row(HomeActivity home, HomePresenter presenter, List items, String type, int rail) {
        HomeRailsItemAdapter adapter = new HomeRailsItemAdapter("width=351&height=197", home, items, home, type,
                null, presenter, rail, false, null, null);
        RailsItemViewHolder item = adapter.createViewHolder(new FrameLayout(home), 0);
        adapter.bindViewHolder(item, 0);
        return item;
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
        @Override public void onTrendingYouTubeReceived() { }
        @Override public void refreshTvToGoData() { }
    }
}
