package com.ixnotec.dragon.toolkit.audio.sources;

import com.ixnotec.dragon.toolkit.audio.AudioChunk;
import com.ixnotec.dragon.toolkit.audio.AudioSink;
import com.ixnotec.dragon.toolkit.audio.AudioSource;
import com.ixnotec.dragon.toolkit.audio.AudioType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A source that keeps the chunks it has produced, so each sink reads the whole stream at its
 * own pace: a sink connected late starts from the first chunk.
 */
public class QueuingAudioSource<C extends AudioChunk> extends AudioSource<C> {

    private final List<C> chunks = new ArrayList<>();
    private final Map<AudioSink<C>, Integer> readPositions = new HashMap<>();
    private AudioType audioType = AudioType.UNKNOWN;
    private boolean closed;

    public QueuingAudioSource(Object unused) {
        super(unused);
    }

    /** Adds a chunk at the end of the stream and tells the sinks. */
    public void addAudioChunk(C chunk) {
        if (closed || chunk == null) return;
        if (chunks.isEmpty()) audioType = chunk.audioType;
        chunks.add(chunk);
        notifyChunksAvailable();
    }

    /** Ends the stream. */
    public void close() {
        if (closed) return;
        closed = true;
        notifySourceClosed();
    }

    @Override
    public C getAudioChunkForSink(AudioSink<C> sink) {
        int at = readPositions.getOrDefault(sink, 0);
        if (at >= chunks.size()) return null;
        readPositions.put(sink, at + 1);
        return chunks.get(at);
    }

    @Override
    public int getChunksAvailableForSink(AudioSink<C> sink) {
        return chunks.size() - readPositions.getOrDefault(sink, 0);
    }

    /** Chunks not yet read by the slowest sink (all of them while no sink reads). */
    public int getChunksAvailable() {
        int min = chunks.size();
        for (AudioSink<C> sink : sinks) min = Math.min(min, getChunksAvailableForSink(sink));
        return min;
    }

    @Override
    public AudioType getAudioType() {
        return audioType;
    }

    @Override
    public boolean isActive() {
        return !closed;
    }

    @Override
    protected void onSinkDisconnected(AudioSink<C> sink) {
        readPositions.remove(sink);
    }
}
