package com.dortara.shuhuang.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    final CategoryActivity activity;

    CategoryItemClickListener(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each category entry is a Map, and its "name" string becomes the "title" extra for
        // BookListActivity.
        Map<String, Object> category = activity.categories.get(position);
        String title = (String) category.get("name");
        Intent intent = new Intent(activity,BookListActivity.class);
        intent.putExtra("title",title);
        activity.startActivity(intent);
    }
}
