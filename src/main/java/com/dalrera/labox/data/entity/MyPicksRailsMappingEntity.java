/*
 * Maps each rail key to its display title, with one field per key, filled by Gson and with no
 * setters.
 */
package com.dalrera.labox.data.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/** The title of each home screen rail, by rail key. */
@Keep
public class MyPicksRailsMappingEntity {

    /**
     * The JSON keys are the field names themselves. A rail key missing from the reply leaves its
     * getter returning null.
     */
    @SerializedName("RR")
    @Keep
    private String RR;

    @SerializedName("CW")
    @Keep
    private String CW;

    @SerializedName("RC")
    @Keep
    private String RC;

    @SerializedName("TVEFN")
    @Keep
    private String TVEFN;

    @SerializedName("MP")
    @Keep
    private String MP;

    @SerializedName("FV")
    @Keep
    private String FV;

    @SerializedName("TY")
    @Keep
    private String TY;

    @Keep
    public MyPicksRailsMappingEntity() {
    }

    /**
     * Each getter returns the title as it was parsed, with no fallback text.
     */
    @Keep
    public String getRR() {
        return RR;
    }

    @Keep
    public String getCW() {
        return CW;
    }

    @Keep
    public String getRC() {
        return RC;
    }

    @Keep
    public String getTVEFN() {
        return TVEFN;
    }

    @Keep
    public String getMP() {
        return MP;
    }

    @Keep
    public String getFV() {
        return FV;
    }

    @Keep
    public String getTY() {
        return TY;
    }
}
