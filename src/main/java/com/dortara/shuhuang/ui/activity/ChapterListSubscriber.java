/*
 * Receives the stored chapter list from ChapterListSource and decides, from its size and the
 * book's flags, whether activity.loadChapterList must fetch the catalog.
 */
package com.dortara.shuhuang.ui.activity;

import com.dortara.shuhuang.model.bean.ChapterBean;

import java.util.List;

import io.reactivex.observers.DisposableObserver;

/** 章节目录观察者 */
class ChapterListSubscriber extends DisposableObserver {
    final ReadActivity activity;

    ChapterListSubscriber(ReadActivity activity) {
        this.activity = activity;
    }

    public void handleChapters(List<ChapterBean> chapters) {
        // A non-empty stored list is shown at once, and it is also refetched when the book
        // auto-updates and is not pinned. An empty list skips setChapters and only calls
        // loadChapterList.
        if (chapters.size() > 0) {
            activity.pageLoader.getBook().setChapters(chapters);
            activity.pageLoader.refreshChapterList();
            if (activity.collBook.getAutoUpdate() && !activity.collBook.getPinned()) {
                activity.loadChapterList(activity.bookId);
            }
        } else {
            activity.loadChapterList(activity.bookId);
        }
    }

    @Override
    public void onNext(Object value) {
        handleChapters((List<ChapterBean>) value);
    }

    /**
     * Errors are swallowed, so a failed query neither shows chapters nor calls loadChapterList.
     */
    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
