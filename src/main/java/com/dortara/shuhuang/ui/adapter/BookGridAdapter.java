/*
 * Shows books in a grid by reusing BookAdapter with item_book_grid. Only the cover and name are
 * filled, because that layout has no author view.
 */
package com.dortara.shuhuang.ui.adapter;

import android.content.Context;

import com.dortara.shuhuang.R;
import com.dortara.shuhuang.model.my.Book;

import java.util.List;

/**
 * 相关书籍网格适配器: cover and name of each book.
 */
public class BookGridAdapter extends BookAdapter {

    public BookGridAdapter(Context context, List<Book> books) {
        super(context, books, R.layout.item_book_grid);
    }
}
