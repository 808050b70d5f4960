/*
 * Forwards an SSM error type and error code to a MediaPlayer.OnErrorListener, together with the
 * MediaPlayer given at construction. Calls to onError do nothing until setErrorListener supplies a
 * listener.
 */
package dorsafen.otv.sdk.drm;

import android.media.MediaPlayer;

import androidx.annotation.Keep;

@Keep
public class SSMErrorListener {
    @Keep
    private MediaPlayer mMediaPlayer;
    @Keep
    private MediaPlayer.OnErrorListener mOnErrorListener;

    @Keep
    public SSMErrorListener(MediaPlayer mediaPlayer) {
        mMediaPlayer = mediaPlayer;
    }

    @Keep
    public void setErrorListener(MediaPlayer.OnErrorListener errorListener) {
        mOnErrorListener = errorListener;
    }

    @Keep
    public void onError(int errorType, int errorCode) {
        if (mOnErrorListener != null)
            mOnErrorListener.onError(mMediaPlayer, errorType, errorCode);
    }
}
