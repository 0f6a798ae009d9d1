package com.ac.abraiptv.model;

/**
 * A movie; propeties is a JSON object sent as a string (see Propetie).
 */
public class Movie {

    private String name;
    /**
     * A string to parse again as JSON, not a nested object.
     */
    private String propeties;

    public String getName() {
        return name;
    }

    public String getPropeties() {
        return propeties;
    }
}
