package com.dortara.shuhuang.utils;

import android.content.res.Resources;

public class FontUtils {

    /**
     * The given text size (sp) in dp, after the system's font scale: 20 gives 20 at normal font
     * size and 23 at a font scale of 1.15.
     */
    public static int getDefaultTextSize(int size) {
        return Math.round(size * Resources.getSystem().getConfiguration().fontScale);
    }
}
