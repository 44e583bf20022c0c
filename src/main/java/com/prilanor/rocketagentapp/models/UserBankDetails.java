/*
 * Carries the settlement bank account. The field names match the reply's keys, and the getters
 * give them shorter names, for example getIfscCode for ifsc_code.
 */
package com.prilanor.rocketagentapp.models;

/**
 * The agent's bank account for settlements, under the keys UpdateBankDetails posts.
 */
public class UserBankDetails {

    private String account_name;
    private String account_number;
    private String account_type;
    private String bank_name;
    private String ifsc_code;

    public String getAccName() {
        return account_name;
    }

    public String getAccNumber() {
        return account_number;
    }

    public String getAccType() {
        return account_type;
    }

    public String getBankName() {
        return bank_name;
    }

    public String getIfscCode() {
        return ifsc_code;
    }
}
