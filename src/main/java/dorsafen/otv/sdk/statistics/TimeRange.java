/*
 * Plain holder for a start time, end time and duration. Each setter stores its value
 * independently, so nothing keeps the duration equal to end minus start.
 */
package dorsafen.otv.sdk.statistics;

import androidx.annotation.Keep;

@SuppressWarnings("CanBeFinal")
@Keep
public class TimeRange {
    @Keep
    private long mStartTime;
    @Keep
    private long mEndTime;
    @Keep
    private long mDuration;

    @Keep
    public TimeRange() {
    }

    @Keep
    public void setStartTime(long startTime) {
        mStartTime = startTime;
    }

    @Keep
    public void setEndTime(long endTime) {
        mEndTime = endTime;
    }

    @Keep
    public void setDuration(long duration) {
        mDuration = duration;
    }
}
