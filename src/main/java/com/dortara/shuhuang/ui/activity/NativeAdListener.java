/*
 * Manages the native express ad shown in adContainer2. A load replaces the previous view with the
 * first new one and renders it, and a close empties the container and hides fullAdContainer. No-ad
 * and render results are only logged, and the remaining callbacks are empty.
 */
package com.dortara.shuhuang.ui.activity;

import android.util.Log;
import android.view.View;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

class NativeAdListener implements NativeExpressAD.NativeExpressADListener {
    final ReadActivity activity;

    NativeAdListener(ReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNoAD(AdError error) {
        Log.i("", String.format("onNoAD, error code: %d, error msg: %s",
                error.getErrorCode(), error.getErrorMsg()));
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        Log.i("", "onADLoaded: " + adList.size());
        // The previous view is destroyed before the field is replaced, since nothing refers to it
        // afterwards, and the container is emptied so that only the new view is added to it.
        if (activity.nativeExpressAdView != null) {
            activity.nativeExpressAdView.destroy();
        }
        if (activity.adContainer2.getChildCount() > 0) {
            activity.adContainer2.removeAllViews();
        }

        // Only the first view is used; get(0) needs adList to hold at least one.
        activity.nativeExpressAdView = adList.get(0);
        // 视频广告
        if (activity.nativeExpressAdView.getBoundData().getAdPatternType() == 2) {
            activity.nativeExpressAdView.setMediaListener(new ExpressAdMediaListener(this));
        }

        activity.adContainer2.addView(activity.nativeExpressAdView);

        activity.nativeExpressAdView.render();
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        Log.i("", "onRenderFail");
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        Log.i("", "onRenderFail");
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        // Nothing happens if adContainer2 is null or already empty, so fullAdContainer then stays
        // as it was.
        if (activity.adContainer2 != null && activity.adContainer2.getChildCount() > 0) {
            activity.adContainer2.removeAllViews();
            activity.fullAdContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

    }
}
