package com.ac.abraiptv.model;

/**
 * The JSON held in a movie's or an episode's propeties: movie_image is an address or image data.
 */
public class Propetie {

    /**
     * ImageFunction.base64ImageView shows only the inline-data form and ignores addresses.
     */
    private String movie_image;

    public String getMovie_image() {
        return movie_image;
    }
}
