package com.dalrera.labox.ondemand.presentation.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * One playable asset of a VOD title. type is the asset type code as a string: "3"/"9" full
 * playback SD/HD, "6"/"12" preview SD/HD, "1"/"2"/"7"/"8" set-top box assets.
 */
@Keep
public class Asset {

    @SerializedName("assetId") private String assetId;
    @SerializedName("type") private String type;

    public String getAssetId() { return assetId; }
    public void setAssetId(String assetId) { this.assetId = assetId; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
}
