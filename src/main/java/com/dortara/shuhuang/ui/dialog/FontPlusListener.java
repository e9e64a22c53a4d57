/*
 * Raises the text size by one from the plus button, with no upper bound, unchecking the
 * default-size box first.
 */
package com.dortara.shuhuang.ui.dialog;

import android.view.View;

class FontPlusListener implements View.OnClickListener {
    final PageSettingsView owner;
    FontPlusListener(PageSettingsView o) { owner = o; }

    @Override
    public void onClick(View v) {
        if (owner.fontDefaultCheck.isChecked()) owner.fontDefaultCheck.setChecked(false);
        // Integer.valueOf throws NumberFormatException unless fontSizeView holds a plain integer.
        int fontSize = Integer.valueOf(owner.fontSizeView.getText().toString()) + 1;
        owner.fontSizeView.setText("" + fontSize);
        owner.pageLoader.setTextStyle(fontSize, owner.textInterval);
    }
}
