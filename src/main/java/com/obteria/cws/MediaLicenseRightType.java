package com.obteria.cws;

/**
 * Identifies the rights attributes flag
 */
public enum MediaLicenseRightType {
    /**
     * Describes the playback rights of the license
     */
    PLAYBACK(1);

    private int value;
    
    /**
     * Constructor
     * @param value The numerical value
     */
    private MediaLicenseRightType(int value){
        // PLAYBACK has value 1, not its ordinal 0; pass getValue() where the numeric flag is
        // expected.
        this.value = value;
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
