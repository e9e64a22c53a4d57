/*
 * Maps the chosen spacing radio button to textInterval (10, 5 or 3) and restyles the page with the
 * size currently shown.
 */
package com.dortara.shuhuang.ui.dialog;

import android.widget.RadioGroup;

import com.dortara.shuhuang.R;

class TextIntervalListener implements RadioGroup.OnCheckedChangeListener {
    final PageSettingsView owner;
    TextIntervalListener(PageSettingsView o) { owner = o; }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_text_interval1: owner.textInterval = 10; break;
            case R.id.rb_text_interval2: owner.textInterval = 5; break;
            case R.id.rb_text_interval3: owner.textInterval = 3; break;
        }
        // The size is read back from fontSizeView, so a spacing change keeps any size set by the
        // plus and minus buttons. An id not listed above keeps the previous interval.
        int fontSize = Integer.valueOf(owner.fontSizeView.getText().toString());
        owner.pageLoader.setTextStyle(fontSize, owner.textInterval);
    }
}
