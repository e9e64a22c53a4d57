/*
 * Handles a tap in the category grid. It looks up the tapped entry in the fragment's categories
 * list by position and starts BookListActivity with that entry's name as the "title" extra.
 */
package com.dortara.shuhuang.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dortara.shuhuang.ui.activity.BookListActivity;

import java.util.Map;

/**
 * Opens the book list of the tapped category; its "name" becomes the "title" extra.
 */
class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    final CategoryFragment categoryFragment;

    CategoryItemClickListener(CategoryFragment fragment) {
        this.categoryFragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the fragment's list directly, so that list must be the one the
        // grid's adapter shows, in the same order.
        Map<String, Object> category = categoryFragment.categories.get(position);
        // The cast requires "name" to be a String. A missing name puts a null "title" extra into
        // the intent.
        String title = (String) category.get("name");
        Intent intent = new Intent(categoryFragment.getActivity(), BookListActivity.class);
        intent.putExtra("title", title);
        categoryFragment.startActivity(intent);
    }
}
