/*
 * Extends ExoPlayer's MediaDrmCallback with optional DRM settings. The defaults report the
 * Widevine type, a single session and no property or option maps.
 */
package dorsafen.otv.sdk.drm;

import androidx.annotation.Keep;

import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.MediaDrmCallback;
import com.google.android.exoplayer2.drm.MediaDrmCallbackException;

import java.util.HashMap;
import java.util.UUID;

@Keep
public interface OTVMediaDrmCallback extends MediaDrmCallback {

    @Override
    @Keep
    public byte[] executeProvisionRequest(UUID uuid, ExoMediaDrm.ProvisionRequest request)
            throws MediaDrmCallbackException;

    @Override
    @Keep
    public byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest request) throws MediaDrmCallbackException;

    /** @hide */
    @Keep
    default String getDrmType() {
        return "Widevine";
    }

    /** @hide */
    @Keep
    default boolean isMultiSession() {
       return false;
    }

   /** @hide */
    @Keep
    default HashMap getDrmPropertyStrings() {
        // Null, not an empty map, is the default, so callers of these three getters must check for
        // null before using the result.
        return null;
    }

   /** @hide */
    @Keep
    default HashMap getDrmPropertyByteArray() {
       return null;
    }

   /** @hide */
    @Keep
    default HashMap getKeyRequestOptions() {
       return null;
    }

}
