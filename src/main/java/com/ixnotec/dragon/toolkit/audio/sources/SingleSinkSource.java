/*
 * Lets a source with a single reader answer the per-sink AudioSource calls. A sink found in sinks
 * gets the next chunk from getAudioChunk and the count from getChunksAvailable, and any other sink
 * gets null and 0.
 */
package com.ixnotec.dragon.toolkit.audio.sources;

import com.ixnotec.dragon.toolkit.audio.AudioChunk;
import com.ixnotec.dragon.toolkit.audio.AudioSink;
import com.ixnotec.dragon.toolkit.audio.AudioSource;
import com.ixnotec.dragon.toolkit.audio.AudioType;

/** A source read by one sink only: chunks are handed out in order as that sink asks. */
public abstract class SingleSinkSource<C extends AudioChunk> extends AudioSource<C> {

    protected SingleSinkSource(Object unused) {
        super(unused);
    }

    protected abstract C getAudioChunk();

    public abstract int getChunksAvailable();

    @Override
    public abstract AudioType getAudioType();

    @Override
    public abstract boolean isActive();

    @Override
    public final C getAudioChunkForSink(AudioSink<C> sink) {
        // Each call by a listed sink takes the next chunk, so two listed sinks would each see only
        // part of the stream.
        return sinks.contains(sink) ? getAudioChunk() : null;
    }

    @Override
    public final int getChunksAvailableForSink(AudioSink<C> sink) {
        return sinks.contains(sink) ? getChunksAvailable() : 0;
    }
}
