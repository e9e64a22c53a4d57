/*
 * Click handler shared by the two category tabs of CategoryFragment: it clears both tabs, then
 * marks the clicked one and asks the fragment to load that tab's category group.
 */
package com.dortara.shuhuang.ui.fragment;

import android.graphics.Color;
import android.view.View;

import com.dortara.shuhuang.R;

/**
 * Highlights the tapped tab and loads its categories: 0 for nan, 1 for nv. The views are read from
 * the fragment at click time.
 */
class CategoryTabListener implements View.OnClickListener {
    final CategoryFragment categoryFragment;

    CategoryTabListener(CategoryFragment fragment) {
        this.categoryFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Both tabs are reset before the switch, so at most one tab ends up white with its
        // indicator shown.
        categoryFragment.maleTab.setBackgroundColor(Color.TRANSPARENT);
        categoryFragment.femaleTab.setBackgroundColor(Color.TRANSPARENT);
        categoryFragment.maleIndicator.setVisibility(View.GONE);
        categoryFragment.femaleIndicator.setVisibility(View.GONE);
        // A view with any other id leaves both tabs cleared and loads nothing.
        switch (v.getId()) {
            case R.id.layout_tab_nan:
                categoryFragment.maleTab.setBackgroundColor(Color.WHITE);
                categoryFragment.maleIndicator.setVisibility(View.VISIBLE);
                categoryFragment.loadCategories(0);
                break;
            case R.id.layout_tab_nv:
                categoryFragment.femaleTab.setBackgroundColor(Color.WHITE);
                categoryFragment.femaleIndicator.setVisibility(View.VISIBLE);
                categoryFragment.loadCategories(1);
                break;
        }
    }
}
