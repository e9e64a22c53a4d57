/*
 * Flips isDayMode on each click, then passes the new value to pageLoader and refreshes the
 * night-mode label, so the page and the text stay in step with the flag.
 */
package com.dortara.shuhuang.ui.activity;

import android.view.View;

/** 夜间模式和日间模式切换 */
class ToggleNightModeClickListener implements View.OnClickListener {
    final ReadActivity activity;

    ToggleNightModeClickListener(ReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.isDayMode) {
            activity.isDayMode = false;
        } else {
            activity.isDayMode = true;
        }

        activity.pageLoader.setDayMode(activity.isDayMode);
        activity.updateNightModeText();
    }
}
