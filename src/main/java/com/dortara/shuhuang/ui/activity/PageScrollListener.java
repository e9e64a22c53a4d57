/*
 * Forwards MyViewGroup's scroll state to pageLoader: true starts a scroll, and false ends it
 * through the same onInteractionEnded call that PageTouchListener uses.
 */
package com.dortara.shuhuang.ui.activity;

import com.dortara.shuhuang.widgets.MyViewGroup;

class PageScrollListener implements MyViewGroup.OnStateChangeListener {
    final ReadActivity activity;

    PageScrollListener(ReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChange(boolean isScroll) {
        if (isScroll) {
            activity.pageLoader.onScrollStarted();
        } else {
            activity.pageLoader.onInteractionEnded();
        }
    }
}
