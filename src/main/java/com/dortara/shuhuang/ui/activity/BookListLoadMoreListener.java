/*
 * Loads more books for the current category. It advances BookListActivity's shared page counter
 * and then calls loadBooksByCategory.
 */
package com.dortara.shuhuang.ui.activity;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

class BookListLoadMoreListener implements OnLoadMoreListener {
    final BookListActivity activity;
    BookListLoadMoreListener(BookListActivity o) { activity = o; }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Incremented before the load; BookListRefreshListener resets it to 1.
        activity.page++;
        activity.loadBooksByCategory();
    }
}
