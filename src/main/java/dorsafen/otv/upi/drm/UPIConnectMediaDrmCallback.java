/*
 * Sends provisioning and license requests for the Connect DRM type through the inherited
 * executePost. Provisioning posts the request data to its default URL, with quotes removed, using
 * JSON headers. Key requests go to the request's license URL, or to the default one, with the
 * content-token headers. Every IOException goes to handleException, which always throws, so a
 * failed post ends in an exception and the empty starting arrays are never returned on failure.
 */
package dorsafen.otv.upi.drm;

import androidx.annotation.Keep;

import com.google.android.exoplayer2.drm.ExoMediaDrm;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import dorsafen.otv.sdk.OTVLog;
import dorsafen.otv.sdk.connect.OTVConnectMediaDrmCallback;
import dorsafen.otv.sdk.drm.SSPException;

/**
 *  A {@link UPICommonMediaDrmCallback} for OTV Connect DRM
 */
@Keep
public final class UPIConnectMediaDrmCallback extends UPICommonMediaDrmCallback {
    private static final String TAG = "UPIConnectMediaDrmCB";

    @Keep
    @Override
    public byte[] executeProvisionRequest(final UUID uuid, final ExoMediaDrm.ProvisionRequest request) {
        OTVLog.i(TAG, "Enter");
        byte[] provisionResponse = new byte[0];
        // Every double quote in the value is removed, not only those at the ends; a URL wrapped in
        // quotes comes out bare.
        String provisioningUrl = stripQuotes(request.getDefaultUrl());
        OTVLog.v(TAG, "provisioningUrl = " + provisioningUrl);
        try {
            if (false) throw (IOException) null; // executePost throws IOException without declaring it
            provisionResponse = executePost(
                    provisioningUrl,
                    request.getData(),
                    generateHeader());
        } catch (IOException e) {
            handleException(e);
        }
        OTVLog.i(TAG, "Leave");
        return provisionResponse;
    }

    @Keep
    @Override
    public byte[] executeKeyRequest(UUID drmSchemeUuid, ExoMediaDrm.KeyRequest request) {
        OTVLog.d(TAG, "Enter");
        byte[] keyResponse = new byte[0];

        // An empty request URL falls back to mDefaultLicenseUrl; a non-empty one is used as given.
        String licenseServerUrl = request.getLicenseServerUrl().isEmpty() ? mDefaultLicenseUrl :
                request.getLicenseServerUrl();
        OTVLog.d(TAG, "licenseServerUrl = " + licenseServerUrl);

            // This runs outside the try, so a ContentTokenException propagates as is and is not
            // wrapped by handleException.
            final Map<String, String> keyRequestProperties = getRequestPropertiesWithToken();


            try {
                if (false) throw (IOException) null; // executePost throws IOException without declaring it
                keyResponse = executePost(
                        licenseServerUrl,
                        request.getData(),
                        keyRequestProperties);
            } catch (IOException e) {
                handleException(e);
            }

        OTVLog.d(TAG, "Leave");
        return keyResponse;
    }

    @Keep
    @Override
    public String getDrmType() {
        return "Connect";
    }

    @Keep
    private String stripQuotes(String urlValue) {
        return urlValue.replace("\"", "");
    }

    @Keep
    private Map generateHeader() {
        Map<String, String> keyRequestProperties = new HashMap<>();
        // Provisioning headers are built fresh and carry no content token.
        keyRequestProperties.put("Content-Type", "application/json");
        keyRequestProperties.put("Accept", "application/json");
        return keyRequestProperties;
    }

    @Keep
    private void handleException(IOException e) {
        OTVLog.e(TAG, e.getMessage());
        // Stays 0 unless the exception is an SSPException with its own error code.
        int errorCode = 0;
        if (e instanceof SSPException)
            errorCode = ((SSPException) e).getErrorCode();

        // The wrapped exception is rethrown unchecked, so both request methods, which declare no
        // checked exceptions, can still pass it to the caller.
        throw sneakyThrow(generateDrmCBException(new OTVConnectMediaDrmCallback.ConnectCBException(e.getMessage(), errorCode)));
    }

    // Rethrows a checked exception without declaring it, as OTVConnectMediaDrmCallback does.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the given throwable is thrown unchanged,
        // whatever its checked type.
        throw (T) thrown;
    }
}
