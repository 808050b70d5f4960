/*
 * Drives MediaDrm provisioning and streaming license acquisition through one shared manager. A
 * license request is posted to a Handler as a message carrying the session id and signalization
 * bytes, so the network work leaves the caller's thread. The handling methods then ask MediaDrm
 * for a request, have the DRM callback post it, and feed the reply back to the same MediaDrm.
 * Provisioning results go to a listener, while license failures are only logged or, for unexpected
 * errors on a live session, reported to the PRM decryptor. Accepted signalizations are kept in a
 * static map keyed by session id.
 */
package dorsafen.otv.sdk.connect;

import android.media.DeniedByServerException;
import android.media.MediaDrm;
import android.media.NotProvisionedException;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.Keep;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.util.Util;

import java.util.HashMap;
import java.util.Map;

import dorsafen.otv.sdk.OTVLog;
import dorsafen.otv.sdk.drm.OTVMediaDrmCallback;
import dorsafen.otv.sdk.hls.PRMDecryptorFactory;

@Keep
public class OTVConnectManager {
    private static final String TAG = "OTVConnectManager";
    /**
     * Message what value that tags license-request messages sent to mConnectMessageHandler.
     */
    private static final int MESSAGE_REQUEST_LICENSE = 2;

    @Keep
    private static OTVConnectManager gConnectManagerInstance;
    @Keep
    private static final Map sExpirationTimesMs = new HashMap();
    @Keep
    private static final Map sSignalizations = new HashMap<>();

    @Keep
    private Handler mConnectMessageHandler;
    @Keep
    private MediaDrm mConnectMediaDrm;
    @Keep
    private OTVMediaDrmCallback mOTVConnectDrmCallback;
    @Keep
    private OTVConnectProvisionListener mOTVConnectProvisionListener;

    @Keep
    public static OTVConnectManager getInstance() {
        return gConnectManagerInstance;
    }

    @Keep
    MediaDrm getMediaDrm() {
        return mConnectMediaDrm;
    }

    /** Asynchronously requests a license for the given session. */
    @Keep
    void requestLicense(byte[] sessionId, byte[] signalization) {
        OTVLog.i(TAG, "Enter");

        // Message.obtain takes a pooled Message and targets it at the handler, so requestLicense
        // returns before any network work. The handler's thread gets both arrays through
        // RequestLicenseParams.
        Message message =
                Message.obtain(
                        mConnectMessageHandler,
                        MESSAGE_REQUEST_LICENSE,
                        new ConnectMessageHandler.RequestLicenseParams(sessionId,signalization));

        mConnectMessageHandler.sendMessage(message);
        OTVLog.i(TAG, "Leave");
    }

    @SuppressWarnings({"wrongthread", "PointlessBooleanExpression", "LogConditional"})
    @Keep
    void handleProvision() {
        OTVLog.i(TAG, "Enter");
        try {
            // getProvisionRequest yields the opaque data and the server URL; they are repackaged
            // as ExoPlayer's ProvisionRequest because the callback takes that type.
            MediaDrm.ProvisionRequest provisionRequest = mConnectMediaDrm.getProvisionRequest();
            ExoMediaDrm.ProvisionRequest request = new ExoMediaDrm.ProvisionRequest(provisionRequest.getData(), provisionRequest.getDefaultUrl());
            byte[] responseBytes =
                    mOTVConnectDrmCallback.executeProvisionRequest(dorsafen.otv.sdk.drm.DrmSchemeUuids.PRM_UUID,request);

            // The reply must go back to the MediaDrm that produced the request. This call can
            // throw DeniedByServerException, and onProvisionCompleted fires only once it returns.
            mConnectMediaDrm.provideProvisionResponse(responseBytes);
            mOTVConnectProvisionListener.onProvisionCompleted();
        } catch (DeniedByServerException e) {
            OTVLog.w(TAG, "The provision request is denied by Server :" + e.getMessage());
            mOTVConnectProvisionListener.onProvisionError(e);
        }
        catch (Exception e)
        {
            // Catches everything else, including checked exceptions the callback rethrows without
            // declaring them, so the listener hears onProvisionError for any failure inside the
            // try.
            OTVLog.w(TAG, "Request provision failed : " + e.getMessage());
            mOTVConnectProvisionListener.onProvisionError(e);
        }
        OTVLog.i(TAG, "Leave");
    }

    @SuppressWarnings({"wrongthread", "PointlessBooleanExpression", "LogConditional"})
    @Keep
    void handleRequestLicense(byte[] sessionId, byte[] signalization) {
        OTVLog.i(TAG, "Enter");
        OTVLog.i(TAG, "Session ID = " + Util.fromUtf8Bytes(sessionId) + " signalization = " + Util.fromUtf8Bytes(signalization));
        try {
            // Every session uses the streaming key type and a fixed video/mp4 MIME type; the extra
            // options come from the callback's map.
            MediaDrm.KeyRequest request =
                    mConnectMediaDrm.getKeyRequest(
                            sessionId,
                            signalization,
                            "video/mp4",
                            MediaDrm.KEY_TYPE_STREAMING,
                            mOTVConnectDrmCallback.getKeyRequestOptions());

            // REQUEST_TYPE_NONE means MediaDrm already holds usable keys, so nothing is posted and
            // no signalization is recorded.
            if (request.getRequestType() == MediaDrm.KeyRequest.REQUEST_TYPE_NONE) {
                OTVLog.w(TAG, "Leave as MediaDrm has the license and no need to request license");
                return;
            }

            ExoMediaDrm.KeyRequest exoRequest = new ExoMediaDrm.KeyRequest(request.getData(), request.getDefaultUrl());
            OTVLog.longMessage(TAG, Util.fromUtf8Bytes(request.getData()));
            byte[] responseBytes = mOTVConnectDrmCallback.executeKeyRequest(dorsafen.otv.sdk.drm.DrmSchemeUuids.PRM_UUID,exoRequest);

            // Keys are installed into the session that generated the request; if this throws, the
            // map below is not updated.
            mConnectMediaDrm.provideKeyResponse(sessionId, responseBytes);

            sSignalizations.put(Util.fromUtf8Bytes(sessionId), Util.fromUtf8Bytes(signalization));

            OTVLog.i(TAG, "Request license successfully.");
        }catch (NotProvisionedException e) {
            // Not-provisioned and server-denied failures are only logged; unlike the generic case
            // below, the decryptor is not told.
            OTVLog.e(TAG, "The device is not provisioned. " + e.getMessage());
        } catch (DeniedByServerException e) {
            OTVLog.e(TAG, "The server rejected the license request: " + e.getMessage());
        } catch (Exception e) {
            OTVLog.e(TAG, "Got general exception: " + e.getMessage());
            // The decryptor is flagged only when it exists and the session still yields a crypto
            // session, so a failure on a closed session leaves it untouched.
            if(isSessionValid(sessionId))
            {
                PRMDecryptorFactory.getDecryptor().setFetchLicenseFailed();
            }
        }
        OTVLog.i(TAG, "Leave");
    }

    /**
     * Probes a session by asking MediaDrm for a crypto session with fixed AES/CBC and HMAC
     * algorithm names and discarding the result. Returns true only if a decryptor exists and that
     * call returns. IllegalArgumentException, or a NullPointerException such as one from a null
     * MediaDrm, yields false; any other exception propagates.
     */
    @Keep
    private boolean isSessionValid(byte[] sessionId) {
        try {
            if(PRMDecryptorFactory.getDecryptor() == null)
            {
                return false;
            }

            mConnectMediaDrm.getCryptoSession(sessionId, "AES/CBC/PKCS7", "HmacSHA256");
            return true;
        } catch (NullPointerException e)
        {
            OTVLog.w(TAG, "Decryptor is invalid.");
        }
        catch (IllegalArgumentException e)
        {
            OTVLog.w(TAG, "The session is invalid.");
        }

        return false;
    }
}
