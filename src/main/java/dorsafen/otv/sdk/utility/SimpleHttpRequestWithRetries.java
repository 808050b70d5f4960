/*
 * Declares a callback interface with the same success and failure signatures as
 * SimpleHttpRequest's handler, plus onRetry, which receives a retry number.
 */
package dorsafen.otv.sdk.utility;

import androidx.annotation.Keep;

import java.util.Map;

@Keep
public class SimpleHttpRequestWithRetries {
    @Keep
    public interface ResponseHandler {
        @Keep
        void onSuccess(int statusCode, Map headers, byte[] response);

        @Keep
        void onFailure(int statusCode, Map headers, byte[] errorResponse,
                Throwable throwable);

        @Keep
        void onRetry(int retryNo);
    }
}
