package dorsafen.otv.sdk.utility;

import androidx.annotation.Keep;

import java.util.Map;

/** One request of HttpRequestWithRetries and its retry state, shared by every retry's task. */
@Keep
class HttpRequestWithRetriesParams {
    @Keep String requestUrl;
    @Keep Map requestProperties;
    @Keep byte[] requestBody = new byte[0];
    @Keep SimpleHttpRequest.HTTP_METHOD requestMethod = SimpleHttpRequest.HTTP_METHOD.GET;
    @Keep SimpleHttpRequestWithRetries.ResponseHandler responseHandler;
    @Keep int connectTimeoutMs;
    @Keep int readTimeoutMs;
    @Keep int maxRetries;
    @Keep long retryDelayMs;
    @Keep int retryNo;
}
