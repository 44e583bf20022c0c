package com.prilanor.rocketagentapp.models;

import java.util.List;

/**
 * A biller's details: its id for fetch and pay, its name, and the inputs a bill of it asks for.
 */
public class BBPSBiller {

    private String billerId;
    private String billerName;
    private List<BBPSBillerInputParams> billerInputParams;

    public String getBillerId() {
        return billerId;
    }

    public String getBillerName() {
        return billerName;
    }

    public List<BBPSBillerInputParams> getBillerInputParams() {
        return billerInputParams;
    }
}
