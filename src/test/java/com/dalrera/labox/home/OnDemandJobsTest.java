package com.dalrera.labox.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.dalrera.labox.common.stubs.LibraryStub;
import com.dalrera.labox.ondemand.model.MenuEntity;
import com.dalrera.labox.ondemand.model.mosaic.MosaicEntity;
import com.dalrera.labox.ondemand.presentation.OndemandActivity;
import com.dalrera.labox.ondemand.presentation.contract.CatalogMosaicDetailsContract;
import com.dalrera.labox.ondemand.presentation.contract.OndemandContract;
import com.dalrera.labox.ondemand.presentation.model.Title;
import com.dalrera.labox.ondemand.presentation.model.VODList;
import com.dalrera.labox.ondemand.presentation.presenter.CatalogMosaicDetailsPresenter;
import com.dalrera.labox.ondemand.presentation.presenter.OndemandPresenter;

import java.util.ArrayList;
import java.util.List;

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
 * On demand: the catalog menu, a menu's mosaic, my on demand, and a title's tap. The catalog rows
 * are data-binding layouts whose mapper the hidden-string layer stops, so the test begins behind
 * it: the screens' presenters with their views, and the tap on OndemandActivity as the mosaic's
 * click does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OnDemandJobsTest {
    private StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> shown = new ArrayList<>();
    private MosaicEntity mosaic;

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
    public void browseTheCatalogOpenAMosaicSeeMyOnDemandAndOpenATitle() throws Exception {
        VODList catalog = new VODList();
        OndemandPresenter vod = new OndemandPresenter(new CatalogView(), app, catalog);
        vod.getCatalogMenuIds();
        assertTrue(HomeTestSupport.waitFor(() -> shown.contains("catalog")));
        MenuEntity free = null;
        for (MenuEntity m : catalog.getCatlogurMenuList()) {
            if ("Free On Demand".equals(m.getCaption())) {
                free = m;
            }
        }
        assertNotNull(free);
        assertEquals("0", free.getChildrenCount());   // a leaf: it opens as a mosaic

        CatalogMosaicDetailsPresenter details = new CatalogMosaicDetailsPresenter(new CatalogMosaicDetailsContract.View() {
            @Override public void setPresenter(CatalogMosaicDetailsContract.Presenter presenter) { }
            @Override public void displayVODCatalogMosaicDetails(MosaicEntity data) { mosaic = data; }
        }, "On Demand", free.getCaption(), app, free.getMenuId());
        details.getVODMosaicDetailsData(free.getMenuId());
        assertTrue(HomeTestSupport.waitFor(() -> mosaic != null));
        Title first = mosaic.getDataEntity().getTitles().get(0);
        assertEquals("Harbor Lights", first.getTitle());

        vod.fetchMyFavouriteData();
        vod.fetchActiveRentalsData();
        assertTrue(HomeTestSupport.waitFor(() -> shown.contains("favourites") && shown.contains("rentals")));
        assertEquals(7001, ((Title) LibraryStub.getVODFavoritesTitles().get(0)).getTitleId());
        assertEquals("Night Train", ((Title) LibraryStub.getVODActiveRentalTitles().get(0)).getTitle());
        assertTrue(first.isFavorite());

        OndemandActivity screen = Robolectric.buildActivity(OndemandActivity.class).create().get();
        screen.startFullInfoActivity(first.getFullInfo(), "MOSAIC");
        Intent fullInfo = shadowOf(screen).getNextStartedActivity();
        assertNotNull(fullInfo);
        assertEquals("com.dalrera.labox.fullinfo.ui.fullinfo.FullInfoActivity", fullInfo.getComponent().getClassName());
    }

    private class CatalogView implements OndemandContract.View {
        @Override public void setPresenter(OndemandContract.Presenter presenter) { }
        @Override public void displayCatalog(VODList responseData) { shown.add("catalog"); }
        @Override public void onFavouritesReceived() { shown.add("favourites"); }
        @Override public void onRecommendationsReceived() { }
        @Override public void onActiveRentalReceived() { shown.add("rentals"); }
        @Override public void updateFavoriteIcon() { }
    }
}
