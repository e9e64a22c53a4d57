/*
 * Applies and saves brightness only when the user lifts a finger from CatalogDialog's seek bar.
 * Progress changes during the drag are ignored, so the window updates once, at the end.
 */
package com.dortara.shuhuang.ui.dialog;

import android.widget.SeekBar;

import com.dortara.shuhuang.utils.AppConfig;
import com.dortara.shuhuang.utils.StatusBarUtils;

class BrightnessSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final CatalogDialog owner;
    BrightnessSeekBarListener(CatalogDialog o) { owner = o; }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {}

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        // Turning auto off here runs BrightnessAutoListener, which sets the window to this same
        // progress. The call below then sets it again.
        if (owner.autoBrightnessCheck.isChecked()) owner.autoBrightnessCheck.setChecked(false);
        StatusBarUtils.setWindowBrightness(owner.mActivity, progress);
        AppConfig.getInstance().setBrightness(progress);
    }
}
