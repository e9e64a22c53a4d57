/*
 * Lowers the text size by one from the minus button, stopping at 0, and unchecks the default-size
 * box first.
 */
package com.dortara.shuhuang.ui.dialog;

import android.view.View;

class FontMinusListener implements View.OnClickListener {
    final PageSettingsView owner;
    FontMinusListener(PageSettingsView o) { owner = o; }

    @Override
    public void onClick(View v) {
        if (owner.fontDefaultCheck.isChecked()) owner.fontDefaultCheck.setChecked(false);
        // Example: a shown "18" gives 17; a shown "0" gives -1, which is ignored and leaves the
        // size unchanged.
        int fontSize = Integer.valueOf(owner.fontSizeView.getText().toString()) - 1;
        if (fontSize >= 0) {
            owner.fontSizeView.setText("" + fontSize);
            owner.pageLoader.setTextStyle(fontSize, owner.textInterval);
        }
    }
}
