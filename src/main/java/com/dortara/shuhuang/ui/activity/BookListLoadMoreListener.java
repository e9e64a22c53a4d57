package com.dortara.shuhuang.ui.activity;

import android.support.annotation.NonNull;

class BookListLoadMoreListener implements com.scwang.smartrefresh.layout.g.b_2 {
    final BookListActivity activity;
    BookListLoadMoreListener(BookListActivity o) { activity = o; }

    @Override
    public void b(@NonNull com.scwang.smartrefresh.layout.a.j refreshLayout) {
        activity.page++;
        activity.loadBooksByCategory();
    }
}
