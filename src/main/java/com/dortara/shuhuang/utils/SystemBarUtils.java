package com.dortara.shuhuang.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

public class SystemBarUtils {

    /**
     * A white status bar with dark icons, as on the splash screen.
     */
    public static void init(Activity activity) {
        StatusBarUtils.setStatusBarColor(activity, Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
