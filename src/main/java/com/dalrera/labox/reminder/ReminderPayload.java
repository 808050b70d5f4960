package com.dalrera.labox.reminder;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.dalrera.labox.util.DateNTimeUtils;

/**
 * This class is a POJO to store reminder payload data.
 */
@Keep
public class ReminderPayload implements Parcelable {

    @Keep
    private static final String TAG = ReminderPayload.class.getSimpleName();

    /**
     * Instantiates a new reminder payload.
     */
    @Keep
    public ReminderPayload(String eventId, String channelNumber, String startTime, String endTime,
                           String programTitle, String callSign, String rating) {

        // Values are stored as given with no checks, so any field may be null and its getter then
        // returns null.
        mEventId = eventId;
        mChannelNumber = channelNumber;
        mStartTime = startTime;
        mEndTime = endTime;
        mProgramTitle = programTitle;
        mCallSign = callSign;
        mRating = rating;
    }

    @Keep
    public ReminderPayload(Parcel in) {
        // Fields are read positionally, so this order must match writeToParcel exactly; reordering
        // one side alone shifts values into the wrong fields.
        mEventId = in.readString();
        mChannelNumber = in.readString();
        mStartTime = in.readString();
        mEndTime = in.readString();
        mProgramTitle = in.readString();
        mCallSign = in.readString();
        mRating = in.readString();
    }

    @Keep
    public static final Creator<ReminderPayload> CREATOR = new Creator<ReminderPayload>() {
        @Override
        @Keep
        public ReminderPayload createFromParcel(Parcel in) {
            return new ReminderPayload(in);
        }

        @Override
        @Keep
        public ReminderPayload[] newArray(int size) {
            return new ReminderPayload[size];
        }
    };

    @Keep
    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Keep
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order mirrors the Parcel constructor. Null fields are written and later read back
        // as null.
        dest.writeString(mEventId);
        dest.writeString(mChannelNumber);
        dest.writeString(mStartTime);
        dest.writeString(mEndTime);
        dest.writeString(mProgramTitle);
        dest.writeString(mCallSign);
        dest.writeString(mRating);
    }

    /**
     * Gets event id.
     *
     * @return the event id
     */
    @Keep
    public String getEventId() {
        return mEventId == null ? null : mEventId;
    }

    /**
     * Gets channel number.
     *
     * @return the channel number
     */
    @Keep
    public String getChannelNumber() {
        return mChannelNumber == null ? null : mChannelNumber;
    }

    /**
     * Gets end time.
     *
     * @return the end time
     */
    @Keep
    public String getEndTime() {
        return mEndTime == null ? null : mEndTime;
    }

    /**
     * Gets program title.
     *
     * @return the program title
     */
    @Keep
    public String getProgramTitle() {
        return mProgramTitle == null ? null : mProgramTitle;
    }

    /**
     * Gets call sign.
     *
     * @return the call sign
     */
    @Keep
    public String getCallSign() {
        return mCallSign == null ? null : mCallSign;
    }

    /**
     * Gets alert body.
     *
     * @return the alert body
     */
    @Keep
    public String getAlertBody() {
        // The alert body is not stored. It is built from the start and end strings each time, so
        // both must be in the format DateNTimeUtils expects.
        return DateNTimeUtils.getTimePeriodDisplay(mStartTime, mEndTime);
    }

    /**
     * Gets rating.
     *
     * @return the rating
     */
    @Keep
    public String getRating() {
        return mRating == null ? null : mRating;
    }

    /**
     * Check if program time is elapsed
     *
     * @return true if time has elapsed
     */
    @Keep
    public boolean isProgramTimeElapsed() {
        // Only the end time counts here, so a program that has started but not yet ended is not
        // elapsed.
        return DateNTimeUtils.hasTimeElapsed(mEndTime);
    }

    /**
     * Check if program is currently airing
     *
     * @return true if currently airing
     */
    @Keep
    public boolean isProgramCurrentlyAiring() {
        // Needs both times. A program counts as airing only while the current time lies between
        // start and end.
        return DateNTimeUtils.isTimeInRange(mStartTime, mEndTime);
    }

    /**
     * Get the program title for display in the alerts menu
     *
     * @return the program title
     */
    @Keep
    public String getAlertDisplayTitle() {
        return getProgramTitle();
    }

    @Keep
    @Override
    public String toString() {
        // Null fields print as "null", e.g. "{id:42, channel:7, start:null, ...}". The output is
        // meant for logs, not parsing.
        String fullString = "{";
        fullString += "id:" + mEventId;
        fullString += ", channel:" + mChannelNumber;
        fullString += ", start:" + mStartTime;
        fullString += ", end:" + mEndTime;
        fullString += ", title:" + mProgramTitle;
        fullString += ", sign:" + mCallSign;
        fullString += ", rating:" + mRating;
        fullString += "}";
        return fullString;
    }

    @Keep
    private String mEventId;
    @Keep
    private String mChannelNumber;
    @Keep
    private String mStartTime;
    @Keep
    private String mEndTime;
    @Keep
    private String mProgramTitle;
    @Keep
    private String mCallSign;
    @Keep
    private String mRating;
}
