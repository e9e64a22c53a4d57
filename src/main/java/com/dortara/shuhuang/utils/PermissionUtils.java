/*
 * Checks runtime permissions against the Context given at construction.
 */
package com.dortara.shuhuang.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {
    private final Context context;

    public PermissionUtils(Context context) {
        this.context = context;
    }

    /**
     * True when at least one of the permissions is not granted.
     */
    public boolean lacksPermissions(String[] permissions) {
        // Stops at the first denied permission; an empty array gives false.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                return true;
            }
        }
        return false;
    }
}
