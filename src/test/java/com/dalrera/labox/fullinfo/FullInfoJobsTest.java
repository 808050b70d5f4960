package com.dalrera.labox.fullinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.dalrera.labox.fullinfo.composables.FastScrollerComposable;

import com.dalrera.labox.common.pojo.LRecentNetwork;
import com.dalrera.labox.common.stubs.LibraryStub;
import com.dalrera.labox.fullinfo.tasks.settings.FetchSettingsTask;

import com.dalrera.labox.data.network.HttpHandler;
import com.dalrera.labox.fullinfo.model.CastingResponseEntity;
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean;
import com.dalrera.labox.fullinfo.model.MoreLikeThisResponseEntity;
import com.dalrera.labox.fullinfo.viewmodel.fullinfo.FullInfoVM;
import com.dalrera.labox.fullinfo.viewmodel.fullinfo.FullInfoViewModelFactory;
import com.dalrera.labox.fullinfo.viewmodel.quickguide.QuickGuideFastScrollViewModel;
import com.alticeusa.alticeone.prod.R;
import com.dalrera.labox.global.LaBoxConstants;
import com.dalrera.labox.global.search.model.ProgramEntity;
import com.dalrera.labox.util.Utils;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import kotlin.Unit;

import stubs.server.StubServer;

/**
 * The full info page's rails, as its view model loads them from the stand-in server: the cast of
 * the program and the programs like it. (The page itself starts behind FullInfoActivity's checks
 * and its data-binding mapper, which the hidden-string layer stops.)
 */
@RunWith(RobolectricTestRunner.class)
public class FullInfoJobsTest {

    private StubServer server;
    private String apiUrl;
    private FullInfoVM viewModel;

    @Before
    public void setUp() throws IOException {
        apiUrl = HttpHandler.API_URL;
        // The page is reached signed in: its rails send the user and the account's line-up.
        Utils.setUserName("viewer1");
        LaBoxConstants.LINE_UP_ID = "L1";
        server = StubServer.start(0);
        HttpHandler.API_URL = "http://127.0.0.1:" + server.port() + "/";
        LinearMoreInfoBean bean = new LinearMoreInfoBean();
        bean.setProgramId(8101);
        bean.setModuleType("LINEAR");
        viewModel = new FullInfoVM(RuntimeEnvironment.getApplication(), "Orbit Station", "LINEAR", bean);
    }

    @After
    public void tearDown() {
        server.stop();
        HttpHandler.API_URL = apiUrl;
        Utils.setUserName(null);
        LaBoxConstants.LINE_UP_ID = null;
    }

    private static <T> T await(LiveData<T> data) throws InterruptedException {
        for (int i = 0; i < 100 && data.getValue() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return data.getValue();
    }

    /**
     * What FullInfoActivity.onCreate does with its Intent once its checks are behind it (they stay
     * in force): the view model from the Intent's module and bean; then FullInfoFragment's
     * onViewCreated, which loads the page.
     */
    private static FullInfoVM open(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        FullInfoVM vm = new FullInfoViewModelFactory(app, app, app.getString(R.string.full_info_casting_heading),
                intent.getStringExtra("moduleType"), intent.getParcelableExtra("fullinfoBean")).create(FullInfoVM.class);
        vm.resetData(intent.getParcelableExtra("fullinfoBean"));
        vm.loadFullInfoData();
        return vm;
    }

    @Test
    public void guideTapOpensTheAiringWithItsDetailsAndRails() throws Exception {
        // The guide's tap on SCIFI's first airing (ProgramRowListAdapter's bean, GuideActivity's Intent).
        LinearMoreInfoBean tapped = new LinearMoreInfoBean();
        tapped.setId(12_000_000);
        tapped.setProgramId(1200);
        tapped.setCallsign("SCIFI");
        tapped.setModuleType("LINEAR");
        Intent intent = new Intent().putExtra("fullinfoBean", tapped).putExtra("moduleType", "LINEAR");
        FullInfoVM page = open(intent);
        LinearMoreInfoBean shown = await(page.getLinearMoreInfo());
        assertNotNull(shown);
        assertEquals("Orbit Station", shown.getTitle());
        assertTrue(shown.getStartTime() > 0 && shown.getDuration() == 60);
        assertFalse(shown.getDescription().isEmpty());
        assertFalse(await(page.getOtherShowings()).isEmpty());
        assertFalse(await(page.getMoreEpisodes()).isEmpty());
        assertEquals(3, await(page.getCast()).size());
    }

    @Test
    public void userSettingsWithNoRecentChannelsOrNetworksEndTheirLoading() throws Exception {
        // Before: the last settings fetch failed, and the networks are those of an earlier fetch.
        LibraryStub.setRecentChannels(false, new ArrayList<>());
        LibraryStub.setRecentNetworks(true, new ArrayList<>(Arrays.asList(new LRecentNetwork(7, "ESPN"))));
        // The page's user settings (getUserSettings' task): the server's settings hold no recent
        // channels or networks (its empty fields).
        new FetchSettingsTask(RuntimeEnvironment.getApplication()).performTask();
        assertTrue(LibraryStub.getIsRecentChannelsFetchedSuccessfully());
        assertTrue(LibraryStub.getRecentChannels().isEmpty());
        assertTrue(LibraryStub.getRecentNetworks().isEmpty());
    }

    @Test
    public void castRailShowsTheProgramsCast() throws Exception {
        viewModel.refreshProgramCastingInfo(8101);
        List<Object> cast = await(viewModel.getCast());
        assertNotNull(cast);
        assertEquals(3, cast.size());
        CastingResponseEntity first = (CastingResponseEntity) cast.get(0);
        assertEquals(Integer.valueOf(8101), first.getProgramID());
        assertEquals("Orbit Station", viewModel.getCastTitle().getValue());
    }

    @Test
    public void moreLikeThisRailHoldsOtherProgramsOfTheSameGenre() throws Exception {
        viewModel.refreshMoreLikeThis(8101);
        MoreLikeThisResponseEntity answer = await(viewModel.getMoreLikeThis());
        assertNotNull(answer);
        List<ProgramEntity> programs = answer.getPayload().getPrograms();
        assertFalse(programs.isEmpty());
        for (ProgramEntity p : programs) {
            assertTrue(p.getProgramId() != 8101);
        }
    }

    @Test
    public void onDemandTitleOpensWithItsDetailsAndLeavesTheFavourites() throws Exception {
        LinearMoreInfoBean bean = new LinearMoreInfoBean();
        bean.setTitleId(7001);
        bean.setModuleType("VOD");
        FullInfoVM vod = open(new Intent().putExtra("fullinfoBean", bean).putExtra("moduleType", "VOD"));
        LinearMoreInfoBean shown = await(vod.getLinearMoreInfo());
        assertNotNull(shown);
        assertEquals("VOD", shown.getModuleType());
        assertEquals(7001, shown.getTitleId());
        assertEquals("Harbor Lights", shown.getTitle());
        assertTrue(shown.isFavourite());

        vod.removeFromCart("7001");
        for (int i = 0; i < 100 && vod.getInfoBeanOut().isFavourite(); i++) {
            Thread.sleep(50);
        }
        assertFalse(vod.getInfoBeanOut().isFavourite());
    }

    @Test
    public void paidOnDemandTitleWithNoSubscriptionStillOpensWithItsDetails() throws Exception {
        // A priced title whose answer carries no subscription object.
        server.on("GET", "/api/vodSvc/fullinfo/*", r -> StubServer.Response.json(200,
                "{\"data\":{\"titles\":[{\"type\":\"VOD\",\"titleId\":7002,\"longTitle\":\"Night Train\","
                        + "\"price\":\"3.99\",\"streamable\":false}]}}"));
        LinearMoreInfoBean bean = new LinearMoreInfoBean();
        bean.setTitleId(7002);
        bean.setModuleType("VOD");
        FullInfoVM vod = open(new Intent().putExtra("fullinfoBean", bean).putExtra("moduleType", "VOD"));
        LinearMoreInfoBean shown = await(vod.getLinearMoreInfo());
        assertNotNull(shown);
        assertEquals(7002, shown.getTitleId());
        assertEquals("Night Train", shown.getTitle());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // its own sandbox: Compose's state stays out of the next screens' tests
    public void quickGuideScrollerBubbleStaysOnItsLineWhenDraggedPastTheEnd() {
        // The player's quick guide fast scroller on a density-2 screen, dragged far past its bottom.
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        QuickGuideFastScrollViewModel model = new ViewModelProvider(screen).get(QuickGuideFastScrollViewModel.class);
        ComposeView view = new ComposeView(screen);
        view.setContent((composer, changed) -> {
            FastScrollerComposable.INSTANCE.inflate(model, composer, 0, 0);
            return Unit.INSTANCE;
        });
        screen.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(canvas); // the line measures itself when drawn
        model.getVerticalPosition().setValue(100_000f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        view.draw(canvas);
        SemanticsNode bubble = ((ViewRootForTest) view.getChildAt(0)).getSemanticsOwner().getUnmergedRootSemanticsNode();
        while (!bubble.getChildren().isEmpty()) {
            bubble = bubble.getChildren().get(0);
        }
        // The line runs from 40 dp to 10 dp above the bottom; the 150 dp bubble column ends on it.
        float lineEnd = view.getHeight() - 20;
        assertFalse(bubble.getBoundsInRoot().isEmpty());
        assertTrue(bubble.getBoundsInRoot().getBottom() <= lineEnd);
    }
}
