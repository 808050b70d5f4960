/*
 * IOException holding one integer error code, returned by getErrorCode, alongside the message.
 */
package dorsafen.otv.sdk.drm;

import androidx.annotation.Keep;

import java.io.IOException;

@Keep
public class SSPException extends IOException {
    @Keep
    private int mErrorCode;

    @Keep
    public SSPException(String message, int errorCode) {
        super(message);
        mErrorCode = errorCode;
    }

    @Keep
    public int getErrorCode() {
        return mErrorCode;
    }
}
