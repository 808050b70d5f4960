/*
 * Pairs the name of a response entity with the Throwable raised for it, so an error travels as one
 * object; it has only a no-arg constructor and plain accessors.
 */
package com.dalrera.labox.fullinfo.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class ApiErrorEntity {

    @SerializedName("responseEntityName")
    @Keep
    private String responseEntityName;

    @SerializedName("throwable")
    @Keep
    private Throwable throwable;


    @Keep
    public ApiErrorEntity() {
    }

    @Keep
    public String getResponseEntityName() {
        return responseEntityName;
    }

    @Keep
    public void setResponseEntityName(String responseEntityName) {
        this.responseEntityName = responseEntityName;
    }

    @Keep
    public Throwable getThrowable() {
        return throwable;
    }

    @Keep
    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }
}
