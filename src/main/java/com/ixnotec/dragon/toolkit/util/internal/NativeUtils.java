/*
 * Loads the dmt_native_utils library once at class initialisation and records the outcome in
 * loaded; the native CPU queries throw UnsatisfiedLinkError when called after a failed load.
 */
package com.ixnotec.dragon.toolkit.util.internal;

import androidx.annotation.Keep;

import com.ixnotec.dragon.toolkit.oem.api.Logger;

@Keep
public class NativeUtils {

    @Keep
    public static final boolean loaded;

    @Keep
    public static native boolean isArmV7();

    @Keep
    public static native boolean isNeonSupported();

    @Keep
    public static native boolean isX86();

    static {
        boolean lib_ok = true;
        try {
            System.loadLibrary("dmt_native_utils");
        } catch (UnsatisfiedLinkError e) {
            // A failed load is logged, not rethrown, so class initialisation still completes.
            lib_ok = false;
            Logger.error(NativeUtils.class, "Failed to load native library.", e);
        }
        loaded = lib_ok;
    }
}
