/*
 * Registers a ConnectivityManager default-network callback on behalf of one video view and logs
 * when that network appears or is lost; playback itself is not touched. enable and disable are
 * meant to pair, and mEnabled makes a repeated enable a no-op and keeps disable from unregistering
 * a callback that was never registered.
 */
package dorsafen.otv.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

/** Watches the default network while playing and logs when it is lost or comes back. */
class NetworkConnectionStateMonitor {
    private static final String TAG = "NetworkConnectionStateMonitor";
    private final ConnectivityManager mConnectivityManager;
    private final OTVVideoView mVideoView;
    private boolean mEnabled;

    /**
     * One callback instance serves both register and unregister, since unregisterNetworkCallback
     * finds the registration by that same object.
     */
    private final ConnectivityManager.NetworkCallback mCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            OTVLog.i(TAG, "network available for " + mVideoView);
        }

        @Override
        public void onLost(Network network) {
            OTVLog.w(TAG, "network lost for " + mVideoView);
        }
    };

    NetworkConnectionStateMonitor(Context context, OTVVideoView videoView) {
        // getSystemService may return null; enable then does nothing.
        mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        mVideoView = videoView;
    }

    void enable() {
        if (mEnabled || mConnectivityManager == null) return;
        try {
            // If registering throws (a SecurityException without the network-state permission, for
            // example), mEnabled stays false, so disable won't try to unregister.
            mConnectivityManager.registerDefaultNetworkCallback(mCallback);
            mEnabled = true;
        } catch (RuntimeException e) {
            OTVLog.w(TAG, e.getMessage());
        }
    }

    void disable() {
        if (!mEnabled) return;
        // Cleared before unregistering, so even a failing unregister leaves the monitor off and
        // lets enable register again.
        mEnabled = false;
        try {
            mConnectivityManager.unregisterNetworkCallback(mCallback);
        } catch (RuntimeException e) {
            OTVLog.w(TAG, e.getMessage());
        }
    }
}
