/*
 * Reacts to DownloadService cache-state events by storing the event's DownloadBookBean as the
 * activity's downloadTask and relabeling its cache-all button; it reaches the activity through the
 * BookDetailConnection holder.
 */
package com.dortara.shuhuang.ui.activity;

import com.dortara.shuhuang.model.bean.DownloadBookBean;
import com.dortara.shuhuang.service.DownloadService;

class CacheStatusListener implements DownloadService.CacheListener {
    final BookDetailConnection holder;

    CacheStatusListener(BookDetailConnection holder) {
        this.holder = holder;
    }

    @Override
    public void onCacheStateChanged(DownloadBookBean bookBean, int status, String msg) {
        // Only events whose bookId matches the activity's book update downloadTask and the button.
        if (bookBean.getBookId().equals(holder.activity.bookId)) {
            holder.activity.downloadTask = bookBean;
            // Status 5 and status 4 each get their own fixed label; any other value, including
            // unknown ones, shows the in-progress label.
            if (5 == status) {
                holder.activity.cacheAllButton.setText("缓存完成");
            } else if (4 == status) {
                holder.activity.cacheAllButton.setText("重新缓存");
            } else {
                holder.activity.cacheAllButton.setText("缓存中...");
            }
        }
    }
}
