/*
 * Lists a book's chapters as rows of item_book_chapter, each row showing only the chapter's name.
 * Rows are reused through convertView, and the row id is the position. The chapter list is held by
 * reference, so changes to it appear after notifyDataSetChanged.
 */
package com.dortara.shuhuang.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dortara.shuhuang.R;
import com.dortara.shuhuang.model.bean.ChapterBean;

import java.util.List;

/**
 * 章节目录适配器: one row per chapter name.
 */
public class BookChapterAdapter extends BaseAdapter {
    private List<ChapterBean> chapters;
    private Context context;

    public BookChapterAdapter(Context context, List<ChapterBean> chapters) {
        this.context = context;
        this.chapters = chapters;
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
        // A row is inflated only when no recycled row is given. A reused row just has its text
        // replaced, so it never shows a stale name.
        if (view == null) {
            view = View.inflate(context, R.layout.item_book_chapter, null);
        }
        TextView nameView = view.findViewById(R.id.tv_name);
        nameView.setText(chapters.get(position).getName());
        return view;
    }
}
