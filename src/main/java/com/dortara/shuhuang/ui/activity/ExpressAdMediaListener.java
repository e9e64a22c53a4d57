package com.dortara.shuhuang.ui.activity;

import com.qq.e.ads.nativ.NativeExpressMediaListener;

/**
 * Set on a video express ad view. Video events are ignored here.
 */
class ExpressAdMediaListener implements NativeExpressMediaListener {
    final NativeAdListener adListener;

    ExpressAdMediaListener(NativeAdListener adListener) {
        this.adListener = adListener;
    }
}
