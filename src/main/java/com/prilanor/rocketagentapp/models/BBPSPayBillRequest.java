/*
 * Holds the inputs for paying one bill as four plain strings: biller name, payee mobile number,
 * payment mode and the biller fetch response. No field is validated or parsed.
 */
package com.prilanor.rocketagentapp.models;

public class BBPSPayBillRequest {
    private String billerName;
    private String payeeMobileNo;
    private String paymentMode;
    /**
     * The fetch response is kept as a single String, so any structured fetch result must be turned
     * into text before it is stored here.
     */
    private String billerFetchResponse;
    public BBPSPayBillRequest() {
    }

    /**
     * All four parameters are Strings, so arguments given in the wrong order still compile. The
     * order is billerName, payeeMobileNo, paymentMode, billerFetchResponse.
     */
    public BBPSPayBillRequest(String billerName, String payeeMobileNo, String paymentMode, String billerFetchResponse) {
        this.billerName = billerName;
        this.payeeMobileNo = payeeMobileNo;
        this.paymentMode = paymentMode;
        this.billerFetchResponse = billerFetchResponse;
    }

    public String getBillerFetchResponse() {
        return billerFetchResponse;
    }

    public void setBillerFetchResponse(String billerFetchResponse) {
        this.billerFetchResponse = billerFetchResponse;
    }

    public String getBillerName() {
        return billerName;
    }

    public void setBillerName(String billerName) {
        this.billerName = billerName;
    }

    public String getPayeeMobileNo() {
        return payeeMobileNo;
    }

    public void setPayeeMobileNo(String payeeMobileNo) {
        this.payeeMobileNo = payeeMobileNo;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }
}
