/*
 * Groups an agent id, a client order id and a request id with input params and additional info,
 * each of the last two wrapped in a value object rather than held as a bare list. Every field
 * starts null and is filled through its setter.
 */
package com.prilanor.rocketagentapp.models;

public class BBPSBillInfoRequest {

    private String agentId;
    private String clientOrderId;
    private BBPSBillInputParamsValue inputParams;
    /**
     * BBPSAdditionalInfoValue keeps a List of BBPSAdditionalInfo under info, so this field adds
     * one level of nesting compared with the plain list in BBPSBillFetchResponse.
     */
    private BBPSAdditionalInfoValue additionalInfo;
    private String requestId;

    public String getAgentId() {
        return agentId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public String getClientOrderId() {
        return clientOrderId;
    }

    public void setClientOrderId(String clientOrderId) {
        this.clientOrderId = clientOrderId;
    }

    public BBPSBillInputParamsValue getInputParams() {
        return inputParams;
    }

    public void setInputParams(BBPSBillInputParamsValue inputParams) {
        this.inputParams = inputParams;
    }

    public BBPSAdditionalInfoValue getAdditionalInfo() {
        return additionalInfo;
    }

    public void setAdditionalInfo(BBPSAdditionalInfoValue additionalInfo) { this.additionalInfo = additionalInfo;
    }

    public String getRequestId() { return requestId; }

    public void setRequestId(String requestId) { this.requestId = requestId; }
}
