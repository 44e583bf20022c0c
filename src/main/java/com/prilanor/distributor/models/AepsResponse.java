/*
 * Holds the AePS status reply. No constructor or setter sets its fields, so they get their values
 * only when the reply is deserialized, and any field the reply leaves out stays null.
 */
package com.prilanor.distributor.models;

import com.prilanor.rocketagentapp.models.RocketResponse;

/**
 * An agent's AePS status and, for an activated agent, the credentials the EkoPay service is
 * started with.
 */
public class AepsResponse extends RocketResponse {

    private String status;
    private String userCode;
    private String developerKey;
    private String secretKey;
    /**
     * Kept as the text received; nothing here parses it.
     */
    private String secretKeyTimestamp;
    private String initiatorId;
    private String initiatorLogoUrl;
    private String partnerName;
    private String callBackUrl;

    public String getStatus() {
        return status;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getDeveloperKey() {
        return developerKey;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getSecretKeyTimestamp() {
        return secretKeyTimestamp;
    }

    public String getInitiatorId() {
        return initiatorId;
    }

    public String getInitiatorLogoUrl() {
        return initiatorLogoUrl;
    }

    public String getPartnerName() {
        return partnerName;
    }

    public String getCallBackUrl() {
        return callBackUrl;
    }
}
