/*
 * Maps one entry of the prime-time zone configuration JSON through Gson; the nested Properties
 * holds the zone ids it applies to and the begin and end of its window as strings.
 */
package com.dalrera.labox.guide.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the configured prime-time zones: the zone ids it matches and its prime-time window.
 */
@Keep
public class GuidePrimeTimeZoneEntity {

    @SerializedName("properties") private Properties properties;

    public Properties getProperties() {
        return properties;
    }

    @Keep
    public static class Properties {
        /**
         * An array, so one entry can cover several zone ids; null when the JSON leaves the key
         * out.
         */
        @SerializedName("timezoneId") private String[] timezoneId;
        @SerializedName("beginWindow") private String beginWindow;
        @SerializedName("endWindow") private String endWindow;

        public String[] getTimezoneId() {
            return timezoneId;
        }

        public String getBeginWindow() {
            return beginWindow;
        }

        public String getEndWindow() {
            return endWindow;
        }
    }
}
