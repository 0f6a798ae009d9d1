package com.ac.abraiptv.model;

/**
 * The account the API answers to a valid code; exp_date is Unix time in seconds.
 */
public class Authentification {

    private String username;
    private String password;
    /**
     * Seconds, not milliseconds; Function.getDate multiplies by 1000. Reads as 0 when nothing is
     * stored.
     */
    private long exp_date;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public long getExp_date() {
        return exp_date;
    }

    public void setExp_date(long exp_date) {
        this.exp_date = exp_date;
    }
}
