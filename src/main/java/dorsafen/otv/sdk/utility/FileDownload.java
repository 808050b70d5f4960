/*
 * Holds the listener that receives a download's bytes on success, or its error code and message on
 * failure.
 */
package dorsafen.otv.sdk.utility;

import androidx.annotation.Keep;

@Keep
public class FileDownload {
    @Keep
    ResponseListener mResponseListener;

    @Keep
    public interface ResponseListener {
        @Keep
        void onFailure(int errorCode, String errorMessage);

        @Keep
        void onSuccess(byte[] data);
    }

}
