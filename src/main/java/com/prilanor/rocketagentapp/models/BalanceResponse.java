package com.prilanor.rocketagentapp.models;

/**
 * A balance reply: the agent's or distributor's main balance.
 */
public class BalanceResponse extends RocketResponse {

    private double balance;

    public double getBalance() {
        return balance;
    }
}
