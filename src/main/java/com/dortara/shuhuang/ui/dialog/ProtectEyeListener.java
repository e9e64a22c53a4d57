/*
 * Turns ReadActivity's eye-protection overlay on or off from CatalogDialog's checkbox. Checked
 * paints protectEyeLayout with eyeProtectColor(35); unchecked removes its background. The setting
 * is applied and saved only when the dialog's activity is a ReadActivity.
 */
package com.dortara.shuhuang.ui.dialog;

import android.widget.CompoundButton;

import com.dortara.shuhuang.ui.activity.ReadActivity;
import com.dortara.shuhuang.utils.AppConfig;

class ProtectEyeListener implements CompoundButton.OnCheckedChangeListener {
    final CatalogDialog owner;
    ProtectEyeListener(CatalogDialog o) { owner = o; }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (owner.mActivity instanceof ReadActivity) {
            if (isChecked) ((ReadActivity) owner.mActivity).protectEyeLayout.setBackgroundColor(CatalogDialog.eyeProtectColor(35));
            else ((ReadActivity) owner.mActivity).protectEyeLayout.setBackground(null);
            AppConfig.getInstance().setProtectEye(isChecked);
        }
    }
}
