package com.ixnotec.dragon.toolkit.audio;

/** A consumer of the chunks of one source at a time. */
public abstract class AudioSink<C extends AudioChunk> {

    private AudioSource<C> source;

    protected AudioSink(Object unused) {
    }

    /** Reads from this source from now on (leaving the one before). */
    public void connectAudioSource(AudioSource<C> source) {
        disconnectAudioSource();
        this.source = source;
        if (source != null) source.connect(this);
    }

    public void disconnectAudioSource() {
        AudioSource<C> s = source;
        source = null;
        if (s != null) s.disconnect(this);
    }

    public AudioSource<C> getConnectedSource() {
        return source;
    }

    public abstract void chunksAvailable(AudioSource<C> audioSource);

    public abstract void sourceClosed(AudioSource<C> audioSource);

    public abstract void framesDropped(AudioSource<C> audioSource);
}
