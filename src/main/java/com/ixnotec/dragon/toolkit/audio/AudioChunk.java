package com.ixnotec.dragon.toolkit.audio;

/** A piece of PCM audio: its format, its samples and its length (ms). */
public class AudioChunk {

    public final AudioType audioType;
    public final short[] audioShorts;
    public final int audioDuration;

    public AudioChunk(AudioType audioType, short[] audioShorts) {
        this.audioType = audioType;
        this.audioShorts = audioShorts;
        this.audioDuration = audioType.getDuration(audioShorts.length);
    }

    /** The loudest sample's level, 0 to 1. */
    public float getPeak() {
        int peak = 0;
        for (short s : audioShorts) peak = Math.max(peak, Math.abs((int) s));
        return peak / 32768f;
    }
}
