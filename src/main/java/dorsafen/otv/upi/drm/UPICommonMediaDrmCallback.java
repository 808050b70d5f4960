/*
 * Base for the DRM callbacks that add a content token to license requests under the
 * "nv-authorizations" header. The token is read from mSource. When it is not set yet,
 * waitContentTokenReady blocks on a semaphore for a bounded number of seconds.
 * getRequestPropertiesWithToken builds a per-request copy of the inherited key request properties
 * with the token filled in, or throws ContentTokenException; subclasses call it before posting.
 * fireError logs and forwards an error only when an event listener is set.
 */
package dorsafen.otv.upi.drm;

import androidx.annotation.Keep;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import dorsafen.otv.sdk.OTVLog;
import dorsafen.otv.sdk.drm.ContentTokenException;
import dorsafen.otv.sdk.drm.OTVCommonMediaDrmCallback;
import dorsafen.otv.upi.IOTVUPIEventListener;
import dorsafen.otv.upi.OTVUPIError;
import dorsafen.otv.upi.OTVUPISource;

@Keep
public abstract class UPICommonMediaDrmCallback extends OTVCommonMediaDrmCallback {
    private static final String TAG = "UPIMediaDrmCB";

    @Keep
    protected OTVUPISource mSource;
    @Keep
    protected IOTVUPIEventListener mEventListener;

    /**
     * Starts with no permits, so a wait returns true only if a permit was released beforehand;
     * otherwise it returns false when the timeout passes.
     */
    @Keep
    private Semaphore mContentTokenSemaphore = new Semaphore(0);

    @Keep
    protected void fireError(OTVUPIError error) {
        if (null != mEventListener) {
            OTVLog.e(TAG, error.getDetails().toString());
            mEventListener.onError(error);
        }
    }

    @Keep
    protected boolean isContentTokenReady() {
        // Ready as soon as the source returns a non-null token; an empty string also counts as
        // ready.
        return mSource != null && mSource.getToken() != null;
    }

    @Keep
    protected boolean waitContentTokenReady(int timeoutSec) {
        if (isContentTokenReady()) {
            OTVLog.d(TAG, "Content token has been set.");
            return true;
        }

        boolean result;
        try {
            result = mContentTokenSemaphore.tryAcquire(timeoutSec, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            OTVLog.w(TAG, e.getMessage());
            result = false;
            // Restores the interrupt flag that tryAcquire cleared, so code further up the stack
            // can still see the interruption.
            Thread.currentThread().interrupt();
        }

        if (!result) {
            OTVLog.w(TAG, "Waiting Content token has timed out beyond " + timeoutSec +
                    " seconds");
        }
        // Even when a permit arrives, the result is false if the token is still null, for example
        // when a permit was released before any token was set.
        return result && getContentToken() != null;
    }

    @Keep
    protected String getContentToken() {
        return mSource != null ? mSource.getToken() : null;
    }

    @Keep
    protected boolean checkContentTokenValid(Map<String, String> reqProperty) {
        // A header that is present but mapped to null counts as missing, so the token wait still
        // runs.
        return reqProperty.containsKey("nv-authorizations") &&
                reqProperty.get("nv-authorizations") != null;
    }

    @Keep
    protected Map getRequestPropertiesWithToken() {
        final Map<String, String> keyRequestProperties;
        // Works on a copy, so putting the token here never changes the shared
        // mKeyRequestProperties. A header already set there is sent unchanged.
        keyRequestProperties = new HashMap<>(mKeyRequestProperties);
        if (!checkContentTokenValid(keyRequestProperties)) {
            // Blocks the calling thread for up to 5 seconds.
            if (waitContentTokenReady(5)) {
                OTVLog.d(TAG, "Set new content token.");
                keyRequestProperties.put("nv-authorizations", getContentToken());
            } else {
                OTVLog.w(TAG, "Can not get content token");
                throw new ContentTokenException("Can not get content token");
            }
        } else
            OTVLog.i(TAG, "Content token is ready.");
        return keyRequestProperties;
    }
}
