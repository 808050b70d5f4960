package com.obteria.cws;

import android.app.Activity;
import android.widget.Toast;

/** Shows MediaStream's development-library warning on the activity's UI thread. */
class ShowWarningRunnable implements Runnable {
    private final Activity activity;

    ShowWarningRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity, MediaStream.warningMessage, Toast.LENGTH_LONG).show();
    }
}
