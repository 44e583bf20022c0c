package com.prilanor.rocketagentapp.models;

/**
 * An agent: the signed-in one of LoginResponse, or a row of a distributor's agent list. The id and
 * key sign every request the agent makes.
 */
public class Agent {

    private String agent_id;
    private String key;
    private String name;
    private String mobile;
    private String email;
    private double balance;

    public String getAgent_id() {
        return agent_id;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }
}
