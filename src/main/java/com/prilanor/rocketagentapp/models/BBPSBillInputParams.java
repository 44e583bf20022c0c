package com.prilanor.rocketagentapp.models;

/**
 * A biller input with the value entered for it, as sent in a fetch or pay request and echoed in
 * the fetch reply.
 */
public class BBPSBillInputParams extends BBPSBillerInputParams {

    private String paramValue;

    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    public String getParamValue() {
        return paramValue;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }
}
