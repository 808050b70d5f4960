/*
 * Prepares a spoken phrase and replays it as microphone input: speech builds two tones of 16-bit
 * samples, setUp posts them with the text "orbit station" to the server's voice phrases endpoint
 * and wraps the same samples in a WAV file handed to NativeAudioSources as the microphone, and
 * tearDown clears it. The test opens search from home, lets the keyword results settle, presses
 * the mic, allows the microphone in the dialog, then polls the screen's text for the phrase's
 * results.
 */
package com.dalrera.labox.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.Base64;

import androidx.fragment.app.DialogFragment;

import com.alticeusa.alticeone.prod.R;
import com.dalrera.labox.common.SwipeMenu.BaseDialogFragment;
import com.dalrera.labox.data.network.HttpHandler;
import com.dalrera.labox.home.HomeTestSupport;
import com.dalrera.labox.recordings.RecsearchTestSupport;
import com.dalrera.labox.search.presentation.SearchActivity;
import com.dalrera.labox.util.Utils;
import com.ixnotec.dragon.toolkit.audio.nat.NativeAudioSources;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Hold the mic on the search screen (allowing the microphone when the app asks), speak, and the
 * recognised words run their search there.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceSearchJobTest {
    static final int RATE = 16000;
    @Rule public final HomeTestSupport.SignedIn signedIn = new HomeTestSupport.SignedIn();

    /**
     * per = 16000 * 3 / 10 = 4800 samples, 0.3 s per tone, so two tones at two bytes a sample need
     * 2 * 4800 * 2 = 19,200 bytes; each sample is 9000 · sin(2πfi/RATE) for f of 300 then 600,
     * within the short range, stored low byte first.
     */
    static byte[] speech() {
        int per = RATE * 3 / 10;
        byte[] b = new byte[2 * per * 2];
        int[] tones = {300, 600};
        for (int t = 0; t < 2; t++)
            for (int i = 0; i < per; i++) {
                short s = (short) (9000 * Math.sin(2 * Math.PI * tones[t] * i / RATE));
                b[2 * (t * per + i)] = (byte) s;
                b[2 * (t * per + i) + 1] = (byte) (s >> 8);
            }
        return b;
    }

    /**
     * Four bytes of v, least significant first, as the WAV header fields are written; le(36 +
     * 19200) writes 19,236.
     */
    static byte[] le(int v) {
        return new byte[]{(byte) v, (byte) (v >> 8), (byte) (v >> 16), (byte) (v >> 24)};
    }

    @Before
    public void setUp() throws Exception {
        Utils.setUserName("viewer1");
        byte[] pcm = speech();
        HttpURLConnection c = (HttpURLConnection) new URL(HttpHandler.API_URL + "api/voiceCloud/phrases").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream o = c.getOutputStream()) {
            o.write(("{\"text\":\"orbit station\",\"audio\":\"" + Base64.encodeToString(pcm, Base64.NO_WRAP) + "\"}").getBytes("UTF-8"));
        }
        // A non-200 answer fails setUp before any WAV file is written.
        assertEquals(200, c.getResponseCode());
        File wav = File.createTempFile("speech", ".wav");
        try (FileOutputStream o = new FileOutputStream(wav)) {
            o.write(new byte[]{'R', 'I', 'F', 'F'});
            // The RIFF size counts everything after this field: the 36 header bytes that follow
            // plus the samples.
            o.write(le(36 + pcm.length));
            o.write(new byte[]{'W', 'A', 'V', 'E', 'f', 'm', 't', ' ', 16, 0, 0, 0, 1, 0, 1, 0});
            o.write(le(RATE));
            // Two bytes per sample at 16,000 samples a second gives 32,000 bytes a second.
            o.write(le(RATE * 2));
            o.write(new byte[]{2, 0, 16, 0, 'd', 'a', 't', 'a'});
            o.write(le(pcm.length));
            o.write(pcm);
        }
        NativeAudioSources.setMicrophoneInput(wav);
    }

    @After
    public void tearDown() {
        // Cleared so a later test does not read this file as its microphone.
        NativeAudioSources.setMicrophoneInput(null);
    }

    @Test
    public void spokenWordsRunTheirSearch() throws Exception {
        Intent intent = SearchJobTest.searchFrom(HomeTestSupport.openHome(RuntimeEnvironment.getApplication()), "harbor");
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper(); // the keyword's results come in first
            Thread.sleep(10);
        }
        a.findViewById(R.id.mic_search).performClick();
        // The microphone is not allowed yet: the app asks first, and Allow starts listening.
        ShadowLooper.idleMainLooper();
        DialogFragment ask = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(BaseDialogFragment.TAG);
        // viewWith returns null if no view holding Allow is found, and the click then throws.
        RecsearchTestSupport.viewWith(ask.getDialog().getWindow().getDecorView(), R.id.message_alert_tv_right, "Allow").performClick();
        assertTrue("listening", Utils.isvoiceStart);
        // On the search screen the spoken words run their search in place.
        String shown = "";
        // Up to 1500 rounds of 20 ms looper time plus a 10 ms sleep; the loop stops once the
        // result title shows.
        for (int i = 0; i < 1500 && !shown.contains("Orbit Station"); i++) {
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(10);
            shown = RecsearchTestSupport.text(a.getWindow().getDecorView());
        }
        // contains is case-sensitive, so both the lowercase spoken words and the capitalised
        // result title must be on screen.
        assertTrue(shown, shown.contains("orbit station") && shown.contains("Orbit Station"));
    }
}
