/*
 * When run, cancels the Toast held in its field, which must be set before run is called.
 */
package com.dalrera.labox.global;

import android.widget.Toast;

import androidx.annotation.Keep;

@Keep
class ToastCanceler implements Runnable {
    @Keep
    Toast toast;

    @Override
    @Keep
    public void run() {
        toast.cancel();
    }
}
