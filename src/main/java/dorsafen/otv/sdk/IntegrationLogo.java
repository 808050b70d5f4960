package dorsafen.otv.sdk;

import android.view.ViewGroup;

/** The SDK's integration mark on the player view; this build shows none (nothing is added). */
class IntegrationLogo {
    private boolean mShown;

    void display(ViewGroup parent) {
        mShown = parent != null;
    }
}
