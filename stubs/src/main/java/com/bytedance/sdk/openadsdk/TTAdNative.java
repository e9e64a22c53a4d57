/* Stand-in for the Pangle (com.bytedance) ad SDK, which is not available here: no ad is ever served. */
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

/** Every load answers, later on the main thread, with onError: no ad is available. */
public class TTAdNative {
    /** Error code passed to onError when no ad can be served. */
    public static final int NO_AD = 20001;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    TTAdNative() {
    }

    public void loadSplashAd(final AdSlot adSlot, final SplashAdListener listener, int timeout) {
        mainHandler.post(() -> listener.onError(NO_AD, noAd(adSlot)));
    }

    public void loadBannerAd(final AdSlot adSlot, final BannerAdListener listener) {
        mainHandler.post(() -> listener.onError(NO_AD, noAd(adSlot)));
    }

    public void loadFeedAd(final AdSlot adSlot, final FeedAdListener listener) {
        mainHandler.post(() -> listener.onError(NO_AD, noAd(adSlot)));
    }

    private static String noAd(AdSlot adSlot) {
        return "no ad available for " + adSlot.codeId;
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface BannerAdListener {
        void onError(int code, String message);

        void onBannerAdLoad(TTBannerAd ad);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }
}
