/*
 * Receives events from an inner audio source and passes them to the sink connected to the owning
 * EarconTtsAudioSource, naming the owner as the source. Each callback acts only when the owner has
 * a sink and the event comes from the source held in the owner's current state, so events from any
 * other source are dropped.
 */
package com.ixnotec.dragon.toolkit.vocalizer;

import androidx.annotation.Keep;

import com.ixnotec.dragon.toolkit.audio.AudioChunk;
import com.ixnotec.dragon.toolkit.audio.AudioSink;
import com.ixnotec.dragon.toolkit.audio.AudioSource;

@Keep
final class EarconTtsAudioSource$1 extends AudioSink<AudioChunk> {
    @Keep
    EarconTtsAudioSource owner;

    protected EarconTtsAudioSource$1() {
        super(null);
    }

    @Override // com.ixnotec.dragon.toolkit.audio.AudioSink
    @Keep
    public final void chunksAvailable(AudioSource audioSource) {
        if (owner.sink != null && owner.state.source == audioSource) {
            owner.sink.chunksAvailable(owner);
        }
    }

    @Override // com.ixnotec.dragon.toolkit.audio.AudioSink
    @Keep
    public final void sourceClosed(AudioSource audioSource) {
        if (owner.sink != null && owner.state.source == audioSource) {
            // Marking the owner finished before forwarding makes isActive false and makes a later
            // stop skip its own sourceClosed, so the sink hears the close once.
            owner.finished = true;
            owner.sink.sourceClosed(owner);
        }
    }

    @Override // com.ixnotec.dragon.toolkit.audio.AudioSink
    @Keep
    public final void framesDropped(AudioSource audioSource) {
        if (owner.sink != null && owner.state.source == audioSource) {
            owner.sink.framesDropped(owner);
        }
    }
}
