/*
 * Sends each license key request as an HTTP POST through executePost and returns the server's
 * reply as the license. It picks the URL and headers per DRM scheme, and records start, success or
 * failure on the LICENCE_REQUEST event timeline. An IOException is wrapped by
 * generateDrmCBException and thrown.
 */
package dorsafen.otv.sdk.drm;

import androidx.annotation.Keep;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.MediaDrmCallbackException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import dorsafen.otv.sdk.OTVLog;
import dorsafen.otv.sdk.statistics.OTVEvent;
import dorsafen.otv.sdk.statistics.OTVEventTimeline;

/**
 * Media DRM callback that posts key requests to the license server over HTTP.
 *
 * @hide
 */
@Keep
public final class OTVHttpMediaDrmCallback extends OTVCommonMediaDrmCallback {

    /** @hide */
    @Keep
    @Override
    public byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest keyRequest) throws MediaDrmCallbackException {
        OTVLog.i("OTVHttpMediaDrmCallback", "Enter");
        // An empty URL from the key request falls back to mDefaultLicenseUrl.
        String licenseServerUrl = keyRequest.getLicenseServerUrl().isEmpty() ? mDefaultLicenseUrl : keyRequest.getLicenseServerUrl();
        OTVLog.i("OTVHttpMediaDrmCallback", "licenseServerUrl = " + licenseServerUrl);

        // Copies the shared mKeyRequestProperties so the PlayReady headers added below stay on
        // this request only.
        Map requestProperties = new HashMap(mKeyRequestProperties);
        UUID playReadyUUID = C.PLAYREADY_UUID;
        if (uuid.equals(playReadyUUID)) {
            licenseServerUrl = mDefaultLicenseUrl != null && !mDefaultLicenseUrl.isEmpty() ? mDefaultLicenseUrl : licenseServerUrl;
            // PlayReady license acquisition uses a SOAP XML body, so these two headers go with it.
            requestProperties.put("Content-Type", "text/xml");
            requestProperties.put("SOAPAction", "http://schemas.microsoft.com/DRM/2007/03/protocols/AcquireLicense");

        }

        try {
            OTVEventTimeline.addToTimeline("LICENCE_REQUEST", "key_request_start",
                    OTVEvent.buildEventExtraJson(licenseServerUrl, null));
            if (false) throw (IOException) null; // executePost throws IOException without declaring it
            byte[] response = executePost(licenseServerUrl, keyRequest.getData(), requestProperties);
            OTVEventTimeline.addToTimeline("LICENCE_REQUEST", "key_request_success",
                    OTVEvent.buildEventExtraJson(licenseServerUrl, null));
            OTVLog.i("OTVHttpMediaDrmCallback", "Leave");
            return response;
        } catch (IOException e) {
            // Records the failure with the exception message before rethrowing, so the timeline
            // shows why the request failed.
            OTVEventTimeline.addToTimeline("LICENCE_REQUEST", "key_request_failure",
                    OTVEvent.buildEventExtraJson(licenseServerUrl, e.getMessage()));
            throw generateDrmCBException(e);
        }
    }

}
