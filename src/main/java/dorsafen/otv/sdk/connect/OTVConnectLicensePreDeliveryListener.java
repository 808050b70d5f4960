package dorsafen.otv.sdk.connect;

import androidx.annotation.Keep;

/** Told how a licence pre-delivery ended: the licence count, or an error and its detail code. */
@Keep
public interface OTVConnectLicensePreDeliveryListener {
    @Keep
    void onSuccess(int licenseCount);

    @Keep
    void onFailure(int error, int extra);
}
