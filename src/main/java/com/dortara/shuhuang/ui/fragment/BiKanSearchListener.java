/*
 * Click handler that opens the search screen for a BiKanFragment, which it keeps so it can supply
 * the context and start the activity.
 */
package com.dortara.shuhuang.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.dortara.shuhuang.ui.activity.SearchActivity;

class BiKanSearchListener implements View.OnClickListener {
    final BiKanFragment biKanFragment;

    BiKanSearchListener(BiKanFragment fragment) {
        this.biKanFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(biKanFragment.getActivity(), SearchActivity.class);
        biKanFragment.startActivity(intent);
    }
}
