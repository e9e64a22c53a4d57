/*
 * Reports the outcome of a share started from BookDetailActivity with a long toast. Success,
 * failure and cancel each have their own message, and onStart shows nothing. Neither the platform
 * nor the error argument is used in the messages.
 */
package com.dortara.shuhuang.ui.activity;

import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class BookDetailShareListener implements UMShareListener {
    final BookDetailActivity activity;

    BookDetailShareListener(BookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {

    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        Toast.makeText(activity, "分享成功", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        Toast.makeText(activity, "分享失败", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        Toast.makeText(activity, "取消分享", Toast.LENGTH_LONG).show();
    }
}
