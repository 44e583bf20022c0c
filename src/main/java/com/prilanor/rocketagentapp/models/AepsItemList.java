/*
 * Wraps a list of AepsItem rows in a RocketResponse; the constructor starts the list empty, so
 * getHistory returns a list unless setHistory is given null.
 */
package com.prilanor.rocketagentapp.models;

import java.util.ArrayList;

public class AepsItemList extends RocketResponse {

    private ArrayList<AepsItem> history;

    public AepsItemList(){
        history = new ArrayList<AepsItem>();
    }

    public ArrayList<AepsItem> getHistory() {
        return history;
    }

    public void setHistory(ArrayList<AepsItem> history) {
        this.history = history;
    }
}
