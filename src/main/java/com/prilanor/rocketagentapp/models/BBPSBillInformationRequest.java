/*
 * A mutable holder for one bill-information request. It carries three identifier strings (agent,
 * client order, request), three lists of parameter and info objects, and one biller object. The
 * accessors read and replace the stored references as they are, with no copying or checks. Callers
 * can fill it either through the seven-argument constructor or through the no-argument constructor
 * plus setters.
 */
package com.prilanor.rocketagentapp.models;

import java.util.List;

public class BBPSBillInformationRequest {

    private String agentId;
    private String clientOrderId;
    private String requestId;
    /**
     * The list fields have no default, so each stays null until the constructor or its setter
     * assigns it, and callers must allow for null.
     */
    private List<BBPSBillInputParams> inputParams;
    private List<BBPSAdditionalInfo> additionalInfo;
    private List<BBPSAdditionalInfo> paymentInfo;
    /**
     * Unlike the lists, this field starts out holding a fresh BBPSBillerRequest, so
     * getBillerResponse on a no-argument instance returns an object rather than null. The
     * seven-argument constructor and setBillerResponse overwrite it, and they accept null too.
     */
    private BBPSBillerRequest billerResponse=new BBPSBillerRequest();

    public BBPSBillInformationRequest() {
    }

    /**
     * additionalInfo and paymentInfo have the same type, so passing them in swapped order still
     * compiles and silently stores each list in the other's field.
     */
    public BBPSBillInformationRequest(String agentId, String clientOrderId, String requestId, List<BBPSBillInputParams> inputParams, List<BBPSAdditionalInfo> additionalInfo, List<BBPSAdditionalInfo> paymentInfo, BBPSBillerRequest billerResponse) {
        this.agentId = agentId;
        this.clientOrderId = clientOrderId;
        this.requestId = requestId;
        this.inputParams = inputParams;
        this.additionalInfo = additionalInfo;
        this.paymentInfo = paymentInfo;
        this.billerResponse = billerResponse;
    }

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

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public List<BBPSBillInputParams> getInputParams() {
        return inputParams;
    }

    public void setInputParams(List<BBPSBillInputParams> inputParams) {
        this.inputParams = inputParams;
    }

    public List<BBPSAdditionalInfo> getAdditionalInfo() {
        return additionalInfo;
    }

    public void setAdditionalInfo(List<BBPSAdditionalInfo> additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    public List<BBPSAdditionalInfo> getPaymentInfo() {
        return paymentInfo;
    }

    public void setPaymentInfo(List<BBPSAdditionalInfo> paymentInfo) {
        this.paymentInfo = paymentInfo;
    }

    public BBPSBillerRequest getBillerResponse() {
        return billerResponse;
    }

    public void setBillerResponse(BBPSBillerRequest billerResponse) {
        this.billerResponse = billerResponse;
    }
}
