package com.ac.abraiptv.helper;

import android.app.Activity;

import io.vov.vitamio.Vitamio;

public class LibsChecker {

    /**
     * True when Vitamio's native libraries are ready to play.
     */
    public static boolean checkVitamioLibs(Activity context) {
        // Only checks; nothing here initializes the libraries.
        return Vitamio.isInitialized(context);
    }
}
