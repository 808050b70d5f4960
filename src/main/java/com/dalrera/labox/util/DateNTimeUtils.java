package com.dalrera.labox.util;

import android.text.TextUtils;

import androidx.annotation.Keep;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date and time helpers of the guide, the player and the requests. Times are epoch milliseconds;
 * the back end writes UTC times as "yyyyMMdd'T'HHmmss'Z'".
 */
@Keep
public final class DateNTimeUtils {

    @Keep
    public static final String ISO_UTC_FORMAT = "yyyyMMdd'T'HHmmss'Z'";
    @Keep
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    /** Prime time runs from 20:00 to 23:00 local time. */
    @Keep
    private static final int PRIME_START_HOUR = 20;
    @Keep
    private static final int PRIME_END_HOUR = 23;

    private DateNTimeUtils() {
    }

    @Keep
    private static SimpleDateFormat format(String pattern, boolean utc) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.US);
        sdf.setTimeZone(utc ? TimeZone.getTimeZone("UTC") : TimeZone.getDefault());
        return sdf;
    }

    /** Formats a time in the pattern, in UTC or in the device's zone. */
    @Keep
    public static String parseTimeToFormat(long epochMillis, String pattern, boolean utc) {
        return format(pattern, utc).format(new Date(epochMillis));
    }

    /**
     * Formats a UTC stamp written as "yyyyMMdd'T'HHmmss'Z'" in the pattern, in UTC or in the
     * device's zone; "" when the stamp cannot be read.
     */
    @Keep
    public static String parseTimeToFormat(String isoUtc, String pattern, boolean utc) {
        long time = convertISOUtcToEpoch(isoUtc);
        return time == 0 ? "" : parseTimeToFormat(time, pattern, utc);
    }

    /** Reads a UTC time written in the pattern; 0 when it cannot be read. */
    @Keep
    public static Long parseTimeFromFormat(String time, String pattern) {
        if (TextUtils.isEmpty(time)) {
            return 0L;
        }
        try {
            return format(pattern, true).parse(time).getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }

    /** Reads "yyyyMMdd'T'HHmmss'Z'" (UTC); 0 when empty or unreadable. */
    @Keep
    public static long convertISOUtcToEpoch(String isoUtc) {
        return parseTimeFromFormat(isoUtc, ISO_UTC_FORMAT);
    }

    /**
     * Takes a day written as local "yyyyMMdd'T'HHmmss'Z'" (the Z is only the pattern's) and gives
     * the same instant written in UTC, e.g. local midnight of a day as the guide's window start.
     */
    @Keep
    public static String convertCurrentTimeToUTC(String localTime) {
        try {
            Date date = format(ISO_UTC_FORMAT, false).parse(localTime);
            return format(ISO_UTC_FORMAT, true).format(date);
        } catch (ParseException e) {
            return localTime;
        }
    }

    @Keep
    public static long getCurrentTimeInMills() {
        return System.currentTimeMillis();
    }

    /** The current time with milliseconds, for logs. */
    @Keep
    public static String getCurrentTimeInSSS() {
        return parseTimeToFormat(System.currentTimeMillis(), "HH:mm:ss.SSS", false);
    }

    /** A time as whole epoch seconds, written as a string. */
    @Keep
    public static String epochTime(long epochMillis) {
        return String.valueOf(epochMillis / 1000);
    }

    /** The current time for a playback log session (UTC, ISO 8601 with milliseconds). */
    @Keep
    public static String getTimeForLogSession() {
        return parseTimeToFormat(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", true);
    }

    /** The current time stamp of a logging-service entry. */
    @Keep
    public static String getTimeStampForLogSession() {
        return getTimeForLogSession();
    }

    /** The current UTC time in the form that the channel-logo request sends. */
    @Keep
    public static String getTimeStampForChannelLogo() {
        return parseTimeToFormat(System.currentTimeMillis(), ISO_UTC_FORMAT, true);
    }

    /** "h:mm - h:mma" of a program that starts at start and lasts duration minutes. */
    @Keep
    public static String getTimePeriodDisplay(long start, int duration) {
        long end = start + duration * 60_000L;
        return parseTimeToFormat(start, "h:mm", false) + " - " + parseTimeToFormat(end, "h:mma", false).toLowerCase(Locale.US);
    }

    /**
     * "h:mm a - h:mm a" of a program given by its start and end as UTC "yyyyMMddHHmmss" (as the
     * reminder push sends them), e.g. "8:00 PM - 8:30 PM"; "" when either cannot be read.
     */
    @Keep
    public static String getTimePeriodDisplay(String startTime, String endTime) {
        long start = parseTimeFromFormat(startTime, "yyyyMMddHHmmss");
        long end = parseTimeFromFormat(endTime, "yyyyMMddHHmmss");
        if (start == 0 || end == 0) {
            return "";
        }
        return parseTimeToFormat(start, "h:mm a", false) + " - " + parseTimeToFormat(end, "h:mm a", false);
    }

    /** True when a program that started at start, duration minutes long, has ended. */
    @Keep
    public static boolean prgTimePassed(long start, int duration) {
        return start + duration * 60_000L <= System.currentTimeMillis();
    }

    /** True when endTime is already past. */
    @Keep
    public static boolean isProgramPassed(long endTime) {
        return endTime <= System.currentTimeMillis();
    }

    @Keep
    public static boolean isToday(long epochMillis) {
        return getCurrentDayStart(epochMillis) == getCurrentDayStart(System.currentTimeMillis());
    }

    /** Local midnight of the day that holds the time. */
    @Keep
    public static long getCurrentDayStart(long epochMillis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(epochMillis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** Local midnight of the day after the one that holds the time. */
    @Keep
    public static long getNextDayStart(long epochMillis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(getCurrentDayStart(epochMillis));
        c.add(Calendar.DAY_OF_MONTH, 1);
        return c.getTimeInMillis();
    }

    /** Local midnight, dayOffset days from today. */
    @Keep
    public static long getLocalDayStartInUTC(int dayOffset) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(getCurrentDayStart(System.currentTimeMillis()));
        c.add(Calendar.DAY_OF_MONTH, dayOffset);
        return c.getTimeInMillis();
    }

    /** The local day dayOffset days from today as a yyyyMMdd number, e.g. 20261217. */
    @Keep
    public static int getDateInYYYYMMDD(int dayOffset) {
        return Integer.parseInt(parseTimeToFormat(getLocalDayStartInUTC(dayOffset), "yyyyMMdd", false));
    }

    /** The UTC time dayOffset days from now as a yyyyMMddHHmmss number. */
    @Keep
    public static long getUTCDateInYYYYMMDDHHMMSS(int dayOffset) {
        return Long.parseLong(parseTimeToFormat(System.currentTimeMillis() + dayOffset * DAY_MILLIS, "yyyyMMddHHmmss", true));
    }

    /** The start of the time slot (of intervalMillis) that holds the time. */
    @Keep
    public static long getTimeSlotStart(long epochMillis, long intervalMillis) {
        if (intervalMillis <= 0) {
            return epochMillis;
        }
        long dayStart = getCurrentDayStart(epochMillis);
        return dayStart + ((epochMillis - dayStart) / intervalMillis) * intervalMillis;
    }

    /** How much of the local day that holds the time has passed, from 0 to 1. */
    @Keep
    public static double getPercentDayElapsed(long epochMillis) {
        long start = getCurrentDayStart(epochMillis);
        long length = getNextDayStart(epochMillis) - start;
        return (double) (epochMillis - start) / length;
    }

    /** True when a program from start to end overlaps prime time of its day. */
    @Keep
    public static boolean isPrimeTime(long start, long end) {
        long dayStart = getCurrentDayStart(start);
        long primeStart = dayStart + PRIME_START_HOUR * 3_600_000L;
        long primeEnd = dayStart + PRIME_END_HOUR * 3_600_000L;
        return start < primeEnd && end > primeStart;
    }

    /** Reads a time given either as epoch milliseconds or as "yyyyMMdd'T'HHmmss'Z'". */
    @Keep
    private static long readTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0L;
        }
        if (TextUtils.isDigitsOnly(time)) {
            return Long.parseLong(time);
        }
        return convertISOUtcToEpoch(time);
    }

    @Keep
    public static boolean hasTimeElapsed(String endTime) {
        long end = readTime(endTime);
        return end > 0 && end <= System.currentTimeMillis();
    }

    @Keep
    public static boolean isTimeInRange(String startTime, String endTime) {
        long now = System.currentTimeMillis();
        long start = readTime(startTime);
        long end = readTime(endTime);
        return start > 0 && start <= now && now < end;
    }

    /**
     * True when the second time stamp is newer than the first, or when the first is missing.
     * Both are compared as the same kind of stamp (digits, or yyyyMMdd'T'HHmmss'Z').
     */
    @Keep
    public static Boolean compareDates(String stored, String received) {
        if (TextUtils.isEmpty(received)) {
            return false;
        }
        if (TextUtils.isEmpty(stored)) {
            return true;
        }
        return readTime(received) > readTime(stored);
    }
}
