package com.ixnotec.dragon.toolkit.audio;

import java.util.ArrayList;
import java.util.List;

/**
 * A producer of audio chunks. Sinks connect to it; when new chunks come it tells each sink, which
 * then takes them (each sink reads the stream on its own). When the stream ends it tells them.
 */
public abstract class AudioSource<C extends AudioChunk> {

    protected final List<AudioSink<C>> sinks = new ArrayList<>();

    protected AudioSource(Object unused) {
    }

    /** The next chunk this sink has not read yet, or null. */
    public abstract C getAudioChunkForSink(AudioSink<C> sink);

    /** How many chunks this sink can still read. */
    public abstract int getChunksAvailableForSink(AudioSink<C> sink);

    public abstract AudioType getAudioType();

    /** True until the stream has ended. */
    public abstract boolean isActive();

    void connect(AudioSink<C> sink) {
        if (!sinks.contains(sink)) {
            sinks.add(sink);
            onSinkConnected(sink);
        }
    }

    void disconnect(AudioSink<C> sink) {
        if (sinks.remove(sink)) onSinkDisconnected(sink);
    }

    protected void onSinkConnected(AudioSink<C> sink) {
    }

    protected void onSinkDisconnected(AudioSink<C> sink) {
    }

    /** Tells every sink that chunks are waiting. */
    protected final void notifyChunksAvailable() {
        for (AudioSink<C> sink : new ArrayList<>(sinks)) sink.chunksAvailable(this);
    }

    /** Tells every sink that the stream has ended. */
    protected final void notifySourceClosed() {
        for (AudioSink<C> sink : new ArrayList<>(sinks)) sink.sourceClosed(this);
    }

    protected final void notifyFramesDropped() {
        for (AudioSink<C> sink : new ArrayList<>(sinks)) sink.framesDropped(this);
    }
}
