/*
 * Receives ExoPlayer DRM session events for an OTVMediaPlayer and turns manager failures into the
 * general error codes of ErrorCodeTranslator. The callbacks for acquired sessions, loaded,
 * restored and removed keys and released sessions only log. onDrmSessionManagerError classifies
 * the exception by its type, unwraps callback failures further by their cause, and ends every
 * branch in handleDrmSessionManagerError. That method reports an SSM renewal failure for an
 * unknown session straight to the registered error listener. Any other type and code pair is
 * stored on the player as its latest error.
 */
package dorsafen.otv.sdk;

import android.media.MediaPlayer;
import android.util.Pair;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSession;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.KeysExpiredException;
import com.google.android.exoplayer2.drm.MediaDrmCallbackException;
import com.google.android.exoplayer2.source.MediaSource;

import dorsafen.otv.sdk.drm.ContentTokenException;
import dorsafen.otv.sdk.drm.ProvisionException;
import dorsafen.otv.sdk.drm.SSMException;
import dorsafen.otv.sdk.drm.SSPException;

@Keep public class DrmSessionEventListenerImp implements DrmSessionEventListener {
    /**
     * Player given as the source of error callbacks and as the holder of the latest error; set
     * once in the constructor.
     */
    @Keep private final OTVMediaPlayer mMediaPlayer;
    /**
     * Optional; while it is null, even the unknown-session renewal case is only stored as the
     * latest error.
     */
    @Keep private MediaPlayer.OnErrorListener mOnErrorListener = null;

    @Keep DrmSessionEventListenerImp(OTVMediaPlayer player) {
        mMediaPlayer = player;
    }

    @Keep void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    @Override
    @Keep public void onDrmSessionAcquired(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, int state) {
        OTVLog.v("DrmSessionEventLisImp", "Drm Session Acquired " + state);
    }

    @Override
    @Keep public void onDrmKeysLoaded(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId) {
        OTVLog.v("DrmSessionEventLisImp", "Drm Keys Loaded");
    }

    /**
     * Check if the DRM session error is an SSM renewal failure caused by an unknown session
     * @param errorType the type of error
     * @param errorCode the actual error code
     * @return true if the error matches and false otherwise
     */
    @Keep private boolean isSSMRenewalUnknownSessionError(int errorType, int errorCode) {
        // Matches only the pair -1353 and 3002, which the translator tables name SSM Renewal
        // Failure and Unknown session; every other pair returns false.
        if (errorType == -1353 &&
                errorCode == 3002) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sends a type and code pair either to the error listener at once or to the player's stored
     * latest error, kept as a Pair of type then code.
     */
    @Keep private void handleDrmSessionManagerError(int errorType, int errorCode) {
        if (isSSMRenewalUnknownSessionError(errorType, errorCode)  && mOnErrorListener != null) {
            mOnErrorListener.onError(mMediaPlayer, errorType, errorCode);
        } else {
            mMediaPlayer.setLatestError(new Pair<>(errorType, errorCode));
        }

    }

    @Override
    @Keep public void onDrmSessionManagerError(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, Exception exception) {
        // Each branch picks the general code whose translator text matches the exception, with 0
        // as the extra code since these exceptions give no numeric detail. An exception matched by
        // no branch falls to -1361, the non-specified manager error.
        if (exception instanceof KeysExpiredException) {
            OTVLog.e("DrmSessionEventLisImp", "DRM license keys have expired: " + exception.getMessage());
            handleDrmSessionManagerError(-1358, 0);
        } else if (exception instanceof DrmSession.DrmSessionException) {
            // Logs the cause's message when a cause exists, otherwise the exception's own message;
            // the reported code is -1359 either way.
            Throwable cause = exception.getCause();
            OTVLog.e("DrmSessionEventLisImp", "DRM Session Exception: " + (cause == null ? exception.getMessage() : cause.getMessage()));
            handleDrmSessionManagerError(-1359, 0);
        } else if (exception instanceof DefaultDrmSessionManager.MissingSchemeDataException) {
            OTVLog.e("DrmSessionEventLisImp", "Missing Scheme data for session: " + exception.getMessage());
            handleDrmSessionManagerError(-1360, 0);
        } else if (exception instanceof MediaDrmCallbackException) {
            onMediaDrmCallbackException(exception);
        } else if (exception instanceof ContentTokenException) {
            OTVLog.e("DrmSessionEventLisImp", "content token error: " + exception.getMessage());
            handleDrmSessionManagerError(-3400, 0);

        } else {
            OTVLog.e("DrmSessionEventLisImp", "Drm session manager error: " + exception.getMessage());
            handleDrmSessionManagerError(-1361, 0);
        }
    }

    /**
     * Callback exceptions carry the underlying failure as their cause, so the branch is chosen by
     * the cause's type. A null cause fails every instanceof test, ends as -1361 and logs an empty
     * message.
     */
    @Keep private void onMediaDrmCallbackException(@NonNull Exception exception) {
        OTVLog.e("DrmSessionEventLisImp", "MediaDrmCallbackException: " + exception.getMessage());

        Throwable cause= exception.getCause();
        if (cause instanceof SSPException) {
            // The SSP server's numeric code becomes the extra code. Since -3100 uses the
            // MediaPlayer extras table, translate shows "extra: " and the code when that table has
            // no such key.
            int errorCode = ((SSPException) cause).getErrorCode();
            OTVLog.e("DrmSessionEventLisImp", "SSP error: code = " + errorCode + "  error message: " + cause.getMessage());
            handleDrmSessionManagerError(-3100, errorCode);
        } else if (cause instanceof ProvisionException) {
            OTVLog.e("DrmSessionEventLisImp", "Got provision failure");
            handleDrmSessionManagerError(-3200, 0);
        } else if (cause instanceof SSMException) {
            SSMException ssmException = (SSMException)cause;
            OTVLog.e("DrmSessionEventLisImp", "SSM error: " + ssmException.printException());
            // An SSM failure supplies both halves of the pair itself, which is how the pair -1353
            // and 3002 can reach the error listener directly.
            handleDrmSessionManagerError(ssmException.mErrorType, ssmException.mErrorCode);
        } else {
            OTVLog.e("DrmSessionEventLisImp", "Unknown MediaDrmCallback error: " + (cause != null ? cause.getMessage() : ""));
            handleDrmSessionManagerError(-1361, 0);
        }
    }

    @Override
    @Keep public void onDrmKeysRestored(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId) {
        OTVLog.v("DrmSessionEventLisImp", "Drm Keys Restored");
    }

    @Override
    @Keep public void onDrmKeysRemoved(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId) {
        OTVLog.v("DrmSessionEventLisImp", "Drm Keys Removed");
    }

    @Override
    @Keep public void onDrmSessionReleased(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId) {
        OTVLog.v("DrmSessionEventLisImp", "Drm Session Released");
    }
}
