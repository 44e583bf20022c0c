/*
 * Groups three lists, of categories, coverage entries and billers. Each list stays null until its
 * setter runs, and getters return the stored list itself, so changes made through a getter alter
 * this object's data.
 */
package com.prilanor.rocketagentapp.models;

import java.util.ArrayList;

public class BBPSData {
    /**
     * The fields are typed as ArrayList rather than List, so the setters accept only ArrayList
     * instances and not other List implementations.
     */
    private ArrayList<BBPSCategory> categoryList;
    private ArrayList<BBPSCoverage> coverageList;
    private ArrayList<BBPSBillerList> billerList;

    public ArrayList<BBPSCategory> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(ArrayList<BBPSCategory> categoryList) {
        this.categoryList = categoryList;
    }

    public ArrayList<BBPSCoverage> getCoverageList() {
        return coverageList;
    }

    public void setCoverageList(ArrayList<BBPSCoverage> coverageList) {
        this.coverageList = coverageList;
    }

    public ArrayList<BBPSBillerList> getBillerList() {
        return billerList;
    }

    public void setBillerList(ArrayList<BBPSBillerList> billerList) {
        this.billerList = billerList;
    }
}
