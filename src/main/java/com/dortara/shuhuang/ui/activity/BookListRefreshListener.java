package com.dortara.shuhuang.ui.activity;

import android.support.annotation.NonNull;

class BookListRefreshListener implements com.scwang.smartrefresh.layout.g.d {
    final BookListActivity activity;
    BookListRefreshListener(BookListActivity o) { activity = o; }

    @Override
    public void c(@NonNull com.scwang.smartrefresh.layout.a.j refreshLayout) {
        activity.page = 1;
        activity.books.clear();
        activity.loadBooksByCategory();
    }
}
