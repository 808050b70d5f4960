package com.ixnotec.dragon.toolkit.audio.nat;

import com.ixnotec.dragon.toolkit.audio.AudioChunk;
import com.ixnotec.dragon.toolkit.audio.sources.RecorderSource;

import java.io.File;

/** Public entry to the device audio: the microphone recorder source and its input file. */
public final class NativeAudioSources {

    private NativeAudioSources() {
    }

    /** A new recorder source on the device microphone (16 kHz, 16-bit PCM). */
    public static RecorderSource<AudioChunk> createMicrophone() {
        return new NativeAudioRecorderSource();
    }

    /** The 16-bit mono PCM WAV file that the microphone "hears" (null: silence). */
    public static void setMicrophoneInput(File wavFile) {
        NativeAudio.setMicrophoneInput(wavFile);
    }
}
