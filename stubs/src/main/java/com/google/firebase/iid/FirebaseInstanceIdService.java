package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in, not the real thing: the old token-refresh service base class, which the served
 * firebase-iid no longer has. Nothing calls onTokenRefresh here; subclasses override it.
 */
public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
