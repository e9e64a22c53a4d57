/*
 * Reacts to the splash ad once it is shown. Clicks and impressions are only logged. A skip and the
 * end of the ad's display time both call jumpToNextPage through the SplashAdListener that created
 * this listener.
 */
package com.dortara.shuhuang.ui.activity;

import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTSplashAd;

class SplashInteractionListener implements TTSplashAd.AdInteractionListener {
    final SplashAdListener listener;

    SplashInteractionListener(SplashAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdClicked(View view, int type) {
        Log.d("info", "onAdClicked");
    }

    @Override
    public void onAdShow(View view, int type) {
        Log.d("info", "onAdShow");
    }

    @Override
    public void onAdSkip() {
        Log.d("info", "onAdSkip");
        listener.activity.jumpToNextPage();
    }

    @Override
    public void onAdTimeOver() {
        Log.d("info", "onAdTimeOver");
        listener.activity.jumpToNextPage();
    }
}
