package com.ixnotec.dragon.toolkit.audio.bluetooth;

/** Told by BluetoothManager when the headset service, device and audio come and go (with a status). */
public interface BluetoothListener {
    void onBluetoothInitialized(int status);

    void onBluetoothReleased(int status);

    void onDeviceConnected(int status);

    void onDeviceDisconnected(int status);

    void onAudioConnected(int status);

    void onAudioDisconnected(int status);
}
