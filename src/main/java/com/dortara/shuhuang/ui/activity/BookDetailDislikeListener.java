/*
 * Removes BookDetailActivity's banner when the user picks any dislike option, reaching the
 * container through the BookDetailBannerAdListener that created this listener. Cancelling leaves
 * the banner shown.
 */
package com.dortara.shuhuang.ui.activity;

import com.bytedance.sdk.openadsdk.TTAdDislike;

class BookDetailDislikeListener implements TTAdDislike.DislikeInteractionCallback {
    final BookDetailBannerAdListener adListener;

    BookDetailDislikeListener(BookDetailBannerAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void onSelected(int position, String value) {
        adListener.activity.bannerContainer.removeAllViews();
    }

    @Override
    public void onCancel() {

    }
}
