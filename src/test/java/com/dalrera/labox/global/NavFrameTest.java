/*
 * Drives NavBaseActivity through GuideLikeScreen, a minimal subclass, against a StubServer. Setup
 * loads the app's URL table, points API_URL at the stub, fetches the config over HTTP and installs
 * it with BrandsUtils, then fakes a signed-in, launched app through static fields. The tests then
 * check several behaviours: the drawer menu built from that config and the screens it starts, Back
 * with the search bar open, recent searches and suggestions fetched from the server, microphone
 * search fed from a generated WAV file, and the parental-control block check.
 */
package com.dalrera.labox.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.dalrera.labox.data.entity.ConfigResponseEntity;
import com.dalrera.labox.data.network.HttpHandler;
import com.dalrera.labox.data.network.HttpManager;
import com.dalrera.labox.settings.parentalcontrols.ParentalControlPresenter;
import com.dalrera.labox.settings.parentalcontrols.model.ParentalControlState;
import com.dalrera.labox.util.BrandsUtils;
import com.dalrera.labox.util.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import stubs.server.StubServer;

/**
 * The frame of the signed-in screens: its drawer lists the menu of the config and opens the screen
 * picked; Back closes the drawer first; a blocked program asks for the PIN.
 */
@RunWith(RobolectricTestRunner.class)
public class NavFrameTest {

    /** A signed-in screen as the app's screens are built: its own frame handed to the base. */
    public static class GuideLikeScreen extends NavBaseActivity {
        /**
         * The own frame is created first but handed to the base only after super.onCreate, and the
         * title is set after that.
         */
        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            FrameLayout own = new FrameLayout(this);
            super.onCreate(savedInstanceState);
            addContentView(own);
            updateTitle("Guide");
        }

        /**
         * Reports GUIDE as this screen's module; the drawer test expects openModule("GUIDE") to
         * start no activity.
         */
        @Override
        public String getModuleName() {
            return "GUIDE";
        }
    }

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        appContext();
        server = StubServer.start(0);
        // API_URL is overwritten only after the URL table is loaded, so the stub's address is the
        // value left in place. addHost("config") then builds the config URL against it.
        HttpHandler.loadUrlsAndErrorCodes(RuntimeEnvironment.getApplication());
        HttpHandler.API_URL = "http://127.0.0.1:" + server.port() + "/";
        Map<String, String> headers = new HashMap<>();
        headers.put("x-device-app-version", "3.4.0.1");
        // The config is fetched synchronously with execute() through the app's own HTTP service,
        // then installed as the config the drawer menu is built from.
        ConfigResponseEntity config = HttpManager.getInstance().getHttpService()
                .getConfigDataResponse(HttpHandler.addHost("config"), headers).execute().body();
        BrandsUtils.setConfigEntity(config);
        // Fakes a launched, signed-in app with a line-up through these statics, without running
        // login.
        Utils.access_token = "signed-in";
        LaBoxConstants.LINE_UP_ID = "L1";
        BaseActivity.isAppLaunched = true;
    }

    /** The app's context as the app's start leaves it (the start itself stays behind its checks). */
    static void appContext() throws Exception {
        java.lang.reflect.Field context = com.dalrera.labox.LaBoxApplication.class.getDeclaredField("sInstance");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Only the token is cleared here; the other statics and API_URL are set again by the next
        // setUp.
        Utils.access_token = null;
        server.stop();
    }

    /**
     * setup() takes the activity through create, start and resume. Idling the main looper then
     * runs whatever the screen posted, before the test looks at it.
     */
    private GuideLikeScreen open() {
        ActivityController<GuideLikeScreen> c = Robolectric.buildActivity(GuideLikeScreen.class).setup();
        ShadowLooper.idleMainLooper();
        return c.get();
    }

    @Test
    public void theDrawerListsTheConfigsMenuAndOpensThePickedScreen() {
        GuideLikeScreen screen = open();
        // Drains every activity the screen started while opening, so the later
        // getNextStartedActivity sees only what openModule starts.
        while (shadowOf(screen).getNextStartedActivity() != null) {
            // what the start itself opened
        }
        // The config yields 7 menu items, with the third (index 2) titled On Demand; picking VOD
        // starts OndemandActivity.
        assertEquals(7, screen.mNavigationViewMenu.getMenu().size());
        assertEquals("On Demand", screen.mNavigationViewMenu.getMenu().getItem(2).getTitle().toString());
        screen.openModule("VOD");
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.dalrera.labox.ondemand.presentation.OndemandActivity", next.getComponent().getClassName());
        screen.openModule("GUIDE");
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void detailsShowTheBackArrowAndBackClosesTheSearchBarFirst() {
        GuideLikeScreen screen = open();
        // onDetailsShown makes the back arrow visible. With search then opened, Back must close
        // the search bar and leave the activity running.
        screen.onDetailsShown();
        assertEquals(View.VISIBLE, screen.backBtn.getVisibility());
        screen.onClickSearchButton();
        assertTrue(screen.isSearchOpened());
        screen.onBackPressed();
        assertFalse(screen.isSearchOpened());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void theSearchButtonListsTheUsersRecentSearchesAndClearAllEmptiesThem() throws Exception {
        // Sets the user name the search code uses as its client id, then saves the recent search
        // "news" for viewer1 directly on the server before the screen opens.
        new com.dalrera.labox.data.localdata.AuthenticationHelper(RuntimeEnvironment.getApplication()).setUserName("viewer1");
        String base = "http://127.0.0.1:" + server.port() + "/api/searchSvc/recentSearches";
        new java.net.URL(base + "/save?clientId=viewer1&keyword=news").openStream().close();
        GuideLikeScreen screen = open();

        screen.onClickSearchButton();
        // Recent searches arrive over the network. The loop polls up to 100 times, idling the main
        // looper and sleeping 20 ms each time (about 2 s), until the list shows.
        for (int i = 0; i < 100 && screen.searchListAndHeader.getVisibility() != View.VISIBLE; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(View.VISIBLE, screen.searchListAndHeader.getVisibility());
        assertEquals("news", ((com.dalrera.labox.global.search.model.PayloadEntity)
                screen.searchListListView.getAdapter().getItem(0)).getDisplayName());

        // Clear All hides the list at once. The loop below then idles for about 2 s more, so the
        // delete request reaches the server before it is queried.
        screen.onClearAllClick();
        assertEquals(View.GONE, screen.searchListAndHeader.getVisibility());
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        try (java.util.Scanner in = new java.util.Scanner(new java.net.URL(base + "?clientId=viewer1").openStream())) {
            // The \A delimiter makes next() return the whole response body as one token.
            assertFalse(in.useDelimiter("\\A").next().contains("news"));
        }
    }

    @Test
    public void typingTwoLettersOrMoreListsTheServersSuggestions() throws Exception {
        new com.dalrera.labox.data.localdata.AuthenticationHelper(RuntimeEnvironment.getApplication()).setUserName("viewer1");
        GuideLikeScreen screen = open();
        screen.onClickSearchButton();
        // "orbit" has five letters, past the two-letter minimum the test name gives. Once the list
        // shows, its header must echo the query and the first suggestion must be a server title
        // containing Station.
        screen.searchQuery.setText("orbit");
        for (int i = 0; i < 100 && screen.searchListAndHeader.getVisibility() != View.VISIBLE; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals("orbit", screen.listHeader.getText().toString());
        assertTrue(screen.mKeywordSearchResponse.get(0).getTitle().contains("Station"));
        assertEquals(View.VISIBLE, screen.searchClose.getVisibility());
    }

    /** 16-bit mono PCM at 16 kHz: two 300 ms tones, the stand-in cloud's "speech". */
    private static byte[] speech(int toneA, int toneB) {
        // 9600 samples of 2 bytes each: 4800 samples (300 ms at 16 kHz) of toneA, then 4800 of
        // toneB, at amplitude 9000 of the 32767 a short can hold. Each sample is stored low byte
        // first, the order WAV expects.
        byte[] b = new byte[2 * 4800 * 2];
        for (int i = 0; i < 9600; i++) {
            short v = (short) (9000 * Math.sin(2 * Math.PI * (i < 4800 ? toneA : toneB) * i / 16000));
            b[2 * i] = (byte) v;
            b[2 * i + 1] = (byte) (v >> 8);
        }
        return b;
    }

    @Test
    public void theMicrophoneHearsAPhraseAndTheSearchScreenOpensWithIt() throws Exception {
        byte[] pcm = speech(300, 600);
        // Teaches the server that this audio means "orbit station", sending the PCM Base64-encoded
        // without line breaks inside JSON; the server must answer 200.
        java.net.HttpURLConnection teach = (java.net.HttpURLConnection) new java.net.URL(
                "http://127.0.0.1:" + server.port() + "/api/voiceCloud/phrases").openConnection();
        teach.setRequestMethod("POST");
        teach.setDoOutput(true);
        teach.getOutputStream().write(("{\"text\":\"orbit station\",\"audio\":\""
                + android.util.Base64.encodeToString(pcm, android.util.Base64.NO_WRAP) + "\"}").getBytes("UTF-8"));
        assertEquals(200, teach.getResponseCode());
        // Wraps the same PCM in a RIFF/WAVE header. DataOutputStream writes big-endian, so each
        // 32-bit size and rate is byte-reversed into the little-endian order the format uses. The
        // RIFF size is 36 + 19200 = 19236, and the byte rate is 16000 samples × 2 bytes = 32000.
        java.io.File wav = java.io.File.createTempFile("speech", ".wav");
        try (java.io.DataOutputStream o = new java.io.DataOutputStream(new java.io.FileOutputStream(wav))) {
            o.writeBytes("RIFF");
            o.writeInt(Integer.reverseBytes(36 + pcm.length));
            o.writeBytes("WAVEfmt ");
            o.write(new byte[]{16, 0, 0, 0, 1, 0, 1, 0});
            o.writeInt(Integer.reverseBytes(16000));
            o.writeInt(Integer.reverseBytes(32000));
            o.write(new byte[]{2, 0, 16, 0});
            o.writeBytes("data");
            o.writeInt(Integer.reverseBytes(pcm.length));
            o.write(pcm);
        }
        // The audio toolkit's native microphone now reads from this file; finally resets it to
        // null so later tests get no injected input.
        com.ixnotec.dragon.toolkit.audio.nat.NativeAudioSources.setMicrophoneInput(wav);
        try {
            GuideLikeScreen screen = open();
            while (shadowOf(screen).getNextStartedActivity() != null) {
                // what the start itself opened
            }
            // Microphone access is stored as already granted before the mic search starts.
            RuntimeEnvironment.getApplication().getSharedPreferences("microphone_access", 0).edit()
                    .putBoolean("microphone_access_status", true).commit();
            screen.onMicSearch();
            Intent search = null;
            // Recognition completes off the test thread. The loop runs up to 300 rounds of 20 ms
            // looper idling plus a 20 ms sleep, waiting for the SearchActivity start.
            for (int i = 0; i < 300 && search == null; i++) {
                ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
                Thread.sleep(20);
                search = shadowOf(screen).getNextStartedActivity();
            }
            assertEquals("com.dalrera.labox.search.presentation.SearchActivity", search.getComponent().getClassName());
            assertEquals("orbit station", search.getStringExtra("searchword"));
            // The default passed is true, so this assert passes only if the intent carries
            // isKeywordSearch explicitly set to false.
            assertFalse(search.getBooleanExtra("isKeywordSearch", true));
        } finally {
            com.ixnotec.dragon.toolkit.audio.nat.NativeAudioSources.setMicrophoneInput(null);
        }
    }

    @Test
    public void aBlockedChannelNeedsThePinOnlyWhileTheControlsAreLocked() {
        // Parental controls are on and NEWS12 is the only blocked channel. isLocked is then
        // flipped on the shared STATE after the screen opens, and isBlocked is asked each time:
        // NEWS12 is blocked only while locked, and SCIFI never is.
        HashMap<String, Boolean> settings = new HashMap<>();
        settings.put("Parental_Controls", true);
        settings.put("Hide_Blocked_Titles", false);
        settings.put("Block_Not_Rated", false);
        ParentalControlPresenter.STATE = new ParentalControlState(settings, new HashSet<>(Arrays.asList("NEWS12")));
        GuideLikeScreen screen = open();
        ParentalControlPresenter.STATE.isLocked = true;
        assertTrue(screen.isBlocked("NEWS12", null, "TV-G"));
        assertFalse(screen.isBlocked("SCIFI", null, "TV-G"));
        ParentalControlPresenter.STATE.isLocked = false;
        assertFalse(screen.isBlocked("NEWS12", null, "TV-G"));
    }
}
