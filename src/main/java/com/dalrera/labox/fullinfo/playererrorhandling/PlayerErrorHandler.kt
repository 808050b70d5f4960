/*
 * Turns numeric media player error codes into readable label strings and never throws or returns
 * null. getError names the top-level code alone. getExtraInformation uses the top-level code to
 * pick one family lookup, then names the detail code inside that family. Each family has its own
 * fallback label, so a "_NOT_KNOWN" suffix shows the family was found but the detail code was not.
 * Top-level codes with no family of their own (-1356, -3100, -3200 and any unlisted value) fall
 * through to the default lookup.
 */
package com.dalrera.labox.fullinfo.playererrorhandling

import android.media.MediaPlayer
import androidx.annotation.Keep

@Keep
object PlayerErrorHandler {

    /**
     * Picks the detail table from errorCode, then returns that table's label for detailErrorCode.
     * For example, (-1353, 1007) goes to the SSM table and gives
     * "MEDIA_ERROR_OPY_SSM_MAX_ACTIVE_SESSIONS_EXCEEDED". (-1356, x) has no family, so it uses the
     * default table. The same detail value can mean different things in different families: 1 is
     * RENDERER for -1357 but NO_KEY for -1355.
     */
    @Keep
    fun getExtraInformation(errorCode: Int, detailErrorCode: Int): String {
        return when (errorCode) {
            -3000 -> fetchConnectErrorInformation(detailErrorCode)
            -2000 -> fetchPAKErrorInformation(detailErrorCode)
            -1357 -> fetchDecoderErrorInformation(detailErrorCode)
            -1355 -> fetchCryptoErrorInformation(detailErrorCode)
            -1354,
            -1353,
            -1352 -> fetchSSMErrorInformation(detailErrorCode)
            else -> fetchDefaultErrorInformation(detailErrorCode)
        }
    }

    /**
     * Detail table for top-level -3000. It covers -3001 through -3005, and any other value gives
     * "MEDIA_ERROR_CONNECT_NOT_KNOWN".
     */
    @Keep
    private fun fetchConnectErrorInformation(detailErrorCode: Int) =
        when (detailErrorCode) {
            -3005 -> "MEDIA_ERROR_CONNECT_DECRYPTION_FAILURE"
            -3004 -> "MEDIA_ERROR_CONNECT_NOT_PROVISIONED"
            -3003 -> "MEDIA_ERROR_CONNECT_KEY_STATUS_INVALID"
            -3002 -> "MEDIA_ERROR_CONNECT_LICENSE_FETCH_FAILURE"
            -3001 -> "MEDIA_ERROR_CONNECT_UNKNOWN"
            else -> "MEDIA_ERROR_CONNECT_NOT_KNOWN"
        }

    /**
     * Detail table for top-level -1357. It accepts only 0 to 3; negative or larger values give the
     * decoder fallback label.
     */
    @Keep
    private fun fetchDecoderErrorInformation(detailErrorCode: Int) =
        when (detailErrorCode) {
            0 -> {
                "MEDIA_ERROR_DECODER_ERROR_TYPE_SOURCE"
            }
            1 -> {
                "MEDIA_ERROR_DECODER_ERROR_TYPE_RENDERER"
            }
            2 -> {
                "MEDIA_ERROR_DECODER_ERROR_TYPE_UNEXPECTED"
            }
            3 -> {
                "MEDIA_ERROR_DECODER_ERROR_TYPE_REMOTE"
            }
            else -> "MEDIA_ERROR_DECODER_NOT_KNOWN"
        }

    /**
     * Matches detailErrorCode against the MediaPlayer extra constants. It is used for every
     * top-level code without its own family. Unmatched values return "MEDIA_ERROR_UNKNOWN", the
     * same text getError returns for MediaPlayer.MEDIA_ERROR_UNKNOWN.
     */
    @Keep
    private fun fetchDefaultErrorInformation(detailErrorCode: Int) =
        when (detailErrorCode) {
            MediaPlayer.MEDIA_ERROR_IO -> "MEDIA_ERROR_IO"
            MediaPlayer.MEDIA_ERROR_MALFORMED -> "MEDIA_ERROR_MALFORMED"
            MediaPlayer.MEDIA_ERROR_UNSUPPORTED -> "MEDIA_ERROR_UNSUPPORTED"
            MediaPlayer.MEDIA_ERROR_TIMED_OUT -> "MEDIA_ERROR_TIMED_OUT"
            else -> "MEDIA_ERROR_UNKNOWN"
        }

    @Keep
    private fun fetchPAKErrorInformation(detailErrorCode: Int) =
        when (detailErrorCode) {
            -2003 -> "MEDIA_ERROR_PAK_ACCESS_DENIED"
            -2002 -> "MEDIA_ERROR_PAK_LICENSE_FETCH_FAILURE"
            -2001 -> "MEDIA_ERROR_PAK_UNKNOWN"
            else -> "MEDIA_ERROR_PAK_NOT_KNOWN"
        }

    /**
     * Detail table for top-level -1355. Values 1 to 6 are named, and anything else, including 0,
     * gives the DRM fallback label.
     */
    @Keep
    private fun fetchCryptoErrorInformation(detailErrorCode: Int) =
        when (detailErrorCode) {
            1 -> "MEDIA_ERROR_OPY_DRM_ERROR_NO_KEY"
            2 -> "MEDIA_ERROR_OPY_DRM_ERROR_KEY_EXPIRED"
            3 -> {
                "MEDIA_ERROR_OPY_DRM_ERROR_RESOURCE_BUSY"
            }
            4 -> {
                "MEDIA_ERROR_OPY_DRM_ERROR_INSUFFICIENT_OUTPUT_PROTECTION"
            }
            5 -> {
                "MEDIA_ERROR_OPY_DRM_ERROR_SESSION_NOT_OPENED"
            }
            6 -> {
                "MEDIA_ERROR_OPY_DRM_ERROR_UNSUPPORTED_OPERATION"
            }
            else -> "MEDIA_ERROR_OPY_DRM_ERROR_NOT_KNOWN"
        }

    /**
     * Shared detail table for -1352, -1353 and -1354, so all three SSM failures read the same
     * detail codes. The codes listed are distinct constants, so their out-of-order listing does
     * not change any match. Gaps such as 1002, 1010 and 3003 give "MEDIA_ERROR_OPY_SSM_NOT_KNOWN".
     */
    @Keep
    private fun fetchSSMErrorInformation(detailErrorCode: Int): String {
        return when (detailErrorCode) {
            1000 -> {
                "MEDIA_ERROR_OPY_SSM_UNKNOWN_MEDIA_ERROR"
            }

            1001 -> {
                "MEDIA_ERROR_OPY_SSM_DEVICE_UID_MISMATCH"
            }

            3001 -> {
                "MEDIA_ERROR_OPY_SSM_UNKNOWN_ACCOUNT"
            }

            3002 -> {
                "MEDIA_ERROR_OPY_SSM_UNKNOWN_SESSION"
            }

            3004 -> {
                "MEDIA_ERROR_OPY_SSM_UNKNOWN_DEVICE"
            }

            4000 -> {
                "MEDIA_ERROR_OPY_SSM_INTERNAL_ERROR"
            }

            4001 -> {
                "MEDIA_ERROR_OPY_SSM_SSM_IS_NOT_AVAILABLE"
            }

            1003 -> {
                "MEDIA_ERROR_OPY_SSM_INVALID_AUTHENTICATION_TOKEN"
            }

            1004 -> {
                "MEDIA_ERROR_OPY_SSM_INVALID_EXPIRATION_TIME"
            }

            1005 -> {
                "MEDIA_ERROR_OPY_SSM_TENANT_ID_MISMATCH"
            }

            1006 -> {
                "MEDIA_ERROR_OPY_SSM_INVALID_TOKEN"
            }

            1007 -> {
                "MEDIA_ERROR_OPY_SSM_MAX_ACTIVE_SESSIONS_EXCEEDED"
            }

            1008 -> {
                "MEDIA_ERROR_OPY_SSM_SESSION_MANAGEMENT_DISABLED"
            }

            1009 -> {
                "MEDIA_ERROR_OPY_SSM_DEVICE_ACCOUNT_MISMATCH"
            }

            1011 -> {
                "MEDIA_ERROR_OPY_SSM_BAD_REQUEST"
            }

            1012 -> {
                "MEDIA_ERROR_OPY_SSM_INVALID_CHALLENGE_OR_CREDENTIAL_KEY_NOT_AVAILABLE"
            }

            1013 -> {
                "MEDIA_ERROR_OPY_SSM_MISSING_DEVICE_ID"
            }

            else -> {
                "MEDIA_ERROR_OPY_SSM_NOT_KNOWN"
            }
        }
    }

    /**
     * Names the top-level code only, without any detail. It knows more codes than
     * getExtraInformation has families for (for example -1358 to -1361 and -3100). Any unlisted
     * code gives "MEDIA_ERROR_NOT_KNOWN".
     */
    @Keep
    fun getError(errorCode: Int): String {
        return when (errorCode) {
            MediaPlayer.MEDIA_ERROR_UNKNOWN -> "MEDIA_ERROR_UNKNOWN"
            MediaPlayer.MEDIA_ERROR_SERVER_DIED -> "MEDIA_ERROR_SERVER_DIED"
            MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK -> {
                "MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK"
            }
            -1360 -> "MEDIA_ERROR_LICENSE_SCHEME_DATA_FAILURE"
            -1359 -> "MEDIA_ERROR_LICENSE_SESSION_FAILURE"
            -1358 -> "MEDIA_ERROR_LICENSE_KEY_EXPIRED"
            -1361 -> "MEDIA_ERROR_LICENSE_DRM_SESSION_FAILURE"
            -1357 -> "MEDIA_ERROR_DECODER_ERROR"
            -1356 -> "MEDIA_ERROR_OPY_DRM_NOT_SUPPORTED"
            -1355 -> "MEDIA_ERROR_OPY_DRM_DECRYPTION_FAILURE"
            -1354 -> "MEDIA_ERROR_OPY_SSM_TEARDOWN_FAILURE"
            -1353 -> "MEDIA_ERROR_OPY_SSM_RENEWAL_FAILURE"
            -1352 -> "MEDIA_ERROR_OPY_SSM_SETUP_FAILURE"
            -3000 -> "MEDIA_ERROR_CONNECT"
            -3100 -> "MEDIA_ERROR_SSP"
            -2000 -> "MEDIA_ERROR_PAK"
            -3200 -> "MEDIA_ERROR_PROVISION"
            else -> "MEDIA_ERROR_NOT_KNOWN"
        }
    }
}
