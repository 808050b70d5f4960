/*
 * Passes SSM client results to its owner callback. Setup and teardown results release the
 * semaphore that a key request or teardown is waiting on. Failures are stored in the owner's
 * mSsmException so the waiting thread can report them once it wakes.
 */
package dorsafen.otv.sdk.drm;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import dorsafen.otv.sdk.OTVLog;

/**
 * @hide
 */
@Keep
class OTVSSMRequestListener implements SSMClient.SsmRequestListener {

    /**
     * Must be set before the SSM client calls any method here, since each one dereferences it.
     */
    @Keep
    OTVSSMHttpMediaDrmCallback owner;

    @Override
    @Keep
    public void onSetupSuccess(String token) {
        OTVLog.i("OTVSSMDrmCallback", "Enter with session token");

        // Step 1: Set the token
        owner.mSessionToken = token;
        // Step 2: release semaphore to allow SDK continue play process
        owner.mSetupSemaphore.release();

        OTVLog.i("OTVSSMDrmCallback", "Leave");
    }

    @Override
    @Keep
    public void onSetupFailure(@NonNull SSMException ssmException) {
        OTVLog.w("OTVSSMDrmCallback", "Enter with " + ssmException.printException());
        // Stored before the release so that the thread waiting in waitSSMSetupFinish sees the
        // exception once it acquires the permit.
        owner.mSsmException = ssmException;
        owner.mSetupSemaphore.release();
        OTVLog.w("OTVSSMDrmCallback", "Leave");
    }

    @Override
    @Keep
    public void onTeardownSuccess() {
        OTVLog.i("OTVSSMDrmCallback", "Enter");
        owner.mTeardownSemaphore.release();
        OTVLog.i("OTVSSMDrmCallback", "Leave");
    }

    @Override
    @Keep
    public void onTeardownFailure(@NonNull SSMException ssmException) {
        OTVLog.w("OTVSSMDrmCallback", "Enter with " + ssmException.printException());
        owner.mSsmException = ssmException;
        owner.mTeardownSemaphore.release();
        // Only teardown failure notifies the owner's error listener; setup and renew failures
        // surface through executeKeyRequest instead.
        owner.fireErrorEvent(ssmException.mErrorType, ssmException.mErrorCode);
        OTVLog.w("OTVSSMDrmCallback", "Leave");
    }

    @Override
    @Keep
    public void onRenewFailure(@NonNull SSMException ssmException) {
        OTVLog.w("OTVSSMDrmCallback", "Enter with " + ssmException.printException());
        // No semaphore is involved here: executeKeyRequest checks mSsmException right after the
        // renewal returns and throws if it is set.
        owner.mSsmException = ssmException;
        OTVLog.w("OTVSSMDrmCallback", "Leave");
    }

}
