/*
 * Gson maps the mosaic answer's data object onto DataEntity, whose titles list holds the leaf
 * menu's titles in the order sent.
 */
package com.dalrera.labox.ondemand.model.mosaic;

import androidx.annotation.Keep;

import com.dalrera.labox.ondemand.presentation.model.Title;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Answer of the VOD mosaic service for a leaf menu: {"data":{"titles":[...]}}. */
@Keep
public class MosaicEntity {

    /**
     * The field name differs from the JSON key; SerializedName pins the key to data, so renaming
     * the field does not break parsing.
     */
    @SerializedName("data") private DataEntity dataEntity;

    public DataEntity getDataEntity() { return dataEntity; }

    @Keep
    public static class DataEntity {
        @SerializedName("titles") private List<Title> titles;

        public List<Title> getTitles() { return titles; }
    }
}
