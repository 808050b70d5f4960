/*
 * Sends license requests for plain HTTP DRM with the content-token headers from the base class.
 * For PlayReady it adds SOAP headers and prefers the configured default license URL. An
 * IOException from the post is wrapped by generateDrmCBException and thrown as the declared
 * MediaDrmCallbackException. The finally block logs on both the success path and the error path.
 */
package dorsafen.otv.upi.drm;

import androidx.annotation.Keep;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.MediaDrmCallbackException;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;

import dorsafen.otv.sdk.OTVLog;

/**
 *  A {@link UPICommonMediaDrmCallback} for http DRM
 */
@Keep
public final class UPIHttpMediaDrmCallback extends UPICommonMediaDrmCallback {
    private static final String TAG = "UPIHttpMediaDrmCB";

    @Keep
    @Override
    public byte[] executeKeyRequest(final UUID uuid,
                                    final ExoMediaDrm.KeyRequest request) throws MediaDrmCallbackException {
        OTVLog.d(TAG, "Enter");

        String licenseServerUrl = request.getLicenseServerUrl().isEmpty() ? mDefaultLicenseUrl :
                request.getLicenseServerUrl();
        OTVLog.d(TAG, "licenseServerUrl = " + licenseServerUrl);

        final Map<String, String> keyRequestProperties = getRequestPropertiesWithToken();

        if (uuid.equals(C.PLAYREADY_UUID)) {
            // This reverses the usual choice: for request URL "a" and default "b", Widevine posts
            // to "a" but PlayReady posts to "b". PlayReady falls back to "a" only when the default
            // is null or empty.
            licenseServerUrl = null == this.mDefaultLicenseUrl ||
                    this.mDefaultLicenseUrl.isEmpty() ? licenseServerUrl :
                    this.mDefaultLicenseUrl;
            // These go into the per-request copy, replacing any Content-Type taken from the shared
            // properties.
            keyRequestProperties.put("Content-Type", "text/xml");
            keyRequestProperties.put("SOAPAction", "http://schemas.microsoft.com/DRM/2007/03/protocols/AcquireLicense");
        }

        try {
            if (false) throw (IOException) null; // executePost throws IOException without declaring it
            return executePost(
                    licenseServerUrl,
                    request.getData(),
                    keyRequestProperties);
        } catch (IOException e) {
            throw generateDrmCBException(e);
        } finally {
            OTVLog.d(TAG, "Leave");
        }
    }

}
