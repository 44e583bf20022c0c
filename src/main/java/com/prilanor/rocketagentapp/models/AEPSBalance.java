package com.prilanor.rocketagentapp.models;

/**
 * The withdrawable balance of the mPOS or AePS wallet.
 */
public class AEPSBalance {

    private double balance;

    public double getBalance() {
        return balance;
    }
}
