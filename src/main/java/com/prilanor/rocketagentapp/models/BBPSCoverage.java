package com.prilanor.rocketagentapp.models;

/**
 * A region a category is served in. categoryId ties it to its BBPSCategory.
 */
public class BBPSCoverage {

    private String categoryId;
    private String coverageId;
    private String coverageName;

    public String getCategoryId() {
        return categoryId;
    }

    public String getCoverageId() {
        return coverageId;
    }

    public String getCoverageName() {
        return coverageName;
    }
}
