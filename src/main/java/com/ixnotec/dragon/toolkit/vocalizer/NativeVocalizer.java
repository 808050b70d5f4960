package com.ixnotec.dragon.toolkit.vocalizer;

import com.ixnotec.dragon.toolkit.audio.AudioType;

/** The speech synthesiser engine: a voice is created, given resources and asked to speak text. */
interface NativeVocalizer {

    /** Told of a speak request's progress (the engine reports through its output device). */
    interface SpeakListener {
    }

    /** Creates the voice; the format of the audio it speaks, or null when it can't. */
    AudioType create(String voiceOrModel, String resourcePath, int flags, int gender);

    void cancel();

    void release();

    boolean loadResource(String tagName, String resourcePath);

    void releaseResource(String tagName);

    boolean speak(String text, boolean markup, int a, int b, int c, int chunkDurationMs, SpeakListener listener);
}
