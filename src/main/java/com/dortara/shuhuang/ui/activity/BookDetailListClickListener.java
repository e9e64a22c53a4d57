/*
 * Opens BookDetailActivity2 for the related book tapped in BookDetailActivity and passes the book
 * under "book". position indexes otherBooks directly, so the adapter must list otherBooks in the
 * same order.
 */
package com.dortara.shuhuang.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class BookDetailListClickListener implements AdapterView.OnItemClickListener {
    final BookDetailActivity activity;

    BookDetailListClickListener(BookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, BookDetailActivity2.class);
        intent.putExtra("book", activity.otherBooks.get(position));
        activity.startActivity(intent);
    }
}
