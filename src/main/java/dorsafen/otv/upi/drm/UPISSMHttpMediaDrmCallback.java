/*
 * Sends HTTP DRM license requests that need an SSM session. The first key request makes sure a
 * content token is set, starts SSM setup with it, waits up to 60 seconds for UPISSMRequestListener
 * to store a session token or an exception and release mSetupSemaphore, then posts the license
 * with a "token,session" header. After one successful post mIsRenew stays true, and later key
 * requests go to mSSMClient.renew instead. The fields are package-private because the listener
 * writes them from its callbacks, and an exception stored there is turned into a DRM callback
 * exception.
 */
package dorsafen.otv.upi.drm;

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
import dorsafen.otv.sdk.drm.ContentTokenException;
import dorsafen.otv.sdk.drm.SSMClient;
import dorsafen.otv.sdk.drm.SSMException;

/**
 *  A {@link UPICommonMediaDrmCallback} for http DRM with SSM session handling
 */
@Keep
public final class UPISSMHttpMediaDrmCallback extends UPICommonMediaDrmCallback {
    private static final String TAG = "UPISSMHttpMediaDrmCB";
    @Keep
    private SSMClient mSSMClient;

    @Keep
    Semaphore mSetupSemaphore;
    @Keep
    Semaphore mTeardownSemaphore;
    @Keep
    String mSessionToken;
    @Keep
    SSMException mSsmException;
    @Keep
    private boolean mIsRenew;

    @Keep
    private void setupSSM(String contentToken) {
        OTVLog.i(TAG, "Start to setup SSM");
        // Old permits and the old exception are cleared before setup() so that a release or
        // failure left over from an earlier setup cannot satisfy this wait.
        mSetupSemaphore.drainPermits();
        mSsmException = null;
        // The SSM server gets only the first comma-separated token, while the header keeps the
        // full value.
        mSSMClient.setContentToken(tokenWorkaroundForSSMServer(contentToken));
        mSSMClient.setup();
    }

    @Keep
    @Override
    public byte[] executeKeyRequest(final UUID uuid, final ExoMediaDrm.KeyRequest request) throws MediaDrmCallbackException {
        OTVLog.d(TAG, "Enter");
        byte[] keyResponse = new byte[0];
        // SSM setup starts only when the token header was missing. If it is already set, the wait
        // depends on a session token or permit left by an earlier setup.
        if (!mIsRenew) {
            // Setup SSM client with content token
            prepareContentToken();

            // Wait SSM setup
            boolean result = waitSSMSetupFinish();
            // A successful acquire alone is not enough, because setup failure also releases the
            // semaphore; the session token must be non-empty too.
            if (result && !mSessionToken.isEmpty()) {
                keyResponse = requestLicense(request);
            } else {
                OTVLog.w(TAG, "executeKeyRequest leave with setupResult: " + result + ", " +
                        "has session token: " + (mSessionToken != null && !mSessionToken.isEmpty()));

                // With no stored exception, for example after a timeout, this returns the empty
                // array instead of throwing.
                if (null != mSsmException)
                    throw generateDrmCBException(mSsmException);
            }
        } else {
            keyResponse = renewLicense(request);

            // Renew failures arrive through onRenewFailure and are checked only after renew
            // returns, so a stored exception is thrown even when renew produced a response.
            if (null != mSsmException) {
                OTVLog.w(TAG, "Renew SSM got exception. " + mSsmException.printException());
                throw generateDrmCBException(mSsmException);
            }
        }
        // Cleared so that each reported error is thrown only once.
        mSsmException = null;
        OTVLog.d(TAG, "Leave");
        return keyResponse;
    }

    @Keep
    private byte[] requestLicense(ExoMediaDrm.KeyRequest request) throws MediaDrmCallbackException {
        // Start getting drm license
        String licenseServerUrl = request.getLicenseServerUrl().isEmpty() ? mDefaultLicenseUrl :
                request.getLicenseServerUrl();
        try {
            if (false) throw (IOException) null; // executePost throws IOException without declaring it
            byte[] response = executePost(licenseServerUrl, request.getData(),
                    generateRequestProperties());
            // License has been sent out
            mIsRenew = true;
            return response;
        } catch (IOException e) {
            throw generateDrmCBException(e);
        }
    }

    @Keep
    private byte[] renewLicense(ExoMediaDrm.KeyRequest request) throws MediaDrmCallbackException {
        // Renew => Tell SSM server
        byte[] renewResponse = new byte[0];
        OTVLog.i(TAG, "Enter");
        try {
            renewResponse = mSSMClient.renew(request);
        } catch (IOException e) {
            OTVLog.w(TAG, "got IOException: " + e.getMessage());
            throw generateDrmCBException(e);
        }
        OTVLog.i(TAG, "Leave");
        return renewResponse;
    }

    @Keep
    private void prepareContentToken() {
        if (!checkContentTokenValid(mKeyRequestProperties)) {
            if (waitContentTokenReady(5)) {
                final String contentToken = getContentToken();
                OTVLog.d(TAG, "Set new content token.");
                mKeyRequestProperties.put("nv-authorizations", contentToken);
                setupSSM(contentToken);
            } else {
                OTVLog.w(TAG, "Can not get content token");
                throw new ContentTokenException("Can not get content token");
            }
        } else
            OTVLog.i(TAG, "Content token is ready.");
    }

    @Keep
    private String tokenWorkaroundForSSMServer(String token) {
        // "abc,def" gives "abc"; a token without a comma is returned whole.
        String[] tokenArray = token.split(",");
        // Get first token
        return tokenArray[0];
    }

    @Keep
    private Map generateRequestProperties() {
        Map<String, String> keyRequestProperties = new HashMap<>(mKeyRequestProperties);
        String contentToken = keyRequestProperties.get("nv-authorizations");
        // Header "abc" with session "s1" is sent as "abc,s1"; the shared map keeps "abc" because
        // this is a copy.
        keyRequestProperties.put("nv-authorizations", contentToken +
                "," + mSessionToken);
        return keyRequestProperties;
    }

    @Keep
    private boolean waitSSMSetupFinish() {
        boolean result = false;
        // A session token left by an earlier setup ends the wait at once.
        if (!mSessionToken.isEmpty()) {
            OTVLog.d(TAG, "Setup finished because the session token is not empty.");
            result = true;
        } else if (null != mSsmException && mSsmException.mErrorType == -1352) {
            OTVLog.e(TAG, "Got SSM setup exception.");
            result = false;
        } else {
            try {
                // An interrupt leaves the result false and restores the interrupt flag.
                result = mSetupSemaphore.tryAcquire(60, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                OTVLog.w(TAG, e.getMessage());
                Thread.currentThread().interrupt();
            }

            if (!result)
                OTVLog.w(TAG, "SSM client setup has timed out beyond 60 seconds");
        }
        return result;
    }
}
