/*
 * Hides the status bar again whenever the dialog it is attached to is dismissed, doing exactly
 * what ReadMenuDismissListener does.
 */
package com.dortara.shuhuang.ui.activity;

import android.content.DialogInterface;

/** 显示菜单之后关闭状态栏 */
class ReadSettingsDismissListener implements DialogInterface.OnDismissListener {
    final ReadActivity activity;

    ReadSettingsDismissListener(ReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        activity.hideStatusBar();
    }
}
