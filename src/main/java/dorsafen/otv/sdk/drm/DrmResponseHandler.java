/*
 * Shares each request's outcome with its owning callback through owner.mHttpException. Success
 * clears it and a failure with an IOException sets it, and executePost reads it right after
 * makeRequest and rethrows it. A failure whose error is not an IOException leaves the field
 * unchanged.
 */
package dorsafen.otv.sdk.drm;

import androidx.annotation.Keep;

import java.io.IOException;
import java.util.Map;

import dorsafen.otv.sdk.OTVLog;
import dorsafen.otv.sdk.utility.SimpleHttpRequest;

/**
 * HTTP response handler that records request failures on the owning callback.
 */

@Keep
class DrmResponseHandler implements SimpleHttpRequest.ResponseHandler {

    /**
     * Must be assigned before a request completes; a null owner throws NullPointerException in
     * both callbacks.
     */
    @Keep
    OTVCommonMediaDrmCallback owner;
    private static final String TAG = "OTVCommonMediaDrmCB";

    @SuppressWarnings("LogConditional")
    @Keep
    @Override
    public void onSuccess(int statusCode, Map responseHeaders, byte[] body) {
        OTVLog.i(TAG, "Http Request success");
        owner.mHttpException = null;

    }

    @SuppressWarnings("LogConditional")
    @Keep
    @Override
    public void onFailure(int statusCode, Map responseHeaders, byte[] body, Throwable error) {
        OTVLog.w(TAG, "Http Request fail");
        if (error instanceof IOException) {
            owner.mHttpException = (IOException) error;
        }
    }
}
