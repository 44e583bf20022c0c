package com.prilanor.rocketagentapp.models;

import java.util.List;

/**
 * To be used as a reference for the values when creating a
 * request or retrieving from a response
 */
public class BBPSAdditionalInfoValue {

    /**
     * Null until setInfo is called, since no default list is created.
     */
    private List<BBPSAdditionalInfo> info;

    public List<BBPSAdditionalInfo> getInfo() {
        return info;
    }

    public void setInfo(List<BBPSAdditionalInfo> info) {
        this.info = info;
    }
}
