/*
 * Gson-mapped holder for a Throwable under the "throwable" key; it is null until set or until the
 * JSON supplies it.
 */
package com.dalrera.labox.tvtogo.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class ApiErrorEntity {

    @SerializedName("throwable")
    @Keep
    private Throwable throwable = null;
    @Keep
    public ApiErrorEntity() {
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
