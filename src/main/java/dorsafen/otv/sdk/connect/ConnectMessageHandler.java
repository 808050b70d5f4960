/*
 * Hands messages from the looper it was built on to OTVConnectManager, one at a time on that
 * looper's thread. Provisioning and licence requests therefore never overlap, and they run in
 * queue order.
 */
package dorsafen.otv.sdk.connect;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.Keep;

/** Runs OTVConnectManager's queued work on its own thread: 1 provision, 2 licence request. */
@Keep
class ConnectMessageHandler extends Handler {
    /** The session and signalization of one licence request (message 2). */
    @Keep
    static final class RequestLicenseParams {
        final byte[] sessionId;
        final byte[] signalization;

        RequestLicenseParams(byte[] sessionId, byte[] signalization) {
            this.sessionId = sessionId;
            this.signalization = signalization;
        }
    }

    private final OTVConnectManager mManager;

    ConnectMessageHandler(Looper looper, OTVConnectManager manager) {
        super(looper);
        mManager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            mManager.handleProvision();
        } else if (msg.what == 2 && msg.obj instanceof RequestLicenseParams) {
            RequestLicenseParams params = (RequestLicenseParams) msg.obj;
            mManager.handleRequestLicense(params.sessionId, params.signalization);
        }
    }
}
