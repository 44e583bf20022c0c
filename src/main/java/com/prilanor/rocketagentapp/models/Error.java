package com.prilanor.rocketagentapp.models;

/**
 * What HTTPUtil hands back in place of the asked-for reply when the backend refuses a request or
 * the call fails. Error code 20 means the agent has to log in again.
 */
public class Error {

    private String message;
    private int error_code;

    public Error(String message, int error_code) {
        this.message = message;
        this.error_code = error_code;
    }

    public String getMessage() {
        return message;
    }

    public int getErrorCodeInt() {
        return error_code;
    }
}
