/*
 * Reports the outcome of a share action with a long toast: success, failure and cancel each get
 * their own message, and the start callback does nothing.
 */
package com.dortara.shuhuang.ui.activity;

import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareResultListener implements UMShareListener {
    final ReadActivity activity;

    ShareResultListener(ReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        //分享开始的回调
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        Toast.makeText(activity, "分享成功", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        // The Throwable is neither shown nor logged; only the fixed message appears.
        Toast.makeText(activity, "分享失败", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        Toast.makeText(activity, "取消分享", Toast.LENGTH_LONG).show();
    }
}
