/*
 * Pull-to-refresh restarts the search for the current keyword from page 1.
 */
package com.dortara.shuhuang.ui.activity;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class SearchResultRefreshListener implements OnRefreshListener {
    final SearchResultActivity activity;

    SearchResultRefreshListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        activity.page = 1;
        // Clearing the list and notifying the adapter before the request empties the visible list
        // at once. It also stops SearchResultBookObserver's append from adding the first page to
        // old results.
        activity.books.clear();
        activity.bookAdapter.notifyDataSetChanged();
        activity.loadSearchResults(activity.keyword);
    }
}
