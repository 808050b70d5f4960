package com.ixnotec.dragon.toolkit.oem.api;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the looper of the thread that made it (the main looper for a thread without one). */
public class NMTHandler {

    private final Handler handler;

    NMTHandler(Looper looper) {
        this.handler = new Handler(looper);
    }

    public void post(Runnable r) {
        handler.post(r);
    }

    /** Runs r now when called on this looper, else posts it there. */
    public void postToLooper(Runnable r) {
        if (Looper.myLooper() == handler.getLooper()) {
            r.run();
        } else {
            handler.post(r);
        }
    }
}
