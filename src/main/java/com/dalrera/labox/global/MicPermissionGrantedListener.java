/*
 * Handles a click by first showing the search field and hiding its text view, but only when the
 * field is invisible. It then stores and commits true under "microphone_access_status" and starts
 * voice input through listenToVoice.
 */
package com.dalrera.labox.global;

import android.view.View;

import androidx.annotation.Keep;

@Keep
class MicPermissionGrantedListener implements View.OnClickListener {
    @Keep
    final NavBaseActivity activity;

    @Keep
    MicPermissionGrantedListener(NavBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    @Keep
    public void onClick(View v) {
        if (activity.searchQuery.getVisibility() == View.INVISIBLE) {
            activity.searchQuery.setVisibility(View.VISIBLE);
            activity.searchQueryTxtView.setVisibility(View.INVISIBLE);
        }
        activity.microphoneAccessEditor.putBoolean("microphone_access_status", true);
        activity.microphoneAccessEditor.commit();
        activity.listenToVoice();
    }
}
