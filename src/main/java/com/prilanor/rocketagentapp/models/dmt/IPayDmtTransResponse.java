package com.prilanor.rocketagentapp.models.dmt;

import com.prilanor.rocketagentapp.models.RocketResponse;

/**
 * The reply to an account verification: the name the bank holds for the account.
 */
public class IPayDmtTransResponse extends RocketResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private String benename;

        public String getBenename() {
            return benename;
        }
    }
}
