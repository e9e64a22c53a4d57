/*
 * Switches LiuPaiFragment between its two tabs: it restyles the tab row, stores the chosen tab's
 * URL in the fragment's url field and reloads the WebView if online.
 */
package com.dortara.shuhuang.ui.fragment;

import android.graphics.Typeface;
import android.view.View;

import com.dortara.shuhuang.R;
import com.dortara.shuhuang.utils.NetworkUtils;

class LiuPaiTabListener implements View.OnClickListener {
    final LiuPaiFragment liuPaiFragment;

    LiuPaiTabListener(LiuPaiFragment fragment) {
        this.liuPaiFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Both tabs are reset first so only the clicked one ends bold with its indicator shown;
        // GONE also takes the hidden indicators out of the layout.
        liuPaiFragment.maleTabText.setTypeface(Typeface.DEFAULT);
        liuPaiFragment.femaleTabText.setTypeface(Typeface.DEFAULT);

        liuPaiFragment.maleIndicator.setVisibility(View.GONE);
        liuPaiFragment.femaleIndicator.setVisibility(View.GONE);

        // A view id matching neither case leaves both tabs reset and url unchanged, so the
        // previous page is reloaded.
        switch (view.getId()) {
            case R.id.layout_tab_nan:
                liuPaiFragment.maleTabText.setTypeface(Typeface.DEFAULT_BOLD);
                liuPaiFragment.maleIndicator.setVisibility(View.VISIBLE);
                liuPaiFragment.url="http://h5.bookportal.example/e/action/ListInfo/?classid=39";

                break;
            case R.id.layout_tab_nv:
                liuPaiFragment.femaleTabText.setTypeface(Typeface.DEFAULT_BOLD);
                liuPaiFragment.femaleIndicator.setVisibility(View.VISIBLE);
                liuPaiFragment.url="http://h5.bookportal.example/e/action/ListInfo/?classid=47";

                break;
        }

        // The new url is stored even when offline, so a later retry loads the tab picked last.
        if(NetworkUtils.isNetworkConnected(liuPaiFragment.getActivity())) {
            liuPaiFragment.webView.loadUrl(liuPaiFragment.url);
            liuPaiFragment.noNetLayout.setVisibility(View.GONE);
        }else{
            liuPaiFragment.noNetLayout.setVisibility(View.VISIBLE);

        }
    }
}
