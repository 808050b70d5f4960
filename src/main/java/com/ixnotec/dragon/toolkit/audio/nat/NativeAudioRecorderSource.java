/*
 * Records 16 kHz 16-bit PCM from a NativeAudio recorder by polling it on a Handler at half the
 * recorder's buffer length. Each poll reads chunks until none are left, forwards them through
 * handleNewAudio and reports started on the first chunk of a session. Stopping reads whatever
 * remains, then stops and releases the recorder, clears the flags and reports the source closed.
 * The poll loop then sees the recorder reference has changed and ends.
 */
package com.ixnotec.dragon.toolkit.audio.nat;

import android.os.Handler;

import androidx.annotation.Keep;

import com.ixnotec.dragon.toolkit.audio.AudioChunk;
import com.ixnotec.dragon.toolkit.audio.AudioType;
import com.ixnotec.dragon.toolkit.audio.sources.RecorderSource;
import com.ixnotec.dragon.toolkit.oem.api.Logger;

/**
 * Native Audio implementation of a recorder source, reading the recorded
 * audio periodically.
 */
@Keep
final class NativeAudioRecorderSource extends RecorderSource<AudioChunk> {
    @Keep
    private boolean recording;
    @Keep
    private NativeAudio nativeAudio = new NativeAudio();
    @Keep
    private NativeAudio.Recorder recorder;
    @Keep
    private boolean started;

    @Override
    @Keep
    protected final boolean isCodecSupported(final AudioType audioType) {
        return (audioType.encoding == AudioType.Encoding.PCM_16) && (audioType.frequency == 16000);
    }

    @Override
    @Keep
    protected final boolean startRecordingInternal(final AudioType audioType) {
        // Only one recorder may be active at a time.
        if (this.recorder != null) {
            Logger.error(this, "Recorder already active");
            return false;
        }

        // Initialise recorder
        final NativeAudio.Recorder newRecorder = this.nativeAudio.createRecorder(audioType.frequency);
        this.recorder = newRecorder;
        // A 100 ms buffer gives a 50 ms poll, so the buffer is read twice per its length; integer
        // division rounds down.
        final int pollIntervalMs = newRecorder.getBufferSizeMs() / 2;

        // Start recording
        final Handler handler = new Handler();
        // The Handler binds to the calling thread's Looper, so polls run on that thread.
        this.recorder.start();
        handler.postDelayed(new Runnable() {
            @Override
            @Keep
            public final void run() {
                AudioChunk chunk;
                do {
                    // newRecorder is the recorder this loop was created for; stop nulls the field
                    // and a later start replaces it, so either case ends this loop.
                    if (newRecorder != recorder) {
                        // If the recorder changed this means we stopped recording meanwhile
                        return;
                    }

                    chunk = recorder.read();
                    if (chunk != null) {
                        // Notify on first chunk
                        if (!started) {
                            started = true;
                            handleStarted();
                        }

                        handleNewAudio(chunk);
                    }
                } while (chunk != null);

                // Schedule next read
                if (recording) {
                    // The loop reschedules only while recording; each poll first empties
                    // everything readable.
                    handler.postDelayed(this, pollIntervalMs);
                }
            }
        }, pollIntervalMs);
        // The first poll is delayed on this same Looper thread, so recording is already true when
        // it runs.
        this.recording = true;

        return true;
    }

    @Override
    @Keep
    protected final void stopRecordingInternal() {
        // Stopping when not recording does nothing, which also guards the recorder dereference.
        if (!recording) {
            return;
        }

        // Read remaining audio chunks
        AudioChunk chunk;
        // Buffered audio is flushed before the recorder stops, so the final chunks still reach
        // handleNewAudio.
        do {
            chunk = recorder.read();
            if (chunk != null) {
                this.handleNewAudio(chunk);
            }
        } while (chunk != null);

        // Release recorder
        recorder.stop();
        recorder.release();
        // Nulling the field makes any poll already posted return, and clearing started lets the
        // next session report its first chunk again.
        recorder = null;
        recording = false;
        started = false;
        this.handleSourceClosed();
    }

    protected NativeAudioRecorderSource() {
        super(null, null);
    }
}
