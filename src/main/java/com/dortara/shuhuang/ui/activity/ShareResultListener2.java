/*
 * Shows a long toast with the outcome of a share started from BookDetailActivity2: success,
 * failure or cancellation. The start event is ignored, and the error's Throwable is not shown.
 */
package com.dortara.shuhuang.ui.activity;

import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareResultListener2 implements UMShareListener {
    final BookDetailActivity2 activity;
    ShareResultListener2(BookDetailActivity2 o) { activity = o; }

    @Override
    public void onStart(SHARE_MEDIA p) {}

    @Override
    public void onResult(SHARE_MEDIA p) { Toast.makeText(activity, "分享成功", Toast.LENGTH_LONG).show(); }

    @Override
    public void onError(SHARE_MEDIA p, Throwable t) { Toast.makeText(activity, "分享失败", Toast.LENGTH_LONG).show(); }

    @Override
    public void onCancel(SHARE_MEDIA p) { Toast.makeText(activity, "取消分享", Toast.LENGTH_LONG).show(); }
}
