/*
 * Handles the result of fetching an opVault for the player. On success it stores the bytes as a
 * DRM property on the player's DRM callback, then starts the video with contentType as the DRM
 * flags. On failure it logs the problem and, if a listener is set, reports an OTVUPIError with
 * code 5023.
 */
package dorsafen.otv.upi;

import androidx.annotation.Keep;

import dorsafen.otv.sdk.OTVLog;
import dorsafen.otv.sdk.utility.FileDownload;

@Keep
class OpVaultResponseListener implements FileDownload.ResponseListener{

    @Keep
    int contentType;

    @Keep
    OTVUPIPlayer mPlayer;

    @Keep
    @Override
    public void onSuccess(byte[] opVault){
        OTVLog.i("OTVUPIPlayer", "Fetch Connect Opvault successfully");
        // The property must be set before setVideoViewWithPath so the DRM callback has the bytes
        // when playback begins.
        mPlayer.mMediaDrmCallback.setDrmPropertyByteArray("dorsafenOpVault", opVault);
        mPlayer.setVideoViewWithPath(mPlayer.mSource.getSrc(), contentType);
    }
    @Keep
    @Override
    public void onFailure(int errorCode, String message){
        OTVLog.e("OTVUPIPlayer", "Fetch connect opvault failed,error code = "+ errorCode+ ",message = " + message);
        if (null != mPlayer.mEventListener) {
            OTVUPIError error =
                    new OTVUPIError(5023, 0, 0, "Fetch connect opvault failed");
            mPlayer.mEventListener.onError(error);
        }
    }
}
