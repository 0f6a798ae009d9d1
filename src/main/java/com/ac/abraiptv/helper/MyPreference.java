package com.ac.abraiptv.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored login, in one SharedPreferences file.
 */
public class MyPreference {

    private final SharedPreferences sharedPreferences;

    private MyPreference(Context context) {
        // The application context keeps no activity alive. MODE_PRIVATE limits the file to this
        // app.
        sharedPreferences = context.getApplicationContext().getSharedPreferences("abraiptv", Context.MODE_PRIVATE);
    }

    /**
     * The system keeps one SharedPreferences per file, so every instance reads the same values.
     */
    public static MyPreference getInstance(Context context) {
        return new MyPreference(context);
    }

    public void saveData(String key, String value) {
        // apply() writes in the background but updates memory at once, so a read right after sees
        // the value.
        sharedPreferences.edit().putString(key, value).apply();
    }

    /**
     * Returns "" when nothing is stored under the key.
     */
    public String getData(String key) {
        return sharedPreferences.getString(key, "");
    }

    public void saveLong(String key, long value) {
        sharedPreferences.edit().putLong(key, value).apply();
    }

    public long getLong(String key) {
        return sharedPreferences.getLong(key, 0);
    }

    public void clearData() {
        // Removes every key, the login included. The sign-out test expects USERNAME to read ""
        // right after.
        sharedPreferences.edit().clear().apply();
    }
}
