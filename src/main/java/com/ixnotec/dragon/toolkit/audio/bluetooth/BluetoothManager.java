/*
 * Keeps one eagerly created instance that receives headset events through
 * Bluetooth.HeadsetStateListener and passes them on to a BluetoothListener as numbered status
 * codes. The callbacks share three pieces of state: whether the headset service is bound, whether
 * a device is connected, and an audio state from 0 to 3 that onAudioStateChanged moves between.
 * Audio events cancel pending runnables on handler, and serviceConnected decides whether
 * stopScoRunnable does anything. Each notification checks listener for null, so events that arrive
 * with no listener change state silently.
 */
package com.ixnotec.dragon.toolkit.audio.bluetooth;

import android.bluetooth.BluetoothClass;
import android.os.Handler;

import androidx.annotation.Keep;

import com.ixnotec.dragon.toolkit.Build;
import com.ixnotec.dragon.toolkit.audio.bluetooth.impl.Bluetooth;

@Keep
public class BluetoothManager implements Bluetooth.HeadsetStateListener {
    @Keep
    public class Status {}

    @Keep
    private static final boolean debug = Build.DEBUG;
    @Keep
    private static final BluetoothManager instance = new BluetoothManager();
    @Keep
    private boolean deviceConnected;
    @Keep
    private Handler handler = null;
    @Keep
    private BluetoothListener listener;
    @Keep
    private Bluetooth bluetooth;
    @Keep
    private boolean serviceConnected;
    @Keep
    private int audioState = 0;
    /**
     * Starts at 1024, the value of BluetoothClass.Device.Major.AUDIO_VIDEO. It is replaced on each
     * device connect while bluetooth is set, and stopScoRunnable reads it to choose status 1 or 5.
     */
    @Keep
    private int deviceClass = BluetoothClass.Device.Major.AUDIO_VIDEO;
    @Keep
    private Runnable stopScoRunnable = new Runnable() {
        @Keep
        public final void run() {
            if (BluetoothManager.this.serviceConnected) {
                BluetoothManager.this.bluetooth.stopBluetoothSco();
                BluetoothManager.this.audioState = 0;
                if (BluetoothManager.this.deviceClass == BluetoothClass.Device.Major.AUDIO_VIDEO) {
                    BluetoothManager.this.notifyAudioConnected(1);
                } else {
                    BluetoothManager.this.notifyAudioConnected(5);
                }
            }
        }
    };
    @Keep
    private Runnable audioDisconnectRunnable = new Runnable() {
        @Keep
        public final void run() {
            BluetoothManager.this.audioState = 0;
            BluetoothManager.this.notifyAudioDisconnected(1);
        }
    };
    @Keep
    private Runnable releaseRunnable = new ReleaseRunnable();

    @Keep
    private BluetoothManager() {}

    @Keep
    private void notifyAudioConnected(int status) {
        if (this.listener != null) {
            this.listener.onAudioConnected(status);
        }
    }

    @Keep
    private void notifyAudioDisconnected(int status) {
        if (this.listener != null) {
            this.listener.onAudioDisconnected(status);
        }
    }

    @Override // com.ixnotec.dragon.toolkit.audio.bluetooth.impl.Bluetooth.HeadsetStateListener
    @Keep
    public void onAudioStateChanged(int audioState) {
        if (debug) {
            new StringBuilder("onAudioStateChanged(), state = ").append(audioState).append(", mListener = ").append(this.listener);
        }
        // The parameter shadows the field: audioState here is the event, and this.audioState is
        // the tracked state. Both branches skip the cancel when handler is null.
        if (audioState == 1) {
            if (this.handler != null) {
                this.handler.removeCallbacks(this.stopScoRunnable);
            }
            // Only state 1 advances: it becomes 2 and the listener gets onAudioConnected(0).
            // States 0, 2 and 3 only build a diagnostic message and leave the state as it is.
            switch (this.audioState) {
                case 1:
                    this.audioState = 2;
                    notifyAudioConnected(0);
                    break;
                case 0:
                case 2:
                case 3:
                    new StringBuilder("onAudioStateChanged(), possible state error, mAudioState = ").append(this.audioState);
                    break;
                default:
                    throw new IllegalStateException("onAudioConnected() - illegal audio state, mAudioState = " + this.audioState);
            }
        }
        if (audioState == 0) {
            if (this.handler != null) {
                this.handler.removeCallbacks(this.audioDisconnectRunnable);
            }
            // Tracing state 2: SCO is stopped, the state drops to 0, and the listener gets
            // onAudioDisconnected(2). State 3 skips the stop and reports status 0; state 0 returns
            // without notifying. Events other than 0 and 1 change nothing.
            switch (this.audioState) {
                case 0:
                    return;
                case 1:
                case 2:
                    this.bluetooth.stopBluetoothSco();
                    this.audioState = 0;
                    notifyAudioDisconnected(2);
                    return;
                case 3:
                    this.audioState = 0;
                    notifyAudioDisconnected(0);
                    return;
                default:
                    throw new IllegalStateException("onAudioDisconnected() - illegal audio state, mAudioState = " + this.audioState);
            }
        }
    }

    @Override // com.ixnotec.dragon.toolkit.audio.bluetooth.impl.Bluetooth.HeadsetStateListener
    @Keep
    public void onConnectionStateChanged(int state) {
        if (debug) {
            new StringBuilder("onConnectionStateChanged(), state = ").append(state);
        }
        // The device class is read once at connect time while bluetooth is set, and kept for
        // stopScoRunnable. Any state other than 0 or 1 is ignored.
        if (state == 1) {
            this.deviceConnected = true;
            if (this.bluetooth != null) {
                this.deviceClass = this.bluetooth.getDeviceClass();
            }
            if (debug) {
                new StringBuilder("notifyDeviceConnected(), BT device class: 0x").append(String.format("%X", Integer.valueOf(this.deviceClass)));
            }
            if (this.listener != null) {
                this.listener.onDeviceConnected(0);
            }
        }
        // Clears the flag but keeps deviceClass, so stopScoRunnable still sees the class of the
        // last connected device.
        if (state == 0) {
            this.deviceConnected = false;
            if (this.listener != null) {
                this.listener.onDeviceDisconnected(2);
            }
        }
    }

    @Override // com.ixnotec.dragon.toolkit.audio.bluetooth.impl.Bluetooth.HeadsetStateListener
    @Keep
    public void onServiceConnected(boolean success) {
        // Status 0 reports success and 2 reports failure; both paths update serviceConnected
        // before notifying, so the listener already sees the new value.
        if (success) {
            this.serviceConnected = true;
            if (this.listener != null) {
                this.listener.onBluetoothInitialized(0);
                return;
            }
            return;
        }
        this.serviceConnected = false;
        if (this.listener != null) {
            this.listener.onBluetoothInitialized(2);
        }
    }

    @Override // com.ixnotec.dragon.toolkit.audio.bluetooth.impl.Bluetooth.HeadsetStateListener
    @Keep
    public void onServiceDisconnected() {
        // The listener is kept here, unlike in ReleaseRunnable, so later events still reach it.
        this.serviceConnected = false;
        if (this.listener != null) {
            this.listener.onBluetoothReleased(0);
        }
    }

    @Keep
    class ReleaseRunnable implements Runnable {
        @Keep
        ReleaseRunnable() {
        }

        @Keep
        public final void run() {
            BluetoothManager.this.handler = null;
            // The listener is copied and cleared before the call, so onBluetoothReleased(0) goes
            // out only once even if run is repeated, and any callback it triggers finds no
            // listener.
            BluetoothListener l = BluetoothManager.this.listener;
            if (l != null) {
                BluetoothManager.this.listener = null;
                l.onBluetoothReleased(0);
            }
        }
    }
}
