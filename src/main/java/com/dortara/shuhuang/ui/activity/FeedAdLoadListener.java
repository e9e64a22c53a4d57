/*
 * Handles the result of a feed ad request. The first returned TTFeedAd becomes activity.feedAd, is
 * bound to the half-screen ad container for interaction, and fills the ad title, description and
 * image views. An error or an empty result clears feedAd, which ChapterPageListener checks before
 * showing the half ad.
 */
package com.dortara.shuhuang.ui.activity;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;

import java.util.List;

class FeedAdLoadListener implements TTAdNative.FeedAdListener {
    final ReadActivity activity;

    FeedAdLoadListener(ReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String message) {
        activity.feedAd = null;
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> list) {
        if (list != null && !list.isEmpty()) {
            activity.feedAd = list.get(0);

            activity.feedAd.registerViewForInteraction(activity.halfAdContainer, activity.adContainer1,
                    new FeedAdInteractionListener(this));
            activity.adDesc.setText(activity.feedAd.getDescription());
            activity.adTitle.setText(activity.feedAd.getTitle());
            // Only the first image is loaded with Glide, and only when it is non-null and reports
            // itself valid; otherwise adImage keeps whatever it showed.
            if (activity.feedAd.getImageList() != null && !activity.feedAd.getImageList().isEmpty()) {
                TTImage image = activity.feedAd.getImageList().get(0);
                if (image != null && image.isValid()) {
                    Glide.with(activity)
                            .load(image.getImageUrl())
                            .into(activity.adImage);
                }
            }
        } else {
            activity.feedAd = null;
        }
    }
}
