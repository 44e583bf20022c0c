/*
 * Wraps a list of AepsSettlementHistory entries in a RocketResponse; the constructor starts the
 * list empty, so getHistory returns a list unless setHistory replaces it with null.
 */
package com.prilanor.rocketagentapp.models;

import java.util.ArrayList;

public class AepsSettlementHistoryResponse extends RocketResponse{

    private ArrayList<AepsSettlementHistory> history;

    public AepsSettlementHistoryResponse() {
        history = new ArrayList<AepsSettlementHistory>();
    }

    public ArrayList<AepsSettlementHistory> getHistory() {
        return history;
    }

    public void setHistory(ArrayList<AepsSettlementHistory> history) {
        this.history = history;
    }
}
