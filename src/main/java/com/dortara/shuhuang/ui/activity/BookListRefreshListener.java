/*
 * Restarts a category list on pull-to-refresh. The page returns to 1, the shared books list is
 * emptied and the adapter notified, and loading starts again.
 */
package com.dortara.shuhuang.ui.activity;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class BookListRefreshListener implements OnRefreshListener {
    final BookListActivity activity;
    BookListRefreshListener(BookListActivity o) { activity = o; }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        activity.page = 1;
        activity.books.clear();
        // Notifying right after the clear keeps the adapter from drawing rows the list no longer
        // holds.
        activity.bookListAdapter.notifyDataSetChanged();
        activity.loadBooksByCategory();
    }
}
