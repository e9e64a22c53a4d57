/*
 * Close-button handler that only hides the full-screen ad container; nothing is destroyed or
 * removed from it.
 */
package com.dortara.shuhuang.ui.activity;

import android.view.View;

class HideBannerAdClickListener implements View.OnClickListener {
    final ReadActivity activity;

    HideBannerAdClickListener(ReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.fullAdContainer.setVisibility(View.GONE);
    }
}
