package com.dalrera.labox.global.search.saverecentsearch.model;

import androidx.annotation.Keep;

import com.dalrera.labox.global.search.model.StatusEntity;
import com.google.gson.annotations.SerializedName;

/** The answer to saving a recent search: the service status. */
@Keep
public class SaveRecentSearchListEntity {

    @SerializedName("status")
    private StatusEntity status;

    public SaveRecentSearchListEntity() {
    }

    public StatusEntity getStatus() {
        return status;
    }
}
