/*
 * Forwards MyViewGroup's touch state to pageLoader: true calls onTouchStarted, and false calls
 * onInteractionEnded, the same end call PageScrollListener makes for scrolling.
 */
package com.dortara.shuhuang.ui.activity;

import com.dortara.shuhuang.widgets.MyViewGroup;

class PageTouchListener implements MyViewGroup.OnStateChangeListener {
    final ReadActivity activity;

    PageTouchListener(ReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChange(boolean isTouch) {
        if (isTouch) {
            activity.pageLoader.onTouchStarted();
        } else {
            activity.pageLoader.onInteractionEnded();
        }
    }
}
