package com.obteria.cws;

import java.util.Date;

/**
 * The license rights describing the types of control that can be applied to a media stream
 */
public class MediaContentLicenseRights {

    /**
     * Indicates that there are no rights left for the corresponding right type
     */
    public static final int LICENSE_COUNT_NORIGHTS = 0;
    /**
     * Indicates that there is no limit on the number of times that a stream can play
     */
    public static final int LICENSE_COUNT_UNRESTRICTED = -1;
    /**
     * Indicates that there are no rights left for the corresponding right type
     */
    public static final int LICENSE_TIMESPAN_NORIGHTS = 0;
    /**
     * Indicates that there is no limit to the end time that the stream is playable from the start time
     */
    public static final int LICENSE_TIMESPAN_UNRESTRICTED = -1;

    /**
     * Denotes that the stream is unlimited, e.g. infinite
     */
    private static final int UNRESTRICTED_MARKER = -1;

    /**
     * Denotes that there aren't any rights, e.g. no count/time
     */
    private static final int NORIGHTS_MARKER = 0;

    /**
     * Number of 100-nanosecond ticks between C++ EPOCH and Java EPOCH
     */
    private static final long EPOCH_OFFSET_TICKS = 116444736000000000L;

    /**
     * Indicates if the stream is permitted to open/play
     */
    private final boolean permitted;

    /**
     * The current number of times that the stream can be played
     */
    private final int countsLeft;

    /**
     * The total number of times that the stream can be played (obtained at the open time)
     */
    private final int countsTotal;

    /**
     * Start Time when stream can be first played (in C++ ticks)
     */
    private final long startTicks;

    /**
     * End Time when stream can be last played (in C++ ticks)
     */
    private final long endTicks;

    /**
     * The number of seconds from the first play of the stream before the content expires
     */
    private final long interval;

    /**
     * The key id of the stream
     */
    private final String kId;

    /**
     * Indicates whether or not the license being used for decrypting the stream is an offline playback license
     */
    private final boolean oplLicense;

    /**
     * Indicates whether the license being used for decrypted the stream is a streaming access policy license
     */
    private final boolean sapLicense;

    /**
     * Indicates whether or not the license being used for decrypted the stream is a vague license
     */
    private final boolean vagueLicense;

    /**
     * Indicates whether the media stream contains extensible restrictions
     */
    private final boolean extensibleRestrictions;

    /**
     * Creates an instance of MediaContentLicenseRights.
     *
     * @param permitted Value indicating if the stream is permitted to open/play
     * @param countsLeft The number of times the stream is allowed to play
     * @param countsTotal The maximum number of times allowed to play the stream
     * @param startTicks The earliest time (C++ ticks) the stream can be played from
     * @param endTicks The latest time (C++ ticks) the stream can be played until
     * @param interval The number of seconds after play is permitted that the content expires
     * @param kId The key id of the stream
     * @param oplLicense Is the license an offline playback license
     * @param sapLicense Is the license a streaming access policy license
     * @param vagueLicense Is the license a vague license
     * @param extensibleRestrictions Are there extensible restrictions on the stream
     */
    public MediaContentLicenseRights(boolean permitted, int countsLeft, int countsTotal, long startTicks, long endTicks,
            long interval, String kId, boolean oplLicense, boolean sapLicense, boolean vagueLicense, boolean extensibleRestrictions) {
        // Values are stored exactly as given. Nothing checks that countsLeft is at most
        // countsTotal or that startTicks comes before endTicks.
        this.permitted = permitted;
        this.countsLeft = countsLeft;
        this.countsTotal = countsTotal;
        // startTicks and endTicks count 100 ns ticks from a point EPOCH_OFFSET_TICKS before the
        // Java epoch. -1 marks an unrestricted bound and 0 marks no rights.
        this.startTicks = startTicks;
        this.endTicks = endTicks;
        this.interval = interval;
        // kId and the four license-type flags below play no part in wasValidLicenseFound.
        this.kId = kId;
        this.oplLicense = oplLicense;
        this.sapLicense = sapLicense;
        this.vagueLicense = vagueLicense;
        this.extensibleRestrictions = extensibleRestrictions;
    }

    /**
     * Helper function to convert a C++ ticks time value to a Java Date
     * 
     * @param ticks The C++ tick time value to convert
     * @return The resultant Date
     */
    private static Date toDate(long ticks) {
        // Subtracting the offset moves to the Java epoch, and dividing by 10000 turns 100 ns ticks
        // into milliseconds. For example, EPOCH_OFFSET_TICKS + 25000 gives Date(2), and the 0.5 ms
        // remainder is dropped. Long division truncates toward zero, so EPOCH_OFFSET_TICKS - 15000
        // gives -1 ms, not -2.
        return new Date((ticks - EPOCH_OFFSET_TICKS) / 10000/* milliseconds */);
    }

    /**
     * Gets the current number of times that the stream can be played
     *
     * @return If the stream time is completely unlimited, the value is LICENSE_COUNT_UNRESTRICTED. 
     *         A value of LICENSE_COUNT_NORIGHTS indicates that there is no valid count-based license 
     *         or the count is 0. A value of 1 indicates that the content can be watched only once. 
     *         A value > 1 is a count of the number of plays remaining. 
     */
    public int getCountsLeft() {
        // Returned as stored, so test for -1 (unrestricted) before treating this as a count. A
        // plain countsLeft > 0 check would treat unlimited plays as none.
        return countsLeft;
    }

    /**
     * Gets the total number of times that the stream can be played (obtained at the open time)
     *
     * @return If the stream time is completely unlimited, the value is LICENSE_COUNT_UNRESTRICTED. 
     *         A value of LICENSE_COUNT_NORIGHTS indicates that there is no valid count-based license 
     *         or the count is 0. A value of 1 indicates that the content can be watched only once. 
     *         A value > 1 is a count of the number of plays remaining. 
     */
    public int getCountsTotal() {
        return countsTotal;
    }
    
    /**
     * Gets the end time when stream can be last played
     *
     * @return The end date-time at which this stream can last be played, or null if unrestricted
     */
    public Date getEndTime() {
        // Only -1 maps to null. Every other value is converted, including the no-rights 0, which
        // becomes a Date of -11644473600000 ms.
        if (endTicks != LICENSE_TIMESPAN_UNRESTRICTED) {
            return toDate(endTicks);
        }
        return null;
    }

    /**
     * Gets the number of seconds from the first play of the stream before the content expires
     *
     * @return The number of seconds from first play that the content will expire
     */
    public long getInterval() {
        // Returned raw, unlike the tick fields, and no value gets special handling here.
        // wasValidLicenseFound treats 0 as no rights.
        return interval;
    }

    /**
     * Gets the key id of the stream
     * 
     * @return The key id of the stream
     */
    public String getKId() {
        return kId;
    }

    /**
     * Gets the start time when stream can be first played
     *
     * @return The start date-time at which this stream can first be played, or null if unrestricted
     */
    public Date getStartTime() {
        // Same rule as getEndTime: only -1 gives null, and 0 is converted like any other tick
        // value.
        if (startTicks != LICENSE_TIMESPAN_UNRESTRICTED) {
            return toDate(startTicks);
        }
        return null;
    }

    /**
     * Gets a value indicating whether or not the media stream contains extensible restrictions.
     *
     * @return Value indicating whether or not the media stream contains extensible restrictions
     */
    public boolean hasExtensibleRestrictions() { return extensibleRestrictions; }

    /**
     * Gets a value indicating whether or not the license being used for decrypting the stream is an offline playback license.
     *
     * @return Value indicating whether or not the license being used for decrypted the stream is an offline playback license
     */
    public boolean isOPLLicense() {
        return oplLicense;
    }

    /**
     * Gets a value indicating if the stream is permitted to open/play.
     *
     * @return Value indicating of the stream is permitted to open/play
     */
    public boolean isPermitted() {
        return permitted;
    }

    /**
     * Gets a value indicating whether the license being used for decrypted the stream is a streaming access policy license.
     *
     * @return Value indicating whether the license being used for decrypted the stream is a streaming access policy license
     */
    public boolean isSAPLicense() { return sapLicense; }

    /**
     * Gets a value indicating whether or not the license being used for decrypting the stream is a vague license.
     *
     * @return Value indicating whether or not the license being used for decrypting the stream is a vague license
     */
    public boolean isVagueLicense() {
        return vagueLicense;
    }

    /**
     * Gets a value indicating if any valid rights for the stream was found
     * <p><snippet language="java">
     *     <![CDATA[
     *      if (result == MediaResult.SUCCESS && !licenseRights.wasValidLicenseFound()) {
     *          retrieveNewLicense = true;
     *      }
     *     ]]>
     * </snippet></p>
     * @return Value indicating whether any valid rights for the stream was found
     */
    public boolean wasValidLicenseFound() {
        // Any nonzero field counts as a license, so the -1 unrestricted markers also make this
        // true. It is false only when permitted is false and all five numeric fields are 0. The
        // int markers widen to long for the tick and interval comparisons.
        return permitted || countsLeft != NORIGHTS_MARKER || countsTotal != NORIGHTS_MARKER
                || startTicks != NORIGHTS_MARKER || endTicks != NORIGHTS_MARKER || interval != NORIGHTS_MARKER;
    }
}
