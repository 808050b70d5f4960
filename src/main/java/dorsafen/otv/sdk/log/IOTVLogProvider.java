package dorsafen.otv.sdk.log;

import androidx.annotation.Keep;

/**
 * OTV SDK log provider interface.
 *
 * Implemented by the application to receive log messages from the SDK.
 */

@Keep
public interface IOTVLogProvider
{
    /**
     * Called from the SDK to provide log message
     *
     * @param message Log message provided by the SDK
     */
    @Keep
    void logMessage(String message);
}
