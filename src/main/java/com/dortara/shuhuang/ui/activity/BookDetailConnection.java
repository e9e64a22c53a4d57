/*
 * Binds BookDetailActivity to DownloadService. On connection it sets the activity's bound flag,
 * stores the binder cast to DownloadService.DownloadBinder in the activity, and registers a
 * CacheStatusListener on that binder. On disconnection it only clears the bound flag.
 */
package com.dortara.shuhuang.ui.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.dortara.shuhuang.service.DownloadService;

class BookDetailConnection implements ServiceConnection {
    final BookDetailActivity activity;

    BookDetailConnection(BookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        activity.isServiceBound = true;
        activity.downloadBinder = (DownloadService.DownloadBinder) iBinder;
        activity.downloadBinder.setCacheStatusListener(new CacheStatusListener(this));
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        activity.isServiceBound = false;
    }
}
