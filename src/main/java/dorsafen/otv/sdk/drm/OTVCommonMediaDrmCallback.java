/*
 * Base DRM callback whose requests all go through executePost. That method builds a
 * SimpleHttpRequest with 30-second timeouts, optional mutual TLS and the shared response handler,
 * sends a POST, then reads mHttpException, which that handler records on transport failure. A 2xx
 * response returns its body; any other status is parsed by handleError as a JSON error and becomes
 * an IOException, an SSPException or, for DRM type "Wiseplay", a decoded payload. After each
 * completed post every registered network listener gets the status, URL, joined headers and
 * timings. Checked exceptions are rethrown unchecked through sneakyThrow, so the interface methods
 * need no throws clause.
 */
package dorsafen.otv.sdk.drm;

import android.util.Base64;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.MediaDrmCallbackException;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.SSLSocketFactory;

import dorsafen.otv.sdk.OTVLog;
import dorsafen.otv.sdk.statistics.OTVEvent;
import dorsafen.otv.sdk.statistics.OTVEventTimeline;
import dorsafen.otv.sdk.utility.SimpleHttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base {@link OTVMediaDrmCallback} implementation that posts DRM requests over HTTP.
 */

@Keep
public abstract class OTVCommonMediaDrmCallback implements OTVMediaDrmCallback {
    private static final String TAG = "OTVCommonMediaDrmCB";

    @Keep
    protected HashMap mDrmProperties;
    @Keep
    protected Map mKeyRequestProperties;
    @Keep
    protected HashMap mKeyRequestOptions;
    @Keep
    protected String mDrmType;
    @Keep
    protected HashMap mDrmByteArrayProperties;
    @Keep
    protected boolean mIsMultiSession;
    @Keep
    private SimpleHttpRequest.ResponseHandler mResponseHandler;
    @Keep
    protected IOException mHttpException;
    @Keep
    protected SSLSocketFactory mSslSocketFactory;
    @Keep
    protected String mDefaultLicenseUrl;
    @Keep
    protected ArrayList mInsightDrmCbList;

    @Override
    @Keep
    public String getDrmType() {
        return mDrmType;
    }
    @Override
    @Keep
    public boolean isMultiSession() {
        return mIsMultiSession;
    }

    @Override
    @Keep
    public byte[] executeProvisionRequest(UUID uuid, ExoMediaDrm.ProvisionRequest request) {
        try {
            OTVLog.i(TAG, "Enter");
            byte[] responseBody;
            // Provisioning sends the signed data in the URL, not the body: the default URL, then
            // &signedRequest=, then the data decoded as UTF-8 with no URL encoding. The default
            // URL must already contain a query string for the & to form a valid URL.
            String url = request.getDefaultUrl() + "&signedRequest=" + Util.fromUtf8Bytes(request.getData());
            try {
                if (false) {
                    // executePost throws IOException without declaring it
                    throw (IOException) null;
                }
                OTVEventTimeline.addToTimeline("LICENCE_REQUEST","provision_request_start",OTVEvent.buildEventExtraJson(url,null));
                // Empty body and null headers; the null is what makes executePost report
                // onProvisionCompleted to listeners.
                responseBody = executePost(url, Util.EMPTY_BYTE_ARRAY, null);
                OTVEventTimeline.addToTimeline("LICENCE_REQUEST","provision_request_success",OTVEvent.buildEventExtraJson(url,null));
            } catch (IOException e) {
                OTVEventTimeline.addToTimeline("LICENCE_REQUEST","provision_request_failure",OTVEvent.buildEventExtraJson(url,e.getMessage()));
                OTVLog.e(TAG, e.getMessage());
                // The original IOException is only logged; callers see a ProvisionException with a
                // fixed message as the cause of the MediaDrmCallbackException.
                throw generateDrmCBException(new ProvisionException("Provision failure"));
            }
            OTVLog.i(TAG, "Leave");
            return responseBody;
        } catch (Throwable t) {
            // Turns the checked MediaDrmCallbackException into an undeclared throw; runtime
            // exceptions pass through unchanged.
            throw sneakyThrow(t);
        }
    }

    @Keep
    protected byte[] executePost(String licenseServerUrl, byte[] data, Map headers) {
        try {
            OTVLog.i(TAG, "Enter with licenseServerUrl = " + licenseServerUrl);
            OTVLog.i(TAG, "payload: " + Base64.encodeToString(data, Base64.NO_WRAP));
            if (headers != null) {
                for (Map.Entry<String, String> entry : ((Map<String, String>) headers).entrySet()) {
                    OTVLog.d(TAG, entry.getKey() + " = " + entry.getValue());
                }
            }
            byte[] responseStringBytes = null;
            // Taken before the request is built, so the reported request time covers setup as well
            // as the network call.
            long drmCallTime = System.currentTimeMillis();
            SimpleHttpRequest request = createHttpRequestObj(licenseServerUrl, headers, data, mResponseHandler);
            if (mSslSocketFactory != null) {
                request.setMutualAuthentication(mSslSocketFactory);
            }
            request.makeRequest(SimpleHttpRequest.HTTP_METHOD.POST);

            // Checked before the status code: a recorded transport failure aborts the post, and
            // listeners are not notified.
            if (mHttpException != null) {
                OTVLog.w(TAG, "Http request failed: " + mHttpException.getMessage());
                throw mHttpException;
            } else {
                // Status 200 to 299 returns the body; any other status goes to handleError, which
                // throws unless a Wiseplay error payload decodes.
                responseStringBytes = checkResponseCode(request) ? request.getResponseData() : handleError(request);
            }

            long drmResponseTime = System.currentTimeMillis();

            //Fire Analytics event for DRM Call success
            Map responseHeaderFields = getHttpResponseHeaders(request.getResponseHeaderFields());

            // A null header map is the only signal of request kind: null reports
            // onProvisionCompleted, and any map, even an empty one, reports onKeyRequestCompleted.
            // Both times are epoch milliseconds.
            for (MediaDrmNetworkEventListener listener : (ArrayList<MediaDrmNetworkEventListener>) mInsightDrmCbList) {
                if (headers == null) {
                    listener.onProvisionCompleted(request.getResponseCode(), licenseServerUrl, responseHeaderFields,drmCallTime, drmResponseTime);
                } else {
                    listener.onKeyRequestCompleted(request.getResponseCode(), licenseServerUrl, responseHeaderFields,drmCallTime, drmResponseTime);
                }
            }
            OTVLog.i(TAG, "Leave");
            return responseStringBytes;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Connect and read timeouts are both 30000 ms; the handler receives the outcome callbacks.
     */
    @Keep
    public static SimpleHttpRequest createHttpRequestObj(String url, Map headers, byte[] body, SimpleHttpRequest.ResponseHandler responseHandler) {
        SimpleHttpRequest httpRequest = new SimpleHttpRequest(url, headers, body, responseHandler);
        httpRequest.setConnectTimeout(30000);
        httpRequest.setReadTimeout(30000);
        return httpRequest;
    }

    @Keep
    public static JSONObject createJSONObject(String jsonData) {
        try {
            // An empty string gives an empty object instead of a parse error, so an empty error
            // body reaches the generic branch of handleError; malformed text escapes as an
            // undeclared JSONException.
            return (jsonData.isEmpty()) ? new JSONObject() : new JSONObject(jsonData);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Keep
    private boolean checkResponseCode(SimpleHttpRequest request) {
        return (request.getResponseCode() >= 200) && (request.getResponseCode() <= 299);
    }

    @Keep
    protected byte[] handleError(SimpleHttpRequest request) {
        try {
            byte[] responseStringBytes = new byte[0];
            byte[] responseBytes = request.getResponseData();
            int responseCode = request.getResponseCode();
            // Decoded with the platform default charset; a null body becomes an empty string and
            // so an empty JSON object.
            String responseStr = (responseBytes != null) ? new String(responseBytes) : "";
            int errorCode = 0;
            String errorMessage = "";
            OTVLog.w(TAG, "Http code = " + responseCode + ",responseStr = " + responseStr);
            // A body that is not JSON ends in the catch below: the error is logged and an
            // IOException is thrown.
            try {
                JSONObject errorResponse = createJSONObject(responseStr);
                // Missing fields keep errorCode 0 and an empty message, which selects the generic
                // IOException below.
                if (errorResponse.has("errorCode")) {
                    errorCode = errorResponse.getInt("errorCode");
                }
                if (errorResponse.has("message")) {
                    errorMessage = errorResponse.getString("message");
                }

                // Worked cases: DRM type "Wiseplay", status 400, errorCode 9001 and a non-empty
                // Base64 message return the decoded bytes; status 403 with errorCode 12 and
                // message "denied" throws SSPException("denied", 12); errorCode 0 with message "x"
                // also throws SSPException; with neither field present, "Generic IO Error" is
                // thrown.
                if (checkWiseplaySpecificError(responseCode, errorCode) && !errorMessage.isEmpty()) {
                    responseStringBytes = decodeErrorMessageToBase64(errorMessage, errorCode);
                    OTVLog.i(TAG, "Return error message to WISEPLAY DRM after BASE64 decoding: " + new String(responseStringBytes));
                } else {
                    if (errorCode == 0 && errorMessage.isEmpty()) {
                        throw new IOException("Generic IO Error");
                    } else {
                        // Not caught by the JSONException handler below, so it leaves through the
                        // outer sneakyThrow unchanged.
                        throw new SSPException(errorMessage, errorCode);
                    }
                }
            } catch (JSONException e) {
                OTVLog.w(TAG, e.getMessage());
                throw new IOException("Generic IO Error", e);
            }
            // Reached only in the Wiseplay case; every other path has already thrown.
            return responseStringBytes;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Keep
    private byte[] decodeErrorMessageToBase64(String message, int errorCode) {
        try {
            // Malformed Base64 becomes an SSPException with the original message and code, so the
            // caller sees a server error instead of a decoding error.
            return Base64.decode(message, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            OTVLog.w(TAG, e.getMessage());
            throw sneakyThrow(new SSPException(message, errorCode));
        }
    }

    @Keep
    private boolean checkWiseplaySpecificError(int responseCode, int errorCode) {
        // True only for DRM type "Wiseplay", HTTP 400 and an errorCode from 9000 to 9999;
        // getDrmType is overridable, so the subclass's value decides.
        return getDrmType().equals("Wiseplay") && responseCode == 400 && errorCode >= 9000 && errorCode < 10000;
    }

    @Override
    @Keep
    public HashMap getKeyRequestOptions() {
        // Returns the field itself, so changes made by a caller affect later key requests.
        return mKeyRequestOptions;
    }

    @Override
    @Keep
    public HashMap getDrmPropertyStrings()
    {
        return mDrmProperties;
    }

    @Keep
    public void setDrmPropertyByteArray(String key, byte[] value)
    {
        OTVLog.d(TAG, "Enter");
        // A null key or value fails before the map is touched.
        Assertions.checkNotNull(key);
        Assertions.checkNotNull(value);
        // Locks on the map itself; getDrmPropertyByteArray returns the map without this lock, so
        // readers must synchronize on it too to stay consistent.
        synchronized (mDrmByteArrayProperties)
        {
            mDrmByteArrayProperties.put(key, value);
        }
        OTVLog.d(TAG, "Leave");
    }

    @Override
    @Keep
    public HashMap getDrmPropertyByteArray()
    {
        return mDrmByteArrayProperties;
    }

    @Keep
    public void addMediaDrmNetworkEventListener(@NonNull MediaDrmNetworkEventListener listener) {
        OTVLog.d(TAG, "Enter");
        // Duplicates by equals are ignored, so a listener registered twice is notified once.
        if (!mInsightDrmCbList.contains(listener)) {
            mInsightDrmCbList.add(listener);
        }
        OTVLog.d(TAG, "Leave");
    }

    @Keep
    public void removeMediaDrmNetworkEventListener(@NonNull MediaDrmNetworkEventListener listener) {
        OTVLog.d(TAG, "Enter");
        // Removes one equal entry; removing an absent listener does nothing.
        mInsightDrmCbList.remove(listener);
        OTVLog.d(TAG, "Leave");
    }

    @Keep
    public Map getHttpResponseHeaders(@NonNull Map headers) {
        Map<String, String> map = new HashMap<String, String>();
        for (Map.Entry<String, List<String>> entry : ((Map<String, List<String>>) headers).entrySet()) {
            String key = entry.getKey();
            List<String> list = entry.getValue();
            StringBuilder sb = new StringBuilder();
            // Values for one header name are joined with commas: ["a", "b"] becomes "a,b", and an
            // empty list gives an empty string.
            for (String s : list) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(s);
            }
            map.put(key, sb.toString());
        }
        return map;
    }

    @Keep
    protected MediaDrmCallbackException generateDrmCBException(@NonNull IOException ex)
    {
        // Request details are left null and the loaded byte count is 0; only the cause carries
        // information, so handlers must read getCause.
        return new MediaDrmCallbackException(null, null,
                null, 0, ex);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T resolves to RuntimeException at call sites, and the RuntimeException return type lets
        // callers write throw sneakyThrow(...) so that the compiler sees the path end.
        throw (T) thrown;
    }
}
