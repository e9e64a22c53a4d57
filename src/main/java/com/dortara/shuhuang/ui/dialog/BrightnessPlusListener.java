/*
 * Raises brightness one step from CatalogDialog's plus button, applying it to the window and
 * saving it in AppConfig.
 */
package com.dortara.shuhuang.ui.dialog;

import android.view.View;

import com.dortara.shuhuang.utils.AppConfig;
import com.dortara.shuhuang.utils.StatusBarUtils;

class BrightnessPlusListener implements View.OnClickListener {
    final CatalogDialog owner;
    BrightnessPlusListener(CatalogDialog o) { owner = o; }

    @Override
    public void onClick(View v) {
        // Unchecking fires BrightnessAutoListener, which applies the seek bar's old value and
        // saves auto as off. The step below then overrides that value.
        if (owner.autoBrightnessCheck.isChecked()) owner.autoBrightnessCheck.setChecked(false);
        int progress = owner.brightnessSeekBar.getProgress() + 1;
        // At the seek bar's max, progress + 1 exceeds it and the click changes nothing.
        if (progress <= owner.brightnessSeekBar.getMax()) {
            owner.brightnessSeekBar.setProgress(progress);
            StatusBarUtils.setWindowBrightness(owner.mActivity, progress);
            AppConfig.getInstance().setBrightness(progress);
        }
    }
}
