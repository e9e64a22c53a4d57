/*
 * Receives click and show events for BookDetailActivity's banner ad. Both callbacks are empty, so
 * neither event changes the screen.
 */
package com.dortara.shuhuang.ui.activity;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTBannerAd;

class BookDetailBannerInteractionListener implements TTBannerAd.AdInteractionListener {
    final BookDetailBannerAdListener adListener;

    BookDetailBannerInteractionListener(BookDetailBannerAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void onAdClicked(View view, int type) {
    }

    @Override
    public void onAdShow(View view, int type) {
    }

}
