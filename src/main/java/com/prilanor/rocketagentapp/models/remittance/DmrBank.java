package com.prilanor.rocketagentapp.models.remittance;

/**
 * A bank a beneficiary's account can be in.
 */
public class DmrBank {

    private String bank_code;
    private String bank_name;

    public String getBank_code() {
        return bank_code;
    }

    public String getBank_name() {
        return bank_name;
    }
}
