/*
 * Connects PageView's touch callbacks to the activity: a center tap toggles the menu, while page
 * turns and cancel do nothing here.
 */
package com.dortara.shuhuang.ui.activity;

import com.dortara.shuhuang.widgets.page.PageView;

/** 阅读点击回调监听器 */
class ReadPageListener implements PageView.TouchListener {
    final ReadActivity activity;

    ReadPageListener(ReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch() {
        // A touch reaches the page only when handleBackKey returns false.
        return !activity.handleBackKey();
    }

    @Override
    public void center() {
        activity.toggleMenu(true);
    }

    @Override
    public void nextPage() {
    }

    @Override
    public void prevPage() {
    }

    @Override
    public void cancel() {

    }
}
