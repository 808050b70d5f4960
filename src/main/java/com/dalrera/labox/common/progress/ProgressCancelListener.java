package com.dalrera.labox.common.progress;

public interface ProgressCancelListener {
    /**
     * Called when the user cancels a progress indicator.
     */
    void onCancelProgress();
}
