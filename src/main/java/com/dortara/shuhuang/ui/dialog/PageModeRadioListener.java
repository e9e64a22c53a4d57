/*
 * Turns a page-mode radio selection into a PageMode and applies it at once through the host's
 * pageLoader, so each change of the checked button takes effect without a confirm step.
 */
package com.dortara.shuhuang.ui.dialog;

import android.widget.RadioGroup;

import com.dortara.shuhuang.R;
import com.dortara.shuhuang.widgets.page.PageMode;

/**
 * Maps the checked page-mode radio button to a PageMode and passes it to the host's
 * pageLoader.
 */
class PageModeRadioListener implements RadioGroup.OnCheckedChangeListener {
    final PageSettingsView hosting;

    PageModeRadioListener(PageSettingsView hosting) {
        this.hosting = hosting;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        PageMode mode;
        switch (checkedId) {
            case R.id.rb_cover:
                mode = PageMode.COVER;
                break;
            case R.id.rb_none:
                mode = PageMode.NONE;
                break;
            case R.id.rb_scroll:
                mode = PageMode.SCROLL;
                break;
            case R.id.rb_simulation:
                mode = PageMode.SIMULATION;
                break;
            case R.id.rb_slide:
                mode = PageMode.SLIDE;
                break;
            // Any id without its own case, such as a button added to the layout later, falls back
            // to SIMULATION, so mode is never left unset.
            default:
                mode = PageMode.SIMULATION;
        }
        hosting.pageLoader.setPageMode(mode);
    }
}
