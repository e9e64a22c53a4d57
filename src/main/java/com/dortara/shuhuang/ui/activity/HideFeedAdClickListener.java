/*
 * Only hides halfAdContainer; feedAd stays loaded, so ChapterPageListener can show the container
 * again on a later last ad page.
 */
package com.dortara.shuhuang.ui.activity;

import android.view.View;

/** 章节FeedAd取消按钮 */
class HideFeedAdClickListener implements View.OnClickListener {
    final ReadActivity activity;

    HideFeedAdClickListener(ReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.halfAdContainer.setVisibility(View.GONE);
    }
}
