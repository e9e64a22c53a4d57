/*
 * When the user picks a dislike option for the banner ad, it empties the detail activity's banner
 * container; cancelling leaves the ad in place.
 */
package com.dortara.shuhuang.ui.activity;

import com.bytedance.sdk.openadsdk.TTAdDislike;

class DislikeCallback implements TTAdDislike.DislikeInteractionCallback {
    final BookDetail2BannerAdListener owner;
    DislikeCallback(BookDetail2BannerAdListener o) { owner = o; }

    @Override
    public void onSelected(int position, String value) { owner.activity.bannerContainer.removeAllViews(); }

    @Override
    public void onCancel() {}
}
