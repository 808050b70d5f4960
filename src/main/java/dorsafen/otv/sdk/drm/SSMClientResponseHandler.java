/*
 * Receives SimpleHttpRequest outcomes for SSMClient: success is only logged, and failure stores
 * the error in ssmClient.mHttpException, which renew() checks after makeRequest. The cast means
 * the error must be an IOException or null, and ssmClient must be set first.
 */
package dorsafen.otv.sdk.drm;

import androidx.annotation.Keep;

import java.io.IOException;
import java.util.Map;

import dorsafen.otv.sdk.OTVLog;
import dorsafen.otv.sdk.utility.SimpleHttpRequest;

@Keep
class SSMClientResponseHandler implements SimpleHttpRequest.ResponseHandler {
    private static final String TAG = "OTVSSMClient";
    @Keep
    SSMClient ssmClient;

    @Override
    @Keep
    public void onSuccess(int statusCode, Map headers, byte[] body) {
        OTVLog.i(TAG, "Http Request success");
    }

    @Override
    @Keep
    public void onFailure(int statusCode, Map headers, byte[] body, Throwable error) {
        OTVLog.w(TAG, "Http Request fail");
        ssmClient.mHttpException = (IOException)error;
    }
}
