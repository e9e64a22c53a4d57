package com.dortara.shuhuang.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Formats a time in milliseconds with the given SimpleDateFormat pattern, in the device's
     * time zone.
     */
    public static String formatTime(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /**
     * Text of a chapter title as shown in the reader; the titles are shown as the server gives
     * them.
     */
    public static String convertText(String text, Context context) {
        return text;
    }
}
