package com.prilanor.distributor.models;

import com.prilanor.rocketagentapp.models.Agent;
import com.prilanor.rocketagentapp.models.RocketResponse;

import java.util.ArrayList;

/**
 * The distributor's agents that match the search key.
 */
public class AgentListResponse extends RocketResponse {

    private ArrayList<Agent> agents;

    public ArrayList<Agent> getAgents() {
        return agents;
    }
}
