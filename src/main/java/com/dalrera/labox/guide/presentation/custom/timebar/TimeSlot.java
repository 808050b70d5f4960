/*
 * Rounds a time down to the start of its interval slot and precomputes the labels shown for it:
 * "Today" or a weekday with month/day, and a 12-hour time. The day label checks the unrounded
 * time, while the time label and getStartOfDay use the rounded one.
 */
package com.dalrera.labox.guide.presentation.custom.timebar;

import androidx.annotation.Keep;

import com.dalrera.labox.util.DateNTimeUtils;

@Keep
public class TimeSlot {
    @Keep
    private String timeDisplay;
    @Keep
    private long epocTime;
    @Keep
    private String dayDisplay;

    @Keep
    public TimeSlot(long epocTimeMills, long timeIntervalMils) {
        epocTime = DateNTimeUtils.getTimeSlotStart(epocTimeMills, timeIntervalMils);
        dayDisplay = DateNTimeUtils.isToday(epocTimeMills) ? "Today" : DateNTimeUtils.parseTimeToFormat(epocTime, "E M/d", false);
        timeDisplay = DateNTimeUtils.parseTimeToFormat(epocTime, "h:mma", false);
    }

    @Keep
    public long getEpocTime() {
        return epocTime;
    }

    @Keep
    public String getTimeDisplay() {
        return timeDisplay;
    }

    @Keep
    public String getDayDisplay() {
        return dayDisplay;
    }

    @Keep
    public long getStartOfDay() {
        return DateNTimeUtils.getCurrentDayStart(epocTime);
    }
}
