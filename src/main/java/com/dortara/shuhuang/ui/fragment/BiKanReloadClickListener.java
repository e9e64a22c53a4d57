/*
 * Click handler that retries the BiKan fragment's page. When the network is up it reloads the
 * fragment's current url into its WebView and hides the no-network layout; otherwise it shows that
 * layout.
 */
package com.dortara.shuhuang.ui.fragment;

import android.view.View;

import com.dortara.shuhuang.utils.ConnectionUtils;

class BiKanReloadClickListener implements View.OnClickListener{
    final BiKanFragment biKanFragment;

    BiKanReloadClickListener(BiKanFragment fragment) {
        biKanFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (ConnectionUtils.isNetworkConnected()){
            biKanFragment.webView.loadUrl(biKanFragment.url);
            biKanFragment.noNetLayout.setVisibility(View.GONE);
        }else {
            biKanFragment.noNetLayout.setVisibility(View.VISIBLE);
        }
    }
}
