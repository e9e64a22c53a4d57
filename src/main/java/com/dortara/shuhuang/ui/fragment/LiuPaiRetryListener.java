/*
 * Retry control for LiuPaiFragment: when the device is online it reloads the fragment's current
 * url and hides the no-network panel, otherwise it leaves the panel showing.
 */
package com.dortara.shuhuang.ui.fragment;

import android.view.View;

import com.dortara.shuhuang.utils.NetworkUtils;

class LiuPaiRetryListener implements View.OnClickListener {
    final LiuPaiFragment liuPaiFragment;

    LiuPaiRetryListener(LiuPaiFragment fragment) {
        this.liuPaiFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if(NetworkUtils.isNetworkConnected(liuPaiFragment.getActivity())) {
            liuPaiFragment.webView.loadUrl(liuPaiFragment.url);
            liuPaiFragment.noNetLayout.setVisibility(View.GONE);
        }else{
            liuPaiFragment.noNetLayout.setVisibility(View.VISIBLE);

        }
    }
}
