/*
 * Feeds a list of suggestions to a list view, showing each one's book name in a row built from
 * item_suggest. The list is kept exactly as the caller passed it, so rows follow the caller's
 * later changes.
 */
package com.dortara.shuhuang.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dortara.shuhuang.R;
import com.dortara.shuhuang.model.my.Suggest;

import java.util.List;

/**
 * 推荐书籍适配器
 */
public class SuggestAdapter extends BaseAdapter {
    private List<Suggest> suggests;
    private Context context;

    public SuggestAdapter(Context context, List<Suggest> suggests) {
        this.context = context;
        this.suggests = suggests;
    }

    @Override
    public int getCount() {
        return suggests.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, and convertView is ignored, so no row view is
        // reused.
        View view = View.inflate(context,R.layout.item_suggest,null);
        // position comes from the list view and stays below getCount, which is the list's current
        // size.
        Suggest suggest = suggests.get(position);
        TextView nameView = view.findViewById(R.id.tv_name);
        nameView.setText(suggest.getBook());
        return view;
    }
}
