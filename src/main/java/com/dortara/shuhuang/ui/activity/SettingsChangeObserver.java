/*
 * Watches system setting URIs and, when the catalog dialog has auto brightness turned on, copies
 * system brightness changes into the window.
 */
package com.dortara.shuhuang.ui.activity;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.dortara.shuhuang.utils.StatusBarUtils;

/** 系统设置变更观察者 */
class SettingsChangeObserver extends ContentObserver {
    final ReadActivity activity;

    SettingsChangeObserver(ReadActivity activity, Handler handler) {
        super(handler);
        this.activity = activity;
    }

    @Override
    public void onChange(boolean selfChange) {
        // The one-argument form passes a null uri, so none of the equals checks match and nothing
        // changes.
        this.onChange(selfChange, null);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange);
        // 系统亮度设置变化时同步页面亮度
        if (!selfChange && activity.catalogDialog.isAutoBrightness()
                && !activity.brightnessModeUri.equals(uri)) {
            // A brightness change is applied only in manual mode, and an adjustment change only in
            // auto mode; changes to the mode URI itself are ignored.
            if (activity.brightnessUri.equals(uri) && !StatusBarUtils.isAutoBrightness(activity)) {
                StatusBarUtils.setWindowBrightness(activity, StatusBarUtils.getSystemBrightness(activity));
            } else if (activity.autoBrightnessAdjUri.equals(uri) && StatusBarUtils.isAutoBrightness(activity)) {
                StatusBarUtils.followSystemBrightness(activity);
            }
        }
    }
}
