package com.obteria.cws;

import java.util.TreeMap;

/**
 * Describes the options that can be configured for an individual open stream context or globally for all streams
 */
public enum MediaOption {
    /**
     * The Maximum times of redirection
     */
    HTTP_MAX_REDIRECT_COUNT(0),
    /**
     * <p>Response Timeout Duration in milliseconds. Applies only to Http Streaming.</p>
     */
    HTTP_RESPONSE_TIMEOUT(1),
    /**
     * <p>Initial Receive Timeout Duration in milliseconds. HTTP streaming only.</p>
     */
    HTTP_INITIAL_RECEIVE_TIMEOUT(2),
    /**
     * <p>Subsequent Receive Timeout Duration in milliseconds. HTTP streaming only.</p>
     */
    HTTP_SUBSEQUENT_RECEIVE_TIMEOUT(3),

    /**
     * <p>Maximum number of HTTP Reconnect Tries for a session-less resource.  Used to apply a limit
     * in HTTP transactions with no session identifier logic, eg.: Response sequence numbers.  HTTP streaming only.</p>
     */
    HTTP_MAX_RECONNECT_COUNT(4),

    /**
     * The video buffer time (in seconds)
     */
    VIDEO_BUFFER_TIME(5),

    /**
     * The audio buffer time (in seconds)
     */
    AUDIO_BUFFER_TIME(6),

    /**
     * The minimum bitrate allowed by the library
     */
    MINIMUM_BITRATE(7),

    /**
     * The maximum bitrate allowed by the library
     */
    MAXIMUM_BITRATE(8),

    /**
     * The number of packets to send from the beginning of a segment before locking to the bitrate
     */
    INITIAL_RATE_LOCK_COUNT(9),

    /*** Enables/disables random test mode for failures and change rate tests ***/
    RANDOM_TEST_MODE(10),

    /*** Number of seconds to trim from video when BaseBitrateAction is used ***/
    SECONDS_TO_TRIM_VIDEO(11),

    /*** Bitrate to reduce after seeking when the BaseBitrateAction is used ***/
    SEEK_BITRATE_REDUCTION(12),

    /*** Percentage to reduce the starting bitrate when the BaseBitrateAction is used ***/
    INITIAL_BITRATE_REDUCTION(13),

    /*** URL type to be used when requesting a playlist when BaseUrlAction is used ***/
    URL_TYPE(14),

    /*** Enables HTTPS connections ***/
    ENABLE_HTTPS(15),

    /*
     ***** Actual content length of a stream open for verification ( -1 to disable)
     ***** A value of 0 for the content length has no special meaning.
     */
    ACTUAL_CONTENT_LENGTH(16),

    /*
     ***** To Enable the logic of Direct Integration
     */
    ENABLE_DIRECT_INTEGRATION(17),

    /*
     ***** To change the Maximum Maintenance Time (in hours)
     */
    DRM_MAX_MAINTENANCE_TIME(18),

    /*
     ***** To enable the Transmuxing logic
     */
    ENABLE_TRANSMUXING(19),

    /*******************************************
     *** Reserved values
     *******************************************/
    RESERVED1(20),
    /**
     * Reserved constants hold codes 20–24 and 27–29, keeping the numbering aligned; fromInt
     * returns them rather than null.
     */
    RESERVED2(21),
    RESERVED3(22),
    RESERVED4(23),
    RESERVED5(24),

    /*
     * Setting this to true will enable URL metrics
     */
    ENABLE_URL_METRICS(25),

    /*
     * Setting this to true will enable no signature header in the license request per action
     */
    NO_SIGNATURE_REQUIRED(26),

    RESERVED6(27),
    RESERVED7(28),
    RESERVED8(29),


    /*
     * To enable the rights logic
     */
    OBTERIA_RIGHTS(30);

    private final int value;
    /**
     * Raw TreeMap from Integer code to constant. It must be declared above the static block,
     * because static initializers run in textual order and a later initializer would replace the
     * filled map with an empty one.
     */
    private static TreeMap OPTIONS_BY_VALUE = new TreeMap();

    static {
        MediaOption[] options = MediaOption.values();
        for (MediaOption option : options) {
            // A repeated code would overwrite the earlier entry, and fromInt would then return the
            // later constant.
            OPTIONS_BY_VALUE.put(new Integer(option.value()), option);
        }
    }

    /**
     * Constructor
     * @param value The numerical value
     */
    MediaOption(int value) {
        this.value = value;
    }

    /**
     * Gets the MediaOption instance corresponding to the requested int value.
     * @param value The integer value corresponding to the requested MediaOption instance
     * @return The MediaOption instance corresponding to the requested int value
     */
    public static MediaOption fromInt(int value) {
        // Returns null, without throwing, for codes that have no constant, such as 31 or -1.
        return (MediaOption)OPTIONS_BY_VALUE.get(new Integer(value));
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
