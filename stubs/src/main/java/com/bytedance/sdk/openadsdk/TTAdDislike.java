/* Stand-in for the Pangle (com.bytedance) ad SDK, which is not available here: no ad is ever served. */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();
    }
}
