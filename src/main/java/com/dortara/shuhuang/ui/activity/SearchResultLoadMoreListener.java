/*
 * Moves to the next results page and requests it for the current keyword. SearchResultBookObserver
 * appends that page, or lowers page again if the request fails.
 */
package com.dortara.shuhuang.ui.activity;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

class SearchResultLoadMoreListener implements OnLoadMoreListener {
    final SearchResultActivity activity;

    SearchResultLoadMoreListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // page is raised before loadSearchResults runs, so that call sees the new page number.
        activity.page++;
        activity.loadSearchResults(activity.keyword);
    }
}
