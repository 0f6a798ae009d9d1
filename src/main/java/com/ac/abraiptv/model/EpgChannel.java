package com.ac.abraiptv.model;

/**
 * A programme of a channel; start and end read "yyyy-MM-dd HH:mm:ss".
 */
public class EpgChannel {

    private String title;
    private String description;
    /**
     * Kept as strings; parse them with the pattern above before comparing times.
     */
    private String start;
    private String end;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }
}
