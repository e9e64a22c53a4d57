package com.dortara.shuhuang;

import android.app.Application;
import android.content.Context;

import java.util.List;

/**
 * Application class named in the manifest. Holds the application context and the values that the
 * screens share: device info (set by MainActivity), geo, and the reader's sex and categories
 * (set when the first-run choice is confirmed).
 */
public class MyApplication extends Application {
    private static Context context;

    public static String device;
    public static String mobile;
    public static String geo;
    public static String sex;
    public static List<String> categorys;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
