/*
 * Consumes a stream of downloaded chapters and saves each body under the title at the head of
 * titleQueue, so the queue's order must match the order of emissions. The constructor polls the
 * first title, and each onNext polls the next one. After a save, it has the activity's handler
 * open the chapter if the page is still loading, and then refreshes the catalog adapter.
 */
package com.dortara.shuhuang.ui.activity;

import com.dortara.shuhuang.model.bean.ChapterInfoBean;
import com.dortara.shuhuang.a.BookRepository;
import com.dortara.shuhuang.widgets.page.PageLoader;
import com.dortara.shuhuang.widgets.page.TxtChapter;

import java.util.ArrayDeque;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class ChapterDownloadObserver implements Observer {
    final ReadActivity activity;
    final ArrayDeque titleQueue;
    final String bookId;
    final List chapters;
    /**
     * Title of the chapter expected next; it is null once the queue is empty.
     */
    String title;

    ChapterDownloadObserver(ReadActivity activity, ArrayDeque titleQueue, String bookId, List chapters) {
        this.activity = activity;
        this.titleQueue = titleQueue;
        this.bookId = bookId;
        this.chapters = chapters;
        title = (String) titleQueue.poll();
    }

    public void onChapterLoaded(ChapterInfoBean chapterInfo) {
        if (chapterInfo != null) {
            BookRepository.getInstance().saveChapterContent(bookId, title, chapterInfo.getBody());

            if (activity.pageLoader.getPageStatus() == PageLoader.STATUS_LOADING) {
                activity.mHandler.sendEmptyMessage(ReadActivity.MSG_OPEN_CHAPTER);
            }

            activity.categoryAdapter.notifyDataSetChanged();
        }

        // Polled even when chapterInfo is null, so a skipped item still keeps the titles aligned
        // with later emissions.
        title = (String) titleQueue.poll();
    }

    @Override
    public void onSubscribe(Disposable d) {
        activity.addDisposable(d);
        activity.disposable = d;
    }

    @Override
    public void onNext(Object chapterInfo) {
        onChapterLoaded((ChapterInfoBean) chapterInfo);
    }

    @Override
    public void onError(Throwable e) {
        // chapterError is raised only for a failure on the first requested chapter while page
        // status is STATUS_LOADING.
        if (((TxtChapter)chapters.get(0)).getTitle().equals(title)) {
            if (activity.pageLoader.getPageStatus() == PageLoader.STATUS_LOADING) {
                activity.pageLoader.chapterError();
            }
        }
    }

    @Override
    public void onComplete() {

    }
}
