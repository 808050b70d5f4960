/*
 * Carries a parsed server error along the failure path. The exception message is the error's
 * message, while getDetails pairs the type code given by parseError with the error's resolved
 * message, read once at construction.
 */
package com.dalrera.labox.http.base;

import androidx.annotation.Keep;

import com.dalrera.labox.http.pojo.LRqError;

@Keep
public class ServerException extends Exception {

    @Keep
    private LRqError mErrorResponse;
    @Keep
    private ErrorDetail mErrorDetail;

    @Keep
    public ServerException(final LRqError errorResponse) {
        this(errorResponse, 0);

    }

    @Keep
    public ServerException(final LRqError errorResponse, @ErrorDetail.Type final int type) {
        super(errorResponse.getMessage());
        mErrorResponse = errorResponse;
        mErrorDetail = new ErrorDetail(type, errorResponse.getResolvedMessage());
    }

    @Keep
    public ErrorDetail getDetails() {
        return mErrorDetail;
    }

    @Keep
    public LRqError getErrorResponse() {
        return mErrorResponse;
    }
}
