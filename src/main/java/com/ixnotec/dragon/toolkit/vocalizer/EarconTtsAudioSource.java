/*
 * Presents one inner QueuingAudioSource, held in state, to a single downstream sink. Chunk
 * requests and chunk counts go to that inner source with inputSink as the reader; with no state
 * there are no chunks. stop disconnects the input, tells the state's listener whether it ended by
 * error or normally, drops the state and closes the sink at most once. The sink, finished and
 * state fields have package access so the forwarding sink class can read them and set finished
 * when the inner source closes.
 */
package com.ixnotec.dragon.toolkit.vocalizer;

import androidx.annotation.Keep;

import com.ixnotec.dragon.toolkit.audio.AudioChunk;
import com.ixnotec.dragon.toolkit.audio.AudioSink;
import com.ixnotec.dragon.toolkit.audio.AudioType;
import com.ixnotec.dragon.toolkit.audio.sources.QueuingAudioSource;
import com.ixnotec.dragon.toolkit.audio.sources.SingleSinkSource;

@Keep
public class EarconTtsAudioSource extends SingleSinkSource<AudioChunk> {
    @Keep
    private AudioType audioType;
    /**
     * Becomes true once the sink has been told of the close; isActive returns its negation.
     */
    @Keep
    boolean finished;
    @Keep
    AudioSink sink;
    @Keep
    private AudioSink inputSink;
    /**
     * Null when no inner source is set or after stop.
     */
    @Keep
    SourceState state;

    @Keep
    final class SourceState {
        @Keep
        Listener listener;
        @Keep
        QueuingAudioSource source;
        @Keep
        boolean error;
    }

    @Keep
    public interface Listener {
        @Keep
        void onStopped(EarconTtsAudioSource earconTtsAudioSource);

        @Keep
        void onError(EarconTtsAudioSource earconTtsAudioSource);
    }

    @Keep
    public void stop() {
        // inputSink is used without a null check, so it must be set before stop runs, including
        // the call from onSinkDisconnected.
        this.inputSink.disconnectAudioSource();
        if (this.state != null) {
            Listener sl = this.state.listener;
            if (sl != null) {
                // The state's error flag chooses onError over onStopped, so the listener gets
                // exactly one of them.
                if (this.state.error) {
                    sl.onError(this);
                } else {
                    sl.onStopped(this);
                }
            }
            // Clearing state makes a second stop call no listener and makes getAudioChunk and
            // getChunksAvailable report nothing.
            this.state = null;
        }
        // Skips the close when no sink is connected or the close was already sent.
        if (this.sink == null || this.finished) {
            return;
        }
        this.sink.sourceClosed(this);
        this.finished = true;
    }

    protected EarconTtsAudioSource() {
        super(null);
    }

    @Override // com.ixnotec.dragon.toolkit.audio.sources.SingleSinkSource
    @Keep
    protected AudioChunk getAudioChunk() {
        if (this.state != null) {
            // The chunk is taken on behalf of inputSink, the reader connected to the inner source.
            return this.state.source.getAudioChunkForSink(this.inputSink);
        }
        return null;
    }

    @Override // com.ixnotec.dragon.toolkit.audio.sources.SingleSinkSource
    @Keep
    protected void onSinkConnected(AudioSink sink) {
        this.sink = sink;
    }

    @Override // com.ixnotec.dragon.toolkit.audio.sources.SingleSinkSource
    @Keep
    protected void onSinkDisconnected(AudioSink sink) {
        // Only the connected sink counts; clearing it before stop keeps stop from sending
        // sourceClosed to the sink that is leaving.
        if (this.sink == sink) {
            this.sink = null;
            stop();
        }
    }

    @Override // com.ixnotec.dragon.toolkit.audio.sources.SingleSinkSource
    @Keep
    public AudioType getAudioType() {
        return this.audioType;
    }

    @Override // com.ixnotec.dragon.toolkit.audio.sources.SingleSinkSource
    @Keep
    public boolean isActive() {
        return !this.finished;
    }

    @Override // com.ixnotec.dragon.toolkit.audio.sources.SingleSinkSource
    @Keep
    public int getChunksAvailable() {
        if (this.state != null) {
            return this.state.source.getChunksAvailable();
        }
        return 0;
    }

    @Keep
    private final class EmptyHolder {
        private EmptyHolder() {
        }
    }
}
