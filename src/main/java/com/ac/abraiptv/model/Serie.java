/*
 * Holds one field, cover, with a getter and no setter.
 */
package com.ac.abraiptv.model;

/**
 * A series.
 */
public class Serie {

    private String cover;

    public String getCover() {
        return cover;
    }
}
