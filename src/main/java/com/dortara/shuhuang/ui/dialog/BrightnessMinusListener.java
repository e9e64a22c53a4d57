package com.dortara.shuhuang.ui.dialog;

import android.view.View;

import com.dortara.shuhuang.utils.AppConfig;
import com.dortara.shuhuang.utils.StatusBarUtils;

class BrightnessMinusListener implements View.OnClickListener {
    final CatalogDialog owner;
    BrightnessMinusListener(CatalogDialog o) { owner = o; }

    @Override
    public void onClick(View v) {
        if (owner.autoBrightnessCheck.isChecked()) owner.autoBrightnessCheck.setChecked(false);
        int progress = owner.brightnessSeekBar.getProgress() - 1;
        // Stops at 0. Like the plus button, each step is applied to the window and also stored.
        if (progress >= 0) {
            owner.brightnessSeekBar.setProgress(progress);
            StatusBarUtils.setWindowBrightness(owner.mActivity, progress);
            AppConfig.getInstance().setBrightness(progress);
        }
    }
}
