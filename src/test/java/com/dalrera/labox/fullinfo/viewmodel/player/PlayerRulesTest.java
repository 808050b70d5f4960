/*
 * Checks player logic that needs no playback: seek positions and config timeouts on a
 * PlayerViewModel, error names from PlayerErrorHandler, a code from ErrorCodeTranslator, and log
 * delivery through LogDispatcher. The view-model tests idle the main looper before reading
 * LiveData, so posted values are set by then.
 */
package com.dalrera.labox.fullinfo.viewmodel.player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dalrera.labox.data.entity.ConfigResponseEntity;
import com.dalrera.labox.data.network.ConfigLoadTest;
import com.dalrera.labox.fullinfo.playererrorhandling.PlayerErrorHandler;
import com.dalrera.labox.util.BrandsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import dorsafen.insight.agent.utils.ErrorCodeTranslator;
import dorsafen.otv.sdk.log.LogDispatcher;

/** The rules the player's controls and timers rest on. */
@RunWith(RobolectricTestRunner.class)
public class PlayerRulesTest {
    private PlayerViewModel vm;

    @Before
    public void setUp() throws Exception {
        ConfigLoadTest.appContext();
        // Each test gets a fresh view model over the application, built after the shared context
        // setup.
        vm = new PlayerViewModel(RuntimeEnvironment.getApplication());
    }

    @Test
    public void forwardJumpsAtMostThirtySecondsPastTheBufferAndRewindGoesTenBack() {
        // The expected values are: forward from 0 with 60000 gives 90000, which is 60000 plus
        // 30000. From 75000 the position stays 75000, and from 95000 it drops back to the 90000
        // cap. Rewind from 60000 gives 50000, which is 10000 back.
        assertEquals(90000L, vm.updatePlayerPosition(0L, 60000L, true, true));
        assertEquals(75000L, vm.updatePlayerPosition(75000L, 60000L, true, true));
        assertEquals(90000L, vm.updatePlayerPosition(95000L, 60000L, true, true));
        assertEquals(50000L, vm.updatePlayerPosition(0L, 60000L, false, true));
        // A rewind of 10000 from 4000 does not go below zero, so the result is 0.
        assertEquals(0L, vm.updatePlayerPosition(0L, 4000L, false, false));
        shadowOf(Looper.getMainLooper()).idle();
        // The queued-at value is read only after the main looper idles, because it arrives as a
        // posted LiveData update.
        assertEquals(Long.valueOf(0L), vm.getPlayerQueuedAt().getValue());
    }

    @Test
    public void timeoutsComeFromTheConfigWithFallbacksForTheMessageAndOverlay() throws Exception {
        ConfigResponseEntity config = new ConfigResponseEntity();
        config.setStreaming_timeout_live("45");
        // The value 0 and the unparsable soon are not taken: the checks below expect the fallbacks
        // 300 and 3 in their place. The live timeout takes 45.
        config.setStreaming_timeout_msg_duration("0");
        config.setVideoplayer_overlay_dismiss_time("soon");
        BrandsUtils.setConfigEntity(config);
        vm.calculateAnimationValues("LINEAR");
        // The loop polls until the overlay timeout is set, at most 100 passes of 20 ms, about two
        // seconds, idling the main looper on each pass.
        for (int i = 0; i < 100 && vm.getVideoPlayerOverlayTimeout().getValue() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Integer.valueOf(45), vm.getLiveStreamingTimeout().getValue());
        assertEquals(Integer.valueOf(300), vm.getLiveStreamingMessageTimeout().getValue());
        assertEquals(Integer.valueOf(3), vm.getVideoPlayerOverlayTimeout().getValue());
    }

    @Test
    public void playerErrorsAreNamedByTheirCodeAndDetailAndUnknownOnesStillGetAName() {
        assertEquals("MEDIA_ERROR_PAK", PlayerErrorHandler.INSTANCE.getError(-2000));
        assertEquals("MEDIA_ERROR_PAK_ACCESS_DENIED", PlayerErrorHandler.INSTANCE.getExtraInformation(-2000, -2003));
        assertEquals("MEDIA_ERROR_CONNECT_LICENSE_FETCH_FAILURE", PlayerErrorHandler.INSTANCE.getExtraInformation(-3000, -3002));
        // The unknown code 42 still gets a general name. An unknown detail under -2000 gets the
        // -2000 family's not-known name.
        assertEquals("MEDIA_ERROR_NOT_KNOWN", PlayerErrorHandler.INSTANCE.getError(42));
        assertEquals("MEDIA_ERROR_PAK_NOT_KNOWN", PlayerErrorHandler.INSTANCE.getExtraInformation(-2000, 7));
    }

    @Test
    public void aContentTokenFailureIsReportedByName() {
        // The DRM session listener stores a content token failure as -3400; the agent's report reads it so.
        assertEquals("Content token not available", ErrorCodeTranslator.translate(-3400, 0));
    }

    @Test
    public void thePlayerSdksLogReachesTheAppsLogProvider() {
        List<String> logged = new ArrayList<>();
        // The dispatcher hands each line to the given consumer, which here collects the lines into
        // logged.
        LogDispatcher dispatcher = new LogDispatcher(logged::add);
        dispatcher.sendLog("INFO OTVMediaPlayer:42 setSource");
        // The looper is idled so that any delivery posted to the main thread has run before the
        // count is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, logged.size());
        assertEquals("INFO OTVMediaPlayer:42 setSource", logged.get(0));
    }
}
