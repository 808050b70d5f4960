package com.ixnotec.dragon.toolkit.audio.nat;

import android.os.SystemClock;

import com.ixnotec.dragon.toolkit.audio.AudioChunk;
import com.ixnotec.dragon.toolkit.audio.AudioType;
import com.ixnotec.dragon.toolkit.oem.api.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The device audio layer behind the recorder source and the player sink. The microphone is read
 * from a 16-bit mono PCM WAV file (set with {@link #setMicrophoneInput(File)}, else the file named
 * by the system property "ixnotec.mic.file"): each read hands out the audio "recorded" since the
 * last read, paced by the clock, one buffer at a time, until the file is used up. The player
 * takes what is written and reports it played.
 */
final class NativeAudio {

    /** Length of one recorder buffer (ms). */
    static final int BUFFER_MS = 100;

    private static File microphoneInput;

    static void setMicrophoneInput(File wavFile) {
        microphoneInput = wavFile;
    }

    static File getMicrophoneInput() {
        if (microphoneInput != null) return microphoneInput;
        String name = System.getProperty("ixnotec.mic.file");
        return name == null ? null : new File(name);
    }

    Recorder createRecorder(int frequency) {
        return new Recorder(frequency, getMicrophoneInput());
    }

    Player createPlayer(int frequency) {
        return new Player(frequency);
    }

    /** The samples of a 16-bit PCM WAV stream (the data chunk, little endian). */
    static short[] readWav(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        byte[] b = out.toByteArray();
        int at = 12;
        while (at + 8 <= b.length) {
            String id = new String(b, at, 4, "US-ASCII");
            int size = (b[at + 4] & 0xff) | (b[at + 5] & 0xff) << 8 | (b[at + 6] & 0xff) << 16 | (b[at + 7] & 0xff) << 24;
            if ("data".equals(id)) {
                int n = Math.min(size, b.length - at - 8) / 2;
                short[] s = new short[n];
                for (int i = 0; i < n; i++) s[i] = (short) ((b[at + 8 + 2 * i] & 0xff) | (b[at + 9 + 2 * i] << 8));
                return s;
            }
            at += 8 + size + (size & 1);
        }
        throw new IOException("no data chunk in WAV stream");
    }

    static final class Recorder {
        private final AudioType type;
        private short[] samples = new short[0];
        private int position;
        private long startedAt = -1;

        Recorder(int frequency, File input) {
            type = new AudioType(AudioType.Encoding.PCM_16, frequency);
            if (input == null) {
                Logger.warn(this, "No microphone input file: recording silence");
                return;
            }
            try (InputStream in = new FileInputStream(input)) {
                samples = readWav(in);
            } catch (IOException e) {
                Logger.error(this, "Microphone input unreadable: " + e.getMessage());
            }
        }

        int getBufferSizeMs() {
            return BUFFER_MS;
        }

        void start() {
            startedAt = SystemClock.uptimeMillis();
        }

        /** The next buffer recorded by now, or null when none is ready (or the input is used up). */
        AudioChunk read() {
            if (startedAt < 0 || position >= samples.length) return null;
            long elapsed = SystemClock.uptimeMillis() - startedAt;
            int recorded = (int) Math.min(samples.length, type.getSampleCount((int) elapsed));
            int buffer = type.getSampleCount(BUFFER_MS);
            if (recorded - position < buffer && recorded < samples.length) return null;
            int n = Math.min(buffer, samples.length - position);
            short[] chunk = new short[n];
            System.arraycopy(samples, position, chunk, 0, n);
            position += n;
            return new AudioChunk(type, chunk);
        }

        /** After stopping nothing more is read. */
        void stop() {
            startedAt = -1;
        }

        void release() {
            samples = new short[0];
        }
    }

    static final class Player {
        private final AudioType type;
        private final Deque<AudioChunk> played = new ArrayDeque<>();
        private boolean started;

        Player(int frequency) {
            type = new AudioType(AudioType.Encoding.PCM_16, frequency);
        }

        boolean start() {
            started = true;
            return true;
        }

        /** Takes all the samples; returns how many (-1 when not started). */
        int write(short[] samples) {
            if (!started) return -1;
            played.add(new AudioChunk(type, samples.clone()));
            return samples.length;
        }

        AudioChunk getPlayedAudio() {
            return played.poll();
        }

        boolean isStalled() {
            return played.isEmpty();
        }

        void stop() {
            started = false;
        }

        void release() {
            played.clear();
        }
    }
}
