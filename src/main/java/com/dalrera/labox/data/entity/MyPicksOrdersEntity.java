package com.dalrera.labox.data.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The order of the home screen's rails, at home and away from home, as rail keys. */
@Keep
public class MyPicksOrdersEntity {

    @SerializedName("inhome_mypicks_rails")
    @Keep
    private List<String> inhome_mypicks_rails;

    @SerializedName("ooh_mypicks_rails")
    @Keep
    private List<String> ooh_mypicks_rails;

    @Keep
    public MyPicksOrdersEntity() {
    }

    @Keep
    public List<String> getInhome_mypicks_rails() {
        return inhome_mypicks_rails;
    }

    @Keep
    public List<String> getOoh_mypicks_rails() {
        return ooh_mypicks_rails;
    }
}
