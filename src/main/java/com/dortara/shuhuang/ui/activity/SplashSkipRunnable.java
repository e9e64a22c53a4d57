/*
 * Posted by SplashAdListener.onError after the minimum delay, it calls the activity's
 * jumpToNextPage.
 */
package com.dortara.shuhuang.ui.activity;

class SplashSkipRunnable implements Runnable {
    final SplashAdListener listener;

    SplashSkipRunnable(SplashAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.jumpToNextPage();
    }
}
