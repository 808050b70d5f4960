package dorsafen.otv.sdk.thumbnail;

import androidx.annotation.Keep;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;

import dorsafen.otv.sdk.OTVLog;

/**
 * ErrorReportingPlayerListener is used for error reporting to the user of the sdk and listens
 * to exoplayer events for error report on playback.
 */
@Keep
class ErrorReportingPlayerListener implements Player.Listener
{
    /**
     * Error reporter for the platform
     */
    @Keep
    IOTVThumbnailListener thumbnailListener;

    /**
     * Callback for error events
     * @param error
     */
    @Keep
    @Override
    public void onPlayerError(PlaybackException error) {
        // thumbnailListener has to be set before the player reports an error. The listener is
        // notified before the error is logged.
        thumbnailListener.error(error.errorCode);
        OTVLog.e("IFTNRenderer","report internal error: what = " + error.errorCode + ",extra = " + error.getErrorCodeName());
    }
}
