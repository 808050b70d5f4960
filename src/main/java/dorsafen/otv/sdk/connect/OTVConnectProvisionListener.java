package dorsafen.otv.sdk.connect;

import androidx.annotation.Keep;

/** Told how the device provisioning for the connect DRM ended. */
@Keep
public interface OTVConnectProvisionListener {
    @Keep
    void onProvisionCompleted();

    @Keep
    void onProvisionError(Exception e);
}
