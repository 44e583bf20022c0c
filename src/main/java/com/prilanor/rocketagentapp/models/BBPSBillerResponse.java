/*
 * Holds a fetched bill's fields; they are protected so that BBPSBillerRequest can set them and
 * send the same bill back when paying.
 */
package com.prilanor.rocketagentapp.models;

import java.util.List;

/**
 * The bill a fetch found. billAmount is in paise.
 */
public class BBPSBillerResponse {

    protected String billNumber;
    protected String billPeriod;
    protected String customerName;
    protected String billDate;
    protected String dueDate;
    /**
     * For example, 12550 here is 125.50 rupees; dividing by 100 gives the rupee amount.
     */
    protected long billAmount;
    protected List<BBPSAdditionalInfo> amountOptions;

    public String getBillNumber() {
        return billNumber;
    }

    public String getBillPeriod() {
        return billPeriod;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getBillDate() {
        return billDate;
    }

    public String getDueDate() {
        return dueDate;
    }

    public long getBillAmount() {
        return billAmount;
    }

    public List<BBPSAdditionalInfo> getAmountOptions() {
        return amountOptions;
    }
}
