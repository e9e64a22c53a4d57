/*
 * Handles taps on the BiKan fragment's two tabs. It first resets both tab labels to the default
 * typeface and hides both indicators. It then bolds and marks the tapped tab and stores that tab's
 * list url in the fragment's url field, which the reload listener also reads. The page loads only
 * when the network is connected.
 */
package com.dortara.shuhuang.ui.fragment;

import android.graphics.Typeface;
import android.view.View;

import com.dortara.shuhuang.R;
import com.dortara.shuhuang.utils.ConnectionUtils;

class BiKanTabClickListener implements View.OnClickListener{
    final BiKanFragment biKanFragment;

    BiKanTabClickListener(BiKanFragment fragment) {
        biKanFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        biKanFragment.maleTabText.setTypeface(Typeface.DEFAULT);
        biKanFragment.femaleTabText.setTypeface(Typeface.DEFAULT);
        biKanFragment.maleIndicator.setVisibility(View.GONE);
        biKanFragment.femaleIndicator.setVisibility(View.GONE);
        // A view whose id is neither layout_tab_nan nor layout_tab_nv leaves both tabs unmarked
        // and the url unchanged, so the previous page is loaded again.
        switch (v.getId()) {
            case R.id.layout_tab_nan:
                biKanFragment.maleTabText.setTypeface(Typeface.DEFAULT_BOLD);
                biKanFragment.maleIndicator.setVisibility(View.VISIBLE);
                biKanFragment.url = "http://h5.reader.example/e/action/ListInfo/?classid=50";
                break;
            case R.id.layout_tab_nv:
                biKanFragment.femaleTabText.setTypeface(Typeface.DEFAULT_BOLD);
                biKanFragment.femaleIndicator.setVisibility(View.VISIBLE);
                biKanFragment.url = "http://h5.reader.example/e/action/ListInfo/?classid=86";
                break;
        }
        if (ConnectionUtils.isNetworkConnected()){
            biKanFragment.webView.loadUrl(biKanFragment.url);
            biKanFragment.noNetLayout.setVisibility(View.GONE);
        }else {
            biKanFragment.noNetLayout.setVisibility(View.VISIBLE);
        }
    }
}
