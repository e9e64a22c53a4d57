/*
 * Shows search hot words, one item_hot_word cell per string in a list held by reference, and
 * reuses cells through convertView. getItem returns the word itself, so a click listener can read
 * it back by position.
 */
package com.dortara.shuhuang.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dortara.shuhuang.R;

import java.util.List;

/**
 * 热搜词适配器
 */
public class HotWordAdapter extends BaseAdapter {
    private List<String> hotWords;
    private Context context;

    public HotWordAdapter(Context context, List<String> hotWords) {
        this.context = context;
        this.hotWords = hotWords;
    }

    @Override
    public int getCount() {
        return hotWords.size();
    }

    @Override
    public Object getItem(int position) {
        return hotWords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = View.inflate(context, R.layout.item_hot_word, null);
        }
        // Only the text changes on reuse, so a recycled cell simply takes the new word.
        TextView nameView = view.findViewById(R.id.tv_name);
        nameView.setText(hotWords.get(position));
        return view;
    }
}
