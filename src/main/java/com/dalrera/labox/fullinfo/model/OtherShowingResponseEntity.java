/*
 * Describes one other showing of a program and works out its airing window from startTime plus
 * duration. The end time feeds isCurrentlyAiring, isPastProgram and the displayed time range, and
 * each reads the device clock when called. equals and hashCode use the same four fields (id, type,
 * callsign and start time), so duplicate entries collapse in hash-based sets. programId, title,
 * rating and the other fields do not affect equality.
 */
package com.dalrera.labox.fullinfo.model;

import androidx.annotation.Keep;

import com.dalrera.labox.guide.model.GuideProgramMovieInfoBean;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Another airing (type "EPG") or on-demand offer (type "VOD") of the program shown. Times are
 * epoch milliseconds, duration is in minutes. Two entries are equal when they have the same id,
 * type, callsign and start time.
 */
@Keep
public class OtherShowingResponseEntity implements Serializable {

    private Integer id;
    private Integer programId;
    private Integer titleId;
    private String title;
    private String type;
    private String callsign;
    private int channelPosition;
    private long startTime;
    private Integer duration;
    private String tvRating;
    private GuideProgramMovieInfoBean movieInfo;
    private List<String> qualifiers;

    private long endTime() {
        // A null duration counts as zero, so the end equals the start: the showing is never
        // airing, and it is past once the clock reaches the start. The long literal makes the
        // product long. Example: 30 minutes is 30 × 60,000 = 1,800,000 ms after startTime.
        return startTime + (duration == null ? 0 : duration) * 60_000L;
    }

    public boolean isCurrentlyAiring() {
        long now = System.currentTimeMillis();
        // The window is half-open: the start millisecond counts as airing but the end millisecond
        // does not, and at that instant isPastProgram turns true.
        return now >= startTime && now < endTime();
    }

    public boolean isPastProgram() {
        return endTime() <= System.currentTimeMillis();
    }

    /** "8:00 PM - 9:00 PM". */
    public String getProgramTimeDisplay() {
        // No time zone is set, so both times use the device's default zone; Locale.US fixes the
        // AM/PM marker. A new formatter is built on each call.
        SimpleDateFormat format = new SimpleDateFormat("h:mm a", Locale.US);
        return format.format(new Date(startTime)) + " - " + format.format(new Date(endTime()));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The instanceof test rejects null and lets a subclass instance compare equal.
        if (!(o instanceof OtherShowingResponseEntity)) {
            return false;
        }
        OtherShowingResponseEntity other = (OtherShowingResponseEntity) o;
        // Objects.equals treats two null ids, types or callsigns as equal, so entries missing the
        // same fields can still match.
        return startTime == other.startTime && Objects.equals(id, other.id)
                && Objects.equals(type, other.type) && Objects.equals(callsign, other.callsign);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal entries always get equal hashes.
        return Objects.hash(id, type, callsign, startTime);
    }

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public Integer getProgramId() { return programId; }
    public void setProgramId(Integer programId) { this.programId = programId; }
    public Integer getTitleId() { return titleId; }
    public void setTitleId(Integer titleId) { this.titleId = titleId; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getCallsign() { return callsign; }
    public void setCallsign(String callsign) { this.callsign = callsign; }
    public int getChannelPosition() { return channelPosition; }
    public void setChannelPosition(int channelPosition) { this.channelPosition = channelPosition; }
    public long getStartTime() { return startTime; }
    public void setStartTime(long startTime) { this.startTime = startTime; }
    public Integer getDuration() { return duration; }
    public void setDuration(Integer duration) { this.duration = duration; }
    public String getTvRating() { return tvRating; }
    public void setTvRating(String tvRating) { this.tvRating = tvRating; }
    public GuideProgramMovieInfoBean getMovieInfo() { return movieInfo; }
    public void setMovieInfo(GuideProgramMovieInfoBean movieInfo) { this.movieInfo = movieInfo; }
    public List<String> getQualifiers() { return qualifiers; }
    public void setQualifiers(List<String> qualifiers) { this.qualifiers = qualifiers; }
}
