/*
 * Turns ExoPlayer playback failures into MediaPlayer-style error callbacks and answers whether a
 * failure can be recovered. getExceptionCause is the shared step: it picks the throwable that
 * matters for the failure's type, and the classification methods test that throwable.
 * fireErrorEvents first uses an error already recorded on the player, then PRM and crypto causes
 * with their own codes. Otherwise it maps the ExoPlayer error code through
 * fireErrorEventsWithErrorCode. The listener may be null, in which case classification and logging
 * still happen but nothing is delivered.
 */
package dorsafen.otv.sdk.utility;

import android.media.MediaCodec;
import android.media.MediaPlayer;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistTracker;

import dorsafen.otv.sdk.OTVLog;
import dorsafen.otv.sdk.OTVMediaPlayer;
import dorsafen.otv.sdk.hls.PRMDecryptor;

/**
 * A Class to classify ExoPlayer playback exceptions and report them as MediaPlayer errors
 *
 */
@Keep
public class PlaybackExceptionHelper {

    /**
     * Check whether playback can recover from the exception.
     * @param exception com.google.android.exoplayer2.ExoPlaybackException object.
     */
    @Keep
    public static boolean isRecoverableException(@NonNull com.google.android.exoplayer2.ExoPlaybackException exception) {
        // True for the behind-live-window error code, or when the resolved cause is an HLS
        // playlist stuck or reset exception. getExceptionCause itself stops its walk on those
        // exceptions.
        return (exception.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) || isHLSLivePlaylistException(getExceptionCause(exception));
    }

    /**
     * Report the exception to the error listener.
     * @param impl dorsafen.otv.sdk.OTVMediaPlayer object.
     * @param listener android.media.MediaPlayer.OnErrorListener object.
     * @param exception com.google.android.exoplayer2.ExoPlaybackException object.
     */
    @Keep
    public static void fireErrorEvents(@NonNull OTVMediaPlayer impl, @Nullable MediaPlayer.OnErrorListener listener, @NonNull com.google.android.exoplayer2.ExoPlaybackException exception) {
        int errorCode;
        int what;
        // A recorded latest error wins over the exception: its first value becomes what and its
        // second becomes extra, both unboxed from Integer.
        if (impl.getLatestError() != null) {
            what = ((Integer) impl.getLatestError().first).intValue();
            errorCode = ((Integer) impl.getLatestError().second).intValue();
            OTVLog.w("PBExceptionHelper", "report internal error: what = " + what + ",extra = " + errorCode);
        } else {
            Throwable excSource = getExceptionCause(exception);
            if (excSource instanceof PRMDecryptor.PRMRuntimeException) {
                OTVLog.w("PBExceptionHelper", "report PRM exception : " + excSource.getMessage());
                PRMDecryptor.PRMRuntimeException prmExc = (PRMDecryptor.PRMRuntimeException) excSource;
                // PRM type 2 maps to -3000 and any other type to -2000, with the PRM error code as
                // extra.
                what = prmExc.getType() == 2 ? -3000 : -2000;
                errorCode = prmExc.getErrorCode();
            } else if (excSource instanceof MediaCodec.CryptoException) {
                OTVLog.w("PBExceptionHelper", "report DRM_DECRYPTION_FAILURE");
                // Crypto failures use -1355 and pass MediaCodec's crypto error code as extra.
                what = -1355;
                errorCode = ((MediaCodec.CryptoException) excSource).getErrorCode();
            } else {
                OTVLog.w("PBExceptionHelper", "fire error event with error code: " + exception.getErrorCodeName());
                // Returns early because fireErrorEventsWithErrorCode notifies the listener itself.
                fireErrorEventsWithErrorCode(impl, listener, exception.errorCode);
                return;
            }
        }
        // With no listener the error is dropped after logging.
        if (listener != null) {
            listener.onError(impl, what, errorCode);
        }
    }

    /**
     * Check whether the exception is a crypto exception caused by missing keys.
     * @param exception  com.google.android.exoplayer2.ExoPlaybackException object.
     */
    @Keep
    public static boolean isNoKeyCryptoException(@NonNull com.google.android.exoplayer2.ExoPlaybackException exception) {
        Throwable ex = getExceptionCause(exception);
        if (ex instanceof MediaCodec.CryptoException) {
            int exc = ((MediaCodec.CryptoException) ex).getErrorCode();
            // 1 and 2 are MediaCodec.CryptoException's ERROR_NO_KEY and ERROR_KEY_EXPIRED. The
            // check applies only to the throwable that getExceptionCause returns.
            if (exc == 1 || exc == 2) {
                OTVLog.i("PBExceptionHelper", "*** Got Crypto Exception as no available keys.");
                return true;
            }
        }
        return false;
    }

    /**
     * Maps an ExoPlayer error code to a what/extra pair. Most groups report
     * MediaPlayer.MEDIA_ERROR_UNKNOWN with a specific extra; for example,
     * ERROR_CODE_IO_BAD_HTTP_STATUS gives (MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO). The decoder group
     * instead reports what -1357 with extra 0, and unlisted codes give MEDIA_ERROR_UNKNOWN with
     * extra 0.
     */
    @Keep
    private static void fireErrorEventsWithErrorCode(@NonNull OTVMediaPlayer impl, @Nullable MediaPlayer.OnErrorListener listener, int errorCode) {
        int what;
        int extra = 0;
        switch (errorCode) {
            case PlaybackException.ERROR_CODE_TIMEOUT:
                OTVLog.w("PBExceptionHelper", "report MEDIA_ERROR_TIMED_OUT");
                what = MediaPlayer.MEDIA_ERROR_UNKNOWN;
                extra = MediaPlayer.MEDIA_ERROR_TIMED_OUT;
                break;
            case PlaybackException.ERROR_CODE_AUDIO_TRACK_INIT_FAILED:
                OTVLog.w("PBExceptionHelper", "report MEDIA_ERROR_AUDIO_TRACK_INIT_FAILED");
                what = MediaPlayer.MEDIA_ERROR_UNKNOWN;
                // A custom extra value, not a MediaPlayer constant.
                extra = 5100;
                break;
            case PlaybackException.ERROR_CODE_IO_UNSPECIFIED:
            case PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED:
            case PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT:
            case PlaybackException.ERROR_CODE_IO_INVALID_HTTP_CONTENT_TYPE:
            case PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS:
            case PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND:
            case PlaybackException.ERROR_CODE_IO_NO_PERMISSION:
            case PlaybackException.ERROR_CODE_IO_CLEARTEXT_NOT_PERMITTED:
            case PlaybackException.ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE:
                OTVLog.w("PBExceptionHelper", "report MEDIA_ERROR_IO error");
                what = MediaPlayer.MEDIA_ERROR_UNKNOWN;
                extra = MediaPlayer.MEDIA_ERROR_IO;
                break;
            case PlaybackException.ERROR_CODE_PARSING_CONTAINER_MALFORMED:
            case PlaybackException.ERROR_CODE_PARSING_MANIFEST_MALFORMED:
                OTVLog.w("PBExceptionHelper", "report MEDIA_ERROR_MALFORMED");
                what = MediaPlayer.MEDIA_ERROR_UNKNOWN;
                extra = MediaPlayer.MEDIA_ERROR_MALFORMED;
                break;
            case PlaybackException.ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED:
            case PlaybackException.ERROR_CODE_PARSING_MANIFEST_UNSUPPORTED:
            case PlaybackException.ERROR_CODE_DECODING_FORMAT_UNSUPPORTED:
                OTVLog.w("PBExceptionHelper", "report MEDIA_ERROR_UNSUPPORTED");
                what = MediaPlayer.MEDIA_ERROR_UNKNOWN;
                extra = MediaPlayer.MEDIA_ERROR_UNSUPPORTED;
                break;
            case PlaybackException.ERROR_CODE_DECODER_INIT_FAILED:
            case PlaybackException.ERROR_CODE_DECODER_QUERY_FAILED:
            case PlaybackException.ERROR_CODE_DECODING_FAILED:
            case PlaybackException.ERROR_CODE_DECODING_FORMAT_EXCEEDS_CAPABILITIES:
                OTVLog.w("PBExceptionHelper", "report MEDIA_ERROR_DECODER_ERROR");
                what = -1357;
                break;
            default:
                OTVLog.w("PBExceptionHelper", "report MEDIA_ERROR_UNKNOWN error ");
                what = MediaPlayer.MEDIA_ERROR_UNKNOWN;
                break;
        }
        if (listener != null) {
            listener.onError(impl, what, extra);
        }
    }

    /**
     * Source failures walk the cause chain and stop at the first BehindLiveWindowException,
     * PRMRuntimeException or HLS playlist exception, or else at the deepest cause. For example, an
     * IOException wrapping a PlaylistStuckException yields the stuck exception. Renderer and
     * unexpected failures return their exception unwrapped, and any other type returns null.
     */
    @Keep
    static final Throwable getExceptionCause(ExoPlaybackException exc) {
        // Each typed getter is called only under its matching type check, because
        // ExoPlaybackException's getters throw IllegalStateException for a different type.
        if (exc.type == ExoPlaybackException.TYPE_SOURCE) {
            Throwable sourceException = exc.getSourceException();
            while (sourceException != null && !(sourceException instanceof BehindLiveWindowException) && !(sourceException instanceof PRMDecryptor.PRMRuntimeException) && !isHLSLivePlaylistException(sourceException)) {
                if (sourceException.getCause() == null) {
                    break;
                }
                sourceException = sourceException.getCause();
            }
            return sourceException;
        } else if (exc.type == ExoPlaybackException.TYPE_RENDERER) {
            return exc.getRendererException();
        } else {
            if (exc.type == ExoPlaybackException.TYPE_UNEXPECTED) {
                return exc.getUnexpectedException();
            }
            return null;
        }
    }

    /**
     * Tests only the failure's type, without looking at its cause.
     */
    @Keep
    public static boolean isSourceException(@NonNull ExoPlaybackException exception) {
        return exception.type == ExoPlaybackException.TYPE_SOURCE;
    }

    @Keep
    private static boolean isHLSLivePlaylistException(Throwable exception) {
        // A null argument fails both instanceof tests and returns false.
        if (!(exception instanceof HlsPlaylistTracker.PlaylistStuckException) && !(exception instanceof HlsPlaylistTracker.PlaylistResetException)) {
            return false;
        }
        OTVLog.i("PBExceptionHelper", "Get PlaylistStuckException or PlaylistResetException, will reset playback for HLS Live stream.");
        return true;
    }
}
