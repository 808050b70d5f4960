package com.ixnotec.dragon.toolkit.cloudservices;

/** Why a transaction failed: the cloud's status code (0 when it could not be reached) and text. */
public class TransactionError {

    private final int statusCode;
    private final String errorText;

    public TransactionError(int statusCode, String errorText) {
        this.statusCode = statusCode;
        this.errorText = errorText;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getErrorText() {
        return errorText;
    }

    @Override
    public String toString() {
        return statusCode + " " + errorText;
    }
}
