/*
 * Carries one airing as Gson reads it and turns its fields into values the store can hold. Text
 * fields come back as empty strings instead of null, nested JSON as its compact JSON text, and
 * time strings as epoch milliseconds, parsed with a format the caller supplies. getAiringUniqueId
 * builds a numeric key from the start-time digits and the channel position.
 */
package com.dalrera.labox.guide.task.pojo;

import androidx.annotation.Keep;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * One airing of a channel as the server sends it. Times come as "yyyyMMdd'T'HHmmss'Z'" (UTC);
 * movie/episode info, qualifiers and advisories are kept as the JSON text the store holds.
 */
@Keep
public class LRqGuideAiring {

    @SerializedName("id") private long id;
    @SerializedName("startTime") private String startTime;
    @SerializedName("duration") private int duration;
    @SerializedName("programId") private long programId;
    @SerializedName("programTmsId") private String programTmsId;
    @SerializedName("showcardId") private long showcardId;
    @SerializedName("title") private String title;
    @SerializedName("programType") private String programType;
    @SerializedName("tvRating") private String tvRating;
    @SerializedName("sapLanguage") private String sapLanguage;
    @SerializedName("isSeries") private boolean isSeries;
    @SerializedName("isStartOverable") private boolean isStartOverable;
    @SerializedName("startOverAsset") private String startOverAsset;
    @SerializedName("startOverBegin") private String startOverBegin;
    @SerializedName("startOverEnd") private String startOverEnd;
    @SerializedName("imdbId") private String imdbId;
    @SerializedName("imdbRating") private double imdbRating;
    @SerializedName("subtitledLanguage") private String subtitledLanguage;
    /**
     * Held as raw JSON trees so their shape needs no mapping; the getters turn them back into
     * text.
     */
    @SerializedName("movieInfo") private JsonElement movieInfo;
    @SerializedName("episodeInfo") private JsonElement episodeInfo;
    @SerializedName("qualifiers") private JsonElement qualifiers;
    @SerializedName("advisories") private JsonElement advisories;

    private static String text(String s) {
        return s != null ? s : "";
    }

    private static String json(JsonElement e) {
        // A missing element and an explicit JSON null both give an empty string.
        return e != null && !e.isJsonNull() ? e.toString() : "";
    }

    /**
     * Empty, missing or unparseable times all give 0, so callers get no exception but must read 0
     * as no time.
     */
    private static long time(String s, SimpleDateFormat sdf) {
        if (s == null || s.isEmpty()) {
            return 0L;
        }
        try {
            return sdf.parse(s).getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }

    public long getId() {
        return id;
    }

    /**
     * The caller's SimpleDateFormat decides the pattern and time zone used for parsing.
     */
    public long getStartTime(SimpleDateFormat sdf) {
        return time(startTime, sdf);
    }

    /**
     * Unique per channel and start: the start's digits (yyyyMMddHHmm) followed by a four-digit
     * channel position.
     */
    public long getAiringUniqueId(long channelPosition) {
        // Non-digits are stripped first, so separators such as T and Z drop out of the start text.
        String digits = text(startTime).replaceAll("\\D", "");
        // Takes the first twelve digits; with fewer, the airing id is used instead.
        long start = digits.length() >= 12 ? Long.parseLong(digits.substring(0, 12)) : id;
        // The last four digits hold channelPosition % 10000: position 507 adds 0507, and 12507
        // adds 2507, since only four digits fit. Twelve digits times 10,000 stays under 10^16,
        // within a long.
        return start * 10000L + (channelPosition % 10000L);
    }

    public int getDuration() {
        return duration;
    }

    public long getProgramId() {
        return programId;
    }

    public String getProgramTmsId() {
        return text(programTmsId);
    }

    public long getShowcardId() {
        return showcardId;
    }

    public String getTitle() {
        return text(title);
    }

    public String getProgramType() {
        return text(programType);
    }

    public String getTvRating() {
        return text(tvRating);
    }

    public String getSapLanguage() {
        return text(sapLanguage);
    }

    public boolean isSeries() {
        return isSeries;
    }

    public boolean isStartOverable() {
        return isStartOverable;
    }

    public String getStartOverAsset() {
        return text(startOverAsset);
    }

    public long getStartOverBegin(SimpleDateFormat sdf) {
        return time(startOverBegin, sdf);
    }

    public long getStartOverEnd(SimpleDateFormat sdf) {
        return time(startOverEnd, sdf);
    }

    public String getImdbId() {
        return text(imdbId);
    }

    public double getImdbRating() {
        return imdbRating;
    }

    public String getSubtitledLanguage() {
        return text(subtitledLanguage);
    }

    public String getMovieInfo() {
        return json(movieInfo);
    }

    public String getEpisodeInfo() {
        return json(episodeInfo);
    }

    public String getQualifiers() {
        return json(qualifiers);
    }

    public String getAdvisories() {
        return json(advisories);
    }
}
