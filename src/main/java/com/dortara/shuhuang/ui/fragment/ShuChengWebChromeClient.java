/*
 * Chrome client for the ShuCheng WebView. A request to show a custom view gets an empty handler,
 * so nothing is displayed, and JavaScript alerts go through the default WebChromeClient handling.
 */
package com.dortara.shuhuang.ui.fragment;

import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ShuChengWebChromeClient extends WebChromeClient {
    final ShuChengFragment shuChengFragment;

    ShuChengWebChromeClient(ShuChengFragment fragment) {
        shuChengFragment = fragment;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }
}
