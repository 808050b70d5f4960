package com.ixnotec.dragon.toolkit.audio.sinks;

import com.ixnotec.dragon.toolkit.audio.AudioChunk;
import com.ixnotec.dragon.toolkit.audio.AudioSink;
import com.ixnotec.dragon.toolkit.audio.AudioSource;
import com.ixnotec.dragon.toolkit.audio.AudioType;

import java.util.ArrayList;
import java.util.List;

/**
 * A sink that plays its source's audio. The device side gets the chunks through newChunksInternal
 * and reports back through handleStarted, handleChunksPlayed, handleAudioNeeded and handleStopped.
 */
public abstract class PlayerSink extends AudioSink<AudioChunk> {

    /** Told when playing starts and stops, and of what was played. */
    public interface Listener {
        void onStarted(PlayerSink sink);

        void onChunksPlayed(PlayerSink sink, List<AudioChunk> chunks);

        void onStopped(PlayerSink sink);
    }

    private Listener listener;
    private boolean playing;
    private final List<AudioChunk> played = new ArrayList<>();

    protected PlayerSink(AudioType audioType, Object unused) {
        super(unused);
    }

    protected abstract boolean isCodecSupported(AudioType audioType);

    protected abstract boolean startPlayingInternal(AudioType audioType);

    protected abstract void stopPlayingInternal();

    protected abstract void newChunksInternal(List list);

    protected abstract void noNewChunksInternal();

    /** Plays the connected source; false when there is none or its format can't be played. */
    public final boolean startPlaying(Listener listener) {
        AudioSource<AudioChunk> source = getConnectedSource();
        if (playing || source == null || !isCodecSupported(source.getAudioType())) return false;
        this.listener = listener;
        playing = startPlayingInternal(source.getAudioType());
        if (playing) chunksAvailable(source);
        return playing;
    }

    public final void stopPlaying() {
        if (playing) stopPlayingInternal();
    }

    public final List<AudioChunk> getPlayedChunks() {
        return played;
    }

    @Override
    public void chunksAvailable(AudioSource<AudioChunk> audioSource) {
        if (!playing) return;
        List<AudioChunk> chunks = new ArrayList<>();
        AudioChunk c;
        while ((c = audioSource.getAudioChunkForSink(this)) != null) chunks.add(c);
        if (!chunks.isEmpty()) newChunksInternal(chunks);
        if (!audioSource.isActive()) noNewChunksInternal();
    }

    @Override
    public void sourceClosed(AudioSource<AudioChunk> audioSource) {
        if (playing) {
            chunksAvailable(audioSource);
            noNewChunksInternal();
        }
    }

    @Override
    public void framesDropped(AudioSource<AudioChunk> audioSource) {
    }

    protected final void handleStarted() {
        if (listener != null) listener.onStarted(this);
    }

    protected final void handleChunksPlayed(List<AudioChunk> chunks) {
        played.addAll(chunks);
        if (listener != null) listener.onChunksPlayed(this, chunks);
    }

    /** The device wants more audio within the given time (ms): the source is asked again. */
    protected final void handleAudioNeeded(int withinMs) {
        AudioSource<AudioChunk> source = getConnectedSource();
        if (source != null && playing && source.getChunksAvailableForSink(this) > 0) chunksAvailable(source);
    }

    protected final void handleStopped() {
        playing = false;
        if (listener != null) listener.onStopped(this);
    }
}
