package com.obteria.cws;

/**
 * Describes the type of event received through the event callback interface
 */
public enum MediaEventType {
    /**
     * DRM license updated
     */
    LICENSE_UPDATED(0, "DRM license updated"),
    
    /**
     * Playback started
     */
    PLAYBACK_STARTED(1, "Playback started"),
    
    /**
     * Playback error
     */
    PLAYBACK_ERROR(2, "Playback error"),

    /**
     * Network host not found
     */
    HOST_NOT_FOUND_ERROR(3, "Network host not found"),

    /**
     * Open HTTP connection failed
     */
    HTTP_OPEN_FAILED_ERROR(4, "Open HTTP connection failed"),

    /**
     * HTTP connection failed
     */
    HTTP_CONNECT_FAILED_ERROR(5, "HTTP connection failed"),

    /**
     * Sending HTTP request failed
     */
    HTTP_SEND_REQUEST_ERROR(6, "Sending HTTP request failed"),

    /**
     * Receiving HTTP response failed
     */
    HTTP_RECV_RESPONSE_ERROR(7, "Receiving HTTP response failed"),

    /**
     * HTTP parse response failed
     */
    HTTP_PARSE_RESPONSE_ERROR(8, "HTTP parse response failed"),

    /**
     * HTTP invalid result
     */
    HTTP_INVALID_RESULT_ERROR(9, "HTTP invalid result"),

    /**
     * Too many HTTP redirections
     */
    TOO_MANY_REDIRECT_ERROR(10, "Too many HTTP redirections"),

    /**
     * Redirect failed
     */
    REDIRECT_FAILED_ERROR(11, "HTTP redirection failed"),

    /**
     * DRM init failed
     */
    DRM_INIT_ERROR(12, "DRM initialization failed"),
    
    /**
     * Network reading failed
     */
    READ_FAILED_ERROR(13, "Network reading failed"),
    
    /**
     * Playback of the stream stopped
     */
    PLAYBACK_STOPPED(14, "Playback of the stream stopped"),
    
    /**
     * A request to seek to another position in the stream received
     */
    POSITION_CHANGED(15, "A request to seek to another position in the stream received"),
    
    /**
     * Bitrate of the stream changed
     */
    BITRATE_CHANGED(16, "Bitrate of the stream changed"),
    
    /**
     * The client provision data is invalid
     */
    PROVISION_NEEDED(17, "The client provision data is invalid"),
    
    /**
     * Playback of the stream has completed
     */
    PLAYBACK_COMPLETED(18, "Playback of the stream has completed"),
    
    /**
     * Duration of the stream changed
     */
    DURATION_CHANGED(19, "Duration of the stream changed"),
    
    /**
     * Hearbeat event
     */
    HEARTBEAT(20, "Hearbeat event"),
    
    /**
     * Data started coming in from the network
     */
    STREAMING(21, "Data started coming in from the network"),
    
    /**
     * DRM state of the stream changed
     */
    DRMSTATE_CHANGED(22, "DRM state of the stream changed"),
    
    /**
     * Audio language of the stream changed
     */
    AUDIOLANGUAGE_CHANGED(23, "Audio language of the stream changed"),
    
    /**
     * Subtitle language of the stream changed
     */
    SUBTITLELANGUAGE_CHANGED(24, "Subtitle language of the stream changed"),

    /**
     * DRM license update failed
     */
    LICENSE_UPDATE_FAILED(25, "DRM license update failed"),

    /**
     * DRM secure lock updated
     */
    SECURECLOCK_UPDATED(26,"DRM secure lock updated"),

    /**
     * DRM Secure lock update failed
     */
    SECURECLOCK_UPDATE_FAILED(27,"DRM Secure lock update failed"),

    /**
     * Corruption or Abuse detected
     */
    ABUSE_DETECTED(28, "Corruption or Abuse detected"),

    /**
     * External display restriction changed
     */
    EXTERNAL_DISPLAY_RESTRICTION_CHANGED(29, "External display restriction changed"),

    /**
     * CWS internal error
     */
    INTERNAL_ERROR(30, "CWS internal error"),
    
    /**
     * HTTPS server unreachable
     */
    HTTPS_SERVER_UNREACHABLE(31, "HTTPS server unreachable"),
    
    /**
     * DRM license not found
     */
    DRM_LICENSE_NOT_FOUND(32, "DRM license not found"),
    
    /**
     * DRM invalid license
     */
    DRM_INVALID_LICENSE(33, "DRM invalid license"),
    
    /**
     * DRM expired license
     */
    DRM_EXPIRED_LICENSE(34, "DRM expired license"),
    
    /**
     * DRM rights not available
     */
    DRM_RIGHTS_NOT_AVAILABLE(35, "DRM rights not available"),
    
    /**
     * Rooting detected
     */
    ROOT_DETECTED(36, "Rooting detected"),
    
    /**
     * Rooting not detected
     */
    ROOT_NOT_DETECTED(37, "Rooting not detected"),
    
    /**
     * DRM decryption failed
     */
    DRM_DECRYPT_FAILED(38, "DRM decryption failed"),
    
    /**
     * DRM challenge generation failed
     */
    DRM_GENERATE_CHALLENGE_FAILED(39, "DRM challenge generation failed"),
    
    /**
     * DRM initialization failed
     */
    DRM_COMMON_INIT_FAILED(40, "DRM initialization failed"),
    
    /**
     * DRM bind failed
     */
    DRM_BIND_FAILED(41, "DRM bind failed"),
    
    /**
     * DRM license ack generation failed
     */
    DRM_GENERATE_LICENSE_ACK_FAILED(42, "DRM license ack generation failed"),
    
    /**
     * DRM license response processing failed
     */
    DRM_PROCESS_LICENSE_RESPONSE_FAILED(43, "DRM license response processing failed"),
	
	/**
     * Media playing
     */
    MEDIA_STARTED(44, "Media playing"),

    /**
     * Retrying connection
     */
    RETRYING_CONNECTION(45, "Retrying connection"),

    /**
     * Connection successfully reestablished
     */
    CONNECTION_SUCCESSFULLY_REESTABLISHED(46, "Connection successfully reestablished"),

    /**
     * Network proxy reconnected
     */
    PROXY_RECONNECTED(47, "Network proxy reconnected"),
    
    /**
     * DRM Maintenance in progress
     */
    DRM_MAINTENANCE_PROGRESS(48, "DRM maintenance in progress"),

    /**
     * External display restriction enforced
     */
    EXTERNAL_DISPLAY_RESTRICTION_ENFORCED(49, "External display restriction enforced"),

    /**
     * Failure to handle External display restriction
     */
    EXTERNAL_DISPLAY_RESTRICTION_FAILURE(50, "External display restriction failure");

    /**
     * This is the numeric code matched by fromValue. It equals the declaration index today, but
     * fromValue compares value, not ordinal(), so new constants only need unique codes.
     */
    private int value;

    /**
     * toString returns description. DRM_INIT_ERROR and DRM_COMMON_INIT_FAILED share the text "DRM
     * initialization failed", so use name() or getValue() to tell constants apart.
     */
    private String description;
    /**
     * Constructor
     * @param value Integer value corresponding to MediaEventType enumerated value
     * @param description Description of MediaEventType
     */
    private MediaEventType(int value, String description){
        this.value = value;
        this.description = description;
    }    

    /**
     * Gets an MediaEventType enum value from an integer value
     * 
     * @param value Integer value corresponding to MediaEventType enumerated value
     * @return MediaEventType enum value
     */
    public static MediaEventType fromValue(int value) {
        // Linear scan over a fresh values() array on every call. If two constants shared a code,
        // the one declared first would be returned.
        for (final MediaEventType type : MediaEventType.values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        // Unknown codes such as 51 or -1 throw IllegalArgumentException, where MediaResult.fromInt
        // and MediaOption.fromInt return null instead.
        throw new IllegalArgumentException("Invalid MediaEventType:" + value);
    }

    /**
     * Gets the description attribute of this MediaEventType.
     * 
     * @return the value for the description attribute
     */
    @Override
    public String toString() {
        // Logs and string concatenation therefore show the description, not the constant name, and
        // valueOf(toString()) fails.
        return description;
    }

    /**
     * Gets the integer value of this enum 
     * 
     * @return The integer value of this enum      
     */
    public int getValue(){
        return value;
    }	
}
