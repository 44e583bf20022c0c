/*
 * Holds an endpoint IP, an amount and a payment mode as strings, with no parsing or range checks
 * on any of them.
 */
package com.prilanor.rocketagentapp.models;

public class LaserAepsRequest {

    private String payment_mode;
    private String endpoint_ip;
    private String amount;

    /**
     * The parameter order here (endpoint_ip, amount, payment_mode) differs from the order in which
     * the fields are declared.
     */
    public LaserAepsRequest(String endpoint_ip, String amount, String payment_mode) {
        this.endpoint_ip = endpoint_ip;
        this.amount = amount;
        this.payment_mode = payment_mode;
    }

    public LaserAepsRequest() {
    }

    public String getEndpoint_ip() {
        return endpoint_ip;
    }

    public void setEndpoint_ip(String endpoint_ip) {
        this.endpoint_ip = endpoint_ip;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * getMode and setMode read and write the payment_mode field; no accessor uses the field's own
     * name.
     */
    public String getMode() {
        return payment_mode;
    }

    public void setMode(String mode) {
        this.payment_mode = mode;
    }
}
