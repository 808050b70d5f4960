package dorsafen.otv.sdk.drm;

import androidx.annotation.Keep;

/** A licence fetched by a custom SSM callback; a null licence means the fetch failed. */
@Keep
public class OTVSSMLicenseResponse {
    @Keep private final byte[] mLicense;

    @Keep
    public OTVSSMLicenseResponse(byte[] license) {
        mLicense = license;
    }

    @Keep
    public byte[] getLicense() {
        return mLicense;
    }
}
