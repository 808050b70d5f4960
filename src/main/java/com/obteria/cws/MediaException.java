package com.obteria.cws;

/**
 * The exception thrown for any error during the library operation
 */
public class MediaException extends java.lang.Exception {
    private static final long serialVersionUID = -62569502360332629L;

    private MediaResult result = MediaResult.GENERIC;
    
    public MediaException(int result, String message) {
        super(message);
        // fromInt returns null for a code with no MediaResult, in which case the GENERIC
        // default is kept.
        this.result = MediaResult.fromInt(result) != null ? MediaResult.fromInt(result) : MediaResult.GENERIC;
    }
    
    public MediaException(MediaResult result) {
        this.result = result;
    }
    
    public MediaException(MediaResult result, String message) {
        super(message);
        this.result = result;
    }
    
    public MediaException(String message) {
        super(message);
        // A message such as "open failed Result: 4097" sets NULL_PARAMETER (0x1001). A null
        // message throws NullPointerException here.
        int loc = message.indexOf("Result:");
        if (loc >= 0) {
            try {
                // Everything after the marker must be a single decimal integer. Trailing text or
                // hex makes parseInt fail, and a code with no MediaResult is skipped; both leave
                // GENERIC.
                MediaResult parsed = MediaResult.fromInt(Integer.parseInt(message.substring(loc + "Result:".length()).trim()));
                if (parsed != null) {
                    this.result = parsed;
                }
            } catch (Exception ex) {
                // keep the default result if the code cannot be parsed
            }
        }
    }

    /**
     * Retrieves the result enumeration value of this exception
     * 
     * @return the result enumeration value associated with this exception
     */
    public MediaResult getResult() {
        return result;
    }
}
