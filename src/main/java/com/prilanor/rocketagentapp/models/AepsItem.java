/*
 * Holds one row of the history that AepsListAdapter shows, with every value kept as a string,
 * including amount, commission and date-time. Besides a getter and setter per field it has an
 * empty constructor and one that sets all ten fields. AepsListAdapter reads these values while
 * binding and may write a default amount back into the row.
 */
package com.prilanor.rocketagentapp.models;

public class AepsItem {

    private String customerMobile;
    private String customerBank;
    private String transId;
    private String transAmount;
    private String transType;
    private String transStatus;
    private String transDateTime;
    private String  agentCommission;
    private String aepsId;
    private String txnVendor;

    /**
     * Leaves every field null; AepsListAdapter later shows a null amount as 0.00.
     */
    public AepsItem(){

    }

    /**
     * Arguments follow the field order, with aepsId and txnVendor last; since all ten are strings,
     * swapping two of them in a call still compiles.
     */
    public AepsItem(String customerMobile,
                    String customerBank,
                    String transId,
                    String transAmount,
                    String transType,
                    String transStatus,
                    String transDateTime,
                    String agentCommission,
                    String aepsId,
                    String txnVendor) {
        this.customerMobile = customerMobile;
        this.customerBank = customerBank;
        this.transId = transId;
        this.transAmount = transAmount;
        this.transType = transType;
        this.transStatus = transStatus;
        this.transDateTime = transDateTime;
        this.agentCommission = agentCommission;
        this.aepsId = aepsId;
        this.txnVendor = txnVendor;
    }

    /**
     * AepsListAdapter shows this value in brackets after the bank name.
     */
    public String getTxnVendor() {
        return txnVendor;
    }

    public void setTxnVendor(String txnVendor) {
        this.txnVendor = txnVendor;
    }

    public String getCustomerMobile() {
        return customerMobile;
    }

    public void setCustomerMobile(String customerMobile) {
        this.customerMobile = customerMobile;
    }

    public String getCustomerBank() {
        return customerBank;
    }

    public void setCustomerBank(String customerBank) {
        this.customerBank = customerBank;
    }

    public String getTransId() {
        return transId;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    /**
     * May be null; AepsListAdapter then sets it to 0.00 on this object while binding.
     */
    public String getTransAmount() {
        return transAmount;
    }

    public void setTransAmount(String transAmount) {
        this.transAmount = transAmount;
    }

    public String getTransType() {
        return transType;
    }

    public void setTransType(String transType) {
        this.transType = transType;
    }

    /**
     * AepsListAdapter compares this with the exact text Success to choose the status color, so it
     * must not be null when the row is bound.
     */
    public String getTransStatus() {
        return transStatus;
    }

    public void setTransStatus(String transStatus) {
        this.transStatus = transStatus;
    }

    /**
     * AepsListAdapter shows only the first 19 characters, so the value must be at least that long
     * when bound.
     */
    public String getTransDateTime() {
        return transDateTime;
    }

    public void setTransDateTime(String transDateTime) {
        this.transDateTime = transDateTime;
    }

    public String getAgentCommission() {
        return agentCommission;
    }

    public void setAgentCommission(String agentCommission) {
        this.agentCommission = agentCommission;
    }

    public String getAepsId() {
        return aepsId;
    }

    public void setAepsId(String aepsId) {
        this.aepsId = aepsId;
    }
}
