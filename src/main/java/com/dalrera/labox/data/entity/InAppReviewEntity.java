package com.dalrera.labox.data.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * The config's in-app review rules: whether the prompt is on, after how many long enough streams
 * or successful recordings it comes, and how many days apart.
 */
@Keep
public class InAppReviewEntity {

    @SerializedName("enabled")
    @Keep
    private boolean enabled;

    @SerializedName("streams_trigger")
    @Keep
    private StreamsTrigger streams_trigger;

    @SerializedName("successful_recordings_trigger")
    @Keep
    private int successful_recordings_trigger;

    @SerializedName("days_between_prompts")
    @Keep
    private int days_between_prompts;

    @Keep
    public InAppReviewEntity() {
    }

    @Keep
    public boolean isEnabled() {
        return enabled;
    }

    @Keep
    public StreamsTrigger getStreams_trigger() {
        return streams_trigger;
    }

    @Keep
    public int getSuccessful_recordings_trigger() {
        return successful_recordings_trigger;
    }

    @Keep
    public int getDays_between_prompts() {
        return days_between_prompts;
    }

    /** The prompt comes after number streams of at least min_duration_minutes each. */
    @Keep
    public static class StreamsTrigger {

        @SerializedName("number")
        @Keep
        private int number;

        @SerializedName("min_duration_minutes")
        @Keep
        private int min_duration_minutes;

        @Keep
        public StreamsTrigger() {
        }

        @Keep
        public int getNumber() {
            return number;
        }

        @Keep
        public int getMin_duration_minutes() {
            return min_duration_minutes;
        }
    }
}
