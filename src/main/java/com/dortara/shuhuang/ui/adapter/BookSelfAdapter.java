/*
 * Shows the shelf's collected books, each with its cover and name, and in edit mode a check icon
 * per cell. The checked state is not kept here: each getView call reads the fragment's checkedList
 * by position. The fragment must therefore be set through setCallback before edit mode is turned
 * on, and it must refresh the adapter after it changes a check. setEditMode redraws every cell at
 * once.
 */
package com.dortara.shuhuang.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dortara.shuhuang.R;
import com.dortara.shuhuang.model.bean.CollBookBean;
import com.dortara.shuhuang.ui.fragment.BookSelfFragment;

import java.util.List;

/**
 * 书架适配器. In edit mode each cell shows its check icon, selected or not as the fragment's
 * checkedList says for that position.
 */
public class BookSelfAdapter extends BaseAdapter {
    private List<CollBookBean> books;
    private Context context;
    private BookSelfFragment callback;
    /**
     * Off until setEditMode(true) is called. While it is off, the check icon is hidden and
     * callback is never read.
     */
    private boolean editMode = false;

    public BookSelfAdapter(Context context, List<CollBookBean> books) {
        this.context = context;
        this.books = books;
    }

    public void setCallback(BookSelfFragment callback) {
        this.callback = callback;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return books.size();
    }

    @Override
    public Object getItem(int position) {
        return books.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh cell every call: the long-press listener calls getView with the pressed cell as
        // convertView, and that cell must keep showing its own book.
        View view = View.inflate(context, R.layout.item_book_self, null);
        CollBookBean book = books.get(position);
        ImageView coverView = view.findViewById(R.id.iv_book);
        TextView nameView = view.findViewById(R.id.tv_book);
        ImageView checkedView = view.findViewById(R.id.iv_checked);
        nameView.setText(book.getBook());
        Glide.with(context)
                .load(book.getImage())
                .placeholder(R.drawable.book_default)
                .error(R.drawable.book_default)
                .into(coverView);
        if (editMode) {
            // callback is read only in edit mode, so it must have been set by this point.
            List<Boolean> checkedList = callback.getCheckedList();
            // A checkedList shorter than the book list leaves the extra cells unchecked. For
            // example, with 3 flags and 5 books, positions 3 and 4 show ico_weixuan.
            if (position < checkedList.size() && checkedList.get(position)) {
                checkedView.setImageResource(R.drawable.ico_xuanzhong);
            } else {
                checkedView.setImageResource(R.drawable.ico_weixuan);
            }
            checkedView.setVisibility(View.VISIBLE);
        } else {
            // GONE removes the icon's space from the cell outside edit mode.
            checkedView.setVisibility(View.GONE);
        }
        return view;
    }
}
