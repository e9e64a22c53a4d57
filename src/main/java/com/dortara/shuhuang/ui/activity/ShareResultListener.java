package com.dortara.shuhuang.ui.activity;

import android.widget.Toast;

import com.umeng.socialize.UMShareListener;

/**
 * Each share outcome shows a long toast; the platform argument is ignored and onStart shows
 * nothing.
 */
class ShareResultListener implements UMShareListener {
    final ReadActivity activity;

    ShareResultListener(ReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(com.umeng.socialize.c.g share_media) {
        //分享开始的回调
    }

    @Override
    public void onResult(com.umeng.socialize.c.g platform) {
        Toast.makeText(activity, "分享成功", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onError(com.umeng.socialize.c.g platform, Throwable t) {
        Toast.makeText(activity, "分享失败", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCancel(com.umeng.socialize.c.g platform) {
        Toast.makeText(activity, "取消分享", Toast.LENGTH_LONG).show();
    }
}
