/*
 * Reacts to Firebase instance-ID token refreshes by logging the event and passing the application
 * context to a registration check.
 */
package com.dalrera.labox.reminder;

import android.util.Log;

import com.dalrera.labox.common.task.FCMRegistrationTask;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class NotificationService extends FirebaseInstanceIdService {

    private static final String TAG = NotificationService.class.getSimpleName();

    @Override
    public void onTokenRefresh() {
        // Lets the base service do its own refresh handling before the registration check runs.
        super.onTokenRefresh();

        Log.d(TAG, "Token refresh triggered ...");

        // Check whether the registered token has changed
        FCMRegistrationTask.checkOnTokenChange(getApplicationContext());
    }

}
