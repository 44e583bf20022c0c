package com.prilanor.rocketagentapp.models;

import java.util.List;

/**
 * The biller details reply. Callers use the first biller of the list.
 */
public class BBPSBillerInfoResponse {

    private List<BBPSBiller> biller;

    public List<BBPSBiller> getBiller() {
        return biller;
    }
}
