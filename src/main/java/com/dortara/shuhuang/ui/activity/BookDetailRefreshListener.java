/*
 * Restarts the detail request through fetchBookDetail when retry is tapped on the refresh layout,
 * for example after BookDetailInfoObserver shows its error view.
 */
package com.dortara.shuhuang.ui.activity;

import com.dortara.shuhuang.widgets.RefreshLayout;

class BookDetailRefreshListener implements RefreshLayout.RetryListener {
    final BookDetailActivity activity;

    BookDetailRefreshListener(BookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.fetchBookDetail();
    }
}
