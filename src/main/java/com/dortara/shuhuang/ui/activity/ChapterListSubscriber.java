package com.dortara.shuhuang.ui.activity;

import com.dortara.shuhuang.model.bean.ChapterBean;

import java.util.List;

/** 章节目录观察者 */
class ChapterListSubscriber extends a.a.i.l {
    final ReadActivity activity;

    ChapterListSubscriber(ReadActivity activity) {
        this.activity = activity;
    }

    /**
     * A non-empty stored list is shown at once and refetched only for updatable, non-local books;
     * an empty list always triggers loadChapterList.
     */
    public void handleChapters(List<ChapterBean> obj) {
        if (obj.size() > 0) {
            activity.pageLoader.getBook().setChapters(obj);
            activity.pageLoader.refreshChapterList();
            if (activity.collBook.isUpdate() && !activity.collBook.isLocal()) {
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

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
