package com.dortara.shuhuang.utils;

import com.dortara.shuhuang.MyApplication;

/**
 * The network check for callers without a Context at hand.
 */
public class ConnectionUtils {

    public static boolean isNetworkConnected() {
        return NetworkUtils.isNetworkConnected(MyApplication.getContext());
    }
}
