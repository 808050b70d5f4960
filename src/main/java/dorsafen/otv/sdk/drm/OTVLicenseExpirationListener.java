/*
 * Receives a license's expiry time for a DRM session, as forwarded by OTVLicenseHelper.
 */
package dorsafen.otv.sdk.drm;

import android.media.MediaDrm;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public interface OTVLicenseExpirationListener {

    @Keep
    public void onExpirationUpdate(@NonNull MediaDrm mediaDrm, @NonNull String sessionId, long expirationTime);

}
