package com.prilanor.rocketagentapp.models.dmt;

import com.prilanor.rocketagentapp.models.RocketResponse;

/**
 * A DMT reply with no data, only a status text.
 */
public class IPayDmtPlainResponse extends RocketResponse {

    private String status;

    public String getStatus() {
        return status;
    }
}
