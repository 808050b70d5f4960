package dorsafen.otv.sdk.drm;

import android.annotation.TargetApi;

import androidx.annotation.Keep;

import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.util.Util;

import java.util.HashMap;
import java.util.Map;

import dorsafen.otv.sdk.OTVLog;

/**
 * {@link OTVLicenseHelper} keeps track of the expiration times of DRM licenses and forwards
 * expiration updates, together with the MediaDrm instance, to an {@link OTVLicenseExpirationListener}.
 */
@TargetApi(23)
@Keep
public class OTVLicenseHelper {
    /**
     * The DRM callback bound to this helper.
     */
    @Keep
    private OTVMediaDrmCallback mOTVMediaDrmCallback;

    /**
     * This object could be used to retrieve the {@link android.media.MediaDrm}
     */
    @Keep
    private FrameworkMediaDrm mFrameworkMediaDrm;

    /**
     * Hold the expiration time of DRM licenses.
     */
    @Keep
    private final Map mExpirationTimesMsMap = new HashMap();

    /**
     * Provide the customer a listener for license expiration updates.
     */
    @Keep
    private OTVLicenseExpirationListener mLicenseExpirationListener;

    /**
     * Returns the listener to register with ExoPlayer for license expiration updates.
     *
     * @return The expiration update listener defined by ExoPlayer.
     */
    @Keep
    public ExoMediaDrm.OnExpirationUpdateListener getExoExpirationUpdateListener() {
        return mExoExpirationUpdateListener;
    }

    /**
     * ExoPlayer calls this with the ExoMediaDrm, the raw session id bytes and the expiry time in
     * milliseconds since the epoch.
     */
    @Keep
    private final ExoMediaDrm.OnExpirationUpdateListener mExoExpirationUpdateListener = (md, sid, et) -> {

        // Session id bytes are decoded as UTF-8; a later update for the same session replaces its
        // stored expiry time.
        String sessionId = Util.fromUtf8Bytes(sid);
        OTVLog.i("OTVLicenseHelper",
                String.format("SessionId: %s, Expiry time (ms since epoch): %d", sessionId, et));

        // Keep the sessionIds that have will expire and their expiry time.
        mExpirationTimesMsMap.put(sessionId, et);

        // Get the MediaDrm instance from ExoPlayer.
        if (md instanceof FrameworkMediaDrm) {
            // Only a FrameworkMediaDrm exposes the platform MediaDrm; any other type keeps the
            // previously cached instance.
            mFrameworkMediaDrm = (FrameworkMediaDrm) md;
        }

        // Until a FrameworkMediaDrm has been seen, updates are stored but not forwarded.
        if(mLicenseExpirationListener != null && mFrameworkMediaDrm != null) {
            // The served FrameworkMediaDrm keeps its platform MediaDrm private: listeners get null.
            mLicenseExpirationListener.onExpirationUpdate(null, sessionId, et);
        }

    };


    /**
     * Create a new instance.
     */
    @Keep
    public OTVLicenseHelper() {
        OTVLog.i("OTVLicenseHelper", "Enter & Leave");
    }

    /**
     * Initialize this instance
     *
     * @param drmCallback OTVMediaDrmCallback for DRM license.
     */
    @Keep
    public void initialize(OTVMediaDrmCallback drmCallback) {
        OTVLog.i("OTVLicenseHelper", "Enter");
        mOTVMediaDrmCallback = drmCallback;
        OTVLog.i("OTVLicenseHelper", "Leave");
    }

    // Clears the cached MediaDrm and the known expiration times.
    @Keep
    public void reset() {
        // The listener and DRM callback are kept; forwarding resumes after the next update from a
        // FrameworkMediaDrm.
        mFrameworkMediaDrm = null;
        mExpirationTimesMsMap.clear();
    }

}
