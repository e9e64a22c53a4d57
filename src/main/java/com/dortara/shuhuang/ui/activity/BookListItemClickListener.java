/*
 * Opens BookDetailActivity when a row of the book list is tapped. The Book at that row goes into
 * the intent as the "book" extra, and the activity is started from BookListActivity's context.
 */
package com.dortara.shuhuang.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class BookListItemClickListener implements AdapterView.OnItemClickListener {
    final BookListActivity activity;

    BookListItemClickListener(BookListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity,BookDetailActivity.class);
        // position indexes activity.books directly, so that list must match the adapter's order.
        intent.putExtra("book",activity.books.get(position));
        activity.startActivity(intent);
    }
}
