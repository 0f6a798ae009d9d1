package com.ac.abraiptv.model;

/**
 * An episode of a series; propeties as in Movie.
 */
public class Episode {

    private String name;
    /**
     * A JSON string; parse it as Propetie to get the image.
     */
    private String propeties;

    public String getName() {
        return name;
    }

    public String getPropeties() {
        return propeties;
    }
}
