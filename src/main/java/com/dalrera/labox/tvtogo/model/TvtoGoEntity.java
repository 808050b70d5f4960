package com.dalrera.labox.tvtogo.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One category of the TV to go answer ("Featured Networks", ...) with its networks; the answer is
 * an array of these.
 */
@Keep
public class TvtoGoEntity {

    @SerializedName("category") private String category;
    @SerializedName("networks") private List<Network> networks;

    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
    public List<Network> getNetworks() { return networks; }
    public void setNetworks(List<Network> networks) { this.networks = networks; }
}
