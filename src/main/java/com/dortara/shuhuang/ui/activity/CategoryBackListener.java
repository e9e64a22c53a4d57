/*
 * Click handler that closes CategoryActivity by calling finish(), which returns to whatever screen
 * launched it.
 */
package com.dortara.shuhuang.ui.activity;

import android.view.View;

class CategoryBackListener implements View.OnClickListener {
    final CategoryActivity activity;

    CategoryBackListener(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
