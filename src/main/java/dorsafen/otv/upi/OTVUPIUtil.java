/*
 * Translates a player error ID into a code and message and wraps them, with both original inputs,
 * in an OTVUPIError. A switch picks the pair for a known ID, and any other ID keeps the default
 * pair set before the switch.
 */
package dorsafen.otv.upi;

import android.media.MediaPlayer;

import androidx.annotation.Keep;

import dorsafen.otv.sdk.thumbnail.OTVThumbnailError;

@Keep
public class OTVUPIUtil
{
    // Conversions

    @Keep
    public static OTVUPIError convert2UPIError(int errorID, int extra)
    {
        // Defaults kept for any errorID that no case matches, so an unlisted ID still produces an
        // error with code 2100 and this message.
        int upiErrorCode = 2100;
        String errorMessage = "Unknown media error";
        switch(errorID)
        {
            // The first labels are MediaPlayer's public error constants and the rest are literal
            // IDs; Java requires every label to differ, so a new case reusing an existing value
            // will not compile.
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                upiErrorCode = 3002;
                errorMessage = "Network response timeout";
                break;
            // Example: MEDIA_ERROR_IO yields code 1002 with "Source not found", and whatever extra
            // was passed is kept in the error but not read here.
            case MediaPlayer.MEDIA_ERROR_IO:
                upiErrorCode = 1002;
                errorMessage = "Source not found";
                break;
            case MediaPlayer.MEDIA_ERROR_MALFORMED:
                upiErrorCode = 1003;
                errorMessage = "Manifest error";
                break;
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                upiErrorCode = 1001;
                errorMessage = "Source is not supported";
                break;
            case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                upiErrorCode = 2005;
                errorMessage = "Stream format not valid for progressive playback";
                break;
            case 100:
                upiErrorCode = 1000;
                errorMessage = "Unknown error";
                break;
            // The literal cases are not in numeric order; order has no effect because at most one
            // label can match and each case ends in break.
            case -1352:
                upiErrorCode = 6001;
                errorMessage = "SSM Setup error";
                break;
            case -1353:
                upiErrorCode = 6003;
                errorMessage = "SSM renew error";
                break;
            case -1354:
                upiErrorCode = 6002;
                errorMessage = "SSM TearDown error";
                break;
            case -1356:
                upiErrorCode = 5002;
                errorMessage = "DRM type not supported";
                break;
            case -1359:
                upiErrorCode = 5003;
                errorMessage = "DRM license session failure";
                break;
            case -1358:
                upiErrorCode = 5004;
                errorMessage = "License key expired";
                break;
            case -1360:
                upiErrorCode = 5005;
                errorMessage = "DRM Scheme data missing";
                break;
            case -1361:
                upiErrorCode = 5009;
                errorMessage = "Non-specified DRM session failure";
                break;
            case -1355:
                upiErrorCode = 5008;
                errorMessage = "Content Decryption error";
                break;
            case -1357:
                upiErrorCode = 2001;
                errorMessage = "Decoder error";
                break;
            case -3400:
                upiErrorCode = 5022;
                errorMessage = "Content token not available";
                break;
            case -3000:
                upiErrorCode = 5021;
                errorMessage = "CONNECT error";
                break;
            case -3100:
                upiErrorCode = 5020;
                errorMessage = "SSP error";
                break;
            case -3200:
                upiErrorCode = 5001;
                errorMessage = "Provisioning error";
                break;
            // This is the only case that reads extra, and it uses it for the message.
            // UPIThumbnailListener.error reaches it by passing -3300 along with the thumbnail
            // error code.
            case -3300:
                upiErrorCode = 9000;
                // The message comes from OTVThumbnailError for the thumbnail code in extra, so its
                // wording depends on that class rather than on this table.
                errorMessage = OTVThumbnailError.getErrorString(extra);
                break;
        }
        // Both incoming values, errorID and extra, are passed into OTVUPIError unchanged,
        // next to the mapped code.
        return new OTVUPIError(upiErrorCode, errorID, extra, errorMessage);
    }

}
