/*
 * Reruns the activity's loadBookDetail when the refresh layout's retry is triggered, so a failed
 * detail load can be tried again.
 */
package com.dortara.shuhuang.ui.activity;

import com.dortara.shuhuang.widgets.RefreshLayout;

class BookDetail2RefreshListener implements RefreshLayout.RetryListener {
    final BookDetailActivity2 activity;

    BookDetail2RefreshListener(BookDetailActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.loadBookDetail();
    }
}
