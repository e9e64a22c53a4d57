/*
 * Scrolls categoryList to the row of pageLoader's current chapter, reaching the activity through
 * ReadActivityHandler; it does nothing while pageLoader is null.
 */
package com.dortara.shuhuang.ui.activity;

class ScrollToCurrentChapterTask implements Runnable {

    final ReadActivityHandler holder;

    ScrollToCurrentChapterTask(ReadActivityHandler holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (holder.activity.pageLoader != null) {
            if (holder.activity.isReversed) {
                //倒序之后获取总数和掉1进行计算
                holder.activity.categoryList.setSelection(holder.activity.chapters.size() - 1 - holder.activity.pageLoader.getChapterPos());
            } else {
                // Unreversed, the row index equals the chapter position.
                holder.activity.categoryList.setSelection(holder.activity.pageLoader.getChapterPos());
            }
        }
    }
}
