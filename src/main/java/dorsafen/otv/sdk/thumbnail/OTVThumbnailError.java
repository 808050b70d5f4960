package dorsafen.otv.sdk.thumbnail;

import androidx.annotation.Keep;

/**
 * An Class that expose error code during thumbnail building and retrieving
 *
 */
@Keep
public final class OTVThumbnailError {

    /**
     * Get string description of error
     *
     * @param errorCode thumbnail error code
     * @return description of the error
     */
    @Keep
    public static String getErrorString(int errorCode) {
        // Every code gets a text. Unlisted codes yield "unknown error :" followed by the number,
        // so the result is never null.
        String errorString;
        switch (errorCode) {
            case 1002:
                errorString = "Behind the Live Window";
                break;
            // Codes 1 to 4 are general failures. The four-digit codes 2004, 3001 and 3002 also
            // appear in PlaybackExceptionHelper's switch.
            case 1:
                errorString = "IO error";
                break;
            case 2:
                errorString = "Data parsing";
                break;
            case 3:
                errorString = "Out of memory";
                break;
            case 4:
                errorString = "Thumbnail memory usage has reached cap";
                break;
            case 3001:
                errorString = "Thumbnail parse error";
                break;
            case 3002:
                errorString = "Thumbnail manifest parse failed";
                break;
            case 2004:
                errorString = "Thumbnail download failed";
                break;
            default:
                errorString = "unknown error :" + errorCode;
                break;
        }

        return errorString;

    }
}
