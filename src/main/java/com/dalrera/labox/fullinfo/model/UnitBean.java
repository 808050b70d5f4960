/*
 * Gson model for one entry in DurationBean's units list, carrying three boolean flags:
 * durationEstimated, timeBased and dateBased.
 */
package com.dalrera.labox.fullinfo.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
@SuppressWarnings("unused")
public class UnitBean {

    /**
     * Constructor.
     */
    @Keep
    public UnitBean() {
    }

    /**
     * A boxed Boolean, so an absent key stays null instead of false. Using the getter's result
     * directly in an if statement unboxes it and throws NullPointerException when it is null.
     */
    @SerializedName("durationEstimated")
    @Keep
    private Boolean durationEstimated;

    @SerializedName("timeBased")
    @Keep
    private Boolean timeBased;

    /**
     * Nothing here stops timeBased and dateBased from both being true, or both false.
     */
    @SerializedName("dateBased")
    @Keep
    private Boolean dateBased;

    @SuppressWarnings("unused")
    @Keep
    public Boolean getDurationEstimated() {
        return durationEstimated;
    }

    @SuppressWarnings("unused")
    @Keep
    public void setDurationEstimated(Boolean durationEstimated) {
        this.durationEstimated = durationEstimated;
    }

    @SuppressWarnings("unused")
    @Keep
    public Boolean getTimeBased() {
        return timeBased;
    }

    @SuppressWarnings("unused")
    @Keep
    public void setTimeBased(Boolean timeBased) {
        this.timeBased = timeBased;
    }

    @SuppressWarnings("unused")
    @Keep
    public Boolean getDateBased() {
        return dateBased;
    }

    @SuppressWarnings("unused")
    @Keep
    public void setDateBased(Boolean dateBased) {
        this.dateBased = dateBased;
    }
}
