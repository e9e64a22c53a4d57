/*
 * When the default-size box becomes checked, shows the size returned by
 * FontUtils.getDefaultTextSize(20) and applies it with the current spacing.
 */
package com.dortara.shuhuang.ui.dialog;

import android.widget.CompoundButton;

import com.dortara.shuhuang.utils.FontUtils;

class FontDefaultListener implements CompoundButton.OnCheckedChangeListener {
    final PageSettingsView owner;
    FontDefaultListener(PageSettingsView o) { owner = o; }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking does nothing, which lets the plus and minus buttons clear the box and keep
        // stepping from the size shown.
        if (isChecked) {
            int fontSize = FontUtils.getDefaultTextSize(20);
            owner.fontSizeView.setText("" + fontSize);
            owner.pageLoader.setTextStyle(fontSize, owner.textInterval);
        }
    }
}
