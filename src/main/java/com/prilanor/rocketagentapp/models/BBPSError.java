package com.prilanor.rocketagentapp.models;

/**
 * One entry of a BBPS reply's errorInfo.
 */
public class BBPSError {

    private String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }
}
