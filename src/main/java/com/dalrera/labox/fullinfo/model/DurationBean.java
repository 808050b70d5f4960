/*
 * Gson model for a duration given as whole seconds plus nano, two boolean flags (negative and
 * zero) and a list of UnitBean entries. Values are stored as received; nothing derives zero or
 * negative from seconds, so the flags can disagree with the number.
 */
package com.dalrera.labox.fullinfo.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
@SuppressWarnings("unused")
public class DurationBean {

    /**
     * Constructor.
     */
    @Keep
    public DurationBean() {
    }

    @SerializedName("negative")
    @Keep
    private Boolean negative;

    @SerializedName("zero")
    @Keep
    private Boolean zero;

    @SerializedName("seconds")
    @Keep
    private Integer seconds;

    /**
     * The explicit null matches the default. When the JSON lacks units, the list stays null rather
     * than empty, so callers must check before iterating.
     */
    @SerializedName("units")
    @Keep
    private List<UnitBean> units = null;

    @SerializedName("nano")
    @Keep
    private Integer nano;

    @SuppressWarnings("unused")
    @Keep
    public Boolean getZero() {
        return zero;
    }

    @SuppressWarnings("unused")
    @Keep
    public void setZero(Boolean zero) {
        this.zero = zero;
    }

    @SuppressWarnings("unused")
    @Keep
    public Boolean getNegative() {
        return negative;
    }

    @SuppressWarnings("unused")
    @Keep
    public void setNegative(Boolean negative) {
        this.negative = negative;
    }

    @SuppressWarnings("unused")
    @Keep
    public Integer getSeconds() {
        return seconds;
    }

    @SuppressWarnings("unused")
    @Keep
    public void setSeconds(Integer seconds) {
        this.seconds = seconds;
    }

    @Keep
    public Integer getNano() {
        return nano;
    }

    @Keep
    public void setNano(Integer nano) {
        this.nano = nano;
    }

    @SuppressWarnings("unused")
    @Keep
    public List<UnitBean> getUnits() {
        return units;
    }

    @SuppressWarnings("unused")
    @Keep
    public void setUnits(List<UnitBean> units) {
        // Keeps the caller's list by reference, so later changes to that list show through
        // getUnits.
        this.units = units;
    }
}
