/*
 * Switches ShuChengFragment among four tabs by view id: it clears all tab styling, highlights the
 * clicked tab, stores that tab's page in the fragment's url and reloads when online.
 */
package com.dortara.shuhuang.ui.fragment;

import android.graphics.Typeface;
import android.view.View;

import com.dortara.shuhuang.R;
import com.dortara.shuhuang.utils.NetworkUtils;

class ShuChengTabListener implements View.OnClickListener {
    final ShuChengFragment shuChengFragment;

    ShuChengTabListener(ShuChengFragment fragment) {
        this.shuChengFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Every tab is reset before the switch so only the clicked one ends bold with a visible
        // indicator; INVISIBLE keeps the indicators' space so the tab row does not shift.
        shuChengFragment.tab1Text.setTypeface(Typeface.DEFAULT);
        shuChengFragment.tab2Text.setTypeface(Typeface.DEFAULT);
        shuChengFragment.tab3Text.setTypeface(Typeface.DEFAULT);
        shuChengFragment.tab4Text.setTypeface(Typeface.DEFAULT);

        shuChengFragment.indicator1.setVisibility(View.INVISIBLE);
        shuChengFragment.indicator2.setVisibility(View.INVISIBLE);
        shuChengFragment.indicator3.setVisibility(View.INVISIBLE);
        shuChengFragment.indicator4.setVisibility(View.INVISIBLE);

        // Clicking layout_tab3, for example, bolds tab3Text, shows indicator3 and sets url to the
        // girl.html page. An id matching no case leaves all four tabs reset and url unchanged, so
        // the old page reloads.
        switch (view.getId()) {
            case R.id.layout_tab1:
                shuChengFragment.tab1Text.setTypeface(Typeface.DEFAULT_BOLD);
                shuChengFragment.indicator1.setVisibility(View.VISIBLE);
                shuChengFragment.url="http://h5.bookportal.example/xiaoshuo4/Selected.html";

                break;
            case R.id.layout_tab2:
                shuChengFragment.tab2Text.setTypeface(Typeface.DEFAULT_BOLD);
                shuChengFragment.indicator2.setVisibility(View.VISIBLE);
                shuChengFragment.url="http://h5.bookportal.example/xiaoshuo4/boy.html";

                break;
            case R.id.layout_tab3:
                shuChengFragment.tab3Text.setTypeface(Typeface.DEFAULT_BOLD);
                shuChengFragment.indicator3.setVisibility(View.VISIBLE);
                shuChengFragment.url="http://h5.bookportal.example/xiaoshuo4/girl.html";

                break;
            case R.id.layout_tab4:
                shuChengFragment.tab4Text.setTypeface(Typeface.DEFAULT_BOLD);
                shuChengFragment.indicator4.setVisibility(View.VISIBLE);
                shuChengFragment.url="http://h5.bookportal.example/xiaoshuo4/finish.html";

                break;
        }

        // url is stored even when offline, so the retry control later loads the tab picked last.
        if(NetworkUtils.isNetworkConnected(shuChengFragment.getActivity())) {
            shuChengFragment.webView.loadUrl(shuChengFragment.url);
            shuChengFragment.noNetLayout.setVisibility(View.GONE);
        }else{
            shuChengFragment.noNetLayout.setVisibility(View.VISIBLE);

        }
    }
}
