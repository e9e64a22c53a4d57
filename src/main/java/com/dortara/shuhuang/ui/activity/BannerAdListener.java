/*
 * Receives click and show events from a banner ad for BookDetail2BannerAdListener; both callbacks
 * have empty bodies.
 */
package com.dortara.shuhuang.ui.activity;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTBannerAd;

class BannerAdListener implements TTBannerAd.AdInteractionListener {
    final BookDetail2BannerAdListener owner;
    BannerAdListener(BookDetail2BannerAdListener o) { owner = o; }

    @Override
    public void onAdClicked(View view, int type) {}

    @Override
    public void onAdShow(View view, int type) {}
}
