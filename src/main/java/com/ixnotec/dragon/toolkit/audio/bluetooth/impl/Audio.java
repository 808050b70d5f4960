/*
 * Resolves audio stream and source numbers once, when the class initializes. The Bluetooth SCO
 * stream and the voice recognition source are read by reflection, and the default stream is chosen
 * from a version flag.
 */
package com.ixnotec.dragon.toolkit.audio.bluetooth.impl;

import android.media.AudioManager;
import android.media.MediaRecorder;

import androidx.annotation.Keep;

@Keep
public class Audio {
    @Keep
    public static int DEFAULT_AUDIO_STREAM;
    /**
     * There is no fallback here: if the lookup yields null, the cast and unboxing throw and class
     * initialization fails.
     */
    @Keep
    public static final int BLUETOOTH_STREAM = Integer.valueOf(
            ((Integer) new Reflection().getFieldValue(AudioManager.class, "STREAM_BLUETOOTH_SCO")).intValue()).intValue();
    @Keep
    public static final int DEFAULT_AUDIO_SOURCE;
    @Keep
    public static final int MUSIC_STREAM = AudioManager.STREAM_MUSIC;
    @Keep
    public static final int VOICE_CALL_STREAM = AudioManager.STREAM_VOICE_CALL;

    static {
        Reflection reflection = new Reflection();
        Integer fieldValue = (Integer)reflection.getFieldValue(MediaRecorder.AudioSource.class, "VOICE_RECOGNITION");
        // Falls back to 0 when the platform field can't be read.
        if(fieldValue == null) {
            fieldValue = Integer.valueOf(0);
        }

        DEFAULT_AUDIO_SOURCE = fieldValue.intValue();
        // DEFAULT_AUDIO_STREAM is not final, so a value set here can be reassigned later.
        if(AndroidVersion.USE_MUSIC_STREAM_FOR_BLUETOOTH) {
            DEFAULT_AUDIO_STREAM = 3;
        } else {
            DEFAULT_AUDIO_STREAM = 2;
        }

    }

    @Keep
    public Audio() {
    }
}
