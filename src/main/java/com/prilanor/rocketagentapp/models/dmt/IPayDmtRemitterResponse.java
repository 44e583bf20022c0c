package com.prilanor.rocketagentapp.models.dmt;

import com.prilanor.rocketagentapp.models.RocketResponse;

/**
 * The reply to a customer (remitter) lookup: who the customer is and how much they may still send.
 */
public class IPayDmtRemitterResponse extends RocketResponse {

    private Remitter data;

    public Remitter getData() {
        return data;
    }

    public static class Remitter {

        private String id;
        private String name;
        private String remaininglimit;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getRemaininglimit() {
            return remaininglimit;
        }
    }
}
