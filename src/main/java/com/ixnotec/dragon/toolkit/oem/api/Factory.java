package com.ixnotec.dragon.toolkit.oem.api;

import android.os.Looper;

/** Makes the platform objects the toolkit runs on. */
public final class Factory {

    private Factory() {
    }

    /** A handler on the calling thread's looper (the main looper when it has none). */
    public static NMTHandler createNMTHandler() {
        Looper looper = Looper.myLooper();
        return new NMTHandler(looper != null ? looper : Looper.getMainLooper());
    }
}
