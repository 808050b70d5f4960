package dorsafen.otv.sdk.prm;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs the PAK notifications that OTVPRMManager posts on its handler thread:
 * 1 initialization request, 2 PAK state changed, 3 sessions changed, 4 access changed,
 * 5 pre-delivery licences (obj content id, arg1 flags), 6 licence importation changed.
 */
class PRMMessageHandler extends Handler {
    private final OTVPRMManager mManager;

    PRMMessageHandler(Looper looper, OTVPRMManager manager) {
        super(looper);
        mManager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: mManager.handleInitializationRequest(); break;
            case 2: mManager.handleStateChanged(); break;
            case 3: mManager.handleSessionChanged(); break;
            case 4: mManager.handleSessionAccessChanged(); break;
            case 5: mManager.handlePredeliveryLicencesRequest(msg.obj, msg.arg1); break;
            case 6: mManager.handleImportationStateChanged(); break;
            default: break;
        }
    }
}
