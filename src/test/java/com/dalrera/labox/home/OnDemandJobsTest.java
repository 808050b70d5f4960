/*
 * Drives on demand against the local stub server, signed in per test. The presenter fetches
 * catalog, favourites, rentals and recommendations into a shared VODList and LibraryStub. The
 * screen's catalog tap then opens a mosaic page whose first tile starts full info, and a
 * recommendations rail row built by HomeTestSupport carries the picked title's id to full info.
 * Other tests check that a second tap on a leaf menu stacks a second page, that
 * CatalogRibbonsAdapter counts a view-all tile without changing the menu's list, and that the
 * full-info task returns its title.
 */
package com.dalrera.labox.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrera.labox.common.stubs.LibraryStub;
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean;
import com.dalrera.labox.fullinfo.model.VodFullInfoResponseEntity;
import com.dalrera.labox.fullinfo.tasks.fullinfo.FetchVODFullInfoTask;
import com.dalrera.labox.global.LaBoxConstants;
import com.dalrera.labox.ondemand.model.MenuEntity;
import com.dalrera.labox.ondemand.presentation.OndemandActivity;
import com.dalrera.labox.ondemand.presentation.adapter.CatalogRibbonsAdapter;
import com.dalrera.labox.ondemand.presentation.adapter.MyOnDemandAdapter;
import com.dalrera.labox.ondemand.presentation.contract.OndemandContract;
import com.dalrera.labox.ondemand.presentation.fragment.CatalogMosaicDetailsFragment;
import com.dalrera.labox.ondemand.presentation.model.Title;
import com.dalrera.labox.ondemand.presentation.model.VODList;
import com.dalrera.labox.ondemand.presentation.presenter.OndemandPresenter;
import com.dalrera.labox.ondemand.task.GetVODFullInfoTask;
import com.dalrera.labox.railsitem.holder.RailsItemViewHolder;
import com.dalrera.labox.railsitem.holder.RailsTitleViewHolder;
import com.dalrera.labox.railsitem.model.RailsItemResponseEntity;
import com.alticeusa.alticeone.prod.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * On demand, opened from home's nav drawer: the catalog menu, my on demand (favourites, rentals,
 * recommendations), a menu's mosaic page and a title's tap. The catalog and my on demand rows are data-binding layouts
 * whose mapper the hidden-string layer stops, so those begin behind it (the screen's presenter with
 * its view); the mosaic page is the screen's own, opened by the catalog entry's tap handler.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OnDemandJobsTest {
    @Rule public final HomeTestSupport.SignedIn signedIn = new HomeTestSupport.SignedIn();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Labels of the view callbacks that have fired, filled by CatalogView; the first test waits on
     * this list.
     */
    private final List<String> shown = new ArrayList<>();

    @Test
    public void browseTheCatalogOpenAMosaicSeeMyOnDemandAndOpenATitle() throws Exception {
        // Caches the account and runs the IP check, as the app's start does before home opens.
        HomeTestSupport.loadAccount(app);
        Intent open = HomeTestSupport.openFromHome(HomeTestSupport.openHome(app), "On Demand");
        OndemandActivity screen = Robolectric.buildActivity(OndemandActivity.class, open).create().start().get();
        // The presenter fills this list, and the test reads its menus and titles afterwards.
        VODList catalog = new VODList();
        OndemandPresenter vod = new OndemandPresenter(new CatalogView(), app, catalog);
        vod.getCatalogMenuIds();
        vod.fetchMyFavouriteData();
        vod.fetchActiveRentalsData();
        vod.fetchRecommendationsData();
        // The four fetches run at once and report in any order, so the wait asks only that all
        // four labels are present.
        assertTrue(HomeTestSupport.waitFor(() -> shown.containsAll(Arrays.asList("catalog", "favourites", "rentals", "recommendations"))));
        MenuEntity free = null;
        for (MenuEntity m : catalog.getCatlogurMenuList()) {
            if ("Free On Demand".equals(m.getCaption())) {
                free = m;
            }
        }
        assertNotNull(free);
        // childrenCount arrives as a string, and "0" marks a leaf.
        assertEquals("0", free.getChildrenCount());   // a leaf: it opens as a mosaic
        assertEquals(7001, ((Title) LibraryStub.getVODFavoritesTitles().get(0)).getTitleId());
        assertEquals("Night Train", ((Title) LibraryStub.getVODActiveRentalTitles().get(0)).getTitle());

        // The catalog entry's tap (CatalogRibbonsAdapter) opens its mosaic page; its first tile, tapped.
        screen.onCatalogInterDetailsViewAllClick("On Demand", free.getCaption(), free);
        // Commits the fragment transaction now, so the page's view exists for the lookup below.
        screen.getSupportFragmentManager().executePendingTransactions();
        // The page is found by its simple class name, the tag it was added under.
        RecyclerView page = screen.getSupportFragmentManager().findFragmentByTag(CatalogMosaicDetailsFragment.class.getSimpleName())
                .requireView().findViewById(R.id.ondemand_rcv_details);
        // The page's adapter may not be set yet when its view exists, so it is polled.
        assertTrue(HomeTestSupport.waitFor(() -> page.getAdapter() != null));
        RecyclerView.Adapter tiles = page.getAdapter();
        // The tile is created and bound by hand, with view type 0 at position 0, rather than laid
        // out.
        RailsItemViewHolder tile = (RailsItemViewHolder) tiles.createViewHolder(page, 0);
        tiles.bindViewHolder(tile, 0);
        assertEquals("Harbor Lights", tile.tvTitleBottom.getText().toString());
        // Harbor Lights is the title the full-info task returns for 7001, the first favourite
        // checked above, and its tile shows the favourite icon.
        assertEquals(View.VISIBLE, tile.ivFavoriteIcon.getVisibility());
        tile.llRailsItem.performClick();
        // getNextStartedActivity takes the intent the tap recorded; null would mean the tap
        // started nothing.
        Intent fullInfo = shadowOf(screen).getNextStartedActivity();
        assertNotNull(fullInfo);
        assertEquals("com.dalrera.labox.fullinfo.ui.fullinfo.FullInfoActivity", fullInfo.getComponent().getClassName());

        // My on demand's recommendations rail, as its list hands the rail its titles: a tap opens the title's VOD page.
        RailsTitleViewHolder row = HomeTestSupport.railRow(screen, catalog.getTitles());
        // createRailsAdapter sets the row's rail adapter with the recommendations, their heading
        // and their display order.
        new MyOnDemandAdapter(screen, catalog, screen, vod).createRailsAdapter(row, LibraryStub.getVODRecommendations(),
                screen.getString(R.string.vod_title_recommendations), LaBoxConstants.VOD_RAILS_DISPLAY_ORDER_RECOMMENDATIONS);
        HomeTestSupport.firstTile(row).llRailsItem.performClick();
        // The tap puts the chosen title into the started intent as the fullinfoBean extra.
        LinearMoreInfoBean picked = shadowOf(screen).getNextStartedActivity().getParcelableExtra("fullinfoBean");
        // The picked id is fetched synchronously through FetchVODFullInfoTask. A title matching
        // the first recommendation's shows that the tap carried that title's id.
        assertEquals(((RailsItemResponseEntity) LibraryStub.getVODRecommendations().get(0)).getTitle(),
                ((VodFullInfoResponseEntity) new FetchVODFullInfoTask(app, picked.getTitleId()).performTask()).getData().getTitles().get(0).getTitle());
    }

    @Test
    public void openingALeafMenuAgainWhileItsMosaicIsOpenAddsAnotherPage() throws Exception {
        HomeTestSupport.loadAccount(app);
        Intent open = HomeTestSupport.openFromHome(HomeTestSupport.openHome(app), "On Demand");
        OndemandActivity screen = Robolectric.buildActivity(OndemandActivity.class, open).create().start().get();
        // The catalog's leaf entry as the server lists it (no sub-menus: it opens as a mosaic), tapped twice.
        MenuEntity free = new Gson().fromJson("{\"menuId\":\"300\",\"caption\":\"Free On Demand\",\"childrenCount\":\"0\"}", MenuEntity.class);
        screen.onCatalogInterDetailsViewAllClick("On Demand", free.getCaption(), free);
        screen.getSupportFragmentManager().executePendingTransactions();
        screen.onCatalogInterDetailsViewAllClick("On Demand", free.getCaption(), free);
        screen.getSupportFragmentManager().executePendingTransactions();
        // Each tap adds a back-stack entry, so two taps give two pages rather than one reused
        // page.
        assertEquals(2, screen.getSupportFragmentManager().getBackStackEntryCount());
        // The lookup by tag finds a page whose view still exists after the second tap.
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag(CatalogMosaicDetailsFragment.class.getSimpleName()).getView());
    }

    @Test
    public void aOneTitleRailLeavesItsMenuAsItIsAndItsPageShowsTheTitleOnce() throws Exception {
        MenuEntity drama = new Gson().fromJson("{\"menuId\":\"102\",\"caption\":\"Drama\",\"titles\":[{\"titleId\":7001}]}", MenuEntity.class);
        // This constructor takes the whole menu, as a catalog rail does.
        CatalogRibbonsAdapter rail = new CatalogRibbonsAdapter("Drama", app, drama, "102", null, false, false);
        rail.createViewHolder(new FrameLayout(app), 0);
        // The count adds a view-all tile to the one title. The menu's own list still holds one
        // entry, so the tile is not added to it.
        assertEquals(2, rail.getItemCount());   // the title and the view-all tile
        assertEquals(1, drama.getTitles().size());
        // This constructor takes the title list itself, as a mosaic page does, and adds no
        // view-all tile: one item for one title.
        CatalogRibbonsAdapter page = new CatalogRibbonsAdapter("Drama", app, drama.getTitles(), "Drama", null, false);
        page.createViewHolder(new FrameLayout(app), 0);
        assertEquals(1, page.getItemCount());
        assertEquals(1, drama.getTitles().size());
    }

    @Test
    public void theVodFullInfoTaskAsksForItsTitle() throws Exception {
        HomeTestSupport.loadAccount(app);
        // An anonymous subclass of the task, called on the test thread; call returns the parsed
        // response.
        VodFullInfoResponseEntity info = new GetVODFullInfoTask(app, 7001) { }.call();
        assertEquals("Harbor Lights", info.getData().getTitles().get(0).getTitle());
    }

    /**
     * Each data callback adds its label to shown, while setPresenter and updateFavoriteIcon do
     * nothing.
     */
    private class CatalogView implements OndemandContract.View {
        @Override public void setPresenter(OndemandContract.Presenter presenter) { }
        @Override public void displayCatalog(VODList responseData) { shown.add("catalog"); }
        @Override public void onFavouritesReceived() { shown.add("favourites"); }
        @Override public void onRecommendationsReceived() { shown.add("recommendations"); }
        @Override public void onActiveRentalReceived() { shown.add("rentals"); }
        @Override public void updateFavoriteIcon() { }
    }
}
