package com.prilanor.rocketagentapp.models;

/**
 * A BBPS bill category, such as electricity or gas.
 */
public class BBPSCategory {

    private String categoryId;
    private String categoryName;

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
