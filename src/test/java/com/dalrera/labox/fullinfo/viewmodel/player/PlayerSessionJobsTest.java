package com.dalrera.labox.fullinfo.viewmodel.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import androidx.lifecycle.LiveData;

import com.alticeusa.alticeone.prod.R;
import com.dalrera.labox.common.pojo.UpdateErrorStatus;
import com.dalrera.labox.data.network.ConfigLoadTest;
import com.dalrera.labox.data.network.HttpHandler;
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean;
import com.dalrera.labox.fullinfo.model.PlaybackStartSessionEntity;
import com.dalrera.labox.global.StopSessionHelper;
import com.dalrera.labox.ondemand.presentation.model.Asset;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/**
 * The player's streaming-session jobs as the player screen starts them through its view model,
 * against the stand-in server: a recording resumes where its last session stopped, and a playback
 * error is reported against the running session.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayerSessionJobsTest {
    private StubServer server;
    private String apiUrl;
    private Application app;
    private PlayerViewModel vm;
    private LinearMoreInfoBean bean;

    @Before
    public void setUp() throws Exception {
        ConfigLoadTest.appContext();
        apiUrl = HttpHandler.API_URL;
        server = StubServer.start(0);
        HttpHandler.API_URL = "http://127.0.0.1:" + server.port() + "/";
        app = RuntimeEnvironment.getApplication();
        vm = new PlayerViewModel(app);
        bean = new LinearMoreInfoBean();
        bean.setAssetId("REC-42");
        bean.setCallsign("SCIFI");
        bean.setTitle("Orbit Station");
        bean.setModuleType("DVR_RECORD");
    }

    @After
    public void tearDown() {
        server.stop();
        HttpHandler.API_URL = apiUrl;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Starts the bean's session as the player does and waits for the server's answer. */
    private PlaybackStartSessionEntity start() throws InterruptedException {
        LiveData<PlaybackStartSessionEntity> before = vm.getMPlaybackStartSessionResponse();
        vm.buildStartSessionCall(false, bean.getModuleType(), bean, new StopSessionHelper(app));
        // Each start replaces the response holder, so the answer is the new holder's value.
        await(() -> vm.getMPlaybackStartSessionResponse() != before && vm.getMPlaybackStartSessionResponse().getValue() != null);
        return vm.getMPlaybackStartSessionResponse().getValue();
    }

    /** Closes the player at a position, as PlayerFragment's stop does, and waits for the stop. */
    private void stopAt(int positionMs, boolean completed) throws InterruptedException {
        vm.buildStopSessionCall(positionMs, completed, false, true, bean.getModuleType(), bean);
        // The start records the stream as unclosed; a stop the server accepts clears that record.
        await(() -> app.getSharedPreferences("unclosestreaming", 0).getAll().isEmpty());
    }

    /** Plays the bean from the stream that ends so, closes the player at a position, and sees the server end the session. */
    private void playsAndEndsOnClose(String streamEnd, String kind, int positionMs) throws Exception {
        PlaybackStartSessionEntity session = start();
        assertEquals(true, session.getStreamingURL().endsWith(streamEnd));
        stopAt(positionMs, false);
        // The server no longer knows the session.
        assertEquals(404, status("api/sessionSvc/" + kind + "/stop", "{\"sessionId\":\"" + session.getSessionId() + "\"}"));
    }

    @Test
    public void recordingResumesWhereItsLastSessionStopped() throws Exception {
        PlaybackStartSessionEntity first = start();
        assertEquals("0", first.getBookmark());
        stopAt(120000, false);
        PlaybackStartSessionEntity second = start();
        assertNotEquals(first.getSessionId(), second.getSessionId());
        assertEquals("120000", second.getBookmark());
    }

    @Test
    public void aLiveChannelSessionEndsWhenThePlayerCloses() throws Exception {
        bean.setModuleType("LINEAR");
        playsAndEndsOnClose("/linear/SCIFI.m3u8", "linear", 0);
    }

    @Test
    public void anOnDemandTitlePlaysItsFullHdAssetAndItsSessionEndsOnClose() throws Exception {
        bean.setModuleType("VOD");
        bean.setHD(true);
        Asset preview = new Asset();
        preview.setAssetId("VOD-PREVIEW");
        preview.setType("12");
        Asset full = new Asset();
        full.setAssetId("VOD-HD");
        full.setType("9");
        bean.setAssets(Arrays.asList(preview, full));
        playsAndEndsOnClose("/vod/VOD-HD.m3u8", "vod", 90000);
    }

    @Test
    public void startOverPlaysTheProgramsStartOverAssetAndClosingEndsItsSession() throws Exception {
        // The start-over button sets this module type on a startoverable program before playing.
        bean.setModuleType("STARTOVER");
        bean.setStartOverable(true);
        bean.setStartOverAsset("so-8101");
        playsAndEndsOnClose("/startover/so-8101.m3u8", "startover", 45000);
    }

    @Test
    public void aCompletedRecordingStartsOverNextTime() throws Exception {
        start();
        stopAt(120000, false);
        start();
        stopAt(130000, true);
        assertEquals("0", start().getBookmark());
    }

    @Test
    public void aPlaybackErrorIsLoggedAgainstTheRunningSession() throws Exception {
        String session = start().getSessionId();
        vm.buildDVRLogSessionCall("1002-DVR_RECORD", app.getString(R.string.dvrplayback_logsession_url));
        Thread.sleep(500);
        // One more report on the same session: the server now holds two, the app's error among them.
        String answer = post("api/sessionSvc/dvr/log", "{\"sessionId\":\"" + session + "\",\"error\":\"1003-DVR_RECORD\"}");
        assertEquals(true, answer.contains("\"reports\":2"));
        assertEquals(true, answer.contains("1002-DVR_RECORD"));
    }

    @Test
    public void aRecordingTheServerCannotStartShowsAnError() throws Exception {
        bean.setAssetId("");
        vm.buildStartSessionCall(false, "DVR_RECORD", bean, new StopSessionHelper(app));
        await(() -> vm.getMErrorStatus().getValue() != null);
        assertEquals(UpdateErrorStatus.DIALOG_TYPE_CUSTOM_ERROR_1, vm.getMErrorStatus().getValue().consumeStatus().getDIALOG_TYPE());
    }

    private static HttpURLConnection send(String path, String json) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(HttpHandler.API_URL + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return c;
    }

    private static String post(String path, String json) throws IOException {
        return new String(send(path, json).getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static int status(String path, String json) throws IOException {
        return send(path, json).getResponseCode();
    }
}
