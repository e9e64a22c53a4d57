/*
 * Opens the search screen when its view is clicked, starting SearchActivity from the category
 * fragment it holds.
 */
package com.dortara.shuhuang.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.dortara.shuhuang.ui.activity.SearchActivity;

class CategorySearchListener implements View.OnClickListener {
    final CategoryFragment categoryFragment;

    CategorySearchListener(CategoryFragment fragment) {
        this.categoryFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The Intent carries no extras, and the fragment's host activity is its context.
        Intent intent = new Intent(categoryFragment.getActivity(), SearchActivity.class);
        categoryFragment.startActivity(intent);
    }
}
