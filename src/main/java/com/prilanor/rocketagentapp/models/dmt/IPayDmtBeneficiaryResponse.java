package com.prilanor.rocketagentapp.models.dmt;

import com.prilanor.rocketagentapp.models.RocketResponse;

/**
 * The reply to a beneficiary registration. Status "0" means the beneficiary waits for the OTP.
 */
public class IPayDmtBeneficiaryResponse extends RocketResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private Beneficiary beneficiary;

        public Beneficiary getBeneficiary() {
            return beneficiary;
        }
    }

    public static class Beneficiary {

        private String id;
        private String status;

        public String getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }
    }
}
