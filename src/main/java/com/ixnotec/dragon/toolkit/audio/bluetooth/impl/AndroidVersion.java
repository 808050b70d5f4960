package com.ixnotec.dragon.toolkit.audio.bluetooth.impl;

/** Platform differences of the Bluetooth audio path. */
public final class AndroidVersion {
    /** Whether Bluetooth audio plays on the music stream (else on stream 2); not on the platforms this build runs on. */
    public static final boolean USE_MUSIC_STREAM_FOR_BLUETOOTH = false;

    private AndroidVersion() {
    }
}
