/*
 * Gives access to one private SharedPreferences file, either directly through getPreferences or
 * through the boolean helpers of a lazily made singleton.
 */
package com.dortara.shuhuang.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dortara.shuhuang.MyApplication;

/**
 * The app's settings, all in one preferences file.
 */
public class PreferenceUtils {
    private static final String PREFERENCES_NAME = "shuhuang";
    private static PreferenceUtils instance;

    public static synchronized PreferenceUtils getInstance() {
        if (instance == null) {
            instance = new PreferenceUtils();
        }
        return instance;
    }

    /**
     * Looked up from the application context on every call; the singleton keeps no state, so both
     * routes share the file.
     */
    public static SharedPreferences getPreferences() {
        return MyApplication.getContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply changes the in-memory values at once and writes to disk in the background.
        getPreferences().edit().putBoolean(key, value).apply();
    }
}
