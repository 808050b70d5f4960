package com.ixnotec.dragon.toolkit.audio.bluetooth.impl;

/** A Bluetooth headset connection: its SCO audio and the class of the connected device. */
public interface Bluetooth {

    /** Told of the headset service, its device connection and its audio state (1 on, 0 off). */
    interface HeadsetStateListener {
        void onAudioStateChanged(int audioState);

        void onConnectionStateChanged(int state);

        void onServiceConnected(boolean success);

        void onServiceDisconnected();
    }

    void stopBluetoothSco();

    int getDeviceClass();
}
