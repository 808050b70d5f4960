package dorsafen.otv.sdk.utility;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import dorsafen.otv.sdk.OTVLog;
import dorsafen.otv.sdk.OTVSDK;

/**
 * Lightweight http request for background thread.
 * Use HTTP_METHOD enum to select method type of the call.
 */
@Keep
public class SimpleHttpRequest {

    /**
     * Supported HTTP methods.
     */
    @Keep
    public enum HTTP_METHOD {
        @Keep
        PUT(0),
        @Keep
        GET(1),
        @Keep
        POST(2),
        @Keep
        HEAD(3),
        @Keep
        DELETE(4);

        @Keep
        private final int method;

        @Keep
        HTTP_METHOD(int method) {
            this.method = method;
        }

        @Keep
        public String getMethodString() {

            // The default branch is not reached with the five constants defined above.
            switch (this.method) {
                case 0:
                    return "PUT";
                case 1:
                    return "GET";
                case 2:
                    return "POST";
                case 3:
                    return "HEAD";
                case 4:
                    return "DELETE";
                default:
                    return "GET";
            }
        }
    }

    /**
     * Response handling callback interface definition.
     * onSuccess and onFailure methods will be called when request finished.
     */
    @Keep
    public interface ResponseHandler {

        @Keep
        void onSuccess(int statusCode, Map headers, byte[] response);

        @Keep
        void onFailure(int statusCode, Map headers, byte[] errorResponse,
                Throwable throwable);
    }

    @Keep private byte[] mRequestData;

    /**
     * Starts empty so the catch blocks log "none" when a request fails before any body is read.
     */
    @Keep private byte[] mResponseData = {};

    @Keep private String mRequestUrl;

    @Keep private String mContentType;

    @Keep private String mErrorMessage = "";

    @Keep private Map mRequestProperties;

    @Keep private Map mResponseHeaderFields;

    @Keep private int mResponseCode;

    @Keep private java.net.HttpURLConnection mConnection;

    @Keep private SSLSocketFactory mSslSocketFactory = null;

    @Keep private int mConnectTimeout;
    @Keep private int mReadTimeout;

    @Keep private ResponseHandler mResponseHandler;

    @Keep
    public SimpleHttpRequest(String requestUrl, @Nullable Map requestProperties,
            @Nullable byte[] requestData) {
        this(requestUrl, requestProperties, requestData, null);
    }

    /**
     * Constructor of class.
     *
     * @param requestUrl requested url address
     * @param requestProperties request properties
     * @param requestData request data (for PUTs and/or POSTS)
     * @param responseHandler response handler callback
     */
    @Keep
    public SimpleHttpRequest(String requestUrl, @Nullable Map requestProperties,
            @Nullable byte[] requestData, @Nullable ResponseHandler responseHandler) {

        OTVLog.i("SimpleHttpRequest", "Enter with requestUrl: " + requestUrl);
        mRequestUrl = requestUrl;
        // A null map is replaced by an empty one so the property loop needs no null check. A
        // non-null map is kept by reference.
        mRequestProperties =
                (requestProperties == null) ? new HashMap() : requestProperties;
        mRequestData = requestData;
        mResponseHandler = responseHandler;
        OTVLog.i("SimpleHttpRequest", "Leave");
    }

    @Keep
    public void setConnectTimeout(int connectTimeout) {
        mConnectTimeout = connectTimeout;
    }

    @Keep
    public void setReadTimeout(int readTimeout) {
        mReadTimeout = readTimeout;
    }

    @Keep
    public void setMutualAuthentication(SSLSocketFactory sslSocketFactory) {
        mSslSocketFactory = sslSocketFactory;
    }

    /**
     * Makes http request.
     *
     * @param method method type @see HTTP_METHOD
     */
    @Keep
    public void makeRequest(HTTP_METHOD method) {

        // Cleared per call so a message from an earlier call on this instance is not reported
        // again.
        mErrorMessage = "";

        try {
            if (mConnection == null) {
                mConnection = (HttpURLConnection) new URL(mRequestUrl).openConnection();
            }

            if (mSslSocketFactory != null
                    && mConnection instanceof HttpsURLConnection) {
                ((HttpsURLConnection) mConnection)
                        .setSSLSocketFactory(mSslSocketFactory);
            }

            mConnection.setDoOutput(mRequestData != null);
            mConnection.setDoInput(true);
            // Values of zero or less leave the connection's own timeout untouched.
            if (mConnectTimeout > 0) {
                mConnection.setConnectTimeout(mConnectTimeout);
            }
            if (mReadTimeout > 0) {
                mConnection.setReadTimeout(mReadTimeout);
            }

            // Set before the caller's properties, so a "User-Agent" entry in the map replaces this
            // value.
            mConnection.setRequestProperty("User-Agent", OTVSDK.getUserAgent());
            // Keys and values must be Strings. Any other type throws ClassCastException, which the
            // generic catch reports as a failure.
            for (java.util.Map.Entry<String, String> entry : (Set<java.util.Map.Entry<String, String>>) mRequestProperties.entrySet()) {
                mConnection.setRequestProperty(entry.getKey(),
                        entry.getValue());
            }

            // The method and all properties must be set before connect(), because the connection
            // rejects header changes once connected.
            mConnection.setRequestMethod(method.getMethodString());
            // Without a body, getResponseCode connects implicitly.
            if (mRequestData != null) {
                mConnection.connect();
                OutputStream os = mConnection.getOutputStream();
                os.write(mRequestData);
                os.flush();
            }

            // An error status does not throw here; only a missing or unreadable response does.
            mResponseCode = mConnection.getResponseCode();
            mResponseHeaderFields = mConnection.getHeaderFields();
            mContentType = mConnection.getContentType();
            mResponseData = getConnectionResponse();

            if (mResponseCode >= 200 && mResponseCode <= 299) {
                // An exception thrown from onSuccess lands in the generic catch, so onFailure is
                // then called as well.
                successResponse(mResponseCode, mResponseHeaderFields, mResponseData);
            } else {
                failureResponse(mResponseCode, mResponseHeaderFields, mResponseData, null);
            }
        } catch (SocketTimeoutException ex) {
            OTVLog.e("SimpleHttpRequest",
                    "Connection timed out - " + ex.getMessage() + ", response data: "
                            + byteArrayToString(mResponseData));
            failureResponse(mResponseCode, mResponseHeaderFields, mResponseData, ex);
        } catch (Exception ex) {
            OTVLog.e("SimpleHttpRequest",
                    ex.getMessage() + ", response data: " + byteArrayToString(mResponseData));
            failureResponse(mResponseCode, mResponseHeaderFields, mResponseData, ex);
        } finally {
            // Runs on success and failure alike, after the callbacks have returned.
            if (mConnection != null) {
                mConnection.disconnect();
                mConnection = null;
            }
        }
    }

    /**
     * Converts byte array to String
     *
     * @param data - array to be converted
     *
     * @return String object representing array content. In case of empty or null array it returns
     * "none" string.
     */
    @Keep
    private String byteArrayToString(byte[] data) {

        if (data == null || data.length == 0) {
            return "none";
        }

        // Decoded with the platform default charset.
        return new String(data);
    }

    /**
     * Gets response data from successfully finished http request.
     *
     * @return byte data array
     * @throws IOException if reading a 2xx response fails
     */
    @Keep
    private byte[] getConnectionResponse() throws IOException {

        // For non-2xx codes it stays empty if reading fails. The I/O error is logged, not thrown,
        // so the status is still reported. For 2xx codes the error is thrown.
        byte[] returnData = {};
        try {
            // For non-2xx codes getInputStream throws, so the error stream is read instead. It may
            // be null when there is no body, which readResponseStream treats as empty.
            InputStream responseStream =
                    (mResponseCode >= 200 && mResponseCode <= 299
                            ? mConnection.getInputStream()
                            : mConnection.getErrorStream());
            returnData = readResponseStream(responseStream);
        } catch (IOException ex) {
            OTVLog.e("SimpleHttpRequest", "I/O Error: " + ex.getMessage());
            if (mResponseCode >= 200 && mResponseCode <= 299) {
                throw ex;
            }
        }
        return returnData;
    }

    /**
     * Reads http request response data.
     *
     * @param inputStream stream associated with connections input
     *
     * @return byte array representing data received via provided stream data
     * @throws IOException if reading or closing the stream fails
     */
    @Keep
    private byte[] readResponseStream(InputStream inputStream) throws IOException {
        byte[] returnData = {};
        if (inputStream != null) {
            try (ByteArrayOutputStream output = new ByteArrayOutputStream()) {
                byte[] buffer = new byte[1024];
                int read;
                while ((read = inputStream.read(buffer)) != -1) {
                    output.write(buffer, 0, read);
                }
                returnData = output.toByteArray();
            } catch (IOException ex) {
                OTVLog.e("SimpleHttpRequest", "I/O Error: " + ex.getMessage());
                throw ex;
            } finally {
                // Runs even if reading fails. An exception from close propagates to
                // getConnectionResponse, which catches it.
                inputStream.close();
            }
        }
        return returnData;
    }

    /**
     * Handles http request success state.
     *
     * @param statusCode http status code
     * @param headers headers map
     * @param response response data
     */
    @Keep
    private void successResponse(int statusCode, Map headers, byte[] response) {

        if (mResponseHandler != null) {
            mResponseHandler.onSuccess(statusCode, headers, response);
        }
    }

    /**
     * Handles http request error state.
     *
     * @param statusCode http status code
     * @param headers headers map
     * @param errorResponse response data
     * @param cause error cause or null
     */
    @Keep
    private void failureResponse(int statusCode, Map headers, byte[] errorResponse,
            Throwable cause) {

        // Guards the logging so the handler below is always reached.
        try {
            if (cause != null) {
                // Left empty for HTTP error statuses without an exception, and may become null if
                // the cause has no message.
                mErrorMessage = cause.getMessage();
            }

            OTVLog.w("SimpleHttpRequest",
                    String.format(Locale.UK,
                            "Failure - statusCode = %d, failureResponse: %s, Exception: %s",
                            statusCode, byteArrayToString(errorResponse), mErrorMessage));
        } catch (Exception exception) {
            // Unexpected exception thrown from code handling failure response. We have to catch it and
            // log error message so call to the end-user callback will be executed in any case so the
            // application does not become unresponsive.
            OTVLog.w("SimpleHttpRequest",
                    "Exception thrown while handling the failure response: " +
                            exception.getMessage());
        }

        if (mResponseHandler != null) {
            mResponseHandler.onFailure(statusCode, headers, errorResponse, cause);
        }
    }

    /**
     * Gets response code.
     *
     * @return response code
     */
    @Keep
    public int getResponseCode() {

        return mResponseCode;
    }

    /**
     * Gets response header.
     *
     * @return map representing response header
     */
    @Keep
    public Map getResponseHeaderFields() {

        return mResponseHeaderFields;
    }

    /**
     * Gets content type from the header.
     *
     * @return string containing mime type from response header.
     */
    @Keep
    public String getContentType() {

        return mContentType;
    }

    /**
     * Gets response data.
     *
     * @return array containing response data
     */
    @Keep
    public byte[] getResponseData() {

        return mResponseData;
    }

    /**
     * Gets error message string.
     *
     * @return string representing error message
     */
    @Keep
    public String getErrorMessage() {

        return mErrorMessage;
    }
}
