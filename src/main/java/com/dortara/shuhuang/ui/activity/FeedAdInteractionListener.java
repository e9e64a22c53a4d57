package com.dortara.shuhuang.ui.activity;

import com.bytedance.sdk.openadsdk.TTNativeAd;

/**
 * Passed to the feed ad's registerViewForInteraction. Clicks and impressions are ignored here.
 */
class FeedAdInteractionListener implements TTNativeAd.AdInteractionListener {
    final FeedAdLoadListener adListener;

    FeedAdInteractionListener(FeedAdLoadListener adListener) {
        this.adListener = adListener;
    }
}
