/*
 * Tells the assigned fragment's settings adapter to redraw its list; the fragment field must be
 * set before run.
 */
package com.dalrera.labox.mrdvr;

import androidx.annotation.Keep;

@Keep
class AdapterRefreshRunnable implements Runnable {
    @Keep
    MrdvrCommonFragment fragment;

    @Override
    public @Keep void run() {
        fragment.mDvrSettingsCommonAdapter.notifyDataSetChanged();
    }
}
