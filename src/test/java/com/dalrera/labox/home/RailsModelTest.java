/*
 * Each test starts its own local HTTP server, fetches JSON from it over HTTP, and parses it with
 * Gson into the app's model entities, then checks the flags and values those entities derive.
 * Favourite and rental marks on a title are not part of its JSON: they are read against the lists
 * held in LibraryStub. So the lists must be handed over with setVODFavoritesTitles and
 * setRentalsTitles before the marks are read, and changing the lists later changes the answer for
 * the same title object.
 */
package com.dalrera.labox.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalrera.labox.common.stubs.LibraryStub;
import com.dalrera.labox.home.model.ContinueWatchingResponseEntity;
import com.dalrera.labox.home.model.YouTubeResponseEntity;
import com.dalrera.labox.ondemand.model.OnDemandMostPopularDataEntity;
import com.dalrera.labox.ondemand.model.mosaic.MosaicEntity;
import com.dalrera.labox.ondemand.presentation.model.ActiveRentalsEntity;
import com.dalrera.labox.ondemand.presentation.model.MyFavouriteEntity;
import com.dalrera.labox.ondemand.presentation.model.Title;
import com.dalrera.labox.tvtogo.model.Network;
import com.dalrera.labox.tvtogo.model.TvtoGoEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

/**
 * The rules that the home rails, on demand and TV to go rest on, read from the stand-in server's
 * answers as the tasks parse them: favourites and rentals mark the titles, a title opens full info
 * as VOD, continue watching keeps its kind, a video opens by its id, networks say how they play.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RailsModelTest {

    /**
     * A new server per test: setUp creates it and tearDown stops it.
     */
    private StubServer server;
    /**
     * One Gson instance serves every parse; it fills each entity class by reflection from the JSON
     * field names.
     */
    private final Gson gson = new Gson();

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the server take any free port, which get reads back through port() for each
        // request.
        server = StubServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds a loopback URL on the server's port and returns the whole body decoded as UTF-8. The
     * try-with-resources closes the stream even when a read fails, and any IOException fails the
     * test.
     */
    private String get(String path) throws IOException {
        try (InputStream in = new URL("http://127.0.0.1:" + server.port() + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void favouritesAndRentalsMarkTheCatalogTitles() throws IOException {
        OnDemandMostPopularDataEntity root = gson.fromJson(get("/api/vodSvc/menu/0"), OnDemandMostPopularDataEntity.class);
        assertEquals("Movies", root.getData().getMenu().get(0).getCaption());
        assertEquals("On Demand", root.getData().getPath().get(0).getCaption());
        // The titles on mosaic page 300 are the objects whose marks are checked below.
        List<Title> free = gson.fromJson(get("/api/vodSvc/mosaic/300"), MosaicEntity.class).getDataEntity().getTitles();

        MyFavouriteEntity favourites = gson.fromJson(get("/api/vodSvc/favorites"), MyFavouriteEntity.class);
        ActiveRentalsEntity rentals = gson.fromJson(get("/api/vodSvc/rentals"), ActiveRentalsEntity.class);
        // Both lists are set here, before any isFavorite or isInActiveRentals call, because those
        // calls check membership in LibraryStub's current lists.
        LibraryStub.setVODFavoritesTitles(true, "", favourites.getData().getTitles());
        LibraryStub.setRentalsTitles(true, "", rentals.getData().getTitles());

        // The title ids are tied to the server's list order, so index 0 must be 7001 and index 1
        // must be 7003.
        Title harbor = free.get(0);   // 7001, a favourite
        Title laugh = free.get(1);    // 7003, neither
        assertTrue(harbor.isFavorite());
        assertFalse(laugh.isFavorite());
        // The rental's own title is marked, while the mosaic's first title, which is not in the
        // rentals, is not.
        assertTrue(rentals.getData().getTitles().get(0).isInActiveRentals());
        assertFalse(harbor.isInActiveRentals());
        assertEquals("VOD", harbor.getFullInfo().getModuleType());
        assertEquals(7001, harbor.getFullInfo().getTitleId());
        // The asset type is compared as a string, and it is read from the second asset.
        assertEquals("6", harbor.getAssets().get(1).getType());

        // After the list is replaced with only this title, the same object now reports true
        // without being parsed again.
        LibraryStub.setVODFavoritesTitles(true, "", Collections.singletonList(laugh));
        assertTrue(laugh.isFavorite());
        LibraryStub.setVODFavoritesTitles(false, "", null);   // a failed fetch clears the marks
        assertFalse(laugh.isFavorite());
    }

    @Test
    public void continueWatchingVideosAndNetworksKeepHowTheyOpen() throws IOException {
        ContinueWatchingResponseEntity cw = gson.fromJson(get("/api/continueWatchingSvc/dvr"), ContinueWatchingResponseEntity.class);
        ContinueWatchingResponseEntity.ContinueWatching recording = cw.getData().getContinueWatching().get(0);
        assertEquals("Recording", recording.getTypes());
        // The recording spans exactly 30 minutes: 30 × 60,000 = 1,800,000 ms is added to the
        // start. The L suffix keeps the arithmetic in long, like the epoch-millisecond times.
        assertEquals(recording.getStartTime() + 30 * 60_000L, recording.getEndTime());
        assertFalse(recording.isCurrentProgram());
        assertEquals("DVR_RECORD", recording.getFullInfo().getModuleType());

        // Only the first trending item is checked.
        YouTubeResponseEntity.Item video = gson.fromJson(get("/api/youtubeSvc/trending"), YouTubeResponseEntity.class).getItems().get(0);
        assertEquals("YOUTUBE", video.getType());
        assertEquals("vid-a1", video.getPrecedence());   // appended to the app / website URL on a tap

        // The body is a top-level JSON array, so a TypeToken subclass carries the
        // List<TvtoGoEntity> element type, which a class literal cannot express.
        List<TvtoGoEntity> categories = gson.fromJson(get("/api/tvToGoSvc/networks"),
                new TypeToken<List<TvtoGoEntity>>() { }.getType());
        List<Network> featured = categories.get(0).getNetworks();
        assertEquals("Featured Networks", categories.get(0).getCategory());
        // isBrowse and isOpenApp are each other's opposite on both checked tiles, at index 0 and
        // index 2.
        assertTrue(featured.get(0).isBrowse());        // plays in the app
        assertFalse(featured.get(0).isOpenApp());
        assertFalse(featured.get(2).isBrowse());       // only opens its own app
        assertTrue(featured.get(2).isOpenApp());
        // The in-app network carries no deeplink URL.
        assertNull(featured.get(0).getDeeplinkUrl());
    }
}
