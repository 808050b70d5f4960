/*
 * Receives SSMClient callbacks and writes their outcome into the owner's package-private fields,
 * which is how a thread waiting in UPISSMHttpMediaDrmCallback learns the result. Setup success and
 * setup failure both release mSetupSemaphore, so the waiter must check the session token and the
 * exception to tell them apart. Both teardown callbacks release mTeardownSemaphore. Renew failure
 * only records the exception, which executeKeyRequest checks after renew. owner must be set before
 * the first callback arrives.
 */
package dorsafen.otv.upi.drm;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import dorsafen.otv.sdk.OTVLog;
import dorsafen.otv.sdk.drm.SSMClient;
import dorsafen.otv.sdk.drm.SSMException;
import dorsafen.otv.upi.OTVUPIUtil;

/**
 * The listener for receiving SSM events on behalf of a
 * {@link UPISSMHttpMediaDrmCallback}.
 */
@Keep
class UPISSMRequestListener implements SSMClient.SsmRequestListener {
    private static final String TAG = "UPISSMHttpMediaDrmCB";

    @Keep UPISSMHttpMediaDrmCallback owner;

    @Override
    @Keep
    public void onSetupSuccess(String sessionToken) {
        OTVLog.i(TAG, "Enter with session token");
        // The token is written before release, so the release and acquire pair makes it visible to
        // the waiting thread.
        owner.mSessionToken = sessionToken;
        owner.mSetupSemaphore.release();
        OTVLog.i(TAG, "Leave");
    }

    @Override
    @Keep
    public void onSetupFailure(@NonNull SSMException ssmException) {
        OTVLog.w(TAG, "Enter with " + ssmException.printException());
        // Stored before release, so the woken waiter sees the exception and throws it.
        owner.mSsmException = ssmException;
        owner.mSetupSemaphore.release();
        OTVLog.w(TAG, "Leave");
    }

    @Override
    @Keep
    public void onTeardownSuccess() {
        OTVLog.i(TAG, "Enter");
        owner.mTeardownSemaphore.release();
        OTVLog.i(TAG, "Leave");
    }

    @Override
    @Keep
    public void onTeardownFailure(@NonNull SSMException ssmException) {
        OTVLog.w(TAG, "Enter With " + ssmException.printException());
        owner.mSsmException = ssmException;
        owner.mTeardownSemaphore.release();
        // Only teardown failure goes straight to the event listener; setup and renew failures
        // reach callers as exceptions from executeKeyRequest.
        owner.fireError(OTVUPIUtil.convert2UPIError(ssmException.mErrorType, ssmException.mErrorCode));
        OTVLog.w(TAG, "Leave");
    }

    @Override
    @Keep
    public void onRenewFailure(@NonNull SSMException ssmException) {
        OTVLog.w(TAG, "Enter With " + ssmException.printException());
        owner.mSsmException = ssmException;
        OTVLog.w(TAG, "Leave");
    }
}
