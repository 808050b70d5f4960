package com.dalrera.labox.data.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/** Where the support app is found (the config's support app service URL). */
@Keep
public class SupportAppServiceURLEntity {

    @SerializedName("address")
    @Keep
    private String address;

    @Keep
    public SupportAppServiceURLEntity() {
    }

    @Keep
    public String getAddress() {
        return address;
    }
}
