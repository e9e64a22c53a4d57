/* Stand-in for the Pangle (com.bytedance) ad SDK, which is not available here: no ad is ever served. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
