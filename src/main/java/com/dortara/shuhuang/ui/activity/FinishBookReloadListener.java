/*
 * Retry button for FinishBookActivity. When NetworkUtils reports a connection it reloads
 * activity.url in the web view and hides the no-network layout; otherwise it keeps that layout
 * visible.
 */
package com.dortara.shuhuang.ui.activity;

import android.view.View;

import com.dortara.shuhuang.utils.NetworkUtils;

class FinishBookReloadListener implements View.OnClickListener {
    final FinishBookActivity activity;

    FinishBookReloadListener(FinishBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(NetworkUtils.isNetworkConnected(activity)){
            activity.webView.loadUrl(activity.url);
            activity.noNetLayout.setVisibility(View.GONE);
        }else{
            activity.noNetLayout.setVisibility(View.VISIBLE);
        }
    }
}
