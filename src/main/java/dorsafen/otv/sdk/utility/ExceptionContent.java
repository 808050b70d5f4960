/*
 * Holds an error's type plus an optional code and message; with the one-argument constructor the
 * code stays 0 and the message empty.
 */
package dorsafen.otv.sdk.utility;

import androidx.annotation.Keep;

@Keep
public class ExceptionContent {
    @Keep
    private int mCode = 0;
    @Keep
    private String mMessage = "";
    @Keep
    private int mType;

    @Keep
    public ExceptionContent(int type) {
        this.mType = type;
    }

    @Keep
    public ExceptionContent(int type, int code, String message) {
        this.mType = type;
        this.mCode = code;
        this.mMessage = message;
    }

    @Keep
    public int getType() {
        return this.mType;
    }

    @Keep
    public int getCode() {
        return this.mCode;
    }

    @Keep
    public String getMessage() {
        return this.mMessage;
    }
}
