package com.prilanor.rocketagentapp.models;

/**
 * Base of the backend's replies. api_status is true when the backend did what was asked.
 */
public class RocketResponse {

    private boolean api_status;

    public boolean getApi_status() {
        return api_status;
    }
}
