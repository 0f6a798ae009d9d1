package com.ac.abraiptv.param;

/**
 * App settings: the API's base URL and the preference keys.
 */
public class Config {

    /**
     * Base URL of the IPTV API; here the stand-in in stubs/api on this machine.
     */
    public static final String SERVER = "http://127.0.0.1:18080";

    /**
     * Preference keys. Renaming one leaves the value stored under the old key unread.
     */
    public static final String USERNAME = "USERNAME";
    public static final String PASSWORD = "PASSWORD";
    public static final String EXP_DATE = "EXP_DATE";

    /**
     * Milliseconds between the entrance animations of two category tiles.
     */
    public static final int ANIMATION_CATEGORY_SPEED = 100;
}
