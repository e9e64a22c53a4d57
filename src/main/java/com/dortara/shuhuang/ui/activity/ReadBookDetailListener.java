/*
 * Opens BookDetailActivity2 from the reader. Only the id, status and category of the current
 * collBook are copied into a new Book, which is passed as the "book" extra; the other Book fields
 * keep their defaults.
 */
package com.dortara.shuhuang.ui.activity;

import android.content.Intent;
import android.view.View;

import com.dortara.shuhuang.model.my.Book;

class ReadBookDetailListener implements View.OnClickListener {
    final ReadActivity activity;

    ReadBookDetailListener(ReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Book book = new Book();
        book.setId(activity.collBook.getId());
        book.setStatus(activity.collBook.getStatus());
        book.setCategory(activity.collBook.getCategory());
        Intent intent = new Intent(activity, BookDetailActivity2.class);
        intent.putExtra("book",book);
        activity.startActivity(intent);
    }
}
