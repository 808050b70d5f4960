/*
 * Turns a pair of integer error codes into a readable message. The primary code is looked up in a
 * general table. When the extra code is non-zero, a switch on the primary code picks one of
 * several secondary tables, and the matching text is appended after a colon. If the extra code has
 * no entry, a numeric fallback is appended instead. All tables are static maps filled once during
 * class initialisation, before translate can run, and are only read afterwards.
 */
package dorsafen.insight.agent.utils;

import android.media.MediaPlayer;

import androidx.annotation.Keep;

import java.util.HashMap;
import java.util.Map;

@Keep public class ErrorCodeTranslator {


    /**
     * Primary codes accepted by translate; any code missing here yields "Unknown error" whatever
     * the extra code is. The first key is the platform constant MediaPlayer.MEDIA_ERROR_UNKNOWN
     * and the rest are literal negative codes. The raw maps hold boxed Integer keys, and a lookup
     * with an int boxes it the same way, so equal values match.
     */
    @Keep private static final Map GENERAL_ERRORS = new HashMap();
    /**
     * Secondary table for the SSM setup, renewal and teardown codes -1352 to -1354; its keys are
     * positive and separate from the primary code range.
     */
    @Keep private static final Map SSM_ERRORS;
    @Keep private static final Map PAK_ERRORS;
    @Keep private static final Map CONNECT_ERRORS;
    @Keep private static final Map CRYPTO_ERRORS;
    /**
     * Secondary table chosen for the decoder error code -1357, keyed by the small type numbers 0
     * to 3.
     */
    @Keep private static final Map PLAYBACK_ERROR_TYPES;
    @Keep private static final Map MEDIAPLAYER_EXTRA_ERRORS;

    @Keep private static final Map DOWNLOAD_ERROR;
    @Keep private static final Map DOWNLOAD_EXTRA_ERROR;

    static {

        GENERAL_ERRORS.put(MediaPlayer.MEDIA_ERROR_UNKNOWN, "Unknown media error");
        GENERAL_ERRORS.put(-1350, "License Invalid");
        GENERAL_ERRORS.put(-1351, "License Expired");
        GENERAL_ERRORS.put(-1352, "SSM Setup Failure");
        GENERAL_ERRORS.put(-1353, "SSM Renewal Failure");
        GENERAL_ERRORS.put(-1354, "SSM Teardown Failure");
        GENERAL_ERRORS.put(-1355, "DRM Decryption Failure");
        GENERAL_ERRORS.put(-1356, "DRM type not supported");
        GENERAL_ERRORS.put(-1357, "Decoder error");
        GENERAL_ERRORS.put(-1358, "Licence keys expired");
        GENERAL_ERRORS.put(-1359, "DRM Session Exception");
        GENERAL_ERRORS.put(-1360, "Missing Scheme data for DRM session");
        GENERAL_ERRORS.put(-1361, "Non-specified DRM session manager error");

        // The codes -2000 and -3000 each have a message of their own and also select the PAK and
        // Connect tables in translate. The codes -3100, -3200 and -3400 have no table of their
        // own.
        GENERAL_ERRORS.put(-2000,"PAK Error");
        GENERAL_ERRORS.put(-3000,"Connect Error");
        GENERAL_ERRORS.put(-3100,"SSP Server Error");
        GENERAL_ERRORS.put(-3200,"Provisioning Error");
        GENERAL_ERRORS.put(-3400,"Content token not available");

        SSM_ERRORS = new HashMap();
        SSM_ERRORS.put(1000, "Unknown media error");
        SSM_ERRORS.put(1001, "Device_uid mismatch");
        SSM_ERRORS.put(1003, "Invalid authentication token");
        SSM_ERRORS.put(1004, "Invalid expiration time");
        SSM_ERRORS.put(1005, "Tenant ID mismatch");
        SSM_ERRORS.put(1006, "Invalid token");
        SSM_ERRORS.put(1007, "Max Active Sessions Exceeded");
        SSM_ERRORS.put(1008, "Session Management Disabled");
        SSM_ERRORS.put(1009, "Device Account Mismatch");
        SSM_ERRORS.put(1011, "Bad request");
        SSM_ERRORS.put(1012, "Invalid challenge / Credential key not available");
        SSM_ERRORS.put(1013, "Missing Device Id");
        SSM_ERRORS.put(3001, "Unknown account");
        SSM_ERRORS.put(3002, "Unknown session");
        SSM_ERRORS.put(3004, "Unknown device");
        SSM_ERRORS.put(4000, "Internal Error");
        SSM_ERRORS.put(4001, "SSM is not available");

        PAK_ERRORS = new HashMap();
        PAK_ERRORS.put(-2001, "Unknown PAK error");
        PAK_ERRORS.put(-2002, "Could not fetch licence");
        PAK_ERRORS.put(-2003, "Access denied");

        CONNECT_ERRORS = new HashMap();
        CONNECT_ERRORS.put(-3001, "Unknown Connect error");
        CONNECT_ERRORS.put(-3002, "Could not fetch licence");
        CONNECT_ERRORS.put(-3003, "Invalid key");
        CONNECT_ERRORS.put(-3004, "Device not provisioned");
        CONNECT_ERRORS.put(-3005, "Decryption failure");

        CRYPTO_ERRORS = new HashMap();
        CRYPTO_ERRORS.put(1, "Crypto key not available");
        CRYPTO_ERRORS.put(2, "Key's licence expired");
        CRYPTO_ERRORS.put(3, "Required crypto resource was not allocated");
        CRYPTO_ERRORS.put(4, "Required output protections are not active");
        CRYPTO_ERRORS.put(5, "Decryption attempted on a session not opened");
        CRYPTO_ERRORS.put(6, "Unsupported Operation");


        PLAYBACK_ERROR_TYPES = new HashMap<>();
        PLAYBACK_ERROR_TYPES.put(0, "Source error");
        PLAYBACK_ERROR_TYPES.put(1,"Renderer error");
        PLAYBACK_ERROR_TYPES.put(2, "Unexpected error");
        PLAYBACK_ERROR_TYPES.put(3, "Remote error");

        // Extra codes for all general errors without a dedicated table
        MEDIAPLAYER_EXTRA_ERRORS = new HashMap();
        // Keys are the platform MediaPlayer extra constants, so a message can name the I/O,
        // malformed, unsupported and timeout reasons MediaPlayer itself reports.
        MEDIAPLAYER_EXTRA_ERRORS.put(MediaPlayer.MEDIA_ERROR_IO, "IO error");
        MEDIAPLAYER_EXTRA_ERRORS.put(MediaPlayer.MEDIA_ERROR_MALFORMED, "Malformed content");
        MEDIAPLAYER_EXTRA_ERRORS.put(MediaPlayer.MEDIA_ERROR_UNSUPPORTED, "Content not Supported");
        MEDIAPLAYER_EXTRA_ERRORS.put(MediaPlayer.MEDIA_ERROR_TIMED_OUT, "Time out error");

        DOWNLOAD_ERROR = new HashMap();
        DOWNLOAD_ERROR.put(-1000,"Network Error");
        DOWNLOAD_ERROR.put(-2000,"Setup Error");
        DOWNLOAD_ERROR.put(-3000,"License Error");
        DOWNLOAD_ERROR.put(-4000,"Content Error");
        DOWNLOAD_ERROR.put(-5000,"Storage Access Error");
        DOWNLOAD_ERROR.put(-10000, "Unknown Error");

        DOWNLOAD_EXTRA_ERROR = new HashMap();
        DOWNLOAD_EXTRA_ERROR.put(-1001,"HTTP 403 Error");
        DOWNLOAD_EXTRA_ERROR.put(-1002,"HTTP 404 Error");
        DOWNLOAD_EXTRA_ERROR.put(-1003,"Network Unreachable");
        DOWNLOAD_EXTRA_ERROR.put(-2001,"InSufficient Disk space");
        DOWNLOAD_EXTRA_ERROR.put(-2002,"Missing Permission");
        DOWNLOAD_EXTRA_ERROR.put(-3001,"License Fetch failure");
        DOWNLOAD_EXTRA_ERROR.put(-3002,"License store failure");
        DOWNLOAD_EXTRA_ERROR.put(-4001,"Misformatted Manifest");
        DOWNLOAD_EXTRA_ERROR.put(-4002,"Unsupported Manifest");
        DOWNLOAD_EXTRA_ERROR.put(-5001," PATH is already in USE");

    }

    /**
     * Starts from the general table; an extra code of 0 adds no detail and leaves the general text
     * as it is. Traced examples: (-3000, -3003) gives "Connect Error: Invalid key"; (-1353, 3002)
     * gives "SSM Renewal Failure: Unknown session"; (-1350, 7) takes the default table, finds no
     * key 7 and gives "License Invalid: extra: 7"; (-1357, 0) gives "Decoder error"; (42, 5) gives
     * "Unknown error" because 42 is not a general code.
     */
    @Keep public static String translate(int errCode, int errCodeExtra) {
        Map extraErrors;
        String errMsg;

        if (GENERAL_ERRORS.containsKey(errCode)) {
            errMsg = (String) GENERAL_ERRORS.get(errCode);
            if (errCodeExtra != 0) {
                // Only codes present in the general table reach this switch. Every general code
                // without a case below, including the MediaPlayer unknown error and -3100, -3200
                // and -3400, uses the MediaPlayer extras table.
                switch (errCode) {
                    case -3000:
                        extraErrors = CONNECT_ERRORS;
                        break;
                    case -2000:
                        extraErrors = PAK_ERRORS;
                        break;
                    case -1357:
                        extraErrors = PLAYBACK_ERROR_TYPES;
                        break;
                    case -1355:
                        extraErrors = CRYPTO_ERRORS;
                        break;
                    case -1354:
                    case -1353:
                    case -1352:
                        extraErrors = SSM_ERRORS;
                        break;
                    default:
                        extraErrors = MEDIAPLAYER_EXTRA_ERRORS;
                        break;
                }
                errMsg = errMsg + ": " + translateExtra(errCodeExtra, extraErrors);
            }
        } else {
            errMsg = "Unknown error";
        }

        return errMsg;
    }

    /**
     * Never returns null: an extra code missing from the chosen table becomes "extra: " followed
     * by the number, so the raw value still appears in the message.
     */
    @Keep private static String translateExtra(int errCodeExtra, Map extraErrors) {
        String extraErrMsg;

        if (extraErrors.containsKey(errCodeExtra)) {
            extraErrMsg = (String)extraErrors.get(errCodeExtra);
        } else {
            extraErrMsg = "extra: " + errCodeExtra;
        }
        return extraErrMsg;
    }

}
