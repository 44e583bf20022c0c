package com.prilanor.rocketagentapp.models;

/**
 * The name of one input a biller asks for, such as a consumer number.
 */
public class BBPSBillerInputParams {

    protected String paramName;

    public String getParamName() {
        return paramName;
    }
}
