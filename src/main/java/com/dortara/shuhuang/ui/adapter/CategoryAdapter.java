/*
 * Fills category cells from a list of maps. Each item_category cell takes its image from the "img"
 * entry and its name and description from the "name" and "desc" entries. Cells are reused through
 * convertView, and the list is held by reference, so the caller adds entries and then calls
 * notifyDataSetChanged.
 */
package com.dortara.shuhuang.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortara.shuhuang.R;

import java.util.List;
import java.util.Map;

/**
 * 分类适配器: each entry is a map with "name" and "desc" strings and an "img" Drawable.
 */
public class CategoryAdapter extends BaseAdapter {
    private List<Map<String, Object>> categories;
    private Context context;

    public CategoryAdapter(Context context, List<Map<String, Object>> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = View.inflate(context, R.layout.item_category, null);
        }
        Map<String, Object> category = categories.get(position);
        ImageView imageView = view.findViewById(R.id.iv_img);
        TextView nameView = view.findViewById(R.id.tv_name);
        TextView descView = view.findViewById(R.id.tv_desc);
        // The casts require "img" to be a Drawable and "name" and "desc" to be Strings; any other
        // type throws ClassCastException. A missing key gives null, which clears that view.
        imageView.setImageDrawable((Drawable) category.get("img"));
        nameView.setText((String) category.get("name"));
        descView.setText((String) category.get("desc"));
        return view;
    }
}
