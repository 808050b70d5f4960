/*
 * Runs one HTTP request on an AsyncTask background thread and retries it on failure.
 * doInBackground stores the shared params object, and sendData issues a SimpleHttpRequest whose
 * results go to the inner handler. That handler passes success straight on. On failure it either
 * gives up, or it sleeps, bumps the retry count held in the params object and starts a fresh task
 * with that same object, so the count carries across attempts.
 */
package dorsafen.otv.sdk.utility;

import android.os.AsyncTask;
import android.os.SystemClock;

import androidx.annotation.Keep;

import java.util.Map;

import dorsafen.otv.sdk.OTVLog;

@Keep
class HttpRequestWithRetries extends AsyncTask<HttpRequestWithRetriesParams, Void, Void> {
    @Keep
    private HttpRequestWithRetriesParams mParams;

    @Keep
    private SimpleHttpRequest.ResponseHandler mInnerResponseHandler = new SimpleHttpRequest.ResponseHandler() {
        @Override
        @Keep
        public void onSuccess(int statusCode, Map headers, byte[] responseBody) {
            OTVLog.i("HttpRequestWithRetries", "Status code: " + statusCode + ", response: " + new String(responseBody));
            HttpRequestWithRetries.this.mParams.responseHandler.onSuccess(statusCode, headers, responseBody);
        }

        @Override
        @Keep
        public void onFailure(int statusCode, Map headers, byte[] responseBody, Throwable error) {
            // Failures without a Throwable are final and never retried. With retryNo starting at 0
            // and maxRetries 3, failures one to three are retried and the fourth is reported, four
            // attempts in all.
            if (error == null || HttpRequestWithRetries.this.mParams.retryNo >= HttpRequestWithRetries.this.mParams.maxRetries) {
                OTVLog.e("HttpRequestWithRetries", "Status code: " + statusCode + ", response: " + (responseBody != null ? new String(responseBody) : "null") + ", message: " + (error != null ? error.getMessage() : "null"));
                HttpRequestWithRetries.this.mParams.responseHandler.onFailure(statusCode, headers, responseBody, error);
                return;
            }

            SystemClock.sleep(HttpRequestWithRetries.this.mParams.retryDelayMs);
            HttpRequestWithRetries.this.mParams.retryNo++;
            OTVLog.w("HttpRequestWithRetries", "Retrying (" + HttpRequestWithRetries.this.mParams.retryNo + "/" + HttpRequestWithRetries.this.mParams.maxRetries + ")");
            HttpRequestWithRetries.this.mParams.responseHandler.onRetry(HttpRequestWithRetries.this.mParams.retryNo);
            // A new task is needed because an AsyncTask instance can be executed only once.
            new HttpRequestWithRetries().execute(new HttpRequestWithRetriesParams[]{mParams});
        }
    };

    @Keep
    HttpRequestWithRetries() {
    }

    @Override
    @Keep
    protected Void doInBackground(HttpRequestWithRetriesParams... paramsArray) {
        this.mParams = paramsArray[0];
        SimpleHttpRequest.HTTP_METHOD method = this.mParams.requestMethod;
        // Non-GET requests with an empty body are rejected with status -1 and no Throwable, so
        // they are never retried.
        if (method == SimpleHttpRequest.HTTP_METHOD.GET || this.mParams.requestBody.length != 0) {
            sendData(this.mParams.requestUrl, this.mParams.requestProperties, this.mParams.requestBody, method);
        } else {
            this.mParams.responseHandler.onFailure(-1, null, "No data to send".getBytes(), null);
        }
        return null;
    }

    @Keep
    private void sendData(String url, Map headers, byte[] requestBody, SimpleHttpRequest.HTTP_METHOD method) {
        SimpleHttpRequest request = new SimpleHttpRequest(url, headers, requestBody, this.mInnerResponseHandler);
        request.setConnectTimeout(this.mParams.connectTimeoutMs);
        request.setReadTimeout(this.mParams.readTimeoutMs);
        request.makeRequest(method);
    }
}
