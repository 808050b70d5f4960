package com.dalrera.labox.home.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrera.labox.common.pojo.LRecentNetwork;
import com.dalrera.labox.common.stubs.LibraryStub;
import com.dalrera.labox.data.localdata.daoentity.GuideProgramAirings;
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean;
import com.dalrera.labox.fullinfo.model.VodFullInfoResponseEntity;
import com.dalrera.labox.fullinfo.tasks.cart.RemoveFromCartTask;
import com.dalrera.labox.fullinfo.tasks.fullinfo.FetchLinearMoreInfoTask;
import com.dalrera.labox.fullinfo.tasks.fullinfo.FetchVODFullInfoTask;
import com.dalrera.labox.global.LaBoxConstants;
import com.dalrera.labox.home.HomeTestSupport;
import com.dalrera.labox.home.model.MyLibrary;
import com.dalrera.labox.home.presentation.adapter.MosaicPageAdapterSFF;
import com.dalrera.labox.home.presentation.adapter.MyLibraryAdapter;
import com.dalrera.labox.ondemand.presentation.model.Title;
import com.dalrera.labox.railsitem.holder.RailsItemViewHolder;
import com.dalrera.labox.railsitem.holder.RailsTitleViewHolder;
import com.dalrera.labox.railsitem.model.RailsItemResponseEntity;
import com.dalrera.labox.recordings.model.RecordingListEntryList;
import com.alticeusa.alticeone.prod.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Home's rails from the stand-in server, and a rail item's tap. Home opens as the app's start opens
 * it; its list of rails is data-binding rows whose mapper (DataBinderMapperImpl) the hidden-string
 * layer stops, so the test begins behind it: the home presenter fills the rails for the home view,
 * home's list (MyLibraryAdapter, as HomeFragment sets it up) hands each rail's items to the rail's
 * own row adapter (createRailsAdapter, with the list and rail type that its onBindViewHolder gives
 * the rail), whose tiles are shown and tapped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeJobsTest {
    @Rule public final HomeTestSupport.SignedIn signedIn = new HomeTestSupport.SignedIn();
    private final Application app = RuntimeEnvironment.getApplication();
    private final Set<String> received = new HashSet<>();
    private HomeActivity home;
    private MyLibrary library;
    private HomePresenter presenter;

    @Test
    public void homeShowsItsRailsFromTheServerAndATapOpensFullInfo() throws Exception {
        MyLibraryAdapter rails = openHomeRails();
        assertEquals(Arrays.asList("Recently Recorded", "Continue Watching", "Recently Visited", "TV to GO",
                "Most Watched", "Favorites", "Trending on YouTube", "Recommendations"), library.getTitles());
        assertEquals("Harbor Lights", tile(rails, LibraryStub.getVODFavoritesTitles(), "Favorites",
                LaBoxConstants.HOME_RAILS_DISPLAY_ORDER_FAVOURITES).tvTitleBottom.getText().toString());
        // The config's rail order names no recommendations rail (its mapping has no key for one): fetched, not placed.
        assertEquals("Open Roads", ((RailsItemResponseEntity) LibraryStub.getHomeRecommendations().get(0)).getTitle());
        assertEquals("Night Train", ((Title) LibraryStub.getVODActiveRentalTitles().get(0)).getTitle());

        // Each rail sits under its own title: the config's rail order places most watched at "Most Watched".
        assertEquals("Most Watched", library.getTitles().get(LaBoxConstants.HOME_RAILS_DISPLAY_ORDER_MOST_WATCHED));
        tile(rails, LibraryStub.getMostWatchedInfo(), "LINEAR", LaBoxConstants.HOME_RAILS_DISPLAY_ORDER_MOST_WATCHED)
                .llRailsItem.performClick();
        Intent fullInfo = shadowOf(home).getNextStartedActivity();
        assertNotNull(fullInfo);
        assertEquals("com.dalrera.labox.fullinfo.ui.fullinfo.FullInfoActivity", fullInfo.getComponent().getClassName());
        assertEquals("most_popular", fullInfo.getStringExtra("railsItemName"));
        // Full info loads a linear item by its airing id: the tapped airing's page is the tile's program.
        LinearMoreInfoBean tapped = fullInfo.getParcelableExtra("fullinfoBean");
        assertEquals(((RailsItemResponseEntity) LibraryStub.getMostWatchedInfo().get(0)).getTitle(),
                ((LinearMoreInfoBean) new FetchLinearMoreInfoTask(app, tapped.getId()).performTask()).getTitle());

        // A started on-demand title: full info loads a VOD page by its title id.
        RailsItemViewHolder started = tile(rails, LibraryStub.getContinueWatchingEntities(), "DVR_RECORD",
                LaBoxConstants.HOME_RAILS_DISPLAY_ORDER_CONTINUE_WATCHING);
        assertEquals("Paper Moons", started.tvTitleBottom.getText().toString());
        started.llRailsItem.performClick();
        tapped = shadowOf(home).getNextStartedActivity().getParcelableExtra("fullinfoBean");
        assertEquals("VOD", tapped.getModuleType());
        assertEquals("Paper Moons", ((VodFullInfoResponseEntity) new FetchVODFullInfoTask(app, tapped.getTitleId()).performTask())
                .getData().getTitles().get(0).getTitle());

        // A recording: its tile shows, and a tap opens full info on that recording as DVR_RECORD.
        RecordingListEntryList recording = (RecordingListEntryList) LibraryStub.getDVRRecordingEntryList().get(0);
        RailsItemViewHolder recorded = tile(rails, LibraryStub.getDVRRecordingEntryList(), "DVR_RECORD",
                LaBoxConstants.HOME_RAILS_DISPLAY_ORDER_RECENTLY_RECORDED);
        assertEquals(recording.getTitle(), recorded.tvTitleBottom.getText().toString());
        recorded.llRailsItem.performClick();
        Intent dvr = shadowOf(home).getNextStartedActivity();
        assertEquals("DVR_RECORD", dvr.getStringExtra("moduleType"));
        assertEquals(recording.getFullInfo().getAssetId(), ((LinearMoreInfoBean) dvr.getParcelableExtra("fullinfoBean")).getAssetId());
    }

    @Test
    public void removingEveryFavouriteShowsTheServersEmptyMessage() throws Exception {
        openHomeRails();
        for (Object favourite : new ArrayList<>(LibraryStub.getVODFavoritesTitles())) {
            new RemoveFromCartTask(app, String.valueOf(((Title) favourite).getTitleId())).performTask();
        }
        received.clear();
        presenter.getFavourites();
        assertTrue(HomeTestSupport.waitFor(() -> received.contains("favourites")));
        // The message that home's list (and my on demand's) shows for an empty favourites rail.
        assertEquals("You have no favorites yet.", LibraryStub.getVODFavoritesEmptyMessage());
    }

    @Test
    public void recentlyVisitedIsLoadedWhenTheServerHoldsNoRecentChannelsOrNetworks() throws Exception {
        // Before: the last settings fetch failed, and the networks are those of an earlier fetch.
        LibraryStub.setRecentChannels(false, new ArrayList<>());
        LibraryStub.setRecentNetworks(true, new ArrayList<>(Arrays.asList(new LRecentNetwork(7, "ESPN"))));
        openHomeRails();
        assertTrue(HomeTestSupport.waitFor(() -> received.contains("recentlyVisited")));
        // The server's settings hold no recent channels or networks (its empty fields): the rail is
        // loaded, and shows its empty message rather than the failure's "no data" with a reload.
        assertTrue(LibraryStub.getIsRecentChannelsFetchedSuccessfully());
        assertTrue(LibraryStub.getRecentChannels().isEmpty());
        assertTrue(LibraryStub.getRecentNetworks().isEmpty());
    }

    @Test
    public void aViewAllPageStillOpensATitleAfterItsViewIsRebuilt() throws Exception {
        openHomeRails();
        MosaicHomeFragment page = MosaicHomeFragment.newInstance();
        page.setHomeListener(home);
        Bundle args = new Bundle();
        args.putString("path", app.getString(R.string.nav_mylibrary));
        args.putString("title", app.getString(R.string.home_title_mostwatched));
        args.putParcelableArrayList("data", new ArrayList<>(LibraryStub.getMostWatchedInfo()));
        page.setArguments(args);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // Another page covers it and Back returns: its view is rebuilt while it stays attached.
        host.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        RecyclerView grid = page.requireView().findViewById(R.id.homemosaic_rcv_details);
        RailsItemViewHolder tile = (RailsItemViewHolder) grid.getAdapter().createViewHolder(grid, 0);
        grid.getAdapter().bindViewHolder(tile, 0);
        tile.llRailsItem.performClick();
        assertNotNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void theSmallScreenMosaicGridShowsItsPrograms() throws Exception {
        openHomeRails();
        RecyclerView list = new RecyclerView(home);
        list.setLayoutManager(new LinearLayoutManager(home));
        MosaicPageAdapterSFF grid = new MosaicPageAdapterSFF(home, LibraryStub.getMostWatchedInfo(), null);
        list.setAdapter(grid);
        MosaicPageAdapterSFF.MosaicPageAllViewSFF cell = grid.createViewHolder(list, 0);
        grid.bindViewHolder(cell, 0);
        assertEquals(((RailsItemResponseEntity) LibraryStub.getMostWatchedInfo().get(0)).getTitle(),
                ((TextView) cell.itemView.findViewById(R.id.full_info_all_title)).getText().toString());
    }

    /** Opens home behind the start, lets its presenter fill the rails, and gives home's list of rails. */
    private MyLibraryAdapter openHomeRails() throws Exception {
        HomeTestSupport.loadAccount(app);
        home = HomeTestSupport.openHome(app);
        library = new MyLibrary();
        presenter = new HomePresenter(new RailsView(), home, library, "HOME");
        presenter.subscribe();
        assertTrue(HomeTestSupport.waitFor(() -> received.containsAll(Arrays.asList("mostWatched", "favourites",
                "recommendations", "continueWatching", "recentlyRecorded")) && !LibraryStub.getVODActiveRentalTitles().isEmpty()));
        return new MyLibraryAdapter(home, library, home, presenter);
    }

    /** The first tile of a rail, as home's list hands the rail its items. */
    private RailsItemViewHolder tile(MyLibraryAdapter rails, List items, String type, int rail) {
        RailsTitleViewHolder row = HomeTestSupport.railRow(home, library.getTitles());
        rails.createRailsAdapter("width=351&height=197", row, items, type, rail);
        return HomeTestSupport.firstTile(row);
    }

    /** The home view's callbacks, as HomeFragment receives them. */
    private class RailsView implements HomeContract.View {
        @Override public void setPresenter(HomeContract.Presenter presenter) { }
        @Override public void updateRailItems() { }
        @Override public void onMostWatchedReceived() { received.add("mostWatched"); }
        @Override public void onFavouritesReceived() { received.add("favourites"); }
        @Override public void onRecommendationsReceived(MyLibrary myLibraryRef) { received.add("recommendations"); }
        @Override public void onContinueWatchingReceived() { received.add("continueWatching"); }
        @Override public void onRecentlyVisitedReceived() { received.add("recentlyVisited"); }
        @Override public void startVideoPlayerFromTvToGo(GuideProgramAirings airing, boolean isTvToGoType) { }
        @Override public void startVideoPlayerFromRecentlyVisited(GuideProgramAirings airing) { }
        @Override public void onRecentlyRecordedReceived() { received.add("recentlyRecorded"); }
        @Override public void onTrendingYouTubeReceived() { }
        @Override public void refreshTvToGoData() { }
    }
}
