package com.dalrera.labox.global.search.delete.model;

import androidx.annotation.Keep;

import com.dalrera.labox.global.search.model.StatusEntity;
import com.google.gson.annotations.SerializedName;

/** The answer to deleting the user's recent searches: the service status. */
@Keep
public class DeleteRecentSearchListEntity {

    @SerializedName("status")
    private StatusEntity status;

    public DeleteRecentSearchListEntity() {
    }

    public StatusEntity getStatus() {
        return status;
    }
}
