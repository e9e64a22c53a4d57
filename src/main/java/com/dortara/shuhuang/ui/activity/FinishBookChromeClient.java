/*
 * WebChromeClient for FinishBookActivity's web view. JavaScript alerts get the default handling,
 * and onShowCustomView is empty, so a page's request for a full-screen custom view shows nothing.
 */
package com.dortara.shuhuang.ui.activity;

import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class FinishBookChromeClient extends WebChromeClient {
    final FinishBookActivity activity;

    FinishBookChromeClient(FinishBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {//播放网络视频时全屏会被调用的方法
    }
}
