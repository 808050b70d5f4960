package com.ixnotec.dragon.toolkit.audio.sources;

import com.ixnotec.dragon.toolkit.audio.AudioChunk;
import com.ixnotec.dragon.toolkit.audio.AudioType;

/**
 * A source fed by a recorder (the microphone). startRecording checks the format and starts the
 * device; the device side reports through handleStarted, handleNewAudio and handleSourceClosed.
 */
public abstract class RecorderSource<C extends AudioChunk> extends QueuingAudioSource<C> {

    /** Told when recording starts and stops. */
    public interface Listener {
        void onStarted(RecorderSource<?> source);

        void onStopped(RecorderSource<?> source);
    }

    private final AudioType requested;
    private Listener listener;
    private boolean recording;

    protected RecorderSource(AudioType audioType, Object unused) {
        super(unused);
        this.requested = audioType;
    }

    protected abstract boolean isCodecSupported(AudioType audioType);

    protected abstract boolean startRecordingInternal(AudioType audioType);

    protected abstract void stopRecordingInternal();

    /** Starts recording in the given format (16 kHz PCM when none is given); false when it can't. */
    public final boolean startRecording(AudioType audioType, Listener listener) {
        AudioType type = audioType != null ? audioType : requested != null ? requested : new AudioType(AudioType.Encoding.PCM_16, 16000);
        if (recording || !isCodecSupported(type)) return false;
        this.listener = listener;
        recording = startRecordingInternal(type);
        return recording;
    }

    public final void stopRecording() {
        if (recording) stopRecordingInternal();
    }

    public final boolean isRecording() {
        return recording;
    }

    protected final void handleStarted() {
        if (listener != null) listener.onStarted(this);
    }

    protected final void handleNewAudio(C chunk) {
        addAudioChunk(chunk);
    }

    protected final void handleSourceClosed() {
        recording = false;
        close();
        if (listener != null) listener.onStopped(this);
    }
}
