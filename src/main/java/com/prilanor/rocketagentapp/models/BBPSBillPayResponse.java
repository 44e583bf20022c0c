package com.prilanor.rocketagentapp.models;

import java.util.List;

/**
 * The reply to a bill payment. responseCode "000" is success; otherwise errorInfo says why.
 */
public class BBPSBillPayResponse {

    private String responseCode;
    private List<BBPSError> errorInfo;

    public String getResponseCode() {
        return responseCode;
    }

    public List<BBPSError> getErrorInfo() {
        return errorInfo;
    }
}
