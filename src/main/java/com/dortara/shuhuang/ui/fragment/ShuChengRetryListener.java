/*
 * Retry control for ShuChengFragment: when online it reloads the fragment's current url, which a
 * tab click may have changed, and hides the no-network panel; otherwise the panel stays visible.
 */
package com.dortara.shuhuang.ui.fragment;

import android.view.View;

import com.dortara.shuhuang.utils.NetworkUtils;

class ShuChengRetryListener implements View.OnClickListener {
    final ShuChengFragment shuChengFragment;

    ShuChengRetryListener(ShuChengFragment fragment) {
        this.shuChengFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if(NetworkUtils.isNetworkConnected(shuChengFragment.getActivity())) {
            shuChengFragment.webView.loadUrl(shuChengFragment.url);
            shuChengFragment.noNetLayout.setVisibility(View.GONE);
        }else{
            shuChengFragment.noNetLayout.setVisibility(View.VISIBLE);

        }
    }
}
