/*
 * Updates the cache-all button on BookDetailActivity2 from download service cache events. Events
 * for other books are ignored, and the activity's cacheTask is set to the bean from the latest
 * matching event.
 */
package com.dortara.shuhuang.ui.activity;

import com.dortara.shuhuang.model.bean.DownloadBookBean;
import com.dortara.shuhuang.service.DownloadService;

class BookDetail2CacheListener implements DownloadService.CacheListener {
    final BookDetail2ServiceConnection connection;

    BookDetail2CacheListener(BookDetail2ServiceConnection connection) {
        this.connection = connection;
    }

    @Override
    public void onCacheStateChanged(DownloadBookBean bookBean, int state, String message) {
        if (bookBean.getBookId().equals(connection.activity.bookId)) {
            connection.activity.cacheTask = bookBean;
            // State 5 and state 4 each get a fixed label, and any other state value shows the
            // in-progress label.
            if (5 == state) {
                connection.activity.cacheAllButton.setText("缓存完成");
            } else if (4 == state) {
                connection.activity.cacheAllButton.setText("重新缓存");
            } else {
                connection.activity.cacheAllButton.setText("缓存中...");
            }
        }
    }
}
