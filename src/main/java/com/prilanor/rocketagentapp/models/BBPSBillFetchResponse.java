/*
 * Carries a request id and a response code together with a biller response and three lists: input
 * params, additional info and errors, each behind a getter and setter. There is no constructor, so
 * every field, the lists included, starts null until it is set, and a caller must check a list
 * before iterating it.
 */
package com.prilanor.rocketagentapp.models;

import java.util.List;

public class BBPSBillFetchResponse {

    private String requestId;
    private String responseCode;
    private BBPSBillerResponse billerResponse;
    private List<BBPSBillInputParams> inputParams;
    private List<BBPSAdditionalInfo> additionalInfo;
    /**
     * A list, so one reply can carry several BBPSError entries.
     */
    private List<BBPSError> errorInfo;

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public BBPSBillerResponse getBillerResponse() {
        return billerResponse;
    }

    public void setBillerResponse(BBPSBillerResponse billerResponse) {
        this.billerResponse = billerResponse;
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

    public List<BBPSError> getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(List<BBPSError> errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getRequestId() { return requestId; }

    public void setRequestId(String requestId) { this.requestId = requestId; }
}
