/*
 * Feeds the native recorder source from a WAV file the test writes, connects a player sink to it,
 * and advances the main looper in timed steps to check what gets played. makeTone builds a 16-bit
 * mono PCM WAV of a 440 Hz sine, with header fields written by le. tearDown clears the shared
 * microphone input so no test inherits another's file. The tests check four things: a 500 ms file
 * plays back as exactly half a second of samples, one sink plays two recordings in turn, a rate
 * other than 16000 is refused, and with no input file nothing is recorded.
 */
package com.ixnotec.dragon.toolkit.audio.nat;

import android.app.Application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixnotec.dragon.toolkit.audio.AudioChunk;
import com.ixnotec.dragon.toolkit.audio.AudioType;
import com.ixnotec.dragon.toolkit.audio.sources.RecorderSource;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/** The microphone (read from a sound file the test makes) recorded through the source, played by the sink. */
@RunWith(RobolectricTestRunner.class)
public class MicrophoneToPlayerTest {

    /**
     * Sample rate of the tone file, and the rate the recorder is asked for. At this rate, 500 ms
     * is 8000 samples.
     */
    static final int RATE = 16000;

    /** Half a second of a 440 Hz tone, 16-bit mono PCM WAV. */
    static File makeTone(int millis) throws IOException {
        // Sample count for the requested length: 16000 * 500 / 1000 gives 8000, at two bytes each.
        // Multiplying before dividing keeps the result exact for whole milliseconds.
        int n = RATE * millis / 1000;
        byte[] data = new byte[n * 2];
        for (int i = 0; i < n; i++) {
            // An amplitude of 8000 is about a quarter of the 32767 a short can hold, so the sine
            // never clips.
            short s = (short) (8000 * Math.sin(2 * Math.PI * 440 * i / RATE));
            // Little-endian as WAV requires: the low byte comes first, then the high byte taken by
            // the shift.
            data[2 * i] = (byte) s;
            data[2 * i + 1] = (byte) (s >> 8);
        }
        File f = File.createTempFile("mic", ".wav");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Standard 44-byte RIFF/WAVE header. The RIFF size is 36 plus the data length, which
            // covers everything after these first 8 bytes. Next comes a 16-byte fmt chunk with
            // format 1 (PCM), 1 channel, the rate, a byte rate of RATE*2, block align 2 and 16
            // bits per sample. The data chunk follows with its length.
            out.write("RIFF".getBytes("US-ASCII"));
            out.write(le(36 + data.length, 4));
            out.write("WAVEfmt ".getBytes("US-ASCII"));
            out.write(le(16, 4));
            out.write(le(1, 2));
            out.write(le(1, 2));
            out.write(le(RATE, 4));
            out.write(le(RATE * 2, 4));
            out.write(le(2, 2));
            out.write(le(16, 2));
            out.write("data".getBytes("US-ASCII"));
            out.write(le(data.length, 4));
            out.write(data);
        }
        return f;
    }

    /**
     * Writes the lowest bytes bytes of v in little-endian order and drops any higher bytes, so
     * le(16, 2) gives 16 then 0.
     */
    static byte[] le(int v, int bytes) {
        byte[] b = new byte[bytes];
        for (int i = 0; i < bytes; i++) b[i] = (byte) (v >> (8 * i));
        return b;
    }

    @After
    public void tearDown() {
        NativeAudio.setMicrophoneInput(null);
    }

    @Test
    public void recordsTheFileAndPlaysItBack() throws IOException {
        NativeAudio.setMicrophoneInput(makeTone(500));
        NativeAudioRecorderSource mic = new NativeAudioRecorderSource();
        NativeAudioPlayerSink speaker = new NativeAudioPlayerSink();
        final boolean[] started = new boolean[1];
        // The requested rate must match the file's; refusesAnotherRate shows that 8000 is
        // rejected.
        assertTrue(mic.startRecording(new AudioType(AudioType.Encoding.PCM_16, RATE), new RecorderSource.Listener() {
            @Override
            public void onStarted(RecorderSource<?> source) {
                started[0] = true;
            }

            @Override
            public void onStopped(RecorderSource<?> source) {
            }
        }));
        speaker.connectAudioSource(mic);
        // 700 ms of looper time lets onStarted run and covers the whole 500 ms file before
        // playback starts. The sample count below then shows that chunks recorded before
        // startPlaying are still played.
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        assertTrue(started[0]);
        assertTrue(speaker.startPlaying(null));
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        mic.stopRecording();
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);

        // Sums the samples of every played chunk. A total of 8000 means the whole half second
        // arrived, with nothing lost or repeated.
        int samples = 0;
        for (AudioChunk c : speaker.getPlayedChunks()) samples += c.audioShorts.length;
        assertEquals(RATE / 2, samples);
        assertFalse(mic.isActive());
        assertTrue(speaker.getPlayedChunks().get(0).getPeak() > 0.2f);
    }

    @Test
    public void playsASecondRecordingAfterTheFirstEnded() throws IOException {
        NativeAudio.setMicrophoneInput(makeTone(500));
        NativeAudioPlayerSink speaker = new NativeAudioPlayerSink();
        // Each round makes a new recorder on the same file and connects it to the one sink, so the
        // sink must accept a new source after the previous one has stopped.
        for (int round = 0; round < 2; round++) {
            NativeAudioRecorderSource mic = new NativeAudioRecorderSource();
            assertTrue(mic.startRecording(null, null));
            speaker.connectAudioSource(mic);
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            assertTrue(speaker.startPlaying(null));
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            mic.stopRecording();
            ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        }

        int samples = 0;
        for (AudioChunk c : speaker.getPlayedChunks()) samples += c.audioShorts.length;
        // Two rounds of the 500 ms file give 2 * 8000 = 16000 samples, which equals RATE.
        assertEquals(RATE, samples);
    }

    @Test
    public void refusesAnotherRate() {
        NativeAudioRecorderSource mic = new NativeAudioRecorderSource();
        // The call returns false and the source never starts recording.
        assertFalse(mic.startRecording(new AudioType(AudioType.Encoding.PCM_16, 8000), null));
        assertFalse(mic.isRecording());
    }

    @Test
    public void withoutAnInputFileRecordsNothing() {
        NativeAudioRecorderSource mic = new NativeAudioRecorderSource();
        // Without an input file, start still succeeds, but no chunk becomes available in 500 ms,
        // and stop leaves the source inactive.
        assertTrue(mic.startRecording(null, null));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(0, mic.getChunksAvailable());
        mic.stopRecording();
        assertFalse(mic.isActive());
    }
}
