/*
 * Switches CategoryActivity between its two category tabs. It first resets both tabs to a
 * transparent background and hides both indicators. It then gives the clicked tab a white
 * background, shows its indicator and loads that tab's categories.
 */
package com.dortara.shuhuang.ui.activity;

import android.graphics.Color;
import android.view.View;

import com.dortara.shuhuang.R;

class CategoryTabClickListener implements View.OnClickListener {
    final CategoryActivity activity;

    CategoryTabClickListener(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.maleTab.setBackgroundColor(Color.TRANSPARENT);
        activity.femaleTab.setBackgroundColor(Color.TRANSPARENT);
        activity.maleIndicator.setVisibility(View.GONE);
        activity.femaleIndicator.setVisibility(View.GONE);
        // Tab layout_tab_nan loads categories with argument 0 and layout_tab_nv loads them with 1.
        // A click from any other view only clears both tabs.
        switch (v.getId()){
            case R.id.layout_tab_nan:
                activity.maleTab.setBackgroundColor(Color.WHITE);
                activity.maleIndicator.setVisibility(View.VISIBLE);
                activity.loadCategories(0);
                break;
            case R.id.layout_tab_nv:
                activity.femaleTab.setBackgroundColor(Color.WHITE);
                activity.femaleIndicator.setVisibility(View.VISIBLE);
                activity.loadCategories(1);
                break;
        }
    }
}
