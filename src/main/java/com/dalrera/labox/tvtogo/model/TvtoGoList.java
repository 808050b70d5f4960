/*
 * Top-level Gson model whose "tvToGoDataList" key holds the TvtoGoEntity list. The field stays
 * null when the key is absent, so callers get null rather than an empty list.
 */
package com.dalrera.labox.tvtogo.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@Keep
public class TvtoGoList {

    @SerializedName("tvToGoDataList")
    @Keep
    private ArrayList<TvtoGoEntity> tvToGoDataList = null;

    @Keep
    public ArrayList<TvtoGoEntity> getTvToGoDataList() {
        return tvToGoDataList;
    }
    @Keep
    public void setTvToGoDataList(ArrayList<TvtoGoEntity> tvToGoDataList) {
        this.tvToGoDataList = tvToGoDataList;
    }
}
