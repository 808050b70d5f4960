/*
 * Timer task that builds progress values from the video view and reports them through onProgress.
 * It does nothing when no listener is set.
 */
package dorsafen.otv.upi;

import androidx.annotation.Keep;

import java.util.TimerTask;

@Keep
class ProgressTask extends TimerTask {
    @Keep
    OTVUPIPlayer mPlayer;

    @Keep
    @Override
    public void run(){
        if(null != mPlayer.mEventListener) {
            int currentPosition = mPlayer.mOTVVideoView.getCurrentPosition();
            int bufferPercentage = mPlayer.mOTVVideoView.getBufferPercentage();
            long[] range = mPlayer.mOTVVideoView.getSeekableRangeInfo();
            long start = 0;
            long end = 0;
            // The seekable range is used only when the view returns at least two values; otherwise
            // start and end stay 0.
            if (null != range && range.length >= 2) {
                start = range[0];
                end = range[1];
            }
            long currentTime;
            int seekableDuration;
            // A non-negative duration is treated as on-demand content: the position is the current
            // time. A negative duration is treated as live: the seekable duration is the width of
            // the range.
            if (mPlayer.mOTVVideoView.getDuration() >= 0) {
                seekableDuration = mPlayer.mOTVVideoView.getDuration();
                currentTime = currentPosition;
            } else {
                // Live stream: use the seekable range
                currentTime = mPlayer.getLiveCurrentTime();
                seekableDuration = (int)(end - start);
            }
            // For example, 60,000 ms seekable at 25% buffered gives 15,000 ms. The multiplication
            // happens before the integer division.
            int playableDuration = seekableDuration * bufferPercentage / 100;
            mPlayer.mEventListener.onProgress(currentTime, currentPosition, playableDuration, seekableDuration);
        }
    }
}
