package com.obteria.cws;

import java.util.TreeMap;

/**
 * Describes the status of the operation that was performed
 */
public enum MediaResult {
    /**
     * The operation completed successfully
     */
    SUCCESS(0x0000),
    /**
     * One of the pointers were NULL
     */
    NULL_PARAMETER(0x1001),
    /**
     * One or more of the arguments was invalid
     */
    INVALID_PARAMETER(0x1002),
    /**
     * There was a memory allocation failed
     */
    OUT_OF_MEMORY(0x1003),
    /**
     * The functionality isn't enabled in this build of the library
     */
    NOT_IMPLEMENTED(0x1004),
    /**
     * An unspecified error occurred
     */
    GENERIC(0x1005),
    /**
     * There was an HTTP error due to a transient error
     */
    NETWORK_ERROR(0x1006),
    /**
     * A permanent HTTP error occurred
     */
    NETWORK_URL(0x1007),
    /**
     * An invalid HTTP response was received
     */
    NETWORK_INVALID_RESPONSE(0x1008),
    /**
     * An unexpected exception occurred
     */
    UNEXPECTED(0x1009),
    /**
     * The license for this resource has expired or is past its due time
     */
    CANCELLED_LICENSE(0x1010),
    /**
     * The site and stream id pair can not be opened due to it is being open already
     */
    STREAM_ALREADY_OPEN(0x1011),
    /**
     * OS Version is incorrect
     */
    OS_VERSION_INCORRECT(0x1012),
    /**
     * MediaCenter Drm Init Failed
     */
    DRM_INIT_FAILED(0x1013),
    /**
     * Failed to update Initial Vector
     */
    IV_FAILED(0x1014),
    /**
     * Failed to read fmt.mp4
     */
    FMT_READ_ERROR(0x1015),
    /**
     * Failed to parse the URL
     */
    MALFORMED_URL(0x1016),
    /**
     * Failed to decrypt
     */
    DECRYPT_ERROR(0x1017),
    /**
     * Invalid Content Length
     */
    INVALID_CONTENT_LENGTH(0x1018),
    /**
     * Failed to detect rooting
     */
    ROOT_DETECTION_FAILED(0x1019),
    /**
     * Called during stream closing
     */
    STREAM_CLOSING(0x101A),
    /**
     * Failed to collect attributes
     */
    JAC_ACC_FAILED(0x101B),
    /**
     * The stream hasn't been opened yet when it's required to be
     */
    STREAM_NOT_OPEN(0x101C),
    /**
     * HTTP connection Timed Out
     */
    NETWORK_TIMEDOUT(0x101D),
    /**
     * Invalid Multi-part file / Invalid File Format
     */
    INVALID_FORMAT(0x101E),
    /**
     * Failed to get Device Id
     */
    GET_DEVICE_ID_FAILED(0x101F),
    /**
     * Failed to verify Device Id
     */
    VERIFY_DEVICE_ID_FAILED(0x1020),
    /**
     * Failed to find the requested resource
     */
    NOT_FOUND(0x1021),
    /**
     * The playlist type (LIVE or VOD) or the stream type (PlayReady or Widevine) is invalid
     */
    INVALID_PLAYLIST_TYPE(0x1022);

    private final int value;
    /**
     * Same ordering rule as MediaOption: the map must be declared before the static block that
     * fills it, or a later initializer would empty it.
     */
    private static TreeMap RESULTS_BY_VALUE = new TreeMap();

    static {
        MediaResult[] results = MediaResult.values();
        for (MediaResult result : results) {
            // Codes must be unique, since a repeated code overwrites the earlier entry.
            RESULTS_BY_VALUE.put(new Integer(result.value()), result);
        }
    }

    /**
     * Constructor
     * @param value The numerical value
     */
    MediaResult(int value) {
        // SUCCESS is 0 and every other constant is an error from 0x1001 up, so any result other
        // than SUCCESS is a failure.
        this.value = value;
    }

    /**
     * Gets the MediaResult instance corresponding to the requested int value.
     * @param value The integer value corresponding to the requested MediaResult instance
     * @return The MediaResult instance corresponding to the requested int value
     */
    public static MediaResult fromInt(int value) {
        // Returns null for codes with no constant. The hexadecimal codes skip 0x100A–0x100F, so
        // 0x100A (4106) gives null, as does any negative value. MediaException keeps GENERIC as
        // its result then.
        return (MediaResult)RESULTS_BY_VALUE.get(new Integer(value));
    }

    /**
     * Gets the integer value of this enum
     * 
     * @return The integer value
     */
    public int value() {
        return value;
    }
}
