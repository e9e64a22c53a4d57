/*
 * On subscription, removes one shelf book through BookRepository, then emits a single blank
 * PageEvent and completes. The observer therefore only learns that the removal call returned, and
 * a thrown exception ends the stream with an error.
 */
package com.dortara.shuhuang.ui.fragment;

import com.dortara.shuhuang.model.bean.CollBookBean;
import com.dortara.shuhuang.a.BookRepository;
import com.dortara.shuhuang.widgets.page.PageEvent;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class CollBookDeleteSubscriber implements ObservableOnSubscribe<PageEvent> {
    final BookSelfFragment bookSelfFragment;

    final CollBookBean bean;

    CollBookDeleteSubscriber(BookSelfFragment fragment, CollBookBean bean) {
        bookSelfFragment = fragment;
        this.bean = bean;
    }

    @Override
    public void subscribe(ObservableEmitter<PageEvent> emitter) throws Exception {
        //移除数据库中存在的数据
        BookRepository.getInstance().removeCollBook(bean);

        emitter.onNext(new PageEvent());

        emitter.onComplete();
    }
}
