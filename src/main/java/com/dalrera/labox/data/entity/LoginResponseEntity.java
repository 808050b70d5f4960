package com.dalrera.labox.data.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/** The sign-in reply: the access token and how long it lasts. */
@Keep
public class LoginResponseEntity {

    @SerializedName("access_token")
    @Keep
    private String accessToken;

    @Keep
    public LoginResponseEntity() {
    }

    @Keep
    public String getaccessToken() {
        return accessToken;
    }
}
