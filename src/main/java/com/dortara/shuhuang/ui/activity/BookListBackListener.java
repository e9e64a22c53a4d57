/*
 * Click handler that closes BookListActivity by calling finish(), which returns to whatever screen
 * launched it.
 */
package com.dortara.shuhuang.ui.activity;

import android.view.View;

class BookListBackListener implements View.OnClickListener {
    final BookListActivity activity;

    BookListBackListener(BookListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
