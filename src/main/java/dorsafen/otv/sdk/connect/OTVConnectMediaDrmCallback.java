/*
 * Connect-flavoured DRM callback that sends provisioning and key requests as POSTs with JSON
 * Content-Type and Accept headers through the inherited executePost. Each request records start,
 * success or failure events on the event timeline under LICENCE_REQUEST. Any IOException,
 * including an SSPException carrying a server error code, is wrapped in a ConnectCBException, then
 * in ExoPlayer's MediaDrmCallbackException, and rethrown unchecked. As a result neither request
 * method returns normally on failure.
 */
package dorsafen.otv.sdk.connect;

import androidx.annotation.Keep;

import com.google.android.exoplayer2.drm.ExoMediaDrm;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import dorsafen.otv.sdk.OTVLog;
import dorsafen.otv.sdk.drm.OTVCommonMediaDrmCallback;
import dorsafen.otv.sdk.drm.SSPException;
import dorsafen.otv.sdk.statistics.OTVEvent;
import dorsafen.otv.sdk.statistics.OTVEventTimeline;

@Keep
public class OTVConnectMediaDrmCallback extends OTVCommonMediaDrmCallback {
    private static final String TAG = "ConnectMediaDrmCallback";

    @SuppressWarnings({"wrongthread", "LogConditional"})
    @Keep
    @Override
    public byte[] executeProvisionRequest(UUID uuid, ExoMediaDrm.ProvisionRequest request) {
        OTVLog.i(TAG, "Enter");
        // Overwritten only on success; after a failure handleException throws, so this empty array
        // is never returned.
        byte[] responseStringBytes = new byte[0];
        // Every double-quote character is removed, anywhere in the URL and not just at the ends; a
        // null URL throws NullPointerException here, before the try.
        final String mProvisionDrmUrl = stripQuotes(request.getDefaultUrl());
        OTVLog.v(TAG, "provisioningUrl = " + mProvisionDrmUrl);
        try {
            // The dead throw lets the IOException catch compile, since Java rejects a catch of a
            // checked exception that the try cannot throw.
            if (false) {
                // executePost throws IOException without declaring it
                throw (IOException) null;
            }
            OTVEventTimeline.addToTimeline("LICENCE_REQUEST","provision_request_start",OTVEvent.buildEventExtraJson(mProvisionDrmUrl,null));
            // Unlike the base class, the data goes in the body and a header map is passed, so
            // base-class listeners receive onKeyRequestCompleted for this post.
            responseStringBytes = executePost(mProvisionDrmUrl, request.getData(), generateHeader());
            OTVEventTimeline.addToTimeline("LICENCE_REQUEST","provision_request_success",OTVEvent.buildEventExtraJson(mProvisionDrmUrl,null));
        } catch (IOException e) {
            OTVEventTimeline.addToTimeline("LICENCE_REQUEST","provision_request_failure",OTVEvent.buildEventExtraJson(mProvisionDrmUrl,e.getMessage()));
            handleException (e);
        }
        OTVLog.i(TAG, "Leave");
        return responseStringBytes;
    }

    /**
     * Always throws. The error code is 0 unless the cause is an SSPException, whose getErrorCode
     * value is copied into the ConnectCBException. That exception then becomes the cause of the
     * MediaDrmCallbackException thrown unchecked.
     */
    @Keep
    private void handleException(IOException e)
    {
        int errorCode = 0;
        OTVLog.e(TAG, e.getMessage());
        String errorMsg = e.getMessage();
        if(e instanceof SSPException)
        {
            errorCode = ((SSPException) e).getErrorCode();
        }
        // The throw keyword is only for the compiler; sneakyThrow itself throws and never returns.
        throw sneakyThrow(generateDrmCBException(new ConnectCBException(errorMsg, errorCode)));
    }

    @Keep
    private String stripQuotes(String url) {
        return url.replace("\"", "");
    }

    @Keep
    private Map generateHeader() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("Accept", "application/json");
        return headers;
    }

    /**
     * Posts the key request to the license server, falling back to the default license URL.
     */
    @SuppressWarnings({"LogConditional", "wrongthread"})
    @Keep
    @Override
    public byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest keyRequest) {
        OTVLog.i(TAG, "Enter");
        byte[] responseStringBytes = new byte[0];
        String licenseServerUrl;
        // An empty URL in the request selects mDefaultLicenseUrl; any non-empty URL from MediaDrm
        // wins over the default.
        if(keyRequest.getLicenseServerUrl().isEmpty())
        {
            licenseServerUrl = mDefaultLicenseUrl;
        }
        else
        {
            licenseServerUrl = keyRequest.getLicenseServerUrl();
        }
        OTVLog.i(TAG, "licenseServerUrl = " + licenseServerUrl);

        // Merges the JSON headers into the shared mKeyRequestProperties map, replacing any
        // Content-Type or Accept set there; the entries stay for later key requests.
        mKeyRequestProperties.putAll(generateHeader());
        try {
            if (false) {
                // executePost throws IOException without declaring it
                throw (IOException) null;
            }
            OTVEventTimeline.addToTimeline("LICENCE_REQUEST","key_request_start",OTVEvent.buildEventExtraJson(licenseServerUrl,null));
            responseStringBytes = executePost(licenseServerUrl, keyRequest.getData(), mKeyRequestProperties);
            OTVEventTimeline.addToTimeline("LICENCE_REQUEST","key_request_success",OTVEvent.buildEventExtraJson(licenseServerUrl,null));
        } catch (IOException e) {
            OTVEventTimeline.addToTimeline("LICENCE_REQUEST","key_request_failure",OTVEvent.buildEventExtraJson(licenseServerUrl,e.getMessage()));
            handleException (e);
        }
        OTVLog.i(TAG, "Leave");
        return responseStringBytes;
    }

    @Override
    @Keep
    public String getDrmType()
    {
        // With this value, checkWiseplaySpecificError is false for this class, so error bodies are
        // never decoded here.
        return "Connect";
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased and unchecked at run time; T resolves to RuntimeException at call
        // sites, so checked exceptions escape undeclared.
        throw (T) thrown;
    }

    /**
     * Carries the server error code next to the message, or 0 when there was none; callers reach
     * it as the cause of the MediaDrmCallbackException.
     */
    @Keep
    public static class ConnectCBException extends IOException {
        @Keep
        public final int mResponseCode;

        @Keep
        public ConnectCBException(String message, int responseCode) {
            super(message);
            mResponseCode = responseCode;
        }
    }
}
