/*
 * Opens the search screen when its view is clicked, starting SearchActivity from the
 * LiuPaiFragment it holds.
 */
package com.dortara.shuhuang.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.dortara.shuhuang.ui.activity.SearchActivity;

class LiuPaiSearchListener implements View.OnClickListener {
    final LiuPaiFragment liuPaiFragment;

    LiuPaiSearchListener(LiuPaiFragment fragment) {
        this.liuPaiFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // No extras are put on the Intent, and the fragment's host activity serves as its context.
        Intent intent = new Intent(liuPaiFragment.getActivity(), SearchActivity.class);
        liuPaiFragment.startActivity(intent);
    }
}
