/*
 * Shows a list of Book items. Each row is inflated from the chosen item layout, reused through
 * convertView, and filled with the book's name and a cover loaded by Glide, plus the author and
 * intro when the layout has those views. The public constructor uses item_book, and the
 * package-private one lets a subclass pass another layout.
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
import com.dortara.shuhuang.model.my.Book;

import java.util.List;

/**
 * 书籍列表适配器: cover, name, author and intro of each book (cover and name where the item
 * layout has no author and intro).
 */
public class BookAdapter extends BaseAdapter {
    /**
     * The list is held by reference, not copied, so callers change it and then call
     * notifyDataSetChanged to refresh the rows.
     */
    private List<Book> books;
    private Context context;
    private int itemLayout;

    public BookAdapter(Context context, List<Book> books) {
        this(context, books, R.layout.item_book);
    }

    /**
     * The layout must contain iv_book and tv_book, since both are used without a null check.
     */
    BookAdapter(Context context, List<Book> books, int itemLayout) {
        this.context = context;
        this.books = books;
        this.itemLayout = itemLayout;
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
        View view = convertView;
        if (view == null) {
            view = View.inflate(context, itemLayout, null);
        }
        Book book = books.get(position);
        ImageView coverView = view.findViewById(R.id.iv_book);
        TextView nameView = view.findViewById(R.id.tv_book);
        TextView authorView = view.findViewById(R.id.tv_author);
        TextView introView = view.findViewById(R.id.tv_intro);
        nameView.setText(book.getBook());
        // Only authorView is tested, so a layout that has tv_author is taken to have tv_intro as
        // well.
        if (authorView != null) {
            authorView.setText(book.getAuthor());
            introView.setText(book.getIntro());
        }
        // The default book drawable shows while the cover loads and stays in place when the image
        // fails to load.
        Glide.with(context)
                .load(book.getImage())
                .placeholder(R.drawable.book_default)
                .error(R.drawable.book_default)
                .into(coverView);
        return view;
    }
}
