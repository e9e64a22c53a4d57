/*
 * Click handler for ShuChengFragment's search bar that starts SearchActivity from the fragment's
 * host activity, with no query or extras.
 */
package com.dortara.shuhuang.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.dortara.shuhuang.ui.activity.SearchActivity;

class ShuChengSearchListener implements View.OnClickListener {
    final ShuChengFragment shuChengFragment;

    ShuChengSearchListener(ShuChengFragment fragment) {
        this.shuChengFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(shuChengFragment.getActivity(), SearchActivity.class);
        shuChengFragment.startActivity(intent);
    }
}
