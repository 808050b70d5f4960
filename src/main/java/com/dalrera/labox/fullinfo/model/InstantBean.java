/*
 * Gson model for a point in time given as epochSecond plus nano, both boxed Integer values that
 * stay null when absent.
 */
package com.dalrera.labox.fullinfo.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
@SuppressWarnings("unused")
public class InstantBean {

    /**
     * Constructor.
     */
    @Keep
    public InstantBean() {
    }

    @SerializedName("nano")
    @Keep
    private Integer nano;

    /**
     * A Java Integer tops out at 2147483647, so epochSecond cannot hold any value above that.
     */
    @SerializedName("epochSecond")
    @Keep
    private Integer epochSecond;

    @SuppressWarnings("unused")
    @Keep
    public Integer getNano() {
        return nano;
    }

    @SuppressWarnings("unused")
    @Keep
    public void setNano(Integer nano) {
        this.nano = nano;
    }

    @SuppressWarnings("unused")
    @Keep
    public Integer getEpochSecond() {
        return epochSecond;
    }

    @SuppressWarnings("unused")
    @Keep
    public void setEpochSecond(Integer epochSecond) {
        this.epochSecond = epochSecond;
    }
}
