/*
 * Wraps a single list of BBPSBillInputParams named input, which stays null until setInput assigns
 * it.
 */
package com.prilanor.rocketagentapp.models;

import java.util.List;

public class BBPSBillInputParamsValue {
    private List<BBPSBillInputParams> input;

    public List<BBPSBillInputParams> getInput() {
        return input;
    }

    public void setInput(List<BBPSBillInputParams> input) {
        this.input = input;
    }
}
