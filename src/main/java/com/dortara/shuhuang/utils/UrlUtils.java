package com.dortara.shuhuang.utils;

import android.content.Context;

public class UrlUtils {

    /**
     * The value of the named query parameter, as it stands in the url (not decoded), or null when
     * the url has no such parameter. For "http://h/p?id=7&category=%E7%8E%84" and "category" this
     * gives "%E7%8E%84".
     */
    public static String getQueryParameter(String url, String name) {
        int start = url.indexOf('?');
        if (start < 0) {
            return null;
        }
        String query = url.substring(start + 1);
        int fragment = query.indexOf('#');
        if (fragment >= 0) {
            query = query.substring(0, fragment);
        }
        for (String pair : query.split("&")) {
            int equals = pair.indexOf('=');
            String key = equals < 0 ? pair : pair.substring(0, equals);
            if (key.equals(name)) {
                return equals < 0 ? "" : pair.substring(equals + 1);
            }
        }
        return null;
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
