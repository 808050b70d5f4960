/*
 * Runs a DRM session lifecycle against three server URLs. Setup posts the content token to get a
 * session token. Renew posts a base64 license challenge under the current session token and keeps
 * the new session token returned. Teardown posts the session token to release it. setup() and
 * tearDown() only post messages 0 and 1 to mMessageHandler, so that work runs in its
 * handleMessage, while renew() runs on the caller's thread. Results go to the optional
 * SsmRequestListener, OTVEventTimeline gets start, success and failure events, and mSessionToken
 * is the state all three stages share.
 */
package dorsafen.otv.sdk.drm;

import android.os.Handler;
import android.os.Message;
import android.util.Base64;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.android.exoplayer2.drm.ExoMediaDrm;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import dorsafen.otv.sdk.OTVLog;
import dorsafen.otv.sdk.statistics.OTVEventTimeline;
import dorsafen.otv.sdk.utility.SimpleHttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SSM client implementation.
 */
@Keep
public class SSMClient {
    private static final String TAG = "OTVSSMClient";
    /**
     * Milliseconds, used as both connect and read timeout, but only on the renew request; setup
     * and teardown requests set no timeout here.
     */
    private static final int SSM_TIME_OUT = 30000;
    /**
     * These three values become SSMException.mErrorType; handleSSMError compares against the
     * teardown and setup codes, and any other value falls through to a renew failure.
     */
    private static final int TEARDOWN_EXCEPTION_ERROR_TYPE = -1354;
    private static final int SETUP_EXCEPTION_ERROR_TYPE  = -1352;
    private static final int RENEW_EXCEPTION_ERROR_TYPE  = -1353;
    /**
     * Both setup() and tearDown() dereference this handler, so it has to be assigned before either
     * is called.
     */
    @Keep protected SSMClient.MessageHandler mMessageHandler;

    @Keep private String mSSMSetupUrl;
    @Keep private String mSSMTearDownUrl;
    @Keep private String mSSMRenewUrl;
    /**
     * Null before setup, set by a successful setup, replaced by every successful renew and set to
     * "" by a successful teardown; sent as the nv-authorizations header for renew and teardown.
     */
    @Keep private String mSessionToken;
    /**
     * Sent as the nv-authorizations header of the setup request and put into the extras of every
     * timeline event.
     */
    @Keep private String mContentToken;

    @Keep private SsmRequestListener mListener;

    /**
     * Passed only to renew requests; a handler like SSMClientResponseHandler reports a transport
     * failure by writing mHttpException.
     */
    @Keep private SimpleHttpRequest.ResponseHandler mRenewResponseHandler;
    /**
     * Package-private so the response handler in this package can set it; createHttpPostObject
     * resets it to null before each request and renew() checks it right after makeRequest.
     */
    @Keep IOException mHttpException;

    /**
     * Send session id request.
     *
     */
    @Keep
    public void setup() {
        // Message 0 makes MessageHandler run doSetup; this returns at once and the outcome arrives
        // only through the listener.
        mMessageHandler.sendEmptyMessage(0);
    }

    /**
     * Send session release request.
     *
     */
    @Keep
    public void tearDown() {
        // Message 1 makes MessageHandler run doTearDown.
        mMessageHandler.sendEmptyMessage(1);
    }

    /**
     * Check if HTTP response from DRM server is positive or not
     * The positive response is from 200 to 299.
     *
     * @param httpRequest
     * @return valid or not
     */
    @Keep
    private boolean checkResponseCode(SimpleHttpRequest httpRequest) {
        int responseCode = httpRequest.getResponseCode();
        // Bounds are inclusive: 200 and 204 pass, while 199, 301 and 404 fail.
        return responseCode >= 200 && responseCode <= 299;
    }

    /**
     * Handle exception coming from Setup, Teardown and Renew SSM
     *
     * @param httpRequest
     * @param errorType
     */
    @Keep
    private void handleSSMError(SimpleHttpRequest httpRequest, int errorType) throws JSONException {
        OTVLog.i(TAG, "Enter");
        byte[] data = httpRequest.getResponseData();
        int responseCode = httpRequest.getResponseCode();
        int errorCode = 0;
        String errorMessage = "";

        // A null body becomes "", which createJSONObject turns into an empty object, so errorCode
        // stays 0 and errorMessage stays empty; a body that is not JSON throws JSONException to
        // the caller's catch.
        String responseStr = (data != null) ? new String(data) : "";
        OTVLog.w(TAG, "responseStr = " + responseStr);
        JSONObject jsObject = createJSONObject(responseStr);
        if (jsObject.has("errorCode")) {
            errorCode = jsObject.getInt("errorCode");
        }

        if (jsObject.has("errorMessage")) {
            errorMessage = jsObject.getString("errorMessage");
        }

        // "message" is read only when "errorMessage" is missing or holds an empty string.
        if (errorMessage.isEmpty()) {
            if (jsObject.has("message")) {
                errorMessage = jsObject.getString("message");
            }
        }

        // The listener gets a fixed message plus errorType and the server's errorCode; the
        // server's text only reaches the log below.
        if(mListener != null){
            if (errorType == TEARDOWN_EXCEPTION_ERROR_TYPE) {
                //Notify teardown exception
                mListener.onTeardownFailure(new SSMException("SSM TEARDOWN FAILURE", errorType, errorCode));
            } else if (errorType == SETUP_EXCEPTION_ERROR_TYPE) {
                //Notify setup exception
                mListener.onSetupFailure(new SSMException("SSM SETUP FAILURE", errorType, errorCode));
            } else {
                //Notify renew exception
                OTVLog.e(TAG, "Renewing SSM license failed.");
                // After this call renew() still returns its empty array rather than throwing.
                mListener.onRenewFailure(new SSMException("SSM RENEW FAILURE", errorType, errorCode));
            }
        }

        OTVLog.e(TAG, "HTTP error code = " + responseCode + ", SSM error code = " + errorCode + ", message = " + errorMessage);

        OTVLog.i(TAG, "Leave");
    }

    /**
     * generate JSONObject with response from license server
     *
     * @param httpRequest
     * @return json object
     */
    @Keep
    private JSONObject generateJSObjWithResponse(SimpleHttpRequest httpRequest) throws JSONException {
        JSONObject jsObject = null;

        // A null body yields null, which renew records as an invalid response and doSetup silently
        // ignores; an empty body yields an empty object, so the caller's getString throws
        // JSONException.
        byte[] data = httpRequest.getResponseData();
        if (data != null) {
            String responseStr = new String(data);
            OTVLog.d(TAG, "setup responseStr = " + responseStr);
            jsObject = createJSONObject(responseStr);
        }

        return jsObject;
    }

    /**
     * Generate request properties
     *
     * @param token
     * @return requestProperties
     */
    @Keep
    private Map generateRequestProperties(String token) {
        // nv-authorizations
        Map requestProperties = new HashMap();
        // The token, whether the content token or the session token, is carried only in the
        // nv-authorizations header, never in the body.
        requestProperties.put("Content-Type", "application/json");
        requestProperties.put("nv-authorizations", token);
        return requestProperties;
    }

    /**
     * Renew ssm license
     *
     * @param request
     * @return ssm response
     */
    @Keep
    public byte[] renew(ExoMediaDrm.KeyRequest request) throws IOException {
        OTVLog.i(TAG, "Enter");
        // Returned unchanged on every failure path that does not throw, so the caller gets a
        // zero-length license instead of an exception for HTTP error codes and JSON problems.
        byte[] drmKeyResponse = new byte[0];
        try {

            addToOTVEventTimeline("ssm_renewal_start", mContentToken, mSessionToken, null);

            // NO_WRAP keeps the base64 challenge on one line; the request body becomes
            // {"challenge":"<base64>"}.
            String drmKeyRequest = Base64.encodeToString(request.getData(), Base64.NO_WRAP);
            if (drmKeyRequest == null)
                drmKeyRequest = "";

            JSONObject jsObject = createJSONObject("");
            jsObject.put("challenge", drmKeyRequest);

            // Authorized with the current session token; createHttpPostObject clears any earlier
            // mHttpException, so a stale failure cannot abort this request.
            SimpleHttpRequest httpRequest = createHttpPostObject(mSSMRenewUrl, mSessionToken, jsObject.toString().getBytes(), mRenewResponseHandler);
            httpRequest.setConnectTimeout(SSM_TIME_OUT);
            httpRequest.setReadTimeout(SSM_TIME_OUT);
            httpRequest.makeRequest(SimpleHttpRequest.HTTP_METHOD.POST);

            // The SSMException thrown here is not a JSONException, so it escapes the catch below
            // and reaches the caller as an IOException with error code 0, without a listener
            // callback.
            if( mHttpException != null ) {
                OTVLog.w(TAG, "Renewing license failed: " + mHttpException.getMessage());
                throw new SSMException(mHttpException.getMessage(), RENEW_EXCEPTION_ERROR_TYPE, 0);
            }

            if (checkResponseCode(httpRequest)) {
                //Get Response from Renew
                JSONObject jsObjWithResponse = generateJSObjWithResponse(httpRequest);
                if (jsObjWithResponse != null) {
                    String drmKeyResponseBase64 = jsObjWithResponse.getString("license");

                    // retrieve the newly generated session token for the next renewal
                    mSessionToken = jsObjWithResponse.getString("sessionToken");

                    // get the DRM key bytes
                    drmKeyResponse = Base64.decode(drmKeyResponseBase64.getBytes(), Base64.NO_WRAP);
                    OTVLog.i(TAG, "Renewal successful");
                    addToOTVEventTimeline("ssm_renewal_success", mContentToken, mSessionToken, null);
                } else {
                    addToOTVEventTimeline("ssm_renewal_failure", mContentToken, mSessionToken, "Response was not valid.");
                }
            } else {
                // The int overload records this as, for example, "Response Code 403".
                addToOTVEventTimeline("ssm_renewal_failure", mContentToken, mSessionToken, httpRequest.getResponseCode());
                //Handle Renew Error
                handleSSMError(httpRequest, RENEW_EXCEPTION_ERROR_TYPE);
            }
        } catch (JSONException ex) {
            //Notify renew exception
            OTVLog.e(TAG, "Renew Exception = " + ex.getMessage());
            // This catch also covers a non-JSON body from handleSSMError, so one renew failure can
            // produce a listener callback from either place, but not both.
            addToOTVEventTimeline("ssm_renewal_failure", mContentToken, mSessionToken, ex.getMessage());
            if(mListener != null){
                mListener.onRenewFailure(new SSMException(ex.getMessage(), RENEW_EXCEPTION_ERROR_TYPE, 0));
            }
        }

        OTVLog.i(TAG, "Leave");
        return drmKeyResponse;
    }

    /**
     * Receives the results of the SSM requests.
     */
    @Keep
    public interface SsmRequestListener {
        /**
         * Called when notify setup callback has succeeded
         */
        @Keep
        void onSetupSuccess(String sessionToken);

        /**
         * Called when notify setup callback has failed
         */
        @Keep
        void onSetupFailure(@NonNull SSMException ex);

        /**
         * Called when notify renew callback has failed
         */
        @Keep
        void onRenewFailure(@NonNull SSMException ex);


        /**
         * Called when notify teardown callback has succeeded
         */
        @Keep
        void onTeardownSuccess();

        /**
         * Called when notify teardown callback has failed
         */
        @Keep
        void onTeardownFailure(@NonNull SSMException ex);
    }

    /**
     * Sets the ContentToken.
     *
     */
    @Keep
    public void setContentToken(String contentToken) {
        // doSetup reads this value at request time, so it must be set before the setup message is
        // handled.
        this.mContentToken = contentToken;
    }

    /**
     * Create a new http post object
     *
     * @param url
     * @param token
     * @param body
     * @param handler
     * @return SimpleHttpRequest
     */
    @Keep
    protected SimpleHttpRequest createHttpPostObject(String url, String token, byte[] body, SimpleHttpRequest.ResponseHandler handler) {
        // Clearing here ties mHttpException to the request being built, not to any earlier one.
        mHttpException = null;
        return new SimpleHttpRequest(url, generateRequestProperties(token), body, handler);
    }

    /**
     * Create JSONobject wiht responseStr
     *
     * @param responseStr
     * @return JSONObject
     */
    @Keep
    protected JSONObject createJSONObject(String responseStr) throws JSONException {
        JSONObject jsObject;
        // Turns an empty string into an empty object, because new JSONObject("") throws
        // JSONException.
        if(responseStr.isEmpty()) {
            jsObject = new JSONObject();
        } else {
            jsObject = new JSONObject(responseStr);
        }
        return jsObject;
    }

    /**
     * Generates OTV Event
     *
     * @param eventType (option), contentToken, sessionToken and error information about the error.
     *                  The {@code error} may be {@code null}
     */
    @Keep
    private void addToOTVEventTimeline(String eventType,
                                       String contentToken,
                                       String sessionToken,
                                       String error) {

        // org.json's put drops the key when the value is null, so a null contentToken leaves that
        // field out.
        JSONObject extras = new JSONObject();
        try {
            extras.put("contentToken", contentToken);
            if (sessionToken != null) {
                extras.put("sessionToken", sessionToken);
            }
            if (error != null) {
                extras.put("error", error);
            }
        } catch (JSONException ex) {
            OTVLog.e(TAG, "Failed to build \"extras\" for the OTVEvent: " + ex.getMessage());
        }

        // An empty extras object is sent as null rather than as "{}".
        OTVEventTimeline.addToTimeline("SESSION_MANAGEMENT", eventType,
                (extras.length() != 0) ? extras.toString() : null);
    }

    /**
     * Generates OTV Event
     *
     * @param eventType, contentToken, sessionToken, and responseCode - Response code value.
     */
    @Keep
    private void addToOTVEventTimeline(String eventType,
                                       String contentToken,
                                       String sessionToken,
                                       int responseCode) {
        // For example, 500 becomes the error text "Response Code 500".
        addToOTVEventTimeline(eventType, contentToken, sessionToken, "Response Code " + responseCode);
    }

    /**
     * Runs on whichever Looper the instance is bound to, so setup and teardown requests run there
     * one at a time in posting order.
     */
    @Keep
    protected class MessageHandler extends Handler {

        @Keep
        @Override
        public void handleMessage(Message msg) {
            OTVLog.d(TAG, "Enter with msg.what: " + msg.what);
            // Values other than 0 and 1 are ignored.
            switch (msg.what) {
            case 0:
                doSetup();
                break;
            case 1:
                doTearDown();
                break;
            }
        }

        @Keep
        private void doSetup() {
            OTVLog.i(TAG, "Enter with token: " + mContentToken);

            addToOTVEventTimeline("ssm_setup_start", mContentToken, null, null);

            try {
                long startTime = System.currentTimeMillis();
                // Empty body, no response handler and no timeouts, unlike renew; errors reach this
                // method only as exceptions or as the response code.
                SimpleHttpRequest httpRequest = createHttpPostObject(mSSMSetupUrl, mContentToken, new byte[0], null);
                httpRequest.makeRequest(SimpleHttpRequest.HTTP_METHOD.POST);

                long stopTime = System.currentTimeMillis();
                long elapsedTime = stopTime - startTime;
                OTVLog.d(TAG, "SSM client setup time: " + elapsedTime + "ms");

                //Check response code
                if (checkResponseCode(httpRequest)) {
                    //Get session token from response
                    JSONObject jsObject = generateJSObjWithResponse(httpRequest);
                    // With no response body, the listener gets no callback and no success or
                    // failure event is logged, only the start event.
                    if (jsObject != null) {
                        //Get sessionToken
                        mSessionToken = jsObject.getString("sessionToken");
                        if(mListener != null) {
                            mListener.onSetupSuccess(mSessionToken);
                        }
                        addToOTVEventTimeline("ssm_setup_success", mContentToken, mSessionToken, null);
                        OTVLog.i(TAG, "SSM Setup is successful.");
                    }
                } else {
                    addToOTVEventTimeline("ssm_setup_failure", mContentToken, null,httpRequest.getResponseCode());
                    //Handle setup exception
                    handleSSMError(httpRequest, SETUP_EXCEPTION_ERROR_TYPE);
                }
            } catch (Exception ex) {
                //Notify setup exception
                OTVLog.e(TAG, "Setup Exception = " + ex.getMessage());
                addToOTVEventTimeline("ssm_setup_failure", mContentToken, null, ex.getMessage());
                if(mListener != null){
                    mListener.onSetupFailure(new SSMException(ex.getMessage(), SETUP_EXCEPTION_ERROR_TYPE, 0));
                }
            }

            OTVLog.i(TAG, "Leave");
        }

        @Keep
        private void doTearDown() {
            OTVLog.i(TAG, "Enter with token: " + mContentToken);
            // A null token (never set up) or "" (already torn down) skips the request, and the
            // listener hears nothing.
            if(mSessionToken != null && !mSessionToken.isEmpty()) {
                addToOTVEventTimeline("ssm_teardown_start", mContentToken, mSessionToken, null);
                try {
                    long startTime = System.currentTimeMillis();
                    // Teardown is authorized with the session token, not the content token.
                    SimpleHttpRequest httpRequest = createHttpPostObject(mSSMTearDownUrl, mSessionToken, new byte[0], null);
                    httpRequest.makeRequest(SimpleHttpRequest.HTTP_METHOD.POST);

                    long stopTime = System.currentTimeMillis();
                    long elapsedTime = stopTime - startTime;
                    OTVLog.d(TAG, "SSM client teardown time: " + elapsedTime + "ms");

                    if (checkResponseCode(httpRequest)) {
                        addToOTVEventTimeline("ssm_teardown_success", mContentToken, mSessionToken, null);
                        // Set to "" only on success, so a second tearDown is a no-op, while a
                        // failed teardown keeps the token and can be retried.
                        mSessionToken = "";
                        if(mListener != null) {
                            mListener.onTeardownSuccess();
                        }
                        OTVLog.d(TAG, "SSM teardown is successful.");
                    } else {
                        addToOTVEventTimeline("ssm_teardown_failure", mContentToken, mSessionToken, httpRequest.getResponseCode());
                        //Notify teardown exception
                        handleSSMError(httpRequest, TEARDOWN_EXCEPTION_ERROR_TYPE);
                    }
                } catch (Exception ex) {
                    //Notify teardown exception
                    OTVLog.e(TAG, "Teardown Exception = " + ex.getMessage());
                    addToOTVEventTimeline("ssm_teardown_failure", mContentToken, mSessionToken, ex.getMessage());
                    if(mListener != null) {
                        mListener.onTeardownFailure(new SSMException(ex.getMessage(), TEARDOWN_EXCEPTION_ERROR_TYPE, 0));
                    }
                }
            }
            else {
                OTVLog.w(TAG, "Leave with no need to teardown as no setup before ....");
            }
            OTVLog.i(TAG, "Leave");
        }
    }
}
