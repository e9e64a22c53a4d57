/*
 * Fills BookDetailActivity2's banner container with a loaded ad and clears the container when
 * loading fails. On a successful load it sets the rotation interval, replaces the container's
 * content with the ad view, and then attaches the interaction and dislike callbacks, each built
 * with this listener.
 */
package com.dortara.shuhuang.ui.activity;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTBannerAd;

class BookDetail2BannerAdListener implements TTAdNative.BannerAdListener {
    final BookDetailActivity2 activity;

    BookDetail2BannerAdListener(BookDetailActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String message) {
        activity.bannerContainer.removeAllViews();
    }

    @Override
    public void onBannerAdLoad(TTBannerAd ttBannerAd) {
        // A null ad or a null ad view leaves the container as it is, unlike onError, which empties
        // it.
        if (ttBannerAd == null) {
            return;
        }
        // 获取广告view
        View bannerView = ttBannerAd.getBannerView();
        if (bannerView == null) {
            return;
        }
        // 设置轮询间隔
        ttBannerAd.setSlideIntervalTime(30 * 1000);

        // Clearing the container first means only one banner is shown when an ad loads again.
        activity.bannerContainer.removeAllViews();
        activity.bannerContainer.addView(bannerView);

        //设置广告互动监听回调
        ttBannerAd.setBannerInteractionListener(new BannerAdListener(this));
        //在banner中显示dislike icon
        ttBannerAd.setShowDislikeIcon(new DislikeCallback(this));
    }
}
