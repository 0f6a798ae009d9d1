/*
 * Filled only by parsing, so it has getters and no setters.
 */
package com.ac.abraiptv.model;

/**
 * A movie category.
 */
public class CategoryMovie {

    private String id;
    private String name;
    private String icon;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
