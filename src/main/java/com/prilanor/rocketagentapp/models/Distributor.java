package com.prilanor.rocketagentapp.models;

/**
 * The signed-in distributor of LoginResponse. Its id fills {distributor_id} and, with the key,
 * signs the distributor's requests.
 */
public class Distributor {

    private String distributor_id;
    private String key;
    private double balance;

    public String getDistributor_id() {
        return distributor_id;
    }

    public String getKey() {
        return key;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }
}
