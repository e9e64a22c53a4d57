/*
 * Opens another BookDetailActivity2 for the tapped related book and passes the book under the
 * "book" extra.
 */
package com.dortara.shuhuang.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class BookDetail2ItemClickListener implements AdapterView.OnItemClickListener {
    final BookDetailActivity2 activity;

    BookDetail2ItemClickListener(BookDetailActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, BookDetailActivity2.class);
        // position indexes otherBooks directly, so the adapter's rows must stay in the same order
        // as the list.
        intent.putExtra("book", activity.otherBooks.get(position));
        activity.startActivity(intent);
    }
}
