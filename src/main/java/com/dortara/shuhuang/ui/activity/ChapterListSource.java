/*
 * Emits the chapters BookRepository has stored for the activity's bookId as one onNext item and
 * never calls onComplete, so subscribers see only that single value. The query runs on whichever
 * thread the subscription happens on.
 */
package com.dortara.shuhuang.ui.activity;

import com.dortara.shuhuang.model.bean.ChapterBean;
import com.dortara.shuhuang.a.BookRepository;

import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/** 获取书籍目录observable */
class ChapterListSource implements ObservableOnSubscribe<List<ChapterBean>> {
    final ReadActivity activity;

    ChapterListSource(ReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void subscribe(ObservableEmitter<List<ChapterBean>> e) throws Exception {
        e.onNext(BookRepository.getInstance()
                .findBookChaptersByBookId(activity.bookId));
    }
}
