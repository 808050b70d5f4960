package dorsafen.otv.sdk.drm;

import androidx.annotation.Keep;

import java.util.Map;

/**
 * Listener notified when a DRM network request has completed.
 */

@Keep
public interface MediaDrmNetworkEventListener {

    /**
     * Called when a provisioning request is completed.
     */
    @Keep
    void onProvisionCompleted(Integer httpResponseCode, String requestURL, Map headers, long requestTimeMs,long responseTimeMs);

    /**
     * Called when a key request is completed.
     */
    @Keep
    void onKeyRequestCompleted(Integer httpResponseCode,String requestURL, Map headers, long requestTimeMs,long responseTimeMs);
}
