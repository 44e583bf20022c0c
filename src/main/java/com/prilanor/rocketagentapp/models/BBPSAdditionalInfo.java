package com.prilanor.rocketagentapp.models;

/**
 * A name and value pair of a bill: additional or payment information, or an amount option.
 */
public class BBPSAdditionalInfo {

    private String infoName;
    private String infoValue;

    public BBPSAdditionalInfo(String infoName, String infoValue) {
        this.infoName = infoName;
        this.infoValue = infoValue;
    }
}
