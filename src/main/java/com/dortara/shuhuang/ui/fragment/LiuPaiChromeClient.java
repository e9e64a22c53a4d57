/*
 * Chrome client for the LiuPai WebView that ignores custom-view requests and leaves JavaScript
 * alerts to the default WebChromeClient handling.
 */
package com.dortara.shuhuang.ui.fragment;

import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class LiuPaiChromeClient extends WebChromeClient {
    final LiuPaiFragment liuPaiFragment;

    LiuPaiChromeClient(LiuPaiFragment fragment) {
        this.liuPaiFragment = fragment;
    }

    /**
     * The empty body drops requests to show a custom view and never calls callback.
     */
    @Override

    public void onShowCustomView(View view, CustomViewCallback callback) {
    }
    @Override
    public boolean onJsAlert(WebView view, String url, String message,

                             JsResult result) {

        return super.onJsAlert(view, url, message, result);
    }
}
