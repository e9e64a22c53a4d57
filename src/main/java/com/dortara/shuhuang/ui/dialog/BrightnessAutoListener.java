/*
 * Switches automatic brightness from CatalogDialog's checkbox and saves the choice in AppConfig.
 * Checked applies the system brightness to the window. Unchecked restores the seek bar's current
 * value, so the manual level comes back.
 */
package com.dortara.shuhuang.ui.dialog;

import android.widget.CompoundButton;

import com.dortara.shuhuang.utils.AppConfig;
import com.dortara.shuhuang.utils.StatusBarUtils;

class BrightnessAutoListener implements CompoundButton.OnCheckedChangeListener {
    final CatalogDialog owner;
    BrightnessAutoListener(CatalogDialog o) { owner = o; }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            StatusBarUtils.setWindowBrightness(owner.mActivity, StatusBarUtils.getSystemBrightness(owner.mActivity));
        } else {
            StatusBarUtils.setWindowBrightness(owner.mActivity, owner.brightnessSeekBar.getProgress());
        }
        AppConfig.getInstance().setAutoBrightness(isChecked);
    }
}
