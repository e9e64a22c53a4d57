/*
 * Runs the reading page's messages on the main looper, so work posted from other threads touches
 * the views on the UI thread. MSG_SCROLL_TO_CHAPTER runs a scroll task at once, and
 * MSG_OPEN_CHAPTER opens the current chapter in the page loader.
 */
package com.dortara.shuhuang.ui.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 阅读页的消息: 1 目录列表滚到当前章节, 2 打开刚保存的章节
 */
class ReadActivityHandler extends Handler {
    final ReadActivity activity;

    ReadActivityHandler(ReadActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case ReadActivity.MSG_SCROLL_TO_CHAPTER:
                new ScrollToCurrentChapterTask(this).run();
                break;
            case ReadActivity.MSG_OPEN_CHAPTER:
                // When the page loader is null, this message does nothing.
                if (activity.pageLoader != null) {
                    activity.pageLoader.openChapter();
                }
                break;
        }
    }
}
