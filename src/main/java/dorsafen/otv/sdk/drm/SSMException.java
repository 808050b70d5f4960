/*
 * Carries an SSM error type (SSMClient uses -1352 for setup, -1353 for renew and -1354 for
 * teardown) and an error code, which is the server's errorCode or 0 when there is none.
 * printException formats both with the message.
 */
package dorsafen.otv.sdk.drm;

import androidx.annotation.Keep;

import java.io.IOException;

@Keep
public class SSMException extends IOException {
    @Keep
    public final int mErrorType;
    @Keep
    public final int mErrorCode;

    @Keep
    public SSMException(String message, int errorType, int errorCode) {
        super(message);
        mErrorType = errorType;
        mErrorCode = errorCode;
    }

    /**
     * Print the SSMException message
     *
     * @return print the information for the exception
     */

    @Keep
    public String printException() {
        return "errorType = " + mErrorType + ", errorCode = " + mErrorCode + ", errorMessage = " + getMessage();
    }
}
