package dorsafen.otv.sdk.connect;

import android.media.DeniedByServerException;
import android.media.MediaDrm;
import android.media.NotProvisionedException;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.Keep;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.MediaDrmCallbackException;
import com.google.android.exoplayer2.util.Util;

import dorsafen.otv.sdk.OTVLog;
import dorsafen.otv.sdk.drm.OTVMediaDrmCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches licenses ahead of playback using a short-lived DRM session and reports the result
 * through OTVConnectLicensePreDeliveryListener.
 */
@Keep
public class OTVConnectLicensePreDelivery {

    //A reference to mediaDrm instance.
    @Keep
    private MediaDrm mConnectMediaDrm;

    //Reference to DRM callback methods
    @Keep
    private OTVMediaDrmCallback mOTVConnectDrmCallback;

    //License pre delivery callback listener.
    @Keep
    private OTVConnectLicensePreDeliveryListener mOTVPreDeliveryListener;

    //Handler that receives the connect messages.
    @Keep
    private Handler mConnectMessageHandler;

    // Used to indicate need of re-trial for fetch license after provision.
    @Keep
    private boolean mFetchLicenseAfterProvision;

    /**
     * Message 1001 runs provisioning and 1000 runs a license fetch. Both run on this handler's
     * thread, so they never overlap.
     */
    @Keep
    class MessageHandler extends Handler {

        @Override
        @Keep
        public void handleMessage(Message msg) {
            OTVLog.i("OTVConnectPreDelivery", "Enter with msg.what: " + msg.what);
            switch (msg.what) {
                case 1001:
                    handleProvision();
                    break;
                case 1000:
                    handleFetchLicense();
                    break;
                default:
                    super.handleMessage(msg);
            }

            OTVLog.i("OTVConnectPreDelivery", "Leave");
        }
    }

    /**
     * The session exists only for this request and is closed in the finally block on every path.
     * onSuccess fires only after provideKeyResponse has accepted the response. Exceptions outside
     * the handled kinds are logged and reported to the listener as (-3000, -1004).
     */
    @Keep
    void handleFetchLicense() {
        MediaDrm.KeyRequest keyRequest;
        byte[] keyResponce;
        int licenseCount = 0;

        OTVLog.i("OTVConnectPreDelivery", "Enter");

        byte[] sessID = null;
        try {
            // Open the session
            sessID = mConnectMediaDrm.openSession();
            OTVLog.i("OTVConnectPreDelivery", "Open Session with ID: " + Util.fromUtf8Bytes(sessID));

            // Generate the key request for the opened session.
            keyRequest = mConnectMediaDrm.getKeyRequest(sessID, null, "video/mp4",
                    MediaDrm.KEY_TYPE_STREAMING, mOTVConnectDrmCallback.getKeyRequestOptions());

            // Request type is supported from API 23.
            if (Util.SDK_INT >= 23) {
                OTVLog.i("OTVConnectPreDelivery", "Request type is : " + keyRequest.getRequestType());
            }

            // Send the key request using the UUID of the DRM scheme.
            ExoMediaDrm.KeyRequest ksKeyRequest = new ExoMediaDrm.KeyRequest(keyRequest.getData(), keyRequest.getDefaultUrl());

            OTVLog.longMessage("OTVConnectPreDelivery", "Key request Payload:" + Util.fromUtf8Bytes(keyRequest.getData()));
            keyResponce = mOTVConnectDrmCallback.executeKeyRequest(dorsafen.otv.sdk.drm.DrmSchemeUuids.PRM_UUID, ksKeyRequest);

            mConnectMediaDrm.provideKeyResponse(sessID, keyResponce);
            licenseCount = getLicenseCount(keyResponce);
            mOTVPreDeliveryListener.onSuccess(licenseCount);

            // Request type is supported from API 23.
            if (Util.SDK_INT >= 23 && keyRequest.getRequestType() == 1) {
                // Request type 1 is KeyRequest.REQUEST_TYPE_RENEWAL.
                OTVLog.i("OTVConnectPreDelivery", "Renew license successfully.");
            } else {
                OTVLog.i("OTVConnectPreDelivery", "Fetch pre-delivery license successfully. License count: "
                        + licenseCount);
            }
        } catch (NotProvisionedException e) {
            OTVLog.e("OTVConnectPreDelivery", "The device is not provisioned. " + e.getMessage());
            mOTVPreDeliveryListener.onFailure(-3000, -3004);
        } catch (DeniedByServerException e) {
            OTVLog.e("OTVConnectPreDelivery", "The server rejected the license request: " + e.getMessage());
            mOTVPreDeliveryListener.onFailure(-3000, -3001);
        } catch (Exception e) {
            OTVLog.e("OTVConnectPreDelivery", "Got general exception: " + e.getMessage());
            Throwable cause = e.getCause();
            if ((e instanceof MediaDrmCallbackException) == true
                    && (cause instanceof OTVConnectMediaDrmCallback.ConnectCBException) == true) {
                handleException((OTVConnectMediaDrmCallback.ConnectCBException) cause);
            } else {
                mOTVPreDeliveryListener.onFailure(-3000, -1004);
            }
        } finally {
            // Close the session if one was opened.
            if (sessID != null) {
                // If openSession threw, sessID is still null and nothing is closed.
                mConnectMediaDrm.closeSession(sessID);
            }
        }

        OTVLog.i("OTVConnectPreDelivery", "Leave");
    }

    /**
     * Counts the entries of the top-level "entitlements" array. Example: {"entitlements":[{},{}]}
     * gives 2. A missing key or a non-JSON body gives 0.
     */
    @Keep
    private int getLicenseCount(byte[] authorizationResponse) {
        int ret = 0;
        String response = "";
        try {
            response = new String(authorizationResponse);
            OTVLog.d("OTVConnectPreDelivery", "response = " + response);
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("entitlements")) {
                JSONArray jsonArray = jsonObject.getJSONArray("entitlements");
                ret = jsonArray.length();
            }
        } catch (JSONException e) {
            OTVLog.w("OTVConnectPreDelivery", e.getMessage());
        }

        return ret;
    }

    /**
     * For response code 400 or 500 with a body carrying a positive errorCode, reports (-3100,
     * errorCode); for example, {"errorCode":12} gives (-3100, 12). Everything else reports (-3000,
     * -1004).
     */
    @Keep
    private void handleException(OTVConnectMediaDrmCallback.ConnectCBException e) {
        OTVLog.w("OTVConnectPreDelivery", "Enter");

        int responseCode = e.mResponseCode;

        // Report the server's error code when one can be parsed from the response.
        if (responseCode == 400 || responseCode == 500) {
            int errorCode = getErrorCode(e.getMessage());
            if (errorCode > 0) {
                mOTVPreDeliveryListener.onFailure(-3100, errorCode);
                OTVLog.w("OTVConnectPreDelivery", "SSP Error Code:" + errorCode);
                return;
            }
        }

        mOTVPreDeliveryListener.onFailure(-3000, -1004);

        OTVLog.w("OTVConnectPreDelivery", "Leave");
    }

    /**
     * Returns -1 when the message is not JSON or lacks errorCode.
     */
    @Keep
    private int getErrorCode(String message) {
        int errorCode = -1;
        try {
            JSONObject errorObject = new JSONObject(message);
            if (errorObject.has("errorCode")) {
                errorCode = errorObject.getInt("errorCode");
            }

        } catch (JSONException e) {
            OTVLog.i("OTVConnectPreDelivery", e.getMessage());
        }
        return errorCode;
    }

    /**
     * A denied request reports -3001 and any other failure -3006. mFetchLicenseAfterProvision is
     * cleared only after a successful provision, so a failed attempt keeps the pending fetch for
     * the next one.
     */
    @Keep
    void handleProvision() {
        OTVLog.i("OTVConnectPreDelivery", "Enter");

        byte[] provResponse;

        try {
            // Generate the provision request.
            MediaDrm.ProvisionRequest mdProvisionRequest = mConnectMediaDrm.getProvisionRequest();

            // Send the provision request using the UUID of the DRM scheme.
            ExoMediaDrm.ProvisionRequest ksProvisionRequest = new ExoMediaDrm.ProvisionRequest(
                    mdProvisionRequest.getData(),
                    mdProvisionRequest.getDefaultUrl());

            // Execute provision request.
            provResponse = mOTVConnectDrmCallback.executeProvisionRequest(dorsafen.otv.sdk.drm.DrmSchemeUuids.PRM_UUID, ksProvisionRequest);

            // Provide the provision response to MediaDrm.
            mConnectMediaDrm.provideProvisionResponse(provResponse);

            // The fetch is queued, not run inline, and runs on this handler after the current
            // message. Clearing the flag makes one provision trigger at most one retry.
            if (mFetchLicenseAfterProvision) {
                OTVLog.i("OTVConnectPreDelivery", "Fire fetching license message");

                // Wake up the method that requests a media key once provision is complete.
                mConnectMessageHandler.sendEmptyMessage(1000);
                mFetchLicenseAfterProvision = false;
            }
        } catch (DeniedByServerException e) {
            OTVLog.w("OTVConnectPreDelivery", "The provision request is denied by Server :" + e.getMessage());
            mOTVPreDeliveryListener.onFailure(-3000, -3001);
        } catch (Exception e) {
            OTVLog.w("OTVConnectPreDelivery", "Request provision failed : " + e.getMessage());
            mOTVPreDeliveryListener.onFailure(-3000, -3006);
        }

        OTVLog.i("OTVConnectPreDelivery", "Leave");
    }
}
