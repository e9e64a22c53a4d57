/*
 * RxJava consumer that takes the emitted list of shelf books and passes it to BookRepository's
 * saveCollBooksAsync. The raw Object is cast to List, so any other item type throws here.
 */
package com.dortara.shuhuang.ui.fragment;

import com.dortara.shuhuang.model.bean.CollBookBean;
import com.dortara.shuhuang.a.BookRepository;

import java.util.List;

import io.reactivex.functions.Consumer;

class SaveBooksConsumer implements Consumer {
    final BookSelfFragment bookSelfFragment;

    SaveBooksConsumer(BookSelfFragment fragment) {
        bookSelfFragment = fragment;
    }

    @Override
    public void accept(Object obj) throws Exception {
        saveBooks((List) obj);
    }

    public void saveBooks(List<CollBookBean> newBooks) throws Exception {
        BookRepository.getInstance().saveCollBooksAsync(newBooks);
    }
}
