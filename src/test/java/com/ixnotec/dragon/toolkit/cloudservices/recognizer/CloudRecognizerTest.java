/*
 * Runs speech recognition against the local server on port 18080. teach posts a phrase and its PCM
 * audio to the server's phrase endpoint. speakAndRecognize then sets a WAV as microphone input,
 * runs a CloudRecognizer over it, and polls until a result or an error arrives. pcm builds a run
 * of 300 ms sine tones as 16-bit mono PCM, and wav wraps that in a 44-byte WAV header. One test
 * teaches two phrases made of different tones and expects the spoken one back as text. The other
 * speaks with no file and expects an error with status 400.
 */
package com.ixnotec.dragon.toolkit.cloudservices.recognizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.util.Base64;

import com.ixnotec.dragon.toolkit.audio.AudioChunk;
import com.ixnotec.dragon.toolkit.audio.nat.NativeAudioSources;
import com.ixnotec.dragon.toolkit.audio.sources.RecorderSource;
import com.ixnotec.dragon.toolkit.cloudservices.CloudServices;
import com.ixnotec.dragon.toolkit.cloudservices.TransactionError;
import com.ixnotec.dragon.toolkit.recognition.CloudInterpreter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import stubs.server.StubServer;

/** Speech recorded from the microphone goes to the (stand-in) cloud and comes back as text. */
@RunWith(RobolectricTestRunner.class)
public class CloudRecognizerTest {

    /**
     * Shared by the taught audio and the file the microphone reads.
     */
    static final int RATE = 16000;
    StubServer server;
    /**
     * Set by the listener callbacks and read by the poll loop. Both start out null for each test,
     * because JUnit makes a new instance per test method.
     */
    CloudRecognitionResult result;
    TransactionError error;

    /** 16-bit PCM of tones (Hz), 300 ms each. */
    static byte[] pcm(int... tones) {
        // Samples per tone: 16000 * 3 / 10 = 4800, which is 300 ms. Two tones give 9600 samples,
        // or 19200 bytes.
        int per = RATE * 3 / 10;
        byte[] b = new byte[tones.length * per * 2];
        for (int t = 0; t < tones.length; t++)
            for (int i = 0; i < per; i++) {
                // Each tone starts at phase zero because i restarts for every tone. An amplitude
                // of 9000 stays well under the 32767 limit of a short.
                short s = (short) (9000 * Math.sin(2 * Math.PI * tones[t] * i / RATE));
                // The sample index t * per + i places each tone right after the previous one, two
                // bytes per sample with the low byte first.
                b[2 * (t * per + i)] = (byte) s;
                b[2 * (t * per + i) + 1] = (byte) (s >> 8);
            }
        return b;
    }

    static File wav(byte[] data) throws Exception {
        File f = File.createTempFile("speech", ".wav");
        try (FileOutputStream o = new FileOutputStream(f)) {
            // The inline bytes hold the header fields of a 16-bit mono PCM WAV, little-endian: fmt
            // chunk size 16, format 1 and channel count 1, and later block align 2 and 16 bits per
            // sample.
            o.write(new byte[]{'R', 'I', 'F', 'F'});
            o.write(le(36 + data.length));
            o.write(new byte[]{'W', 'A', 'V', 'E', 'f', 'm', 't', ' ', 16, 0, 0, 0, 1, 0, 1, 0});
            o.write(le(RATE));
            o.write(le(RATE * 2));
            o.write(new byte[]{2, 0, 16, 0, 'd', 'a', 't', 'a'});
            o.write(le(data.length));
            o.write(data);
        }
        return f;
    }

    static byte[] le(int v) {
        // Always four bytes, little-endian; used for every 32-bit field of the header.
        return new byte[]{(byte) v, (byte) (v >> 8), (byte) (v >> 16), (byte) (v >> 24)};
    }

    static void teach(String text, byte[] audio) throws Exception {
        // Same port as the server started in setUp. The JSON body is built by hand, with the audio
        // as Base64 without line breaks.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:18080/api/voiceCloud/phrases").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream o = c.getOutputStream()) {
            o.write(("{\"text\":\"" + text + "\",\"audio\":\"" + Base64.encodeToString(audio, Base64.NO_WRAP) + "\"}").getBytes("UTF-8"));
        }
        // Any status other than 200 fails the test at the teaching step, before recognition runs.
        assertEquals(200, c.getResponseCode());
    }

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(18080);
    }

    @After
    public void tearDown() {
        // Clears the static microphone input so the next test's microphone does not read this
        // test's file.
        NativeAudioSources.setMicrophoneInput(null);
        server.stop();
    }

    /** Speaks into the microphone (null: silence) and waits for the cloud's answer. */
    void speakAndRecognize(File speech) throws Exception {
        NativeAudioSources.setMicrophoneInput(speech);
        RecorderSource<AudioChunk> mic = NativeAudioSources.createMicrophone();
        // Cloud services pointed at the same host and port as the server from setUp.
        CloudRecognizer recognizer = new CloudRecognizer(CloudServices.createCloudServices("127.0.0.1", 18080, "app"));
        recognizer.listen(null, mic, new CloudRecognizer.Listener() {
            @Override
            public void onResult(CloudRecognizer r, CloudRecognitionResult res) {
                result = res;
            }

            @Override
            public void onError(CloudRecognizer r, TransactionError e) {
                error = e;
            }
        });
        // The speaker stops: the recognizer ends the utterance after its silence.
        for (int i = 0; i < 300 && result == null && error == null; i++) {
            // At most 300 rounds of 20 ms looper time plus 20 ms of real sleep. The sleep gives
            // work on other threads real time to progress, which idling the looper alone does not.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    @Test
    public void spokenPhraseComesBackAsTheBestChoice() throws Exception {
        teach("orbit station", pcm(300, 600));
        teach("city desk", pcm(1200, 200));
        // Speaks exactly the audio taught for orbit station, so that phrase should win over city
        // desk.
        speakAndRecognize(wav(pcm(300, 600)));
        assertNull(error);
        assertEquals("orbit station", result.toString());
        assertEquals("orbit station", new CloudInterpreter().getInterpretedResult(result).toString());
    }

    @Test
    public void silenceIsAnError() throws Exception {
        speakAndRecognize(null);
        assertNull(result);
        // Only the error callback fired; for the silent utterance the cloud's status code is 400.
        assertEquals(400, error.getStatusCode());
    }
}
