/*
 * When a search result is tapped, it logs three things through LogReporter: the keyword, every
 * result as name:author pairs, and the chosen pair. It then opens BookDetailActivity with the
 * chosen book.
 */
package com.dortara.shuhuang.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dortara.shuhuang.model.my.Book;
import com.dortara.shuhuang.utils.LogReporter;

class SearchResultItemClickListener implements AdapterView.OnItemClickListener {
    final SearchResultActivity activity;

    SearchResultItemClickListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String searchBooks = "";
        // This is the same string SearchResultBookObserver builds, rebuilt from the current books
        // list, so it covers every page loaded so far.
        for (int i = 0; i < activity.books.size(); i++) {
            Book tmpBook = activity.books.get(i);
            if (i == 0) {
                searchBooks += tmpBook.getBook() + ":" + tmpBook.getAuthor();
            } else {
                searchBooks += "," + tmpBook.getBook() + ":" + tmpBook.getAuthor();
            }
        }

        // position indexes books directly, so the adapter's rows must follow the list order.
        Book book = activity.books.get(position);
        String selectBook = book.getBook() + ":" + book.getAuthor();
        LogReporter.reportSearchSelection(activity.keyword, searchBooks, selectBook, activity);

        Intent intent = new Intent(activity, BookDetailActivity.class);
        intent.putExtra("book", book);
        activity.startActivity(intent);
    }
}
