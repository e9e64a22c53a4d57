/*
 * Tracks the download service binding for BookDetailActivity2. On connect it marks the service
 * bound, keeps the binder and registers a cache listener. On disconnect it only clears the bound
 * flag and leaves the downloadBinder reference in place.
 */
package com.dortara.shuhuang.ui.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.dortara.shuhuang.service.DownloadService;

class BookDetail2ServiceConnection implements ServiceConnection {
    final BookDetailActivity2 activity;

    BookDetail2ServiceConnection(BookDetailActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast on the following line requires the service's onBind to return a DownloadBinder,
        // and any other binder throws ClassCastException.
        activity.isServiceBound = true;
        // 获取Service的onBind方法所返回的Binder对象
        activity.downloadBinder = (DownloadService.DownloadBinder) service;
        // 注册缓存监听
        activity.downloadBinder.setCacheStatusListener(new BookDetail2CacheListener(this));
    }
    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.isServiceBound = false;
    }
}
