package com.prilanor.rocketagentapp.models;

/**
 * The login reply, kept as JSON under prefs.login.response. An agent's login holds the agent, a
 * distributor's login the distributor.
 */
public class LoginResponse {

    private Agent agent;
    private Distributor distributor;

    public Agent getAgent() {
        return agent;
    }

    public Distributor getDistributor() {
        return distributor;
    }
}
