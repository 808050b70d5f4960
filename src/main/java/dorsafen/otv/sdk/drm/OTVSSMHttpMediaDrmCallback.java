package dorsafen.otv.sdk.drm;

import androidx.annotation.Keep;

import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.MediaDrmCallbackException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import dorsafen.otv.sdk.OTVLog;
import dorsafen.otv.sdk.statistics.OTVEvent;
import dorsafen.otv.sdk.statistics.OTVEventTimeline;

/**
 * The MediaDrm callback for Connect to get DRM license.
 * It waits for the SSM session setup before the first license request, renews the license
 * through the SSM client afterwards and tears the session down on request.
 *
 * @hide
 */
@Keep
public final class OTVSSMHttpMediaDrmCallback extends OTVCommonMediaDrmCallback {

    @Keep
    private SSMClient mSSMClient;
    @Keep
    SSMException mSsmException;

    @Keep
    private SSMErrorListener mOnErrorListener;

    /**
     * Indicates whether it's needed to wait for client teardown message to arrive.
     */
    @Keep
    private boolean mTeardownSynchronousMode;

    /**
     * It indicates whether a license renewal transaction (2nd request) can be sent.
     */
    @Keep
    private boolean mIsRenew;

    /**
     * Session token from the SSM setup.
     * Empty token indicates no session is set up.
     */
    @Keep
    String mSessionToken;
    /**
     * This semaphore is released when the SSM setup finishes, so that the first license
     * request waits for it.
     */
    @Keep
    Semaphore mSetupSemaphore;
    /**
     * This semaphore is released when the SSM teardown finishes.
     */
    @Keep
    Semaphore mTeardownSemaphore;

    /** @hide */
    @Keep
    @Override
    public byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest keyRequest) throws MediaDrmCallbackException {
        OTVLog.i("OTVSSMDrmCallback", "Enter");

        // An empty array, not null, is returned when setup failed without a recorded exception.
        byte[] response = new byte[0];
        if(!mIsRenew) {
            // The first request blocks the calling thread for up to 60 seconds waiting for the SSM
            // setup.
            boolean result = waitSSMSetupFinish(60);
            // The semaphore is also released on setup failure, so a true result with an empty
            // token still means no session.
            if(!result || mSessionToken.isEmpty()) {
                OTVLog.w("OTVSSMDrmCallback", "executeKeyRequest leave with setupResult: " + result + ", mSessionToken empty: " + mSessionToken.isEmpty());
                // With no recorded exception this falls through and returns the empty response.
                if(mSsmException != null){
                    throw generateDrmCBException(mSsmException);
                }
            } else {
                response =  addKeyRequestToTimeline(keyRequest);
            }
        } else {
            // Renewals go through the SSM client, not an HTTP POST. A renew failure is reported
            // through mSsmException, which is checked right after.
            response = renewLicense(keyRequest);
            if(mSsmException != null){
                OTVLog.w("OTVSSMDrmCallback", "Renew SSM got exception. " + mSsmException.printException());
                throw generateDrmCBException(mSsmException);
            }
        }

        // clean any error
        mSsmException = null;

        OTVLog.i("OTVSSMDrmCallback", "Leave");
        return response;
    }

    @Keep
    private byte[] addKeyRequestToTimeline(ExoMediaDrm.KeyRequest keyRequest) throws MediaDrmCallbackException {
        String licenseServerUrl = keyRequest.getLicenseServerUrl().isEmpty() ? mDefaultLicenseUrl : keyRequest.getLicenseServerUrl();
        byte[] response;

        try {
            OTVEventTimeline.addToTimeline("LICENCE_REQUEST", "key_request_start",
                    OTVEvent.buildEventExtraJson(licenseServerUrl, null));
            if (false) throw (IOException) null; // executePost throws IOException without declaring it
            response = executePost(licenseServerUrl, keyRequest.getData(), generateRequestProperties());
            OTVEventTimeline.addToTimeline("LICENCE_REQUEST", "key_request_success",
                    OTVEvent.buildEventExtraJson(licenseServerUrl, null));
            // Only a successful first POST switches to renewal mode; after a failure the next call
            // waits on setup again.
            mIsRenew = true;
            return response;

        } catch (IOException ioException) {
            OTVEventTimeline.addToTimeline("LICENCE_REQUEST", "key_request_failure",
                    OTVEvent.buildEventExtraJson(licenseServerUrl, ioException.getMessage()));
            throw generateDrmCBException(ioException);
        }

    }

    /**
     * Renew license through the SSM client.
     *
     * @param keyRequest Packaged license message by ExoMediaDrm
     * @return license processed by SSM server
     */
    @Keep
    private byte[] renewLicense(ExoMediaDrm.KeyRequest keyRequest) throws MediaDrmCallbackException {
        OTVLog.i("OTVSSMDrmCallback", "Enter");
        byte[] renewResponse;
        try {
            // mSSMClient must be set before the first renewal.
            renewResponse = mSSMClient.renew(keyRequest);
        } catch (IOException e) {
            OTVLog.w("OTVSSMDrmCallback", "got IOException: " + e.getMessage());
            throw generateDrmCBException(e);
        }

        OTVLog.i("OTVSSMDrmCallback", "Leave");
        return renewResponse;
    }

    /**
     * Send tearDown request to SSM.
     *
     * In synchronous teardown mode this method waits for the client teardown to finish.
     *
     * @return boolean true represent the tearDown is executed successfully
     */
    @Keep
    public boolean tearDown() {
        OTVLog.i("OTVSSMDrmCallback", "Enter with token " + (mSessionToken.isEmpty() ? "empty" : "set"));
        boolean result = true;

        // With no session nothing is sent and true is returned.
        if(!mSessionToken.isEmpty()) {
            mSSMClient.tearDown();
            // Token and renew flag are cleared before waiting, so the next key request waits for a
            // new setup even if teardown fails.
            mSessionToken = "";
            mIsRenew = false;

            if (mTeardownSynchronousMode) {
                try {
                    // Waits at most 3 seconds. Both teardown callbacks release the semaphore, so
                    // false means a timeout or an interrupt.
                    result = waitSSMTeardownFinish(3);
                } catch (InterruptedException ex) {
                    result = false;
                    OTVLog.w("OTVSSMDrmCallback", "SSM teardown thread interrupted: " + ex.getMessage());
                    // Restores the interrupt flag for the caller.
                    Thread.currentThread().interrupt();
                }
                OTVLog.i("OTVSSMDrmCallback", "Leave with " + result);
            }
        }
        OTVLog.i("OTVSSMDrmCallback", "Leave");
        return result;
    }

    @Keep
    public void setOnErrorListener(SSMErrorListener onErrorListener) {
        mOnErrorListener = onErrorListener;
    }

    @Keep
    private Map generateRequestProperties() {
        Map requestProperties = new HashMap(mKeyRequestProperties);
        // The token is appended to the configured value, comma-separated: "abc" and token "t1"
        // give "abc,t1". The copy leaves mKeyRequestProperties unchanged.
        requestProperties.put("nv-authorizations", requestProperties.get("nv-authorizations") + "," + mSessionToken);
        return requestProperties;
    }

    @Keep
    final void fireErrorEvent(int errorType, int errorCode) {
        // Without a listener the error is only logged by the callbacks.
        if(mOnErrorListener != null) {
            OTVLog.w("OTVSSMDrmCallback", "Fire error event...");
            mOnErrorListener.onError(errorType, errorCode);
        }
    }

    /**
     * Waits for the SSM setup to finish.
     *
     * @param timeoutSeconds the maximum time to wait, in seconds
     * @return whether the setup finished within the timeout
     */
    @Keep
    private boolean waitSSMSetupFinish(int timeoutSeconds) {
        // A non-empty session token means the setup has already finished.
        if(!mSessionToken.isEmpty()) {
            OTVLog.d("OTVSSMDrmCallback", "Setup finished because the session token is not empty.");
            return true;
        }

        // Don't wait for the SSM setup result when the setup has already failed.
        if(mSsmException != null && mSsmException.mErrorType == -1352) {
            OTVLog.e("OTVSSMDrmCallback", "Got SSM setup exception.");
            return false;
        }

        // Each release adds one permit and each successful wait consumes it, so every new setup
        // must release again.
        boolean acquireSuccess = false;
        try {
            // An interrupt leaves acquireSuccess false and is reported as a setup failure.
            acquireSuccess = mSetupSemaphore.tryAcquire(timeoutSeconds, TimeUnit.SECONDS);
        } catch (InterruptedException ex) {
            OTVLog.w("OTVSSMDrmCallback", ex.getMessage());
            Thread.currentThread().interrupt();
        }

        if(!acquireSuccess) {
            OTVLog.w("OTVSSMDrmCallback", "SSM client setup has timed out beyond " + timeoutSeconds + " seconds");
        }

        return acquireSuccess;
    }

    @Keep
    private boolean waitSSMTeardownFinish(int timeoutSeconds) throws InterruptedException {

        // A teardown callback arriving after the timeout leaves a spare permit, so the next wait
        // returns at once.
        boolean acquireSuccess = mTeardownSemaphore.tryAcquire(timeoutSeconds, TimeUnit.SECONDS);
        if(!acquireSuccess) {
            OTVLog.w("OTVSSMDrmCallback", "SSM client teardown has timed out beyond " + timeoutSeconds + " seconds");
        }

        return acquireSuccess;
    }

}
