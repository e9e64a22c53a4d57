/*
 * Closes the menu with toggleMenu(false) and then shows catalogDialog, whose auto-brightness flag
 * SettingsChangeObserver reads.
 */
package com.dortara.shuhuang.ui.activity;

import android.view.View;

/** 显示亮度设置 */
class ShowReadMenuClickListener implements View.OnClickListener {
    final ReadActivity activity;

    ShowReadMenuClickListener(ReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.toggleMenu(false);
        activity.catalogDialog.show();
    }
}
