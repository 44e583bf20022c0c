package com.prilanor.rocketagentapp.models;

/**
 * One biller of the BBPS data, listed under a category and a coverage. Its CCAvenue id names it
 * in the biller details URL.
 */
public class BBPSBillerList {

    private String categoryId;
    private String coverageId;
    private String billerName;
    private String billerCCAvenueId;

    public String getCategoryId() {
        return categoryId;
    }

    public String getCoverageId() {
        return coverageId;
    }

    public String getBillerName() {
        return billerName;
    }

    public String getBillerCCAvenueId() {
        return billerCCAvenueId;
    }
}
