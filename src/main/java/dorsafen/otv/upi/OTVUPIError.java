package dorsafen.otv.upi;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

/**
 * Holder of the UPI error code and details.<br/>
 * When UPI player callback error event. This class is used to convey UPI relevant error code
 * and error details to UPI App.
 */
@Keep
public class OTVUPIError {

    /**
     * Error code defined for each error.
     */
    @Keep
    private final int mCode;

    /**
     * Error details of this error.
     */
    @Keep
    private final Details mDetails;

    /**
     * code is the UPI-level code. what, extra and message are stored in the nested Details.
     * message must not be null, because Details.getMessage promises a non-null result.
     */
    @Keep
    public OTVUPIError(final int code, final int what, final int extra, @NonNull final String message) {
        mCode = code;
        mDetails = new Details(what, extra, message);
    }

    /**
     * The error details of this error.This object will always be not null.
     *
     * @return The details of this error.
     */
    @Keep
    @NonNull
    public Details getDetails() {
        // Never null, because the only constructor always builds a Details.
        return mDetails;
    }

    @Keep
    @NonNull
    @Override
    public String toString() {
        // For logging only. The prefix is plain text and Message is written without quotes, so
        // this must not be parsed as JSON. For example, code 5023 with message "x" ends in
        // "\"Message\": x}}".
        final StringBuilder builder = new StringBuilder();
        builder.append("UPI Error Code :").append(mCode);
        builder.append(" NativeError :{ \"Platform\":\"Android\", ");
        builder.append("\"details\": { \"What\": ").append(mDetails.getWhat());
        builder.append(", \"Extra\": ").append(mDetails.getExtra());
        builder.append(", \"Message\": ").append(mDetails.getMessage()).append("}}");
        return builder.toString();
    }

    /**
     * This class holds the representation of error details.
     */
    @Keep
    public static class Details {

        /**
         * The error code defined by UPI.
         */
        @Keep
        private final int mWhat;

        /**
         * The error code from native error.I.e. NativeError.Extra .
         */
        @Keep
        private final int mExtra;

        /**
         * The error message from native error. I.e. NativeError.message
         */
        @Keep
        private final String mMessage;

        /**
         * Package-private, so Details can only be built from within dorsafen.otv.upi, such as by
         * OTVUPIError.
         */
        @Keep
        Details(final int what, final int extra, @NonNull final String message) {
            mWhat = what;
            mExtra = extra;
            mMessage = message;
        }

        /**
         * Returns the UPI error code.
         *
         * @return The UPI error code.
         */
        @Keep
        public int getWhat() {
            return mWhat;
        }

        /**
         * Returns the native error code.
         *
         * @return The native error code.
         */
        @Keep
        public int getExtra() {
            return mExtra;
        }

        /**
         * Returns the native error message.
         *
         * @return The native error message.
         */
        @Keep
        @NonNull
        public String getMessage() {
            return mMessage;
        }
    }
}
