package com.prilanor.rocketagentapp.models;

import java.util.List;

/**
 * The fetched bill as sent back in a pay request: the same fields as BBPSBillerResponse, set by
 * the caller.
 */
public class BBPSBillerRequest extends BBPSBillerResponse {

    public void setBillNumber(String billNumber) {
        this.billNumber = billNumber;
    }

    public void setBillPeriod(String billPeriod) {
        this.billPeriod = billPeriod;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public void setBillAmount(long billAmount) {
        this.billAmount = billAmount;
    }

    public void setAmountOptions(List<BBPSAdditionalInfo> amountOptions) {
        this.amountOptions = amountOptions;
    }
}
