/* Stand-in for the Umeng share SDK (com.umeng.socialize), which is not available here: nothing is ever shared. */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /**
     * There is no share service: the callback hears, later on the main thread, that sharing failed
     * (onError, with no platform chosen).
     */
    public void open() {
        final UMShareListener listener = callback;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() ->
                    listener.onError(null, new UnsupportedOperationException("no share service available")));
        }
    }
}
