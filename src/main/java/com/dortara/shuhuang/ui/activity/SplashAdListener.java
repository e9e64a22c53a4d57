/*
 * Drives the splash screen from ad load results. A loaded ad's view replaces the container's
 * content and gets a SplashInteractionListener. A timeout moves on at once, and an error moves on
 * no earlier than two seconds after adStartTime. Each path that leaves the screen goes through the
 * activity's jumpToNextPage.
 */
package com.dortara.shuhuang.ui.activity;

import android.support.annotation.MainThread;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;

class SplashAdListener implements TTAdNative.SplashAdListener {
    final SplashActivity activity;

    SplashAdListener(SplashActivity activity) {
        this.activity = activity;
    }

    @MainThread
    @Override
    public void onError(int code, String message) {
        Log.i("info", message);
        // For example, an error 500 ms after adStartTime gives a 1500 ms delay. An error after
        // 2500 ms gives a delay of 0, so the skip is posted to run at once.
        long cost = System.currentTimeMillis() - activity.adStartTime;
        long delay = 0;
        if (cost <= 2000) {
            delay = 2000 - cost;
        }
        activity.handler.postDelayed(new SplashSkipRunnable(this), delay);
    }

    @MainThread
    @Override
    public void onTimeout() {
        Log.d("info", "开屏广告加载超时");
        activity.jumpToNextPage();
    }

    @MainThread
    @Override
    public void onSplashAdLoad(TTSplashAd ttSplashAd) {
        Log.d("info", "开屏广告请求成功");
        // A null ad adds no view and schedules no jump from this listener.
        if (ttSplashAd != null) {
            // 获取SplashView
            View view = ttSplashAd.getSplashView();
            activity.splashContainer.removeAllViews();
            // 把SplashView添加到ViewGroup中
            activity.splashContainer.addView(view);
            // 设置广告互动监听回调
            ttSplashAd.setSplashInteractionListener(new SplashInteractionListener(SplashAdListener.this));
        }
    }
}
