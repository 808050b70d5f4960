/*
 * Forwards retrying-request outcomes to the listener of the FileDownload held in fileDownload.
 * Success passes only the body, failure passes only the status code and the Throwable's message,
 * and retries are just logged.
 */
package dorsafen.otv.sdk.utility;

import androidx.annotation.Keep;

import java.util.Map;

import dorsafen.otv.sdk.OTVLog;

@Keep
class FileDownloadResponseHandler implements SimpleHttpRequestWithRetries.ResponseHandler {
    @Keep
    FileDownload fileDownload;

    @Override
    @Keep
    public void onSuccess(int statusCode, Map headers, byte[] responseBody) {
        OTVLog.d("FileDownload", "Download file successfully");
        this.fileDownload.mResponseListener.onSuccess(responseBody);
    }

    @Override
    @Keep
    public void onFailure(int statusCode, Map headers, byte[] responseBody, Throwable error) {
        // Stays empty when the failure carries no Throwable.
        String errorMessage = "";
        if (error != null) {
            errorMessage = error.getMessage();
        }
        OTVLog.w("FileDownload", "Download file Failed, error code:" + statusCode);
        this.fileDownload.mResponseListener.onFailure(statusCode, errorMessage);
    }

    @Override
    @Keep
    public void onRetry(int retryNo) {
        OTVLog.i("FileDownload", "Retry number: " + retryNo);
    }
}
