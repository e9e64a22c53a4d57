/*
 * Closes the menu with toggleMenu(false) before showing readSettingDialog;
 * ShowReadMenuClickListener does the same for catalogDialog.
 */
package com.dortara.shuhuang.ui.activity;

import android.view.View;

/** 设置读书设置 */
class ShowSettingsClickListener implements View.OnClickListener {
    final ReadActivity activity;

    ShowSettingsClickListener(ReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.toggleMenu(false);
        activity.readSettingDialog.show();
    }
}
