/*
 * Lists the chapters of the book being read by title, marking one row as selected.
 * setSelectedChapter stores the position and redraws the list, so getView colours that row in the
 * accent colour and every other row in dark grey. Rows are reused through convertView.
 */
package com.dortara.shuhuang.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dortara.shuhuang.R;
import com.dortara.shuhuang.widgets.page.TxtChapter;

import java.util.List;

/**
 * 阅读页目录适配器: the selected row (the chapter being read) is drawn in the accent colour.
 */
public class ChapterListAdapter extends BaseAdapter {
    private List<TxtChapter> chapters;
    private Context context;
    /**
     * -1 matches no position, so no row is highlighted until a chapter is selected.
     */
    private int selectedChapter = -1;

    public ChapterListAdapter(Context context, List<TxtChapter> chapters) {
        this.context = context;
        this.chapters = chapters;
    }

    public void setSelectedChapter(int position) {
        selectedChapter = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return chapters.size();
    }

    @Override
    public Object getItem(int position) {
        return chapters.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = View.inflate(context, R.layout.item_chapter_list, null);
        }
        TextView titleView = view.findViewById(R.id.tv_name);
        titleView.setText(chapters.get(position).getTitle());
        // Both branches set the colour, because a recycled row may still carry the highlight from
        // the position it showed before.
        if (position == selectedChapter) {
            titleView.setTextColor(Color.parseColor("#6978E6"));
        } else {
            titleView.setTextColor(Color.parseColor("#333333"));
        }
        return view;
    }
}
