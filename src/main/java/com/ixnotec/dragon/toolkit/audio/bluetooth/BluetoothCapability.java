/*
 * Holds two public static boolean flags, true and false by default; neither is final, so any code
 * may reassign them.
 */
package com.ixnotec.dragon.toolkit.audio.bluetooth;

import androidx.annotation.Keep;

@Keep
public final class BluetoothCapability {
    @Keep
    public static boolean REQUIRES_ADAPTER_ENABLED = true;
    @Keep public static boolean REPORTS_DEVICE_CONNECTION = false;
}
