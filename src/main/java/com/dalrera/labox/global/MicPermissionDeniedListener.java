/*
 * Handles a click by storing false under "microphone_access_status" through the activity's editor
 * and committing it. It then hides the search list and header if clear-all was clicked, or
 * otherwise clears the search overlay.
 */
package com.dalrera.labox.global;

import android.view.View;

import androidx.annotation.Keep;

@Keep
class MicPermissionDeniedListener implements View.OnClickListener {
    @Keep
    final NavBaseActivity activity;

    @Keep
    MicPermissionDeniedListener(NavBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    @Keep
    public void onClick(View v) {
        activity.microphoneAccessEditor.putBoolean("microphone_access_status", false);
        activity.microphoneAccessEditor.commit();
        if (activity.clearAllClicked) {
            activity.searchListAndHeader.setVisibility(View.GONE);
        } else {
            activity.clearSearchOverlay();
        }
    }
}
