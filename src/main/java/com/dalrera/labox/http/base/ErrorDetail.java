/*
 * Pairs an error type code with a message; ServerException builds one for each error to expose its
 * type and resolved message.
 */
package com.dalrera.labox.http.base;

import androidx.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Keep
public class ErrorDetail {

    @Keep
    private int mType;
    @Keep
    private String mMessage;

    @Keep
    public ErrorDetail(@Type final int type, final String message) {
        mType = type;
        mMessage = message;
    }

    @Keep
    public @Type
    int getType() {
        return mType;
    }

    @Keep
    public String getMessage() {
        // Never returns null.
        return mMessage == null ? "" : mMessage;
    }

    /**
     * A source-only marker with no listed values, so it does not limit which ints are passed.
     */
    @Keep
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }
}
